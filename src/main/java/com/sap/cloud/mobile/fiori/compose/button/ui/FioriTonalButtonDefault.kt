/*
 * Supplies the default color, shape, font and style holders that FioriTonalButton uses; each
 * factory only wraps its arguments in a DefaultFioriButton* object or a FioriTonalButtonStyles.
 * FioriTonalButtonStyles passes its label paddings to both the plain and the with-icon label
 * padding slots of FioriButtonStyles. One pair of values therefore serves buttons with and without
 * an icon.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default values used by [FioriTonalButton].
 */
object FioriTonalButtonDefault {
  /**
   * Builds the tonal button's color set. Colors left Unspecified are taken from the palette of the
   * button's semantic type, which [FioriTonalButton] merges under this set.
   */
  @Composable
  fun color(
    containerColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    borderColor: Color = Color.Unspecified,
    stateLayerColor: Color = Color.Unspecified,
    rippleColor: Color = Color.Unspecified,
    hoveredAlpha: Float = 0.08f,
    focusedAlpha: Float = 0.12f,
    disabledAlpha: Float = 0.5f,
    textColor: Color = contentColor
  ): FioriButtonColor = DefaultFioriButtonColor(
    containerColor, textColor, borderColor, stateLayerColor, rippleColor,
    hoveredAlpha, focusedAlpha, disabledAlpha, contentColor
  )

  /**
   * Corners default to an 8.dp radius on all four corners.
   */
  @Composable
  fun shape(
    shape: CornerBasedShape = RoundedCornerShape(8.dp)
  ): FioriButtonShape = DefaultFioriButtonShape(shape)

  /**
   * The default style comes from defaultFioriButtonFont(); a TextStyle passed here replaces it
   * whole.
   */
  @Composable
  fun font(
    style: TextStyle = defaultFioriButtonFont()
  ): FioriButtonFont = DefaultFioriButtonFont(style)

  /**
   * Arguments reach FioriTonalButtonStyles by position. paddingStart and paddingEnd become the
   * symbol paddings, and leadingSpace and trailingSpace become the label paddings (24.dp, also
   * used with an icon). iconSpacing becomes the inner horizontal padding, and the two icon sizes
   * become the symbol width and height.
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
  ) = FioriTonalButtonStyles(paddingStart, paddingEnd, leadingSpace, trailingSpace, iconSpacing, minHeight, leadingIconSize, trailingIconSize)
}

/**
 * Styles of [FioriTonalButton]; as for the filled button, the label paddings also serve the
 * label-only button.
 */
open class FioriTonalButtonStyles(
    symbolStartPadding: Dp,
    symbolEndPadding: Dp,
    labelStartPadding: Dp,
    labelEndPadding: Dp,
    innerHorizontalPadding: Dp,
    minHeight: Dp,
    symbolWidth: Dp,
    symbolHeight: Dp
) : FioriButtonStyles(
    symbolStartPadding = symbolStartPadding,
    symbolEndPadding = symbolEndPadding,
    labelStartPadding = labelStartPadding,
    labelEndPadding = labelEndPadding,
    labelStartPaddingWithIcon = labelStartPadding,
    labelEndPaddingWithIcon = labelEndPadding,
    innerHorizontalPadding = innerHorizontalPadding,
    minHeight = minHeight,
    symbolWidth = symbolWidth,
    symbolHeight = symbolHeight
)
