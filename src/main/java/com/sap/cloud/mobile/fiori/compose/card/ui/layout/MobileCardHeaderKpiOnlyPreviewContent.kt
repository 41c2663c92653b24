/*
 * Shows one FioriMobileCard that is two grid columns wide, measured against the maxWidth of the
 * BoxWithConstraints that invoke is called from. The grid dimensions and card data come in through
 * the constructor and stay the same for every call.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

internal class MobileCardHeaderKpiOnlyPreviewContent(
    private val basicDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
) {
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        val mobileCardDimensions = calculateMobileCardDimensions(maxWidth = scope.maxWidth, basicGridDimensions = basicDimensions)
        // The two columns are joined by a single gutter. A basicCardWidth of 120.dp with a gutter
        // of 8.dp gives 248.dp.
        val cardWidth = (mobileCardDimensions.basicCardWidth * 2) + basicDimensions.gutter

        FioriMobileCard(
            mobileCardData = mobileCardData,
            modifier = Modifier.width(cardWidth),
            minHeight = mobileCardDimensions.minHeight,
            maxHeight = mobileCardDimensions.maxHeight
        )
    }
}
