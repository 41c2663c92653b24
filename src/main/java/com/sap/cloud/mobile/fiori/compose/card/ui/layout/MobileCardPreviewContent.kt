/*
 * Shows one mobile card across two grid columns and the gutter between them, on a light gray
 * container. Size and height limits come from the grid calculation for the box's maximum width.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardData
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.BasicGridDimensions
import com.sap.cloud.mobile.fiori.compose.card.ui.grid.calculateMobileCardDimensions

internal class MobileCardPreviewContent(
    private val basicGridDimensions: BasicGridDimensions,
    private val mobileCardData: MobileCardData
) {

    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        val mobileCardDimensions = calculateMobileCardDimensions(scope.maxWidth, basicGridDimensions)
        // The card is two basic card widths plus a gutter, so 140.dp and 16.dp give 296.dp.
        val width = mobileCardDimensions.basicCardWidth * 2 + basicGridDimensions.gutter
        // Unlike the other two preview contents here, this one passes colors. Only containerColor
        // is set, and the other parameters of MobileCardDefaults.colors keep their defaults.
        val colors =
            MobileCardDefaults.colors(
                containerColor = Color.LightGray
            )
        FioriMobileCard(
            mobileCardData = mobileCardData,
            modifier = Modifier.width(width),
            colors = colors,
            minHeight = mobileCardDimensions.minHeight,
            maxHeight = mobileCardDimensions.maxHeight
        )
    }

}
