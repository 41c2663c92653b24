package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Define the paddings for the list picker.
 *
 * @property listPickerButtonsEndPadding end padding of the buttons
 * @property listPickerItemStartPadding start padding of the list items
 */
internal class DefaultListPickerPaddingStyles internal constructor(
    private val listPickerButtonsEndPadding: Dp,
    private val listPickerItemStartPadding: Dp,
) : ListPickerStyles {
    @Composable
    override fun endPadding(): State<Dp> {
        // rememberUpdatedState keeps the same State across recompositions and only replaces its
        // value. A caller holding the State sees a new padding without needing a new object.
        return rememberUpdatedState(newValue = listPickerButtonsEndPadding)
    }

    @Composable
    override fun startPadding(): State<Dp> {
        return rememberUpdatedState(newValue = listPickerItemStartPadding)
    }
}
