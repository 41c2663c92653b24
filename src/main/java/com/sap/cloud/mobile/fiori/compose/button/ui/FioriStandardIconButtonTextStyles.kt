package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.text.TextStyle

/**
 * This class describes style guidance for the [FioriFilledIconButton], [FioriStandardIconButton],
 * [FioriTonalIconButton], and [FioriColoredIconButton] icon button variants. To use them, see
 * [FioriIconButtonDefaults.colors].
 *
 */
class FioriStandardIconButtonTextStyles  (
    labelTextStyle: TextStyle
): FioriIconButtonTextStyles (
    labelTextStyle
)
