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
 * Preview content for the mobile card extended header with markdown: a card two basic card
 * widths plus one gutter wide.
 *
 * @see [BoxWithConstraintsScope]
 * @see [FioriMobileCard]
 */
internal class MobileCardExtendedHeaderMarkdownPreviewLambda(
    private val basicDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
) {
    @Composable
    fun invoke(boxScope: BoxWithConstraintsScope) {
        // Dimensions come from the incoming maximum width of the enclosing BoxWithConstraints, so
        // the preview card resizes with it.
        val dimensions = calculateMobileCardDimensions(boxScope.maxWidth, basicDimensions)
        // Two basic cards plus the gutter between them: basicCardWidth 150.dp and gutter 8.dp give
        // 308.dp.
        val cardWidth = 2 * dimensions.basicCardWidth + basicDimensions.gutter
        FioriMobileCard(
            mobileCardData,
            Modifier.width(cardWidth),
            minHeight = dimensions.minHeight,
            maxHeight = dimensions.maxHeight
        )
    }
}
