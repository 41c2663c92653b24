/*
 * Holds the color set for a filled icon button by forwarding all ten colors, unchanged and under
 * the same names, to FioriIconButtonColors.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.graphics.Color

/**
 * Adds no fields or behavior of its own. It exists as a distinct type that
 * FioriFilledIconButtonDefaults.colors returns, while the parent holds every color.
 */
class FioriFilledIconButtonColors(
    containerColor: Color,
    contentColor: Color,
    disabledContainerColor: Color,
    disabledContentColor: Color,
    labeledRippleColor: Color,
    iconOnlyRippleColor: Color,
    labelColor: Color,
    disabledLabelColor: Color,
    focusBackgroundColor: Color,
    focusBorderColor: Color
) : FioriIconButtonColors(
    containerColor = containerColor,
    contentColor = contentColor,
    disabledContainerColor = disabledContainerColor,
    disabledContentColor = disabledContentColor,
    labeledRippleColor = labeledRippleColor,
    iconOnlyRippleColor = iconOnlyRippleColor,
    labelColor = labelColor,
    disabledLabelColor = disabledLabelColor,
    focusBackgroundColor = focusBackgroundColor,
    focusBorderColor = focusBorderColor
)
