package com.sap.cloud.mobile.fiori.compose.progressindicator

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.progressindicator.common.IconError
import com.sap.cloud.mobile.fiori.compose.progressindicator.common.IconSuccess
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/** Contains the default values used by the[FioriCircularProgressIndicator] */
public object FioriCircularProgressIndicatorDefaults {

  /**
   * The stroke width ranges from 3.dp to 6.dp. Keep MIN no greater than MAX.
   */
  public val CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_MIN: Dp = 3.dp
  public val CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_MAX: Dp = 6.dp
  /**
   * The indicator width ranges from 208.dp to 567.dp. Keep MIN no greater than MAX.
   */
  public val CIRCULAR_PROGRESS_INDICATOR_MIN_WIDTH: Dp = 208.dp

  public val CIRCULAR_PROGRESS_INDICATOR_MAX_WIDTH: Dp = 567.dp
  /**
   * This is defined as the minimum width, so the default is 208.dp and follows any change to
   * MIN_WIDTH. Object properties initialise top to bottom, so this must stay declared below
   * MIN_WIDTH.
   */
  public val CIRCULAR_PROGRESS_INDICATOR_DEFAULT_WIDTH: Dp =
    CIRCULAR_PROGRESS_INDICATOR_MIN_WIDTH
  /**
   * This is a unitless Int, unlike the Dp values around it, so any use alongside them needs an
   * explicit conversion.
   */
  public val CIRCULAR_PROGRESS_INDICATOR_STROKE_WIDTH_FACTOR: Int = 8

  /**
   * The focus border is 2.dp thick, with 16.dp of padding kept as a separate value.
   */
  public val CIRCULAR_PROGRESS_INDICATOR_FOCUS_BORDER_WIDTH: Dp = 2.dp
  public val CIRCULAR_PROGRESS_INDICATOR_FOCUS_BORDER_PADDING: Dp = 16.dp

  /**
   * Sets default icons used in a circular progress indicator
   *
   * @param iconSuccess The icon to use for progress success state.
   * @param iconError The icon to use for progress error state
   *
   */

  @Composable
  public fun icons(
    iconSuccess: FioriIcon =IconSuccess(),
    iconError: FioriIcon = IconError(),
  ): FioriCircularProgressIndicatorIcons =
    FioriCircularProgressIndicatorIcons(
      iconSuccess = iconSuccess,
      iconError = iconError
    )
  /**
   * Sets defualt colors used in a circular progress indicator
   *
   * @param color The color of the progress.
   * @param trackColor The color of the progress indicator track.
   * @param successColor The color of the progress indicator track in success state.
   * @param errorColor The color of the progress indicator track in error state.
   * @param labelColor The color of the circular progress indicator label (percentage label).
   * @param borderColor The color of the circular progress indicator Boarder.
   *
   */
  @Composable
  public fun colors(
    color: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7,
    trackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT7.copy(alpha = .4f),
    successColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticPositive,
    errorColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
    labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
    borderColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderButton
  ): FioriCircularProgressIndicatorColors =
    FioriCircularProgressIndicatorColors(
      color = color,
      trackColor = trackColor,
      successColor = successColor,
      errorColor = errorColor,
      labelColor = labelColor,
      borderColor = borderColor
    )
}
