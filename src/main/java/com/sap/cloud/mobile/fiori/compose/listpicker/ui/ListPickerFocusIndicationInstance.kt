/*
 * Draws the content first, then, while focused, a stroked outline in the focus color and width,
 * all read through State delegates on each draw.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.IndicationInstance
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

internal class ListPickerFocusIndicationInstance(isFocusedState: State<Boolean>, focusColorState: State<Color>, focusStrokeWidthState: State<Dp>) : IndicationInstance {
    /**
     * Delegated to State, so every read returns the current value.
     */
    private val isFocused by isFocusedState
    private val focusColor by focusColorState
    private val focusStrokeWidth by focusStrokeWidthState

    override fun ContentDrawScope.drawIndication() {
        drawContent()
        if (isFocused) {
            val pixels = focusStrokeWidth.toPx()
            // The right-hand size is the draw scope's size; e.g. a 100x40 px area with a 4 px
            // stroke gives a 96x36 outline from the top-left corner.
            val size = Size(size.width - pixels, size.height - pixels)
            drawRoundRect(focusColor, size = size , style = Stroke(width = pixels))
        }
    }
}
