/*
 * Declares the color lookups a switch composable reads. Each lookup takes the flags that decide
 * its color and returns a Compose State, so an implementation can hand back a value that follows
 * recomposition.
 */
package com.sap.cloud.mobile.fiori.compose.switch_.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface FioriSwitchColors {
    @Composable fun labelColor(): State<Color>
    @Composable fun helperTextColor(): State<Color>
    @Composable fun focusedBorderColor(): State<Color>
    @Composable fun stateLayerColor(): State<Color>
    @Composable fun messageColor(isError: Boolean): State<Color>

    @Composable fun uncheckedOutlineColor(enabled: Boolean): State<Color>

    @Composable fun thumbColor(checked: Boolean, enabled: Boolean): State<Color>
    @Composable fun trackColor(checked: Boolean, enabled: Boolean): State<Color>

    @Composable fun rippleColor(checked: Boolean): State<Color>

}
