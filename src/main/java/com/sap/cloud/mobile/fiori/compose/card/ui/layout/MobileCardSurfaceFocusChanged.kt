/*
 * A focus listener for a card surface that updates shared border and state-layer values whenever
 * focus changes. It writes MutableState values, so composables reading them recompose with the new
 * border.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private class MobileCardSurfaceFocusChanged(
    private val focusedBorderColor: Color,
    private val focusedBorderWidth: Dp,
    private val borderColor: MutableState<Color>,
    private val borderWidth: MutableState<Dp>,
    private val stateLayerColor: MutableState<Color>,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // When focused, the configured border appears; otherwise it collapses to transparent at
        // 0.dp. Both branches set the state layer transparent.
        if ((focusState.isFocused)) {
            borderColor.value = focusedBorderColor
            borderWidth.value = focusedBorderWidth
            stateLayerColor.value = Color.Transparent
        } else {
            borderColor.value = Color.Transparent
            borderWidth.value = 0.dp
            stateLayerColor.value = Color.Transparent
        }
    }
}
