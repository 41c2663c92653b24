/*
 * Renders a FioriMobileCard across two basic grid columns. Its width and height bounds come from
 * calculateMobileCardDimensions, which is fed the maxWidth of the calling BoxWithConstraints and
 * the grid dimensions given at construction.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

internal class MobileCardHeaderLongLabelsPreviewContent(
    private val basicDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
)  {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        val mobileCardDimensions = calculateMobileCardDimensions(maxWidth = scope.maxWidth, basicGridDimensions = basicDimensions)
        // The card width is two basic card widths plus one gutter. For example, 150.dp and 16.dp
        // produce 316.dp. The height bounds are passed on unchanged from the same computed
        // dimensions.
        val cardWidth = (mobileCardDimensions.basicCardWidth * 2) + basicDimensions.gutter

        FioriMobileCard(
            mobileCardData = mobileCardData,
            modifier = Modifier.width(cardWidth),
            minHeight = mobileCardDimensions.minHeight,
            maxHeight = mobileCardDimensions.maxHeight
        )
    }
}
