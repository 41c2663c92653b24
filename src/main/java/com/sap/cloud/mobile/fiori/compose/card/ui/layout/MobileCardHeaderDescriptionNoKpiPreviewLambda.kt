/*
 * Lays out a preview of a mobile card that spans two basic card columns: it derives grid
 * dimensions from the width of the enclosing BoxWithConstraints, then draws FioriMobileCard at the
 * derived width within the grid's height limits.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.times
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

/**
 * Preview content for the mobile card header with description and no KPI: a card two basic
 * card widths plus one gutter wide.
 */
internal class MobileCardHeaderDescriptionNoKpiPreviewLambda(
    private val basicDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
) {
    @Composable
    fun invoke(boxScope: BoxWithConstraintsScope) {
        // The dimensions depend on boxScope.maxWidth, so the card resizes whenever the box
        // constraints change.
        val dimensions = calculateMobileCardDimensions(boxScope.maxWidth, basicDimensions)
        // Two card widths plus the single gutter between them; for example, a 160.dp basic width
        // with a 16.dp gutter gives 2 × 160 + 16 = 336.dp.
        val cardWidth = 2 * dimensions.basicCardWidth + basicDimensions.gutter
        FioriMobileCard(
            mobileCardData,
            Modifier.width(cardWidth),
            minHeight = dimensions.minHeight,
            maxHeight = dimensions.maxHeight
        )
    }
}
