/*
 * Holds the card widths and height bounds computed from one grid.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.grid

import androidx.compose.ui.unit.Dp

data class MobileCardDimensions(
    var basicCardWidth:Dp,
    var largeCardWidth:Dp,
    var minHeight:Dp,
    var maxHeight:Dp
)
