/*
 * Holds the grid settings that calculateMobileCardDimensions turns into card sizes.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.grid

import androidx.compose.ui.unit.Dp

data class BasicGridDimensions(
    val numColumns: Int,
    val margin: Dp,
    val gutter: Dp,
    val marginEnd: Dp?,
    val marginStart: Dp
)
