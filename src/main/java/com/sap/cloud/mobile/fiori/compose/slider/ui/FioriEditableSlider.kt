/*
 * Builds a slider whose value can be changed by dragging, by arrow keys or by typing, with the
 * slider and a text editor both working on one shared FioriSliderValue. Drags and key presses
 * write sliderValue, call syncShadowSliderValue so the editor follows, and then report the change.
 * Typed text is written to shadowSliderValue and is copied to sliderValue only when
 * isValidSliderValue accepts it. Rejected text therefore stays in the editor while the slider
 * keeps its last valid position. Every path passes the same mutated value object to onValueChange,
 * and FioriSliderSkeleton lays out the label, slider and editor lambdas.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.VisualTransformation
import com.sap.cloud.mobile.fiori.compose.R

// Slider whose value can also be typed into an editor field; the start label, the slider
// and the value editor are handed to FioriSliderSkeleton.
@Composable
fun FioriEditableSlider(
    modifier: Modifier = Modifier,
    sliderLabel: String,
    sliderLabelDesc: String? = null,
    value: FioriSliderValue,
    onValueChange: (FioriSliderValue) -> Unit,
    enabled: Boolean = true,
    isError: Boolean = false,
    errorMessage: String? = null ,
    helperText: String? = null,
    steps: Int = 0,
    displayStepNodes: Boolean = false,
    enableStartLabel: Boolean = true,
    colors: FioriSliderColors = FioriSliderDefaults.colors(),
    textStyles: FioriSliderTextStyles = FioriSliderDefaults.textStyles(),
    styles: FioriSliderStyles = FioriSliderDefaults.styles(),
    onValueChangeFinished: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    textInputInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() }) {
    // This is set on every composition, before the skeleton reads value. The editor below reads
    // and writes shadowSliderValue, while the Slider works on sliderValue; each syncs the other.
    value.shadowValueAvailable = true
    // showSelectedValue is false because the end editor already shows the value. The reserved
    // start space is tied to enableStartLabel, so hiding the label also drops its space.
    FioriSliderSkeleton(
        modifier = modifier,
        sliderLabel = sliderLabel, sliderLabelDesc = sliderLabelDesc,
        value = value, enabled = enabled, isError = isError,
        enableSliderStartSpace = enableStartLabel,
        errorMessage = errorMessage, helperText = helperText,
        showSelectedValue = false,
        startSliderCompanion = {
            if (enableStartLabel) {
                // The label's own text is reused as its content description. clearAndSetSemantics
                // replaces any semantics from inside the Text, so a screen reader hears only that
                // string.
                Text(
                    text = value.valueRangeStartDecoration(),
                    modifier = Modifier.clearAndSetSemantics { contentDescription = value.valueRangeStartDecoration() },
                    color = colors.startLabelColor(enabled).value,
                    style = textStyles.startLabelTextStyle().value,
                    maxLines = styles.startLabelMaxLines().value)
            }
        },
        slider = {
            val sliderContentDescription = sliderContentDescription(sliderLabel, sliderLabelDesc, value)
            val fullSliderContentDescription =
                "$sliderContentDescription, ${stringResource(id = R.string.slider_additional_content_description)}"
            Slider(
                value = value.sliderValue,
                onValueChange = { newValue ->
                    value.sliderValue = newValue
                    value.syncShadowSliderValue()
                    onValueChange(value)
                },
                enabled = enabled,
                valueRange = value.valueRange,
                steps = if (displayStepNodes) steps else 0,
                modifier = Modifier
                    .onPreviewKeyEvent { keyEvent ->
                        // Arrow keys move the thumb by one step of the value range
                        if (keyEvent.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                        // The range is read on each key press, so a changed valueRange takes
                        // effect without recomposing the modifier.
                        val range = value.valueRange
                        // steps counts the nodes between the ends, which makes steps + 1
                        // intervals. For a range of 0..100 with steps 4, the step is 100 / 5 = 20.
                        // With steps 0, one press covers the whole range. The raw steps is used
                        // here even when displayStepNodes passes 0 to the Slider, so dragging can
                        // be continuous while keys still move in steps.
                        val stepSize = (range.endInclusive - range.start) / (steps + 1)
                        // Handling keys in the preview phase lets this code act before the Slider
                        // does. Returning true consumes the event, so an arrow press moves the
                        // thumb only once.
                        when (keyEvent.key) {
                            // Right and Up both raise the value.
                            Key.DirectionRight, Key.DirectionUp -> {
                                // coerceIn stops the thumb at the range end instead of
                                // overshooting it. The editor and the caller are updated as well.
                                value.sliderValue = (value.sliderValue + stepSize).coerceIn(range)
                                // The editor text is refreshed only after the clamped value is
                                // stored, so it never shows a value outside the range.
                                value.syncShadowSliderValue()
                                // Key moves report through onValueChange only;
                                // onValueChangeFinished is invoked by the Slider itself.
                                onValueChange(value)
                                // Consuming the event stops it from reaching other key handlers.
                                true
                            }
                            // Left and Down lower the value. In a 0..100 range with step 20, a
                            // value of 10 becomes -10 and is clamped to 0.
                            Key.DirectionLeft, Key.DirectionDown -> {
                                value.sliderValue = (value.sliderValue - stepSize).coerceIn(range)
                                value.syncShadowSliderValue()
                                // The caller receives the same object that the slider and the
                                // editor share, not a copy.
                                onValueChange(value)
                                // Any other key returns false, so it goes on to the Slider and its
                                // parents.
                                true
                            }
                            else -> false
                        }
                    }
                    .semantics {
                        // The description is built from the label, the optional label description
                        // and the current value when the slider lambda composes.
                        contentDescription = sliderContentDescription
                        // The raw steps count is reported here, so accessibility services get the
                        // step count even when the Slider itself draws no nodes.
                        progressBarRangeInfo = ProgressBarRangeInfo(value.sliderValue, value.valueRange, steps)
                    },
                interactionSource = interactionSource,
                colors = colors.sliderColor(),
                onValueChangeFinished = onValueChangeFinished
            )
        },
        endSliderCompanion = {
            val endEditorContentDescription = stringResource(id = R.string.slider_end_editor_content_description,
                if (sliderLabelDesc.isNullOrEmpty()) sliderLabel else sliderLabelDesc)
            SliderValueEditor(value = value.shadowSliderValue,
                onValueChange = { newValue ->
                    value.shadowSliderValue = newValue
                    if (value.isValidSliderValue(newValue)) value.syncSliderValue()
                    onValueChange(value)
                },
                enabled = enabled, isError = isError, contentDesc = endEditorContentDescription,
                colors = colors, textStyles = textStyles, styles = styles,
                keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
                visualTransformation = visualTransformation, interactionSource = textInputInteractionSource)
        },
        colors = colors,
        textStyles = textStyles,
        styles = styles
    )
}
