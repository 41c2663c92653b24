package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.unit.Dp

/**
 * This class describes style guidance for the [FioriFilledIconButton], [FioriStandardIconButton],
 * [FioriTonalIconButton], and [FioriColoredIconButton] icon button variants. To use them, see
 * [FioriIconButtonDefaults.colors].
 *
 */
class FioriStandardIconButtonStyles  (
    containerSize: Dp,
    iconSize: Dp,
    outerVerticalPadding: Dp,
    innerVerticalPadding: Dp,
    outerHorizontalPadding: Dp,
): FioriIconButtonStyles (
    containerSize,
    iconSize,
    outerVerticalPadding,
    innerVerticalPadding,
    outerHorizontalPadding
)
