package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * This class describes style guidance for the [FioriFilledIconButton], [FioriStandardIconButton],
 * [FioriTonalIconButton], and [FioriColoredIconButton] icon button variants. To use them, see
 * [FioriIconButtonDefaults.colors].
 *
 */
abstract class FioriIconButtonTextStyles(private val labelTextStyle: TextStyle) {

    /**
     * Wraps the style given at construction in State, so each instance always reports its own
     * fixed labelTextStyle.
     */
    @Composable
    internal fun labelTextStyle(): State<TextStyle> = rememberUpdatedState(labelTextStyle)
}
