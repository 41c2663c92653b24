/*
 * Declares the styles an illustrated message reads while composing: text styles in regular and
 * large variants, text colors, line heights and two button types. Each value is returned as a
 * Compose State, so its readers recompose when it changes.
 */
package com.sap.cloud.mobile.fiori.compose.illustratedmessage.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

interface FioriIllustratedMessageStyles {
  @Composable fun headlineTextStyle(): State<TextStyle>

  @Composable fun headlineTextStyleLarge(): State<TextStyle>

  @Composable fun descriptionTextStyle(): State<TextStyle>

  @Composable fun descriptionTextStyleLarge(): State<TextStyle>

  @Composable fun headlineTextColor(): State<Color>

  @Composable fun descriptionTextColor(): State<Color>

  @Composable fun headlineLineHeight(): State<TextUnit>

  @Composable fun descriptionLineHeight(): State<TextUnit>

  @Composable fun buttonType(): State<IllustratedMessageButtonType>

  /**
   * ButtonWidthContentLambda uses this for every button whose index is not 0.
   */
  @Composable fun button2Type(): State<IllustratedMessageButtonType>
}
