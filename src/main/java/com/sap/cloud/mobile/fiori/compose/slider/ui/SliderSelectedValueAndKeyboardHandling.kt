/*
 * Draws the slider's selected-value text, moves the value on arrow-key presses, builds a spoken
 * description of the slider, and provides design-time previews. SliderSelectedValue and
 * sliderContentDescription only read the decorated strings from the value object.
 * handleSliderKeyboardEvent writes FioriSliderValue.sliderValue in place and returns true only
 * when it acted on the key, which follows the usual Compose key-handler contract.
 * sliderContentDescription calls stringResource, so it can only be called during composition. The
 * preview functions compose FioriSlider with different labels, step counts, ranges and error
 * flags.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.GeneratedOrTest
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import android.view.KeyEvent as AndroidKeyEvent

/**
 * Picks one of two layouts from alignRangeValueWidth. When it is false, a single Text shows the
 * decorated value. When it is true, a Column stacks an invisible template text above the visible
 * value and aligns both to the end. The column then takes the wider of the two widths, so the
 * visible value stays right-aligned and the area around it does not resize as the value changes.
 */
@Composable
internal fun SliderSelectedValue(
    value: FioriSliderAbstractValue,
    enabled: Boolean,
    alignRangeValueWidth: Boolean,
    colors: FioriSliderColors,
    textStyles: FioriSliderTextStyles,
) = if (!alignRangeValueWidth) Text(
    text = value.selectedValueDecoration(),
    color = colors.selectedValueColor(enabled).value,
    style = textStyles.selectedValueTextStyle().value,
) else Column(
    verticalArrangement = Arrangement.Bottom,
    horizontalAlignment = Alignment.End,
) {
    // The template comes from the value object, not from the current value, so its width stays the
    // same while the slider moves.
    val invisibleSelectedValueText = value.selectedValueTemplate()
    Text(
        text = invisibleSelectedValueText,
        // Invisible template text that reserves the width of the widest value.
        modifier = Modifier.alpha(alpha = 0f),
    )
    // Only this Text gets the theme colour and text style. Because the template sits above it in
    // the column, the template's line height is still added above the visible value.
    Text(
        text = value.selectedValueDecoration(),
        color = colors.selectedValueColor(enabled).value,
        style = textStyles.selectedValueTextStyle().value,
    )
}

// Moves the slider value by [steps] on a left/right arrow key press, clamped to the value range.
internal fun handleSliderKeyboardEvent(keyEvent: KeyEvent, steps: Int = 1, value: FioriSliderValue): Boolean = if (
    keyEvent.nativeKeyEvent.action == AndroidKeyEvent.ACTION_DOWN &&
    (keyEvent.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT ||
        keyEvent.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT)
) {
    // A step count of zero is treated as one, so a slider with no configured steps still moves one
    // unit per key press. The step count is added to sliderValue directly as an amount, not as a
    // fraction of the range.
    val realSteps = if (steps == 0) 1 else steps
    // Left arrow lowers the value and right arrow raises it. Because only ACTION_DOWN reaches this
    // point, holding a key repeats the move once per key-repeat event.
    if (keyEvent.nativeKeyEvent.keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT) {
        // The lower end is clamped. For example, with value 2, steps 3 and range 0..100, 2 - 3 =
        // -1, which is below 0, so the value becomes 0.
        value.sliderValue = (value.sliderValue - realSteps).let {
            if (it < value.valueRange.start) value.valueRange.start else it
        }
    } else {
        // The upper end is clamped. For example, with steps 0 (so one unit), value 0.5 and range
        // 0..1, 0.5 + 1 = 1.5, which is above 1, so the value becomes 1.
        value.sliderValue = (value.sliderValue + realSteps).let {
            if (it > value.valueRange.endInclusive) value.valueRange.endInclusive else it
        }
    }
    // Returning true marks the key event as consumed.
    true
} else {
    // Key releases and every other key code fall through unchanged, so other handlers can still
    // receive them.
    false
}

/**
 * Generates a content description for the slider based on the provided [label], [idleHint], and current slider [value].
 *
 * @param value The current value of the slider. It should provide the following properties:
 *              - [selectedValueDecoration]: Returns the current selected value.
 *              - [valueRangeStartDecoration]: Returns the start value of the slider range.
 *              - [valueRangeEndDecoration]: Returns the end value of the slider range.
 *
 * @param label The label of the slider, used when [idleHint] is null or empty.
 * @param idleHint The idle hint of the slider (optional).
 *
 * @return Returns a formatted content description string that includes the current selected value, the start and end values of the range, and the idle hint or, if that is null or empty, the label.
 */
