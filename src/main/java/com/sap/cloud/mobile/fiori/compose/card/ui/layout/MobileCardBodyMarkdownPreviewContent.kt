/*
 * Builds preview content that renders the given card data as one mobile card, sized from the width
 * of its enclosing box.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

/**
 * Width equals twice the basic card width plus one gutter, so 150.dp and 16.dp give 316.dp; min
 * and max height come from the dimensions computed for maxWidth.
 */
internal fun MobileCardBodyMarkdownPreviewContent(
    basicDimensions: BasicGridDimensions,
    mobileCardData: MobileCardData,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val dimensions = calculateMobileCardDimensions(maxWidth, basicDimensions)
    FioriMobileCard(
            modifier = Modifier.width(dimensions.basicCardWidth * 2 + basicDimensions.gutter),
            mobileCardData = mobileCardData,
            minHeight = dimensions.minHeight,
            maxHeight = dimensions.maxHeight
    )
}
