/*
 * Holds one text style for the item text and one for the trailing text, and hands each to
 * composables as State.
 */
package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

abstract class MenuItemTextStyles (
    private val textStyle: TextStyle,
    private val trailingTextStyle: TextStyle
    ) {

    @Composable
    internal fun textStyle(): State<TextStyle> {
        // rememberUpdatedState keeps the same State object across recompositions and updates its
        // value to the latest style.
        return rememberUpdatedState(textStyle)
    }

    @Composable
    internal fun trailingTextStyle(): State<TextStyle> {
        return rememberUpdatedState(trailingTextStyle)
    }
}
