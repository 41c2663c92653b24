/*
 * Press callback that sets the shared progress bar color state to the pressed color, without
 * reading the press offset.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

private class ScrollbarPressed(
    private val pressedColor: Color,
    private val progressBarColor: MutableState<Color>,
) : Function1<Offset, Unit> {

    override fun invoke(offset: Offset) {
        progressBarColor.value = pressedColor
    }
}
