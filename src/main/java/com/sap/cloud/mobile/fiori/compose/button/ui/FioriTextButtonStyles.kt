/*
 * Passes ten text-button layout sizes unchanged to FioriButtonStyles;
 * FioriTextButtonDefault.styles creates it with defaults such as 12.dp label padding, 16.dp beside
 * an icon and a 40.dp minimum height.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.unit.Dp

/**
 * All ten values are Dp, so the base call passes them by name to keep any two from being swapped.
 */
open class FioriTextButtonStyles  (
    symbolStartPadding: Dp,
    symbolEndPadding: Dp,
    labelStartPadding: Dp,
    labelEndPadding: Dp,
    labelStartPaddingWithIcon: Dp,
    labelEndPaddingWithIcon: Dp,
    innerHorizontalPadding: Dp,
    minHeight: Dp,
    symbolWidth: Dp,
    symbolHeight: Dp
): FioriButtonStyles (
    symbolStartPadding = symbolStartPadding,
    symbolEndPadding = symbolEndPadding,
    labelStartPadding = labelStartPadding,
    labelEndPadding = labelEndPadding,
    labelStartPaddingWithIcon = labelStartPaddingWithIcon,
    labelEndPaddingWithIcon = labelEndPaddingWithIcon,
    innerHorizontalPadding= innerHorizontalPadding,
    minHeight= minHeight,
    symbolWidth = symbolWidth,
    symbolHeight = symbolHeight,
)