@Composable
internal fun sliderContentDescription(label: String, idleHint: String? = null, value: FioriSliderValue) = "${
    stringResource(
        id = R.string.slider_content_description,
        value.selectedValueDecoration(),
        value.valueRangeStartDecoration(),
        value.valueRangeEndDecoration(),
    )
}, ${idleHint?.ifEmpty { label } ?: label}"


/**
 * Preview of plain sliders, each shown in light and dark mode, with and without a description and
 * with and without steps.
 */
@GeneratedOrTest
@Composable
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
private fun PreviewNormalSlider() {
    FioriHorizonTheme {
        // The first two sliders share this one remembered state object, so both read the same
        // value.
        val state1 = remember { FioriSliderValue(value = 0.5F) }
        Column {
            FioriSlider(
                sliderLabel = "Height",
                value = state1,
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                sliderLabelDesc = "Select a value",
                value = state1,
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                value = remember { FioriSliderValue(value = 2F) },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                sliderLabelDesc = "Select a value",
                value = remember { FioriSliderValue(value = 2F) },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            // This case uses a 0..100 range, so the decorated start, end and selected values
            // differ from the default-range cases above.
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                sliderLabelDesc = "Custom hint",
                value = remember { FioriSliderValue(value = 2F, valueRange = 0F..100F) },
                onValueChange = {},
            )
        }
    }
}

/**
 * Preview of the same label, description and step combinations, using starting values of 0.5, 1.2
 * and 2.
 */
@GeneratedOrTest
@Composable
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
private fun PreviewStartEndLabelSlider() {
    FioriHorizonTheme {
        Column {
            FioriSlider(
                sliderLabel = "Height",
                value = remember { FioriSliderValue(value = 0.5F) },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            // The value 1.2 is not a whole number, so this case shows how a fractional value is
            // decorated.
            FioriSlider(
                sliderLabel = "Height",
                sliderLabelDesc = "Select a value",
                value = remember { FioriSliderValue(value = 1.2F) },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                value = remember { FioriSliderValue(value = 2F) },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                sliderLabelDesc = "Select a value",
                value = remember { FioriSliderValue(value = 2F) },
                onValueChange = {},
            )
        }
    }
}

/**
 * Preview of very long descriptions, used to check how the label area wraps and whether the value
 * text keeps its place.
 */
@GeneratedOrTest
@Composable
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
private fun PreviewLongLabelSlider() {
    FioriHorizonTheme {
        Column {
            FioriSlider(
                sliderLabel = "Height",
                value = remember { FioriSliderValue(value = 0.5F) },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                sliderLabelDesc = "Select a long long long long long long long long long long long long long long long long long long long long long long long long long long long value",
                value = remember { FioriSliderValue(value = 0.5F) },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                value = remember {
                    // This slider starts at 1 with three steps and no description, so it contrasts
                    // with the long-description cases around it.
                    FioriSliderValue(
                        value = 1F,
                    )
                },
                onValueChange = {},
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                sliderLabelDesc = "Select a long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long long value",
                steps = 3,
                value = remember { FioriSliderValue(value = 2F) },
                onValueChange = {},
            )
        }
    }
}

/**
 * Preview of the error state. Every slider starts at 0 on a 0..9 range with isError set, so only
 * the label, description and step count change between cases.
 */
@GeneratedOrTest
@Composable
@Preview(name = "Light")
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
private fun PreviewErrorSlider() {
    FioriHorizonTheme {
        Column {
            FioriSlider(
                sliderLabel = "Height",
                value = remember { FioriSliderValue(value = 0F, valueRange = 0F..9F) },
                onValueChange = {},
                isError = true,
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                sliderLabelDesc = "Select a value",
                value = remember { FioriSliderValue(value = 0F, valueRange = 0F..9F) },
                onValueChange = {},
                isError = true,
            )
            Spacer(Modifier.height(16.dp))
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                value = remember { FioriSliderValue(value = 0F, valueRange = 0F..9F) },
                onValueChange = {},
                isError = true,
            )
            Spacer(Modifier.height(16.dp))
            // This case combines steps, a custom hint and the error flag to show all three
            // together.
            FioriSlider(
                sliderLabel = "Height",
                steps = 3,
                sliderLabelDesc = "Custom hint",
                value = remember { FioriSliderValue(value = 0F, valueRange = 0F..9F) },
                onValueChange = {},
                isError = true,
            )
        }
    }
}
