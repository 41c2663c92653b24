package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.graphics.Color

/**
 * This class describes color guidance for the [FioriFilledIconButton], [FioriStandardIconButton],
 * [FioriTonalIconButton], and [FioriColoredIconButton] icon button variants. To use them, see
 * [FioriIconButtonDefaults.colors].
 *
 */

class FioriStandardIconButtonColors(
    containerColor: Color,
    contentColor: Color,
    disabledContainerColor: Color,
    disabledContentColor: Color,
    labeledRippleColor: Color,
    iconOnlyRippleColor: Color,
    labelColor: Color,
    disabledLabelColor: Color,
    focusBackgroundColor: Color,
    focusBorderColor: Color,
): FioriIconButtonColors (
    containerColor,
    contentColor,
    disabledContainerColor,
    disabledContentColor,
    labeledRippleColor,
    iconOnlyRippleColor,
    labelColor,
    disabledLabelColor,
    focusBackgroundColor,
    focusBorderColor
)
