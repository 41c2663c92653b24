package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * Unlike the color and sizing base classes, this constructor is public, so subclasses may be
 * declared outside this module. The getters stay internal and composable.
 */
abstract class DropdownTextStyles(
    private val textStyle: TextStyle,
    private val trailingTextStyle: TextStyle
) {
    /**
     * Styling for content of the dropdown menu item
     *
     * @see [rememberUpdatedState]
     */
    @Composable
    internal fun textStyle(): State<TextStyle> = rememberUpdatedState(textStyle)

    /**
     * Styling for trailing description text in the dropdown item
     *
     * @see [rememberUpdatedState]
     */
    @Composable
    internal fun trailingTextStyle(): State<TextStyle> = rememberUpdatedState(trailingTextStyle)
}
