package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation

import com.sap.cloud.mobile.fiori.compose.slider.model.FioriSliderLabelIcon
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderColors
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderStyles
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderTextStyles

/**
 * Defines the configuration for [FioriSliderFilterCellCompose].
 *
 * @property sliderType Enum that defines the type of slider label to display on FioriSlider.
 * @property sliderLabel Label for description of the slider.
 * @property sliderLabelDesc Description field of sliderLabel.
 * @property enabled The flag to control whether or not the slider is enabled.
 * @property startLabelIcon Updates start label to display an icon based on the passed ImageVector or ResId.
 * @property endLabelIcon Updates end label to display an icon based on the passed ImageVector or ResId.
 * @property isError The flag to indicate whether the input is correct or not.
 * @property helperText Optional text providing helpful hints about surrounding fields.
 * @property errorMessage Optional text displayed in place of the [helperText] when in an error state. Displays only when [isError] is set to true.
 * @property enableStartLabel The flag to control whether or not the start label is displayed.
 * @property enableEndLabel The flag to control whether or not the end label is displayed.
 * @property steps The stepping increments on the slider, if discrete values.
 * @property displayStepNodes Display a visual node for each step on the slider.
 * @property interactionSource [MutableInteractionSource] representing the stream of [Interaction]s for this FioriSliderFilterCell.
 * @property textInputInteractionSource  [MutableInteractionSource] representing the stream of [Interaction]s for this TextField that receives user input.
 * @property colors A set of colors used by FioriSlider in different states.
 * @property textStyles A set of text styles used by FioriSlider in different states.
 * @property styles Styling attributes used by FioriSlider.
 * @property keyboardOptions [KeyboardOptions] to configure software keyboard options such as keyboard type.
 * @property keyboardActions [KeyboardActions] associated with this text field.
 * @property visualTransformation [VisualTransformation] to apply on the given input.
 * @property modifier [Modifier] to apply to the FioriSliderFilterCell.
 */

