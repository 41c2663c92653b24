/*
 * Maps slider UI states to colors for a Compose slider component by holding one fixed color per
 * state and choosing among them at composition time. Each state-dependent accessor picks a single
 * stored color from its boolean flags and wraps it in rememberUpdatedState, so callers read a
 * State whose value follows the latest flags on recomposition. The slider track colors and
 * text-field colors are handed back as stored objects rather than as State. Equality and hashing
 * cover all 25 constructor values, so two instances built from the same colors are
 * interchangeable.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.material3.SliderColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldColors

/**
 * Immutable after construction: every property is a private val, which fits the Stable contract
 * that equal instances yield equal results.
 */
@Stable
internal class DefaultFioriSliderColors(
    private val labelColor: Color,
    private val errorLabelColor: Color,
    private val disabledLabelColor: Color,
    private val selectedValueColor: Color,
    private val disabledSelectedValueColor: Color,
    private val startLabelColor: Color,
    private val disabledStartLabelColor: Color,
    private val endLabelColor: Color,
    private val disabledEndLabelColor: Color,
    private val helperTextColor: Color,
    private val disabledHelperTextColor: Color,
    private val sliderColor: SliderColors,
    private val errorMessageColor: Color,
    private val disabledErrorMessageColor: Color,
    private val startLabelIconColor: Color,
    private val focusedStartLabelIconColor: Color,
    private val disabledStartLabelIconColor: Color,
    private val errorStartLabelIconColor : Color,
    private val endLabelIconColor: Color,
    private val focusedEndLabelIconColor: Color,
    private val disabledEndLabelIconColor: Color,
    private val errorEndLabelIconColor: Color,
    private val startLabelIconBackgroundColor: Color,
    private val endLabelIconBackgroundColor: Color,
    private val textInputFieldColor: FioriTextFieldColors): FioriSliderColors {

    @Composable
    override fun labelColor(enabled: Boolean, isError: Boolean): State<Color> {
        // Error takes precedence over enabled, so a disabled field in error still shows
        // errorLabelColor; for example enabled=false, isError=true gives errorLabelColor, not
        // disabledLabelColor.
        return rememberUpdatedState(if (isError) errorLabelColor else if (enabled) labelColor else disabledLabelColor)
    }

    @Composable
    override fun selectedValueColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) selectedValueColor else disabledSelectedValueColor)
    }

    @Composable
    override fun startLabelColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) startLabelColor else disabledStartLabelColor)
    }

    @Composable
    override fun endLabelColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) endLabelColor else disabledEndLabelColor)
    }

    @Composable
    override fun helperTextColor(enabled: Boolean): State<Color> {
        return rememberUpdatedState(if (enabled) helperTextColor else disabledHelperTextColor)
    }

    @Composable
    override fun sliderColor(): SliderColors = sliderColor

    @Composable
    override fun errorMessageColor(enabled: Boolean): State<Color> {
        // The disabled variant applies only when enabled is false; there is no isError input here
        // since this color is used for the error message itself.
        return rememberUpdatedState(if (enabled) errorMessageColor else disabledErrorMessageColor)
    }

    @Composable
    override fun startLabelIconColor(enabled: Boolean, focused: Boolean, isError: Boolean): State<Color> {
        // Checked in order error, focused, disabled, default, so the first true flag wins; for
        // example enabled=false, focused=true, isError=false yields focusedStartLabelIconColor,
        // and isError=true yields the error color whatever the other two flags are.
        return rememberUpdatedState(
            if (isError) errorStartLabelIconColor
            else if (focused) focusedStartLabelIconColor
            else if (!enabled) disabledStartLabelIconColor
            else startLabelIconColor
        )
    }

    @Composable
    override fun endLabelIconColor(enabled: Boolean, focused: Boolean, isError: Boolean): State<Color> {
        // Same precedence as the start icon: error, then focused, then disabled, then the default
        // end icon color.
        return rememberUpdatedState(
            if (isError) errorEndLabelIconColor
            else if (focused) focusedEndLabelIconColor
            else if (!enabled) disabledEndLabelIconColor
            else endLabelIconColor
        )
    }

    /**
     * Background colors ignore enabled, focus and error; the State holds the one stored color for
     * every state.
     */
    @Composable
    override fun startLabelIconBackgroundColor(): State<Color> = rememberUpdatedState(startLabelIconBackgroundColor)

    @Composable
    override fun endLabelIconBackgroundColor(): State<Color> = rememberUpdatedState(endLabelIconBackgroundColor)

    /**
     * Hands back the stored text-field color set unchanged for the slider's numeric input field.
     */
    @Composable
    override fun textInputFiledColor(): FioriTextFieldColors = textInputFieldColor

    /**
     * Value equality lets Compose treat a freshly built instance with the same colors as unchanged
     * instead of as a new object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class, so a subclass or another FioriSliderColors
        // implementation never compares equal even with matching colors.
        if (other == null || this::class != other::class) return false
        other as DefaultFioriSliderColors

        if (labelColor != other.labelColor) return false
        if (errorLabelColor != other.errorLabelColor) return false
        if (disabledLabelColor != other.disabledLabelColor) return false
        if (selectedValueColor != other.selectedValueColor) return false
        if (disabledSelectedValueColor != other.disabledSelectedValueColor) return false
        if (startLabelColor != other.startLabelColor) return false
        if (disabledStartLabelColor != other.disabledStartLabelColor) return false
        if (endLabelColor != other.endLabelColor) return false
        if (disabledEndLabelColor != other.disabledEndLabelColor) return false
        if (helperTextColor != other.helperTextColor) return false
        if (disabledHelperTextColor != other.disabledHelperTextColor) return false


        // The remaining 14 properties are compared in innerEquals; together with the 11 above, all
        // 25 constructor values take part, and the first mismatch returns false.
        return innerEquals(other)
    }

    /**
     * Only called from equals after the type check, so other is already known to be a
     * DefaultFioriSliderColors.
     */
    private fun innerEquals(other: DefaultFioriSliderColors): Boolean {
        if (sliderColor != other.sliderColor) return false
        if (errorMessageColor != other.errorMessageColor) return false
        if (disabledErrorMessageColor != other.disabledErrorMessageColor) return false
        if (startLabelIconColor != other.startLabelIconColor) return false
        if (focusedStartLabelIconColor != other.focusedStartLabelIconColor) return false
        if (errorStartLabelIconColor != other.errorStartLabelIconColor) return false
        if (disabledStartLabelIconColor != other.disabledStartLabelIconColor) return false
        if (endLabelIconColor != other.endLabelIconColor) return false
        if (focusedEndLabelIconColor != other.focusedEndLabelIconColor) return false
        if (errorEndLabelIconColor != other.errorEndLabelIconColor) return false
        if (disabledEndLabelIconColor != other.disabledEndLabelIconColor) return false
        if (textInputFieldColor != other.textInputFieldColor) return false
        if (startLabelIconBackgroundColor != other.startLabelIconBackgroundColor) return false
        if (endLabelIconBackgroundColor != other.endLabelIconBackgroundColor) return false

        return true
    }

    /**
     * Folds the hash of each of the 25 properties with the usual 31 multiplier, so equal
     * instances, which match on every field, always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = labelColor.hashCode()
        result = 31 * result + errorLabelColor.hashCode()
        result = 31 * result + disabledLabelColor.hashCode()
        result = 31 * result + selectedValueColor.hashCode()
        result = 31 * result + disabledSelectedValueColor.hashCode()
        result = 31 * result + startLabelColor.hashCode()
        result = 31 * result + disabledStartLabelColor.hashCode()
        result = 31 * result + endLabelColor.hashCode()
        result = 31 * result + disabledEndLabelColor.hashCode()
        result = 31 * result + helperTextColor.hashCode()
        result = 31 * result + disabledHelperTextColor.hashCode()
        result = 31 * result + sliderColor.hashCode()
        result = 31 * result + errorMessageColor.hashCode()
        result = 31 * result + disabledErrorMessageColor.hashCode()
        result = 31 * result + startLabelIconColor.hashCode()
        result = 31 * result + focusedStartLabelIconColor.hashCode()
        result = 31 * result + disabledStartLabelIconColor.hashCode()
        result = 31 * result + errorStartLabelIconColor.hashCode()
        result = 31 * result + endLabelIconColor.hashCode()
        result = 31 * result + focusedEndLabelIconColor.hashCode()
        result = 31 * result + disabledEndLabelIconColor.hashCode()
        result = 31 * result + errorEndLabelIconColor.hashCode()
        // Any property added to the constructor must be added both here and in equals or
        // innerEquals, or equal objects could hash differently or unequal ones compare equal.
        result = 31 * result + textInputFieldColor.hashCode()
        result = 31 * result + startLabelIconBackgroundColor.hashCode()
        result = 31 * result + endLabelIconBackgroundColor.hashCode()
        return result
    }
}
