package com.sap.cloud.mobile.fiori.compose.text.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 *  Defines the styles for Fiori Text Fields.
 */
@Stable
interface FioriTextFieldStyles {
    /**
     *  [State] representing the alpha for a TextField.
     *
     *  @param [isEnabled] True if the text field is enabled.
     */
    @Composable
    fun alpha(isEnabled: Boolean): State<Float>

    /**
     *  [State] representing the border width for a [FioriTextField].
     *
     *  @param [isEnabled] True if the text field is enabled.
     *
     *  @param [isFocused] True if the text field is focused.
     *
     *  @param [isError] True if the text field has errors.
     */
    @Composable
    fun borderWidth(isEnabled: Boolean, isFocused: Boolean, isError: Boolean): State<Dp>

    /**
     *  [State] representing the bottom space height for a TextField.
     */
    @Composable
    fun bottomSpaceHeight(): State<Dp>

    /**
     *  [State] representing the padding for a TextField's character counter.
     */
    @Composable
    fun characterCounterPadding(): State<PaddingValues>

    /**
     *  [State] representing the padding for a TextField's container.
     */
    @Composable
    fun containerPadding(): State<PaddingValues>

    /**
     * [State] indicating whether landscape input is enabled.
     **/
    @Composable
    fun enableLandscapeInput(): State<Boolean>

    /**
     *  [State] representing the helper text height for a TextField.
     */
    @Composable
    fun helperTextHeight(): State<Dp>

    /**
     *  [State] representing the helper text padding for a TextField.
     */
    @Composable
    fun helperTextPadding(): State<PaddingValues>

    /**
     *  [State] representing the padding for an inner text field.
     */
    @Composable
    fun innerTextFieldPadding(): State<PaddingValues>

    /**
     * [State] representing the content description for a invisible maximum character count label to be announced.
     */
    @Composable
    fun invisibleCharacterCountLabelContentDesc(): State<String?>

    /**
     * [State] representing the maximum character count message to be announced.
     */
    @Composable
    fun invisibleCharacterCountMessage(): State<String?>

    /**
     * [State] representing the content description for a invisible label to be announced.
     */
    @Composable
    fun invisibleLabelContentDesc(): State<String?>

    /**
     * [State] indicating whether the label should be displayed or hidden.
     */
    @Composable
    fun isLabelVisible(): State<Boolean>

    /**
     *  [State] representing the label height for a TextField.
     */
    @Composable
    fun labelHeight(): State<Dp>

    /**
     *  [State] representing the  padding for a TextField's label.
     */
    @Composable
    fun labelPadding(): State<PaddingValues>

    /**
     *  [State] representing the label/text field gap height for a TextField.
     */
    @Composable
    fun labelTextFieldGapHeight(): State<Dp>

    /**
     * [State] representing the maximum character count for landscape input.
     **/
    @Composable
    fun landscapeInputMaxCharacterCounter(): State<Int?>

    /**
     * [State] representing the placeholder text for landscape input.
     **/
    @Composable
    fun landscapeInputPlaceholder(): State<String?>

    /**
     *  [State] representing the leading icon height for a TextField.
     */
    @Composable
    fun leadingIconHeight(): State<Dp>

    /**
     *  [State] representing the leading icon touch height for a TextField's leading icon area.
     */
    @Composable
    fun leadingIconTouchHeight(): State<Dp>

    /**
     *  [State] representing the leading icon touch width for a TextField's leading icon area.
     */
    @Composable
    fun leadingIconTouchWidth(): State<Dp>

    /**
     *  [State] representing the leading icon width for a TextField.
     */
    @Composable
    fun leadingIconWidth(): State<Dp>

    /**
     *  [State] representing the maximum height of a note text field.
     */
    @Composable
    fun noteTextFieldMaxHeight(isFocused: Boolean): State<Dp>

    /**
     *  [State] representing the maximum line count of a note text field.
     */
    @Composable
    fun noteTextFieldMaxLine(isFocused: Boolean): State<Int>

    /**
     *  [State] representing the minimum height of a note text field.
     */
    @Composable
    fun noteTextFieldMinHeight(isFocused: Boolean): State<Dp>

    /**
     * Note text field trailing icon padding values.
     */
    @Composable
    fun noteTextFieldTrailingIconPaddingValues(): State<PaddingValues>

    /**
     * Note text field trailing icon y weight.
     */
    @Composable
    fun noteTextFieldTrailingIconYWeight(): State<Float>

    /**
     *  [State] representing the corner radius for a TextField.
     */
    @Composable
    fun textFieldCornerRadius(): State<Dp>

    /**
     *  [State] representing the text field height for a TextField.
     */
    @Composable
    fun textFieldHeight(): State<Dp>

    /**
     *  [State] representing the text field and helper text gap height for a TextField.
     */
    @Composable
    fun textFieldHelperTextGapHeight(): State<Dp>

    /**
     *  [State] representing the top space height for a TextField.
     */
    @Composable
    fun topSpaceHeight(): State<Dp>

    /**
     *  [State] representing the trailing icon height for a TextField.
     */
    @Composable
    fun trailingIconHeight(): State<Dp>

    /**
     *  [State] representing the trailing icon touch height for a TextField's trailing icon.
     */
    @Composable
    fun trailingIconTouchHeight(): State<Dp>

    /**
     *  [State] representing the trailing icon touch width for a TextField's trailing icon.
     */
    @Composable
    fun trailingIconTouchWidth(): State<Dp>

    /**
     *  [State] representing the trailing icon width for a TextField.
     */
    @Composable
    fun trailingIconWidth(): State<Dp>
}
