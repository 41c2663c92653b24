/*
 * Supplies the default colors, shape, font and spacing for the filled button, each from a
 * composable factory whose parameters callers can override. The color defaults come from
 * MaterialTheme.fioriHorizonAttributes, so these factories must be called during composition,
 * under that theme.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Default values used by [FioriFilledButton].
 */
object FioriFilledButtonDefault {
  @Composable
  fun color(
    containerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS2,
    contentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
    borderColor: Color = defaultBorderColor(),
    pressedContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
    disabledContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorR1,
    hoverAlpha: Float = 0.08f,
    pressedAlpha: Float = 0.12f,
    disabledAlpha: Float = 0.5f,
    disabledContentColor: Color = contentColor
  ): FioriButtonColor {
    // Colors passed as Unspecified fall back to the theme defaults
    val resolvedContainerColor = if (containerColor != Color.Unspecified) containerColor else MaterialTheme.fioriHorizonAttributes.sapFioriColorS2
    // The default for disabledContentColor copies contentColor. So if a caller passes only
    // contentColor = Color.Unspecified, disabledContentColor is Unspecified as well, and both
    // resolve to sapFioriColorT5.
    val resolvedContentColor = if (contentColor != Color.Unspecified) contentColor else MaterialTheme.fioriHorizonAttributes.sapFioriColorT5
    val resolvedBorderColor = if (borderColor != Color.Unspecified) borderColor else defaultBorderColor()
    val resolvedPressedContainerColor = if (pressedContainerColor != Color.Unspecified) pressedContainerColor else MaterialTheme.fioriHorizonAttributes.sapFioriColorS1
    val resolvedDisabledContainerColor = if (disabledContainerColor != Color.Unspecified) disabledContainerColor else MaterialTheme.fioriHorizonAttributes.sapFioriColorR1
    val resolvedDisabledContentColor = if (disabledContentColor != Color.Unspecified) disabledContentColor else MaterialTheme.fioriHorizonAttributes.sapFioriColorT5
    // The three alpha values are passed through unchecked; only the colors get the Unspecified
    // fallback. The arguments are positional, so their order must match the
    // DefaultFioriButtonColor constructor.
    return DefaultFioriButtonColor(
      resolvedContainerColor, resolvedContentColor, resolvedBorderColor, resolvedPressedContainerColor, resolvedDisabledContainerColor,
      hoverAlpha, pressedAlpha, disabledAlpha, resolvedDisabledContentColor)
  }

  /**
   * By default the corners are rounded with an 8 dp radius.
   */
  @Composable
  fun shape(
    shape: CornerBasedShape = RoundedCornerShape(8.dp)
  ): FioriButtonShape = DefaultFioriButtonShape(shape)

  @Composable
  fun font(
    style: TextStyle = defaultFioriButtonFont()
  ): FioriButtonFont = DefaultFioriButtonFont(style)

  /**
   * The values are passed by position to FioriFilledButtonStyles, so reordering parameters here or
   * there swaps them without error. For example, swapping paddingStart and leadingSpace would pad
   * the start by 24 dp instead of 16 dp.
   */
  @Composable
  fun styles(
    paddingStart: Dp = 16.dp,
    paddingEnd: Dp = 16.dp,
    leadingSpace: Dp = 24.dp,
    trailingSpace: Dp = 24.dp,
    iconSpacing: Dp = 8.dp,
    minHeight: Dp = 40.dp,
    leadingIconSize: Dp = 18.dp,
    trailingIconSize: Dp = 18.dp
  ) = FioriFilledButtonStyles(paddingStart, paddingEnd, leadingSpace, trailingSpace, iconSpacing, minHeight, leadingIconSize, trailingIconSize)
}
