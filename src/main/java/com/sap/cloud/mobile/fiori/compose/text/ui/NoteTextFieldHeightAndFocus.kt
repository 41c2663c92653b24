package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Stores the measured height (px) of the note text field, read back by [readTextFieldHeight] to
 * place the trailing icon.
 */
internal class HeightChangedLambda(
    private val textFieldHeightState: MutableIntState,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        textFieldHeightState.intValue = coordinates.size.height
    }
}

/**
 * The last height (px) stored by [HeightChangedLambda].
 */
internal fun readTextFieldHeight(textFieldHeightState: MutableIntState): Int = textFieldHeightState.intValue

/**
 * Records whether the note text field's trailing icon has focus.
 */
internal fun setNoteTrainingIconFocused(isFocusedDelegate: MutableState<Boolean>, focused: Boolean) {
    isFocusedDelegate.value = focused
}
