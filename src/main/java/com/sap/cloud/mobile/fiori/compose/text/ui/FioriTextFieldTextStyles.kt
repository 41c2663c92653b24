package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Defines the text styles for Fiori Text Fields.
 */
@Stable
interface FioriTextFieldTextStyles {
    /**
     *  [State] representing the text style used for a TextField's character counter.
     */
    @Composable
    fun characterCounterTextStyle(): State<TextStyle>

    /**
     *  [State] representing the text style used for a TextField's helper.
     */
    @Composable
    fun helperTextTextStyle(): State<TextStyle>

    /**
     *  [State] representing the text style used for a TextField's label.
     *
     *  @param [isEnabled] True if the label is enabled.
     *
     *  @param [isFocused] True if the label is focused.
     *
     *  @param [isError] True if the label has errors.
     */
    @Composable
    fun labelTextStyle(isEnabled: Boolean, isFocused: Boolean, isError: Boolean): State<TextStyle>

    /**
     *  [State] representing the text style used for a TextField's placeholder.
     */
    @Composable
    fun placeholderTextStyle(): State<TextStyle>

    /**
     *  [State] representing the text style used for a TextField's prefix.
     */
    @Composable
    fun prefixTextStyle(): State<TextStyle>

    /**
     *  [State] representing the text style used for a TextField's suffix.
     */
    @Composable
    fun suffixTextStyle(): State<TextStyle>

    /**
     *  [State] representing the text style used for a TextField's inner text input.
     */
    @Composable
    fun textInputTextStyle(): State<TextStyle>
}
