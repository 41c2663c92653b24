/*
 * Preview content that shows example cards on the basic card grid, each card sized to span two
 * grid columns. The text-button variant stacks two cards in a Column by calling the icon-button
 * variant once for each card. Both are extensions on BoxWithConstraintsScope, so they must be
 * called inside a BoxWithConstraints.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

/** Footer previews: each card two basic columns wide, stacked. */
@Composable
internal fun BoxWithConstraintsScope.MobileCardFooterTextButtonExamplePreviewContent(
    basicGridDimensions: BasicGridDimensions,
    card1: MobileCardData,
    card2: MobileCardData
) {
    // Captured so that the calls inside Column can still use the box scope, whose maxWidth sizes
    // each card.
    val boxScope = this
    Column {
        boxScope.MobileCardFooterIconButtonExamplePreviewContent(basicGridDimensions, card1)
        boxScope.MobileCardFooterIconButtonExamplePreviewContent(basicGridDimensions, card2)
    }
}

@Composable
internal fun BoxWithConstraintsScope.MobileCardFooterIconButtonExamplePreviewContent(
    basicGridDimensions: BasicGridDimensions,
    card: MobileCardData
) {
    // Dimensions come from the box's maximum width. Width is two basic cards plus the gutter
    // between them, so 150dp cards with a 16dp gutter give 316dp.
    val dimensions = calculateMobileCardDimensions(maxWidth, basicGridDimensions)
    FioriMobileCard(
        mobileCardData = card,
        modifier = Modifier.width(dimensions.basicCardWidth * 2 + basicGridDimensions.gutter),
        minHeight = dimensions.minHeight,
        maxHeight = dimensions.maxHeight
    )
}
