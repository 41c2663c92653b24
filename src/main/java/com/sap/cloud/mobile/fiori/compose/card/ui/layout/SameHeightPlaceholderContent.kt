/*
 * Composable content that wraps the same-height carousel card body in a skeleton placeholder. The
 * placeholder size is chosen from a three-way enum. All card state, colors and text styles are
 * captured at construction and passed on unchanged when the content is invoked.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.skeleton.PlacePlaceHolder
import com.sap.cloud.mobile.fiori.compose.skeleton.MobileCardPlaceHolderSize
import com.sap.cloud.mobile.fiori.compose.skeleton.mobileCardPlaceHolderLarge
import com.sap.cloud.mobile.fiori.compose.skeleton.mobileCardPlaceHolderMedium
import com.sap.cloud.mobile.fiori.compose.skeleton.mobileCardPlaceHolderSmall

internal class SameHeightPlaceholderContent(
    private val placeHolderSize: MobileCardPlaceHolderSize,
    private val minHeight: Dp,
    private val mobileCardUiState: MobileCardUiState,
    private val mobileCardData: MobileCardData,
    private val mobileCardMainHeaderUiState: MobileCardMainHeaderUiState,
    private val colors: MobileCardColors,
    private val textStyles: MobileCardTextStyles,
    private val mobileCardExtendedHeaderUiState: MobileCardExtendedHeaderUiState
) :
    @Composable
    () -> Unit {

    @Composable
    override fun invoke() {
        // This when is an exhaustive expression over Small, Medium and Large. Adding another size
        // constant stops it compiling until that size is mapped to a placeholder.
        val placeHolder = when (placeHolderSize) {
            MobileCardPlaceHolderSize.Small -> mobileCardPlaceHolderSmall
            MobileCardPlaceHolderSize.Medium -> mobileCardPlaceHolderMedium
            MobileCardPlaceHolderSize.Large -> mobileCardPlaceHolderLarge
        }
        PlacePlaceHolder(
            placeHolder,
        ) {
            FioriMobileCardInCarouselSameHeightContent(
                mobileCardData,
                mobileCardMainHeaderUiState,
                mobileCardUiState,
                mobileCardExtendedHeaderUiState,
                colors,
                textStyles,
                minHeight.value
            )
        }
    }
}
