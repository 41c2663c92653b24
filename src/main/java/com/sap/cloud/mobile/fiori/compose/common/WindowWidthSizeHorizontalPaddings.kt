package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Horizontal Paddings that is applied based on the WindowWidthSizeClass
 */
data class WindowWidthSizeHorizontalPaddings(
    /**
     * The padding for the [androidx.compose.material3.windowsizeclass.WindowWidthSizeClass.Compact]
     */
    val compact: Dp = 16.dp,

    /**
     * The padding for the [androidx.compose.material3.windowsizeclass.WindowWidthSizeClass.Medium]
     */
    val medium: Dp = 24.dp,

    /**
     * The padding for the [androidx.compose.material3.windowsizeclass.WindowWidthSizeClass.Expanded]
     */
    val expanded: Dp = 24.dp,

    /**
     * The default padding. It is used when the WindowWidthSizeClass is null
     */
    val default: Dp = 0.dp
)
