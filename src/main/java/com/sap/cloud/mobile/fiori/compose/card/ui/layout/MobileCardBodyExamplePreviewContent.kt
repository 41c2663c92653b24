/*
 * Builds preview content that sizes one mobile card from the width available to its enclosing box,
 * then renders the given example data in it.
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
 * Width spans two basic card widths plus one gutter, so 150.dp and 16.dp give 316.dp; height
 * bounds come from the same maxWidth-based dimensions.
 */
internal fun MobileCardBodyExamplePreviewContent(
    basicDimensions: BasicGridDimensions,
    mobileCardDataExample: MobileCardData,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val dimensions = calculateMobileCardDimensions(maxWidth, basicDimensions)
    FioriMobileCard(
            modifier = Modifier.width(dimensions.basicCardWidth * 2 + basicDimensions.gutter),
            mobileCardData = mobileCardDataExample,
            minHeight = dimensions.minHeight,
            maxHeight = dimensions.maxHeight
    )
}
