package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * An interface for the text styles used across components in [ListPicker]. These could be set to
 * return constant values or be read using [FioriTheme.styles] (the [FioriTheme]-based `Styles`
 * instance).
 */
interface ListPickerTextStyles {

    /**
     * The small bold style used to display the label to display all preselected listPicker items.
     */
    @Composable
    fun allItemsLabelStyle(): State<TextStyle>

    /**
     * Small styles which is used to display record counts in section header. like `headlineSmall`.
     */
    @Composable
    fun sectionHeaderLabelStyle(): State<TextStyle>

    /**
     * The small style used to display a label before the user value. For example, for the first name input field this label is *First Name*.
     */
    @Composable
    fun labelStyle(): State<TextStyle>

    /**
     * The small style used to display a label for help text.
     * By, default the value is normal small.
     */
    @Composable
    fun hintStyle(): State<TextStyle>

    /**
     * The small bold style used to display the supporting text.
     * Normally, it is used to display the validation form and constraints for the field. For e.g. Enter a numeric value.
     */
    @Composable
    fun validationMessageStyle(): State<TextStyle>

    /**
     * The small style used to display the selected listPicker items.
     * For e.g. DEALER (max 5) , CUSTOMER (max 3), CONTACT (max 2),
     */
    @Composable
    fun selectedItemsLabelStyle(): State<TextStyle>

    /**
     * The style used to display text when there is no first name or last name.
     */
    @Composable
    fun promptStyle(): State<TextStyle>

    /**
     * The style used for the ListPicker full-screen top heading's title.
     */
    @Composable
    fun pickerTitleStyle(): State<TextStyle>

    /**
     * The style used for the ListPicker content text.
     */
    @Composable
    fun displayValueStyle(): State<TextStyle>

    /**
     * The style used for the ListPicker exit confirmation dialog title.
     */
    @Composable
    fun exitDialogTitleStyle(): State<TextStyle>

    /**
     * The style used for the ListPicker exit confirmation dialog message.
     */
    @Composable
    fun exitDialogMessageStyle(): State<TextStyle>
}
