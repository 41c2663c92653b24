/*
 * Resets the shared progress bar color state to the unpressed color, which is the same change
 * ScrollbarRelease makes.
 */
package com.sap.cloud.mobile.fiori.compose.pdfviewer.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

private class ScrollbarReset(
    private val unpressedColor: Color,
    private val progressBarColor: MutableState<Color>,
) : Function0<Unit> {

    override fun invoke() {
        progressBarColor.value = unpressedColor
    }
}
