/*
 * Connects mobile card data and UI states to the rendered card content. mobileCardContent wraps
 * fioriMobileCardContent in a Box carrying the card semantics. inSameHeightCardContent renders the
 * same-height carousel content. In both, PlacePlaceHolder receives the placeholder that
 * placeHolderOf picks for the size. previewKeyEventHandler turns Enter keys into the card click,
 * and the SemanticsPropertyReceiver extensions each set one accessibility property.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.role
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

/** Descriptions the same-height card puts on its header and body parts. */
internal const val HeaderSemanticsDescription = "Card header"
internal const val BodySemanticsDescription = "Card body"
internal const val HeaderBodySemanticsDescription = "Card header and body"

/**
 * The when has no else, so every MobileCardPlaceHolderSize value must be mapped here or the code
 * does not compile.
 */
private fun placeHolderOf(size: MobileCardPlaceHolderSize): @Composable () -> Unit = when (size) {
    MobileCardPlaceHolderSize.Small -> mobileCardPlaceHolderSmall
    MobileCardPlaceHolderSize.Medium -> mobileCardPlaceHolderMedium
    MobileCardPlaceHolderSize.Large -> mobileCardPlaceHolderLarge
}

/**
 * The card's content inside the card container: the card semantics go on the content modifier,
 * and while the skeleton is loading the placeholder of the given size stands in for the content.
 */
@Composable
internal fun mobileCardContent(
    mobileCardContentModifier: Modifier,
    mobileCardPlaceHolderSize: MobileCardPlaceHolderSize,
    cardHeight: Dp,
    mobileCardUiState: MobileCardUiState,
    mobileCardData: MobileCardData,
    mobileCardMainHeaderUiState: MobileCardMainHeaderUiState,
    mobileCardColors: MobileCardColors,
    mobileCardTextStyles: MobileCardTextStyles,
    mobileCardExtendedHeaderUiState: MobileCardExtendedHeaderUiState
) {
    // Resolved during composition, so the description follows the current locale resources.
    val mobileCardDescription = stringResource(id = R.string.mobile_card_content_description)
    // mergeDescendants = false keeps children as separate accessibility nodes. isTraversalGroup
    // makes them be visited together. traversalIndex -1 puts this group before siblings that keep
    // the default index of 0.
    Box(modifier = mobileCardContentModifier.semantics(mergeDescendants = false) {
        isTraversalGroup = true
        traversalIndex = -1f
        contentDescription = mobileCardDescription
    }) {
        // fioriMobileCardContent is called here and its result is passed as the content, whereas
        // inSameHeightCardContent passes a lambda.
        PlacePlaceHolder(
            placeHolderOf(mobileCardPlaceHolderSize),
            fioriMobileCardContent(
                minHeight = cardHeight,
                uiState = mobileCardUiState,
                data = mobileCardData,
                mainHeaderUiState = mobileCardMainHeaderUiState,
                colors = mobileCardColors,
                textStyles = mobileCardTextStyles,
                extendedHeaderUiState = mobileCardExtendedHeaderUiState
            )
        )
    }
}

/**
 * The content of a card in a same-height carousel; the placeholder of the given size stands in
 * for it while the skeleton is loading.
 */
@Composable
internal fun inSameHeightCardContent(
    mobileCardPlaceHolderSize: MobileCardPlaceHolderSize,
    cardHeight: Dp,
    mobileCardUiState: MobileCardUiState,
    mobileCardData: MobileCardData,
    mobileCardMainHeaderUiState: MobileCardMainHeaderUiState,
    mobileCardColors: MobileCardColors,
    mobileCardTextStyles: MobileCardTextStyles,
    mobileCardExtendedHeaderUiState: MobileCardExtendedHeaderUiState
) {
    PlacePlaceHolder(placeHolderOf(mobileCardPlaceHolderSize)) {
        // minHeight takes the bare dp number, e.g. 200.dp becomes 200f.
        FioriMobileCardInCarouselSameHeightContent(
            mobileCardData = mobileCardData,
            mobileCardMainHeaderUiState = mobileCardMainHeaderUiState,
            mobileCardUiState = mobileCardUiState,
            mobileCardExtendedHeaderUiState = mobileCardExtendedHeaderUiState,
            colors = mobileCardColors,
            textStyles = mobileCardTextStyles,
            minHeight = cardHeight.value
        )
    }
}

/** Enter on a focused clickable card is its click. */
internal fun previewKeyEventHandler(mobileCardData: MobileCardData): (KeyEvent) -> Boolean = { event ->
    val onCardClick = mobileCardData.interactions.onCardClick
    if (onCardClick != null && (event.key == Key.Enter || event.key == Key.NumPadEnter)) {
        // Both key down and key up return true, so the Enter press is consumed, but the click
        // fires only on key up, which gives one click per press.
        if (event.type == KeyEventType.KeyUp) onCardClick()
        true
    } else {
        // Other keys, or a card without onCardClick, return false so the event keeps propagating.
        false
    }
}

/**
 * Sets only the spoken description; other semantics on the node are left as they are.
 */
internal fun SemanticsPropertyReceiver.contentDescriptionSemantics(description: String) {
    contentDescription = description
}

/**
 * Announces the node as an image.
 */
internal fun SemanticsPropertyReceiver.imageSemantics() {
    role = Role.Image
}

/**
 * Marks the node as a heading, so screen readers can jump to it by heading.
 */
internal fun SemanticsPropertyReceiver.titleSemantics() {
    heading()
}

/**
 * Index 1 places this node after siblings that keep the default 0 within the same traversal group.
 */
internal fun SemanticsPropertyReceiver.descriptionSemantics() {
    traversalIndex = 1f
}

/**
 * Announces the node as a button; the click action itself must come from elsewhere.
 */
internal fun SemanticsPropertyReceiver.buttonSemantics() {
    role = Role.Button
}
