package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.IconType
import com.sap.cloud.mobile.fiori.compose.slider.model.FioriSliderLabelIcon

/**
 * The backticked name contains a dollar sign, which breaks the class naming rule this suppresses.
 */
@Suppress("ClassName")
object `ComposableSingletons$FioriSliderKt` {
  /**
   * Has no initializer, so reading it before assignment throws
   * UninitializedPropertyAccessException; the same holds for the other lateinit lambdas.
   */
  internal lateinit var lambda_1: @Composable (@Composable () -> Unit) -> Unit

  internal lateinit var lambda_2: @Composable () -> Unit

  internal lateinit var lambda_3: @Composable () -> Unit

  internal lateinit var lambda_4: @Composable () -> Unit

  // Slider in error state with an error message
  internal var lambda_5: @Composable () -> Unit = {
    FioriSlider(
      sliderLabel = "Error",
      value = FioriSliderValue(0f),
      onValueChange = {},
      isError = true,
      errorMessage = "Invalid value"
    )
  }

  internal var lambda_6: @Composable () -> Unit = {
    FioriSlider(
      sliderLabel = "SelectedValueLessThanMinValue",
      value = FioriSliderValue(0f, 0f..30f),
      onValueChange = {}
    )
  }

  /**
   * 60f is twice the 30f upper bound, so this renders a value outside its range. onValueChange
   * ignores input, so the value stays fixed.
   */
  internal var lambda_7: @Composable () -> Unit = {
    FioriSlider(
      sliderLabel = "SelectedValueOverThanMaxValue",
      value = FioriSliderValue(60f, 0f..30f),
      onValueChange = {}
    )
  }

  // Slider with sound icons on both sides
  internal var lambda_8: @Composable () -> Unit = {
    val icon = FioriSliderLabelIcon(FioriIcon(IconType.RESOURCE, R.drawable.ic_sap_icon_sound))
    val icon1 = FioriSliderLabelIcon(FioriIcon(IconType.RESOURCE, R.drawable.ic_sap_icon_sound_loud))
    FioriIconSlider(
      sliderLabel = "IconSlider",
      value = FioriSliderValue(valueRange = 0f..30f),
      onValueChange = {},
      startLabelIcon = icon,
      endLabelIcon = icon1
    )
  }

  internal lateinit var lambda_9: @Composable () -> Unit

  internal lateinit var lambda_10: @Composable () -> Unit
}
