/*
 * Holds the fixed text styles a slider uses. The styles are passed in once through the constructor
 * and handed back by composable getters. Each getter for a single TextStyle wraps it with
 * rememberUpdatedState, so one call site keeps one State whose value follows the style of the
 * latest instance passed there. The nested text-field styles are returned unwrapped. equals and
 * hashCode compare stored styles by value, so instances built from equal styles count as the same.
 */
package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldTextStyles

internal class DefaultFioriSliderTextStyles(
    private val labelTextStyle: TextStyle,
    private val selectedValueTextStyle: TextStyle,
    private val startLabelTextStyle: TextStyle,
    private val endLabelTextStyle: TextStyle,
    private val helperTextTextStyle: TextStyle,
    private val errorMessageTextStyle: TextStyle,
    private val textInputFieldTextStyles: FioriTextFieldTextStyles
) : FioriSliderTextStyles {

    @Composable
    override fun labelTextStyle(): State<TextStyle> {
        // rememberUpdatedState must run inside composition. It remembers one State per call site
        // and overwrites its value on each recomposition, so readers see the newest style without
        // a new State object being created.
        return rememberUpdatedState(newValue = labelTextStyle)
    }

    @Composable
    override fun selectedValueTextStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = selectedValueTextStyle)
    }

    @Composable
    override fun startLabelTextStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = startLabelTextStyle)
    }

    @Composable
    override fun endLabelTextStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = endLabelTextStyle)
    }

    @Composable
    override fun helperTextTextStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = helperTextTextStyle)
    }

    @Composable
    override fun errorMessageTextStyle(): State<TextStyle> {
        return rememberUpdatedState(newValue = errorMessageTextStyle)
    }

    @Composable
    override fun textInputFieldTextStyles(): FioriTextFieldTextStyles {
        // Returned directly, so callers read from the nested styles object rather than from a
        // remembered State.
        return textInputFieldTextStyles
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rejects null and subclasses, which keeps equals symmetric and means
        // the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as DefaultFioriSliderTextStyles

        if (labelTextStyle != other.labelTextStyle) return false
        if (selectedValueTextStyle != other.selectedValueTextStyle) return false
        if (startLabelTextStyle != other.startLabelTextStyle) return false
        if (endLabelTextStyle != other.endLabelTextStyle) return false
        if (errorMessageTextStyle != other.errorMessageTextStyle) return false
        if (textInputFieldTextStyles != other.textInputFieldTextStyles) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same styles in the same order that equals checks, multiplying by 31 between
        // steps, so equal instances give equal hashes.
        var result = labelTextStyle.hashCode()
        result = 31 * result + selectedValueTextStyle.hashCode()
        result = 31 * result + startLabelTextStyle.hashCode()
        result = 31 * result + endLabelTextStyle.hashCode()
        result = 31 * result + errorMessageTextStyle.hashCode()
        result = 31 * result + textInputFieldTextStyles.hashCode()
        return result
    }
}
