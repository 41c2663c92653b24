/*
 * Holds one fixed text style for each part of the text field and for each label state, and returns
 * them to composables as State through rememberUpdatedState. The State object stays the same
 * across recompositions while its value follows the latest style. The label style is chosen from
 * three flags in order of precedence; every other part has a single style. equals and hashCode
 * cover all ten styles, so two instances built from equal styles compare equal and hash alike.
 */
package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * FioriTextFieldTextStyles containing the [TextStyle] for each state and variant of the text field.
 */
internal class DefaultFioriTextFieldTextStyles(
    private val labelTextStyle: TextStyle,
    private val focusedLabelTextStyle: TextStyle,
    private val disabledLabelTextStyle: TextStyle,
    private val readOnlyLabelTextStyle: TextStyle,
    private val helperTextTextStyle: TextStyle,
    private val textInputTextStyle: TextStyle,
    private val placeholderTextStyle: TextStyle,
    private val prefixTextStyle: TextStyle,
    private val suffixTextStyle: TextStyle,
    private val characterCounterTextStyle: TextStyle
) : FioriTextFieldTextStyles {

    @Composable
    override fun labelTextStyle(
        enabled: Boolean,
        focused: Boolean,
        readOnly: Boolean
    ): State<TextStyle> {
        // rememberUpdatedState keeps one State per call site and writes the newly chosen style
        // into it on each recomposition, so readers that hold the State see the change.
        return rememberUpdatedState(
            when {
                // Read-only takes precedence over the other flags: readOnly=true with
                // enabled=false and focused=true still yields readOnlyLabelTextStyle.
                readOnly -> readOnlyLabelTextStyle
                // A disabled field uses the disabled style even when focused; focus only matters
                // when the field is enabled and not read-only.
                !enabled -> disabledLabelTextStyle
                focused -> focusedLabelTextStyle
                else -> labelTextStyle
            }
        )
    }

    @Composable
    override fun helperTextTextStyle(): State<TextStyle> {
        return rememberUpdatedState(helperTextTextStyle)
    }

    @Composable
    override fun textInputTextStyle(): State<TextStyle> {
        return rememberUpdatedState(textInputTextStyle)
    }

    @Composable
    override fun placeholderTextStyle(): State<TextStyle> {
        return rememberUpdatedState(placeholderTextStyle)
    }

    @Composable
    override fun prefixTextStyle(): State<TextStyle> {
        return rememberUpdatedState(prefixTextStyle)
    }

    @Composable
    override fun suffixTextStyle(): State<TextStyle> {
        return rememberUpdatedState(suffixTextStyle)
    }

    @Composable
    override fun characterCounterTextStyle(): State<TextStyle> {
        return rememberUpdatedState(characterCounterTextStyle)
    }

    /**
     * Compares all ten styles in constructor order and must stay in step with hashCode so that
     * equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultFioriTextFieldTextStyles) return false

        if (labelTextStyle != other.labelTextStyle) return false
        if (focusedLabelTextStyle != other.focusedLabelTextStyle) return false
        if (disabledLabelTextStyle != other.disabledLabelTextStyle) return false
        if (readOnlyLabelTextStyle != other.readOnlyLabelTextStyle) return false
        if (helperTextTextStyle != other.helperTextTextStyle) return false
        if (textInputTextStyle != other.textInputTextStyle) return false
        if (placeholderTextStyle != other.placeholderTextStyle) return false
        if (prefixTextStyle != other.prefixTextStyle) return false
        if (suffixTextStyle != other.suffixTextStyle) return false
        if (characterCounterTextStyle != other.characterCounterTextStyle) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same ten fields that equals compares with the usual multiplier of 31; a field
        // added to one method must be added to the other.
        var result = labelTextStyle.hashCode()
        result = 31 * result + focusedLabelTextStyle.hashCode()
        result = 31 * result + disabledLabelTextStyle.hashCode()
        result = 31 * result + readOnlyLabelTextStyle.hashCode()
        result = 31 * result + helperTextTextStyle.hashCode()
        result = 31 * result + textInputTextStyle.hashCode()
        result = 31 * result + placeholderTextStyle.hashCode()
        result = 31 * result + prefixTextStyle.hashCode()
        result = 31 * result + suffixTextStyle.hashCode()
        result = 31 * result + characterCounterTextStyle.hashCode()
        return result
    }
}
