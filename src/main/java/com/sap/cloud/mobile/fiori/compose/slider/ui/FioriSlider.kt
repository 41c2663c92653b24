package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics

/**
 * Public const values are inlined into compiled callers, so those callers must be recompiled
 * before they match a changed tag string.
 */
public const val SLIDER_ROW_TEST_TAG: String = "Test_SliderRow"

public const val SLIDER_ICON_LABEL_TEST_TAG: String = "Test_IconLabel"

public const val SLIDER_TEST_TAG: String = "Test_Slider"

public const val SLIDER_END_EDITOR_TEST_TAG: String = "Test_SliderEditor"

public const val SLIDER_ERROR_ICON_TEST_TAG: String = "Test_ErrorMsgIcon"

public const val SLIDER_ERROR_ROW_TEST_TAG: String = "Test_ErrorMsgRow"

/**
 * Composable function [FioriSlider].
 *
 * Displays a slider with its label, an optional start label, an optional end label, and optional
 * error message and helper text.
 *
 * @param modifier Modifier for the slider component.
 * @param sliderLabel - Slider label is the name the user can associate with this value; it is also used for the content description.
 * @param sliderLabelDesc - Slider label description, used for the content description, can be null.
 * @param value the input value of this slider; it must be a [FioriSliderAbstractValue].
 * @param onValueChange - function that receives the new value of the slider.
 * @param enabled specifies if the slider is editable
 * @param isError - set the slider to error state.
 * @param errorMessage - the error message to be displayed for the slider.
 * @param helperText - supporting text for the slider, can be null.
 * @param enableStartLabel - boolean flag to control if start label should be displayed at all. By default, this value is set to true.
 * @param enableEndLabel - boolean flag to control if end label should be displayed at all. By default, this value is set to true.
 * @param steps number of discrete steps of the slider; also used for keyboard and accessibility value adjustments.
 * @param displayStepNodes - pass [steps] to the base slider so that the step nodes are displayed; otherwise the base slider gets 0 steps.
 * @param colors - the colors of the labels and the slider.
 * @param textStyles - the text styles of the labels.
 * @param styles - the styles of the component, such as the max lines of the labels.
 * @param onValueChangeFinished - called when the value change has ended.
 * @param interactionSource - the MutableInteractionSource representing the stream of Interactions for this slider.
 */
@Composable
public fun FioriSlider(
  modifier: Modifier = Modifier,
  sliderLabel: String,
  sliderLabelDesc: String? = null,
  value: FioriSliderValue,
  onValueChange: (Float) -> Unit,
  enabled: Boolean = true,
  isError: Boolean = false,
  errorMessage: String? = null,
  helperText: String? = null,
  enableStartLabel: Boolean = true,
  enableEndLabel: Boolean = true,
  steps: Int = 0,
  displayStepNodes: Boolean = false,
  colors: FioriSliderColors = FioriSliderDefaults.colors (),
  textStyles: FioriSliderTextStyles = FioriSliderDefaults.textStyles (),
  styles: FioriSliderStyles = FioriSliderDefaults.styles (),
  onValueChangeFinished: (() -> Unit)? = null,
  interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
  // The base Slider gets `steps` only when displayStepNodes is true,
  // but keyboard handling and semantics always receive `steps`. With steps = 4 and
  // displayStepNodes false, the Slider gets 0 while those two still get 4.
  FioriSliderSkeleton(
    modifier = modifier,
    isError = isError,
    sliderLabel = sliderLabel,
    sliderLabelDesc = sliderLabelDesc,
    value = value,
    enabled = enabled,
    enableSliderStartSpace = enableStartLabel,
    enableSliderEndSpace = enableEndLabel,
    errorMessage = errorMessage,
    helperText = helperText,
    showSelectedValue = true,
    startSliderCompanion = {
      if (enableStartLabel) {
        // clearAndSetSemantics drops the semantics of the decorated text, so accessibility
        // services read only what startLabelSemantics sets. The label is composed only when
        // enableStartLabel is true, and the same flag also goes to the skeleton as showStartLabel.
        Text(
          text = value.valueRangeStartDecoration(),
          modifier = Modifier
            .clearAndSetSemantics { startLabelSemantics(value) },
          color = colors.startLabelColor(enabled).value,
          style = textStyles.startLabelTextStyle().value,
          maxLines = styles.startLabelMaxLines().value,
        )
      }
    },
    slider = {
      val sliderSemantic =
        sliderContentDescription(label = sliderLabel, idleHint = sliderLabelDesc, value = value)
      Slider(
        value = value.sliderValue,
        onValueChange = { sayNewValue: Float ->
          value.sliderValueChange { newValue: Float -> onValueChange(newValue) }(sayNewValue)
        },
        modifier = Modifier
          .onPreviewKeyEvent { keyEvent -> handleSliderKeyboardEvent(keyEvent, steps, value) }
          .semantics { sliderSemantics(sliderSemantic, value, steps) },
        enabled = enabled,
        valueRange = value.valueRange,
        steps = if (displayStepNodes) steps else 0,
        onValueChangeFinished = onValueChangeFinished,
        colors = colors.sliderColor(),
        interactionSource = interactionSource,
      )
    },
    endSliderCompanion = {
      if (enableEndLabel) {
        // This mirrors the start label: it is composed only when enableEndLabel is true, and
        // endLabelSemantics replaces its text semantics.
        Text(
          text = value.valueRangeEndDecoration(),
          modifier = Modifier
            .clearAndSetSemantics { endLabelSemantics(value) },
          color = colors.endLabelColor(enabled).value,
          style = textStyles.endLabelTextStyle().value,
          maxLines = styles.endLabelMaxLines().value,
        )
      }
    },
    colors = colors,
    textStyles = textStyles,
    styles = styles,
  )
}

// Range start and end labels are read out as their decorated text.
private fun SemanticsPropertyReceiver.startLabelSemantics(value: FioriSliderValue) {
  contentDescription = value.valueRangeStartDecoration()
}

private fun SemanticsPropertyReceiver.endLabelSemantics(value: FioriSliderValue) {
  contentDescription = value.valueRangeEndDecoration()
}

// The slider is read out with its description and its range, in the same steps the arrow keys use.
private fun SemanticsPropertyReceiver.sliderSemantics(description: String, value: FioriSliderValue, steps: Int) {
  contentDescription = description
  progressBarRangeInfo = ProgressBarRangeInfo(value.sliderValue, value.valueRange, steps)
}

// Takes the new position into the value, then hands it to the caller.
private fun FioriSliderValue.sliderValueChange(onValueChange: (Float) -> Unit): (Float) -> Unit = { newValue ->
  sliderValue = newValue
  syncShadowSliderValue()
  onValueChange(newValue)
}
