/*
 * Supplies the text styles for the label, helper text, error message, criterion labels and sort
 * order labels as Compose State; only the label style varies, by enabled and error state.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Defines the text styles of a [FioriMultiSort] component.
 */
interface FioriMultiSortTextStyles {
    @Composable
    fun labelTextStyle(enabled: Boolean, isError: Boolean): State<TextStyle>

    @Composable
    fun helperTextTextStyle(): State<TextStyle>

    @Composable
    fun errorMessageTextStyle(): State<TextStyle>

    @Composable
    fun criterionLabelTextStyle(): State<TextStyle>

    @Composable
    fun sortOrderLabelTextStyle(): State<TextStyle>
}
