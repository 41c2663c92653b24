/*
 * Draws the button's content, then a circular border whose color comes from a mutable color state,
 * then a translucent white overlay if the button is disabled.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

internal class LocalImageButtonBorderDrawer(
  private val radius: Float,
  private val enabled: Boolean,
  private val borderColorDelegate: MutableState<Color>
) : (ContentDrawScope) -> Unit {
  override fun invoke(drawWithContent: ContentDrawScope) {
    // Content is drawn first so that the border and the disabled overlay paint on top of it.
    drawWithContent.drawContent()
    drawWithContent.drawCircle(
      radius = radius,
      color = localImageButtonBorderColor(borderColorDelegate),
      style = Stroke(2.times(drawWithContent.density))
    )
    if (!enabled) {
      // Translucent white overlay over the whole button to show it as disabled
      drawWithContent.drawCircle(
        color = Color.White.copy(alpha = 0.5f)
      )
    }
  }
}

internal fun localImageButtonBorderColor(borderColorDelegate: MutableState<Color>): Color = borderColorDelegate.value