class FioriSliderFilterConfig private constructor(
    val sliderLabel: String,
    val sliderLabelDesc: String?,
    val enabled: Boolean,
    val isError: Boolean,
    val errorMessage: String?,
    val helperText: String?,
    val enableStartLabel: Boolean,
    val enableEndLabel: Boolean,
    val startLabelIcon: FioriSliderLabelIcon?,
    val endLabelIcon: FioriSliderLabelIcon?,
    val steps: Int,
    val displayStepNodes: Boolean,
    val colors: FioriSliderColors?,
    val textStyles: FioriSliderTextStyles?,
    val styles: FioriSliderStyles?,
    val keyboardOptions: KeyboardOptions?,
    val keyboardActions: KeyboardActions?,
    val visualTransformation: VisualTransformation?,
    val interactionSource: MutableInteractionSource?,
    val textInputInteractionSource: MutableInteractionSource?,
    val sliderType: SliderType,
    val modifier: Modifier?,
) {

    /**
     * Builder for creating a [FioriSliderFilterConfig].
     */
    class Builder {
        /**
         * Defaults used when a setter is never called. The label starts as an empty string rather
         * than null, and build() does not reject an empty label.
         */
        private var sliderLabel: String = ""
        private var sliderLabelDesc: String? = null
        private var enabled: Boolean = true
        /**
         * The error flag and errorMessage are stored independently. The message is meant to show
         * only while isError is true, so setting one does not change the other.
         */
        private var isError: Boolean = false
        private var errorMessage: String? = null
        private var helperText: String? = null
        /**
         * Both end labels are shown unless turned off explicitly.
         */
        private var enableStartLabel: Boolean = true
        private var enableEndLabel: Boolean = true
        private var startLabelIcon: FioriSliderLabelIcon? = null
        private var endLabelIcon: FioriSliderLabelIcon? = null
        /**
         * 0 means a continuous slider. build() passes the count through without checking it.
         */
        private var steps: Int = 0
        /**
         * Tick marks are off by default and only matter when steps is above 0. With steps at 0
         * there are no step positions to mark.
         */
        private var displayStepNodes: Boolean = false
        /**
         * Null means the caller did not supply a value. The setters for colors, text styles,
         * styles, keyboard options, keyboard actions and visual transformation take non-null
         * arguments, so once set, these cannot be cleared back to null through this builder.
         */
        private var colors: FioriSliderColors? = null
        private var textStyles: FioriSliderTextStyles? = null
        private var styles: FioriSliderStyles? = null
        private var keyboardOptions: KeyboardOptions? = null
        private var keyboardActions: KeyboardActions? = null
        private var visualTransformation: VisualTransformation? = null
        /**
         * Unlike the style setters, the interaction-source setters accept null, so a previously
         * set source can be removed before build().
         */
        private var interactionSource: MutableInteractionSource? = null
        private var textInputInteractionSource: MutableInteractionSource? = null
        /**
         * The default type is SLIDER, so a builder with no icons still builds. Only ICONSLIDER
         * requires both label icons.
         */
        private var sliderType: SliderType = SliderType.SLIDER
        private var modifier: Modifier? = null

        /**
         * Sets the label for description of the slider.
         *
         * @param sliderLabel Label for description of the slider.
         */
        fun setSliderLabel(sliderLabel: String) = apply {
            // Each setter returns this builder through apply, so calls chain. Calling a setter
            // twice keeps the last value.
            this.sliderLabel = sliderLabel
        }

        /**
         * Sets the description field of sliderLabel.
         *
         * @param sliderLabelDesc Description field of sliderLabel.
         */
        fun setSliderLabelDesc(sliderLabelDesc: String?) = apply {
            this.sliderLabelDesc = sliderLabelDesc
        }

        /**
         * Sets if the slider is enabled.
         *
         * @param enabled The flag to control whether or not the slider is enabled.
         */
        fun setEnabled(enabled: Boolean) = apply {
            this.enabled = enabled
        }

        /**
         * Sets if the input is in error state.
         *
         * @param isError The flag to indicate whether the input is correct or not.
         */
        fun setIsError(isError: Boolean) = apply {
            this.isError = isError
        }

        /**
         * Sets error message to display.
         *
         * @param errorMessage Optional text displayed in place of the [helperText] when in an error state. Displays only when [isError] is
         * set to true.
         */
        fun setErrorMessage(errorMessage: String?) = apply {
            this.errorMessage = errorMessage
        }

        /**
         * Sets helper text.
         *
         * @param helperText Optional text providing helpful hints about surrounding field.
         */
        fun setHelperText(helperText: String?) = apply {
            this.helperText = helperText
        }

        /**
         * Sets if start label should be displayed.
         *
         * @param enableStartLabel The flag to control whether or not the start label is displayed.
         */
        fun setEnableStartLabel(enableStartLabel: Boolean) = apply {
            this.enableStartLabel = enableStartLabel
        }

        /**
         * Sets if end label should be displayed.
         *
         * @param enableEndLabel The flag to control whether or not the end label is displayed.
         */
        fun setEnableEndLabel(enableEndLabel: Boolean) = apply {
            this.enableEndLabel = enableEndLabel
        }

        /**
         * Sets the stepping increments on the slider.
         *
         * **NOTE**: The steps parameter is applicable only for discrete values. To display tick marks, set [displayStepNodes] to true.
         *
         * @param steps The number of discrete steps into which the slider's range is divided, representing the spaces in-between, not including,
         * the start and end points of the slider. Default value is set to 0 if discrete values are not used.
         */
        fun setSteps(steps: Int) = apply {
            // For example, steps = 4 divides the range into 5 equal intervals, giving 6 selectable
            // positions including both ends.
            this.steps = steps
        }

        /**
         * Sets if slider should display tick marks.
         *
         * @param displayStepNodes Display a visual tick mark (node) for each step along the slider.
         */
        fun setDisplayStepNodes(displayStepNodes: Boolean) = apply {
            this.displayStepNodes = displayStepNodes
        }

        /**
         * Sets the [FioriSliderColors].
         *
         * @param colors A set of colors used by FioriSlider in different states.
         */
        fun setColors(colors: FioriSliderColors) = apply {
            this.colors = colors
        }

        /**
         * Sets the [FioriSliderTextStyles].
         *
         * @param textStyles A set of text styles used by FioriSlider in different states.
         */
        fun setTextStyles(textStyles: FioriSliderTextStyles) = apply {
            this.textStyles = textStyles
        }

        /**
         * Sets the [FioriSliderStyles].
         *
         * @param styles Styling attributes used by FioriSlider.
         */
        fun setStyles(styles: FioriSliderStyles) = apply {
            this.styles = styles
        }

        /**
         * Sets the configuration for the start label icon when slider passed was created with SliderType.ICONSLIDER.
         *
         * @param startLabelIcon Updates start label to display an icon based on the passed ImageVector or ResId.
         */
        fun setStartLabelIcon(startLabelIcon: FioriSliderLabelIcon?) = apply {
            // Null is accepted here, but a null icon makes build() throw if the type is ICONSLIDER
            // at build() time.
            this.startLabelIcon = startLabelIcon
        }

        /**
         * Sets the configuration for the end label icon when slider passed was created with SliderType.ICONSLIDER.
         *
         * @param endLabelIcon Updates end label to display an icon based on the passed ImageVector or ResId.
         */
        fun setEndLabelIcon(endLabelIcon: FioriSliderLabelIcon?) = apply {
            this.endLabelIcon = endLabelIcon
        }

        /**
         * Sets the [KeyboardOptions].
         *
         * @param keyboardOptions The [KeyboardOptions] for configuring the keyboard when the slider's text field is selected.
         */
        fun setKeyboardOptions(keyboardOptions: KeyboardOptions) = apply {
            this.keyboardOptions = keyboardOptions
        }

        /**
         * Sets the [KeyboardActions].
         *
         * @param keyboardActions The [KeyboardActions] associated with the slider's text field.
         */
        fun setKeyboardActions(keyboardActions: KeyboardActions) = apply {
            this.keyboardActions = keyboardActions
        }

        /**
         * Sets the [VisualTransformation].
         *
         * @param visualTransformation The [VisualTransformation] to apply on the given input.
         */
        fun setVisualTransformation(visualTransformation: VisualTransformation) = apply {
            this.visualTransformation = visualTransformation
        }

        /**
         * Sets the [MutableInteractionSource].
         *
         * @param interactionSource [MutableInteractionSource] representing the stream of [Interaction]s for this FioriSliderFilterCell.
         */
        fun setInteractionSource(interactionSource: MutableInteractionSource?) = apply {
            this.interactionSource = interactionSource
        }

        /**
         * Sets a new [MutableInteractionSource] for text input.
         *
         * @param textInputInteractionSource [MutableInteractionSource] representing the stream of [Interaction]s for this TextField that
         * receives user input.
         */
        fun setTextInputInteractionSource(textInputInteractionSource: MutableInteractionSource?) = apply {
            this.textInputInteractionSource = textInputInteractionSource
        }

        /**
         * Sets the [SliderType].
         *
         * @param sliderType Enum that defines the type of slider label to display on FioriSlider.
         */
        fun setSliderType(sliderType: SliderType) = apply {
            // The icon requirement is checked only in build(), so the type and the icons may be
            // set in any order.
            this.sliderType = sliderType
        }

        /**
         * Sets the [Modifier].
         *
         * @param modifier to apply to this FioriSliderFilterCell.
         */
        fun setModifier(modifier: Modifier) = apply {
            // Stored as given and not combined with an earlier modifier, so a second call replaces
            // the first.
            this.modifier = modifier
        }

        /**
         * Builds and returns a [FioriSliderFilterConfig] instance.
         *
         * @return A new instance of [FioriSliderFilterConfig].
         */
        fun build() = FioriSliderFilterConfig(
            sliderLabel = sliderLabel,
            sliderLabelDesc = sliderLabelDesc,
            enabled = enabled,
            isError = isError,
            errorMessage = errorMessage,
            helperText = helperText,
            enableStartLabel = enableStartLabel,
            enableEndLabel = enableEndLabel,
            startLabelIcon = startLabelIcon,
            endLabelIcon = endLabelIcon,
            steps = steps,
            displayStepNodes = displayStepNodes,
            colors = colors,
            textStyles = textStyles,
            styles = styles,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            textInputInteractionSource = textInputInteractionSource,
            sliderType = sliderType,
            modifier = modifier,
        ).also {
            // Checked in also, after the instance is constructed. A failing check throws from
            // build() and the new instance is never returned. Other slider types skip this check
            // and may carry null icons.
            if (it.sliderType == SliderType.ICONSLIDER) {
                // require throws IllegalArgumentException with the message below when either icon
                // is missing.
                require(it.startLabelIcon != null && it.endLabelIcon != null) {
                    "startLabelIcon and endLabelIcon cannot be null when sliderType is ICON"
                }
            }
        }
    }
}
