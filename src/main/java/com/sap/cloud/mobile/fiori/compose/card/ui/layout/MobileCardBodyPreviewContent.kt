package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

/** Defines a composable with a mobile card */
internal fun MobileCardBodyPreviewContent(
        basicDimensions: BasicGridDimensions,
        mobileCardData: MobileCardData
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val dimensions = calculateMobileCardDimensions(maxWidth, basicDimensions)
    FioriMobileCard(
            modifier = Modifier.width(dimensions.basicCardWidth * 2 + basicDimensions.gutter),
            mobileCardData = mobileCardData,
            minHeight = dimensions.minHeight,
            maxHeight = dimensions.maxHeight
    )
}
