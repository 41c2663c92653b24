/*
 * Wraps one illustrated-message button as a callable composable: invoking it draws the button with
 * the first style type at index 0, and with the second type at every other index.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent

internal class ButtonWidthContentLambda(
  private val button: FioriButtonContent,
  private val index: Int,
  val styles: FioriIllustratedMessageStyles,
) {
  @Composable
  operator fun invoke() {
    ButtonForIllustratedMessage(
      buttonContent = button,
      buttonType = (if (index == 0) styles.buttonType().value else styles.button2Type().value),
    )
  }
}
