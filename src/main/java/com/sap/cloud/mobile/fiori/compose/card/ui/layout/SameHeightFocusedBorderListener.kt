/*
 * Focus-change callback that drives a card's border through shared mutable state. Gaining focus
 * applies the configured border color and width, and losing focus clears the border.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class SameHeightFocusedBorderListener(
    private val focusedBorderColor: Color,
    private val focusedBorderWidth: Dp,
    private val borderColor: MutableState<Color>,
    private val borderWidth: MutableState<Dp>,
    private val stateLayerColor: MutableState<Color>,
) : (FocusState) -> Unit {

    override fun invoke(it: FocusState) {
        if (it.isFocused) {
            borderColor.value = focusedBorderColor
            borderWidth.value = focusedBorderWidth
            // The state layer is set to transparent in both branches, so a focus change never
            // tints the card.
            stateLayerColor.value = Color.Transparent
        } else {
            borderColor.value = Color.Transparent
            borderWidth.value = 0.dp
            stateLayerColor.value = Color.Transparent
        }
    }
}
