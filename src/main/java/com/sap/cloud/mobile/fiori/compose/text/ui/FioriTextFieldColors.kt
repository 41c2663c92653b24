package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Defines Colors for Fiori Text Fields.
 */
@Stable
interface FioriTextFieldColors {
    /**
     * [State] representing the color used for a TextField's character counter.
     *
     * @param [isEnabled] True if the character counter is enabled.
     * @param [isFocused] True if the character counter is focused.
     * @param [isError] True if the character counter has errors.
     */
    @Composable
    fun characterCounterColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField's cursor.
     *
     * @param [isError] True if the cursor has errors.
     * @param [isFocused] True if the cursor is focused.
     */
    @Composable
    fun cursorColor(isError: Boolean, isFocused: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField's helper text.
     *
     * @param [isEnabled] True if the helper text is enabled.
     * @param [isFocused] True if the helper text is focused.
     * @param [isError] True if the helper text has errors.
     */
    @Composable
    fun helperTextColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField's label.
     *
     * @param [isEnabled] True if the label is enabled.
     * @param [isFocused] True if the label is focused.
     * @param [isError] True if the label has errors.
     * @param [hasText] True if text has been entered, false otherwise.
     */
    @Composable
    fun labelColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean, hasText: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField leading icon.
     *
     * @param [isEnabled] True if the leading icon is enabled.
     * @param [isFocused] True if the leading icon is focused.
     * @param [isError] True if the leading icon has errors.
     */
    @Composable
    fun leadingIconColor(leadingIconEnabled: Boolean, leadingIconIsError: Boolean, readOnly: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField's placeholder text.
     *
     * @param [isEnabled] True if the placeholder text is enabled.
     * @param [isFocused] True if the placeholder text is focused.
     * @param [isError] True if the placeholder text has errors.
     * @param [hasText] True if text has been entered, false otherwise.
     */
    @Composable
    fun placeholderTextColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean, hasText: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField's prefix.
     *
     * @param [isEnabled] True if the prefix is enabled.
     * @param [isFocused] True if the prefix is focused.
     * @param [isError] True if the prefix has errors.
     * @param [hasText] True if text has been entered, false otherwise.
     */
    @Composable
    fun prefixTextColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean, hasText: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField's suffix.
     *
     * @param [isEnabled] True if the suffix is enabled.
     * @param [isFocused] True if the suffix is focused.
     * @param [isError] True if the suffix has errors.
     * @param [hasText] True if text has been entered, false otherwise.
     */
    @Composable
    fun suffixTextColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean, hasText: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField's background.
     *
     * @param [isEnabled] True if the text field is enabled.
     * @param [isFocused] True if the text field is focused.
     */
    @Composable
    fun textFieldBackgroundColor(isEnabled: Boolean, isFocused: Boolean): State<Color>

    /**
     * [State] representing the border color used for a TextField.
     *
     * @param [isEnabled] True if the text field is enabled.
     * @param [isFocused] True if the text field is focused.
     * @param [isError] True if the text field has errors.
     * @param [hasText] True if text has been entered, false otherwise.
     */
    @Composable
    fun textFieldBorderColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean, hasText: Boolean): State<Color>

    /**
     * [State] representing the color used for the text inside a text field.
     *
     * @param [isEnabled] True if the text field is enabled.
     * @param [isFocused] True if the text field is focused.
     * @param [isError] True if the text field has errors.
     * @param [hasText] True if text has been entered, false otherwise.
     */
    @Composable
    fun textInputColor(isEnabled: Boolean, isFocused: Boolean, isError: Boolean, hasText: Boolean): State<Color>

    /**
     * [State] representing the background selection color used for TextField text.
     *
     * @param [isError] True if the text selection has errors.
     */
    @Composable
    fun textSelectionBackgroundColor(isError: Boolean): State<Color>

    /**
     * [State] representing the color used for the text selection's handle.
     *
     * @param [isError] True if the text selection has errors.
     */
    @Composable
    fun textSelectionHandleColor(isError: Boolean): State<Color>

    /**
     *  [State] representing the color used for a TextField trailing icon's background.
     *
     * @param [isError] True if the trailing icon background has errors.
     */
    @Composable
    fun trailingIconBackgroundColor(isError: Boolean): State<Color>

    /**
     * [State] representing the color used for a TextField trailing icon.
     *
     * @param [isEnabled] True if the trailing icon is enabled.
     * @param [isFocused] True if the trailing icon is focused.
     * @param [isError] True if the trailing icon has errors.
     */
    @Composable
    fun trailingIconColor(trailingIconEnabled: Boolean, trailingIconIsError: Boolean, readOnly: Boolean): State<Color>
}
