package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldTextStyles

/**
 * Encapsulates the states of the text style [FioriSlider]
 */
interface FioriSliderTextStyles {

    /**
     * Represents the text to be used for the label text
     */
    @Composable
    fun labelTextStyle(): State<TextStyle>

    /**
     * Represents the text to be used for the helper text
     */
    @Composable
    fun helperTextTextStyle(): State<TextStyle>

    /**
     * Represents the text to be used for the error message text
     */
    @Composable
    fun errorMessageTextStyle(): State<TextStyle>

    /**
     * Represents the text to be used for the start label text
     */
    @Composable
    fun startLabelTextStyle(): State<TextStyle>

    /**
     * Represents the text to be used for the end label text
     */
    @Composable
    fun endLabelTextStyle(): State<TextStyle>

    /**
     * Represents the text input field styles
     */
    @Composable
    fun textInputFieldTextStyles(): FioriTextFieldTextStyles

    /**
     * Represents the text style to be used for the text inside the text field displaying the selected value
     */
    @Composable
    fun selectedValueTextStyle(): State<TextStyle>
}
