/*
 * Renders a labeled Material 3 slider with optional start and end label icons, handing layout,
 * label, helper and error text to FioriSliderSkeleton. The caller owns the value: both dragging
 * and icon clicks report a new float through onValueChange, and the slider only shows the
 * FioriSliderValue passed back in. An icon click shifts the value by a fixed share of the range,
 * derived from the step count and clamped to the range. One interaction source is shared, so the
 * slider's focus or press state also drives how both icons are drawn.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.sap.cloud.mobile.fiori.compose.slider.model.FioriSliderLabelIcon

/**
 * The component keeps no value of its own, so onValueChange must feed the new float back into
 * value, or neither dragging nor icon clicks will move the thumb.
 */
@Composable
fun FioriIconSlider(
    modifier: Modifier = Modifier,
    sliderLabel: String,
    sliderLabelDesc: String? = null,
    value: FioriSliderValue,
    onValueChange: (Float) -> Unit,
    enabled: Boolean = true,
    isError: Boolean = false,
    errorMessage: String? = null,
    helperText: String? = null,
    startLabelIcon: FioriSliderLabelIcon,
    endLabelIcon: FioriSliderLabelIcon,
    enableStartLabelIcon: Boolean = true,
    enableEndLabelIcon: Boolean = true,
    steps: Int = 0,
    displayStepNodes: Boolean = false,
    colors: FioriSliderColors = FioriSliderDefaults.colors(),
    textStyles: FioriSliderTextStyles = FioriSliderDefaults.textStyles(),
    styles: FioriSliderStyles = FioriSliderDefaults.styles(),
    onValueChangeFinished: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Pressing counts as focused, so the icons take their focused look while the thumb is held,
    // not only under keyboard focus.
    val isFocused = interactionSource.collectIsFocusedAsState().value || interactionSource.collectIsPressedAsState().value
    // Without steps, actionable label icons move the value by a single step.
    val iconSteps: Int = if (steps == 0 && (startLabelIcon.actionable || endLabelIcon.actionable)) 1 else steps
    // Combines the icon flags with the icons' actionable state and the enabled state.
    val startLabelIconEnabled = enableStartLabelIcon && (!startLabelIcon.actionable || !enabled)
    val endLabelIconEnabled = enableEndLabelIcon && (!endLabelIcon.actionable || !enabled)
    // With displayStepNodes false the Material slider gets zero steps and slides continuously,
    // while the icons still move by steps-based increments.
    FioriSliderSkeleton(
        modifier,
        sliderLabel,
        sliderLabelDesc,
        value,
        enabled,
        isError,
        startLabelIconEnabled,
        endLabelIconEnabled,
        errorMessage,
        helperText,
        false,
        startSliderCompanion = {
            if (enableStartLabelIcon) {
                // The trailing lambda is the icon's click action, and the literal true marks this
                // as the start-side icon.
                LabelIcon(
                    startLabelIcon,
                    enabled,
                    isError,
                    isFocused,
                    true,
                    colors,
                    styles,
                    {
                        // Moves the value one step toward the start of the range.
                        val range = value.valueRange
                        // Material's steps count intermediate points, so the range splits into
                        // steps + 1 intervals; for a range of 0 to 100 with iconSteps 4, the step
                        // size is 100 / 5 = 20.
                        val stepSize = (range.endInclusive - range.start) / (iconSteps + 1)
                        // Clamping keeps the value inside the range; from 10 with a step of 20 the
                        // result is 0, not -10.
                        onValueChange((value.sliderValue - stepSize).coerceIn(range))
                    }
                )
            }
        },
        slider = {
            val contentDescription = sliderContentDescription(sliderLabel, sliderLabelDesc, value)
            val sliderModifier = Modifier
                    .onPreviewKeyEvent { false }
                    .semantics(false) { this.contentDescription = contentDescription }

            Slider(
                value = value.sliderValue,
                onValueChange = { onValueChange(it) },
                modifier = sliderModifier,
                enabled = enabled,
                valueRange = value.valueRange,
                steps = if (displayStepNodes) steps else 0, // steps (discrete tick nodes) on the track
                onValueChangeFinished = onValueChangeFinished,
                colors = colors.sliderColor(),
                interactionSource = interactionSource
            )
        },
        endSliderCompanion = {
            if (enableEndLabelIcon) {
                // Same icon setup as the start side, with isStartLabel false so it is drawn as the
                // end icon.
                LabelIcon(
                    endLabelIcon,
                    enabled,
                    isError,
                    isFocused,
                    isStartLabel = false,
                    colors,
                    styles,
                    {
                        // Moves the value one step toward the end of the range.
                        val range = value.valueRange
                        // Same step size as the start icon, so one click on each icon returns the
                        // value to where it began unless clamping intervened.
                        val stepSize = (range.endInclusive - range.start) / (iconSteps + 1)
                        // From 90 with a step of 20 on a 0 to 100 range, the sum of 110 is clamped
                        // to 100.
                        onValueChange((value.sliderValue + stepSize).coerceIn(range))
                    }
                )
            }
        },
        colors = colors,
        textStyles = textStyles,
        styles = styles,
    )
}
