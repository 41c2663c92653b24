package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * An interface for the horizontal element paddings and dimensions used in the [FioriListPicker]. They could be set to
 * return constant values or be read using [FioriTheme.styles] (the [FioriTheme]-based `Styles`
 * instance).
 *
 */
internal interface ListPickerStyles {

    /**
     * Returned as State so a composable reads the padding during composition. Both values are
     * horizontal insets.
     */
    @Composable
    fun endPadding(): State<Dp>

    @Composable
    fun startPadding(): State<Dp>
}
