/*
 * Draws a single FioriMobileCard whose width spans two basic grid columns of the enclosing
 * BoxWithConstraints. Grid dimensions and card data are fixed when the class is built, and invoke
 * must then run inside a BoxWithConstraints so that its maxWidth can size the card.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

internal class MobileCardHeaderDescriptionPreviewContent(
    private val basicDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
)  {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        val mobileCardDimensions = calculateMobileCardDimensions(maxWidth = scope.maxWidth, basicGridDimensions = basicDimensions)
        // The width is two basic card widths plus the one gutter between them. For example, a
        // basicCardWidth of 150.dp and a gutter of 16.dp give 316.dp.
        val cardWidth = (mobileCardDimensions.basicCardWidth * 2) + basicDimensions.gutter

        FioriMobileCard(
            mobileCardData = mobileCardData,
            modifier = Modifier.width(cardWidth),
            minHeight = mobileCardDimensions.minHeight,
            maxHeight = mobileCardDimensions.maxHeight
        )
    }
}
