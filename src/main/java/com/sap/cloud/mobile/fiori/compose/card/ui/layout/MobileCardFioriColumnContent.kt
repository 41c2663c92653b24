/*
 * Builds the body of a Fiori mobile card as column content: a Box with accessibility semantics
 * wraps a placeholder-aware rendering of the card. The surface modifier arrives through a shared
 * Ref, so the Modifier stored there at the moment invoke runs is the one decorated. The
 * placeholder size picks the skeleton, and all card state, colors and text styles pass unchanged
 * to fioriMobileCardContent.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.R
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.cloud.mobile.fiori.compose.skeleton.PlacePlaceHolder
import com.sap.cloud.mobile.fiori.compose.skeleton.mobileCardPlaceHolderLarge
import com.sap.cloud.mobile.fiori.compose.skeleton.mobileCardPlaceHolderMedium
import com.sap.cloud.mobile.fiori.compose.skeleton.mobileCardPlaceHolderSmall
import kotlin.jvm.internal.Ref

private class MobileCardFioriColumnContent(
    private val surfaceModifier: Ref.ObjectRef<Modifier>,
    private val placeHolderSize: MobileCardPlaceHolderSize,
    private val minHeight: Dp,
    private val mobileCardUiState: MobileCardUiState,
    private val mobileCardData: MobileCardData,
    private val mobileCardMainHeaderUiState: MobileCardMainHeaderUiState,
    private val colors: MobileCardColors,
    private val textStyles: MobileCardTextStyles,
    private val mobileCardExtendedHeaderUiState: MobileCardExtendedHeaderUiState,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(p: ColumnScope) {
        // Resolved through stringResource on composition, so the text follows the current locale
        // and configuration.
        val mobileCardDescription = stringResource(id = R.string.mobile_card_content_description)
        // mergeDescendants = false keeps child nodes separately reachable by accessibility
        // services; traversalIndex -1 moves the group ahead of default-index siblings, and focused
        // marks it as focused.
        val semanticsModifier = surfaceModifier.element.semantics(mergeDescendants = false) {
            isTraversalGroup = true
            traversalIndex = -1f
            focused = true
            contentDescription = mobileCardDescription
        }
        Box(modifier = semanticsModifier) {
            // The when is an exhaustive expression over the enum, for example Medium selects
            // mobileCardPlaceHolderMedium, so adding a size value requires a new branch here.
            val placeHolder = when (placeHolderSize) {
                MobileCardPlaceHolderSize.Small -> mobileCardPlaceHolderSmall
                MobileCardPlaceHolderSize.Medium -> mobileCardPlaceHolderMedium
                MobileCardPlaceHolderSize.Large -> mobileCardPlaceHolderLarge
            }

            // The chosen skeleton is passed together with the content built from every card
            // parameter this class holds.
            PlacePlaceHolder(placeHolder,
                fioriMobileCardContent(
                    minHeight = minHeight,
                    uiState = mobileCardUiState,
                    data = mobileCardData,
                    mainHeaderUiState = mobileCardMainHeaderUiState,
                    colors = colors,
                    textStyles = textStyles,
                    extendedHeaderUiState = mobileCardExtendedHeaderUiState,
                ),
            )
        }
    }
}
