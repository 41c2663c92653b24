package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldStyles

/**
 * Encapsulates the states of the size and shape [FioriSlider]
 */
interface FioriSliderStyles {
    /**
     * Represents the height of the space above the slider if any
     */
    @Composable
    fun topSpaceHeight(): State<Dp>

    /**
     * Represents the height of the space below the slider if any
     */
    @Composable
    fun bottomSpaceHeight(): State<Dp>

    /**
     * Represents the slider container border width
     */
    @Composable
    fun containerBorderWidth(): State<Dp>

    /**
     * Represents the label height
     */
    @Composable
    fun labelHeight(): State<Dp>

    /**
     * Represents the error icon height
     */
    @Composable
    fun errorIconHeight(): State<Dp>

    /**
     * Represents the error message height
     */
    @Composable
    fun errorMessageHeight(): State<Dp>

    /**
     * Represents the height of the icon
     */
    @Composable
    fun iconHeight(): State<Dp>

    /**
     * Represents the width of the icon
     */
    @Composable
    fun iconWidth(): State<Dp>

    /**
     * Represents the height of the container holding the icon
     */
    @Composable
    fun iconTouchHeight(): State<Dp>

    /**
     * Represents the width of the container holding the icon
     */
    @Composable
    fun iconTouchWidth(): State<Dp>

    /**
     * Represents the outer container padding if any
     */
    @Composable
    fun containerPadding(): State<PaddingValues>

    /**
     * Represents the slider height
     */
    @Composable
    fun sliderHeight(): State<Dp>

    /**
     * Represents the slider container padding
     */
    @Composable
    fun sliderContainerPadding(): State<PaddingValues>

    /**
     * Represents the label padding if any
     */
    @Composable
    fun labelPadding(): State<PaddingValues>

    /**
     * Represents the helper text container padding if any
     */
    @Composable
    fun helperTextContainerPadding(): State<PaddingValues>

    /**
     * Represents the width of the error icon
     */
    @Composable
    fun errorIconWidth(): State<Dp>

    /**
     * Represents the minimum width of the textField holding the slider value
     */
    @Composable
    fun textFieldMinWidth(): State<Dp>

    /**
     * Represents the alpha to be applied to the component in disabled state
     */
    @Composable
    fun alpha(
        enabled: Boolean
    ): State<Float>

    /**
     * Represents the text input field styles
     */
    @Composable
    fun textInputFieldStyle(): FioriTextFieldStyles

    /**
     * Represents the start label maximum number of lines
     */
    @Composable
    fun startLabelMaxLines(): State<Int>

    /**
     * Represents the end label maximum number of lines
     */
    @Composable
    fun endLabelMaxLines(): State<Int>

    /**
     * Represents the shape to be applied to the icon in the start label
     */
    @Composable
    fun startLabelIconBackgroundShape(): State<Shape>

    /**
     * Represents the shape to be applied to the icon in the end label
     */
    @Composable
    fun endLabelIconBackgroundShape(): State<Shape>
}
