/*
 * Displays a single FioriMobileCard sized to two basic grid columns. The caller creates the class
 * with grid dimensions and card data, then invokes it from a BoxWithConstraints whose maxWidth
 * drives every computed size.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

internal class MobileCardHeaderNoKpiPreviewContent(
    private val basicDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
)  {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        val mobileCardDimensions = calculateMobileCardDimensions(maxWidth = scope.maxWidth, basicGridDimensions = basicDimensions)
        // Spans two basic card widths plus one gutter. For instance, 150.dp + 150.dp + 16.dp =
        // 316.dp.
        val cardWidth = (mobileCardDimensions.basicCardWidth * 2) + basicDimensions.gutter

        FioriMobileCard(
            mobileCardData = mobileCardData,
            modifier = Modifier.width(cardWidth),
            minHeight = mobileCardDimensions.minHeight,
            maxHeight = mobileCardDimensions.maxHeight
        )
    }
}
