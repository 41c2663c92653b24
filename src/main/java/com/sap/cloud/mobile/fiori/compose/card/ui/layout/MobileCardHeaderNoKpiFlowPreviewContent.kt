/*
 * Lays out one FioriMobileCard two grid columns wide inside a BoxWithConstraints. invoke derives
 * the card sizes from that scope's maxWidth and the constructor's grid dimensions, then passes
 * them to the card together with the stored card data.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

internal class MobileCardHeaderNoKpiFlowPreviewContent(
    private val basicDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
)  {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        val mobileCardDimensions = calculateMobileCardDimensions(maxWidth = scope.maxWidth, basicGridDimensions = basicDimensions)
        // Two basic card widths and the gutter between them. For example, a basicCardWidth of
        // 100.dp and a gutter of 12.dp yield 212.dp.
        val cardWidth = (mobileCardDimensions.basicCardWidth * 2) + basicDimensions.gutter

        FioriMobileCard(
            mobileCardData = mobileCardData,
            modifier = Modifier.width(cardWidth),
            minHeight = mobileCardDimensions.minHeight,
            maxHeight = mobileCardDimensions.maxHeight
        )
    }
}
