/*
 * Focus listener that sets a mutable border color state to the focused color while focused and to
 * transparent otherwise, so a border drawn from that state shows only on focus.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color

internal class LocalImageButtonFocusBorder(
  private val focusedBorderColor: Color,
  private val borderColorDelegate: MutableState<Color>
) : (FocusState) -> Unit {
  override fun invoke(it: FocusState) {
    if (it.isFocused) {
      setLocalImageButtonBorderColor(borderColorDelegate, focusedBorderColor)
    } else {
      setLocalImageButtonBorderColor(borderColorDelegate, Color.Transparent)
    }
  }
}

/**
 * Writing the state's value lets Compose redraw whatever reads it.
 */
internal fun setLocalImageButtonBorderColor(borderColorDelegate: MutableState<Color>, color: Color) {
  borderColorDelegate.value = color
}
