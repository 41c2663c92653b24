package com.sap.cloud.mobile.fiori.compose.slider.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldColors
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldDefaults
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldStyles
import com.sap.cloud.mobile.fiori.compose.text.ui.FioriTextFieldTextStyles
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Default values for [FioriSlider], [FioriSliderStyles], [FioriSliderTextStyles] and [FioriSliderColors] styles.
 */
object FioriSliderDefaults {

    /**
     * Default parameters for [FioriSliderColors]
     * @param activeTrackColor the color to be used for the slider's active track color
     * @param errorActiveTrackColor the color to be used for the slider's active track color in error state
     * @param activeTickColor the color to be used for the slider's active track ticks colors
     * @param inactiveTrackColor the color to be used for the slider's inactive track color
     * @param errorInactiveTrackColor the color to be used for the slider's inactive track color in error state
     * @param inactiveTickColor the color to be used for the slider's inactive track ticks colors
     * @param thumbColor the color to be used for the slider thumb color
     * @param errorThumbColor the color to be used for the slider thumb color in error state
     * @param disabledActiveTrackColor the color to be used for the slider's active track color in disabled state
     * @param disabledInactiveTrackColor the color to be used for the slider's inactive track color in disabled state
     * @param disabledThumbColor the color to be used for the slider's thumb color in disabled state
     * @param sliderColors the slider colors
     * @param labelColor the color to be used for label text in enabled state
     * @param errorTextColor the color to be used for label text and helper text in error state
     * @param errorIconColor the color to be used for error icon
     * @param endLabelColor the color to be used for the end label text
     * @param startLabelColor the color to be used for the start label text
     * @param helperTextColor the color to be used for helper text in enabled state
     * @param selectedValueColor the color to be used for selected value text
     * @param errorMessageColor the color to be used for error message text in enabled state
     * @param iconColor the color to be used for tooltip icon tint in enabled state
     * @param disabledIconColor the color to be used for tooltip icon tint in disabled state
     * @param startLabelIconColor the color to be used for start label icon in enabled state
     * @param endLabelIconColor the color to be used for end label icon in enabled state
     * @param textFieldColors the text field colors
     */
    @Composable
    fun colors(
        activeTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        errorActiveTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        activeTickColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        inactiveTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        errorInactiveTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        inactiveTickColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        thumbColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        errorThumbColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        disabledActiveTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        disabledInactiveTrackColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        disabledThumbColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        sliderColors: SliderColors = SliderDefaults.colors(
            thumbColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
            activeTrackColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
            inactiveTrackColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelectedLight,
            disabledThumbColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderDefault,
            disabledActiveTrackColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderDefault,
            disabledInactiveTrackColor = MaterialTheme.fioriHorizonAttributes.sapFioriColorSectionDivider
        ),
        errorTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        errorIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorSemanticNegative,
        labelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        helperTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        endLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        startLabelColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        selectedValueColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        errorMessageColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        iconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        disabledIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        startLabelIconColor: Color = Color.Unspecified,
        endLabelIconColor: Color = Color.Unspecified,
        textFieldColors: FioriTextFieldColors = FioriTextFieldDefaults.colors()
    ): FioriSliderColors =
        DefaultFioriSliderColors(
            labelColor = labelColor,
            errorLabelColor = errorTextColor,
            disabledLabelColor = labelColor,
            selectedValueColor = selectedValueColor,
            disabledSelectedValueColor = selectedValueColor,
            startLabelColor = startLabelColor,
            disabledStartLabelColor = startLabelColor,
            endLabelColor = endLabelColor,
            disabledEndLabelColor = endLabelColor,
            helperTextColor = helperTextColor,
            disabledHelperTextColor = helperTextColor,
            sliderColor = sliderColors,
            errorMessageColor = errorTextColor,
            disabledErrorMessageColor = errorTextColor,
            startLabelIconColor = startLabelIconColor,
            focusedStartLabelIconColor = startLabelIconColor,
            disabledStartLabelIconColor = disabledIconColor,
            errorStartLabelIconColor = errorIconColor,
            endLabelIconColor = endLabelIconColor,
            focusedEndLabelIconColor = endLabelIconColor,
            disabledEndLabelIconColor = disabledIconColor,
            errorEndLabelIconColor = errorIconColor,
            startLabelIconBackgroundColor = Color.Transparent,
            endLabelIconBackgroundColor = Color.Transparent,
            textInputFieldColor = textFieldColors
        )

    /**
     * Default parameters for [FioriSliderTextStyles]
     * @param labelTextStyle the text style to be used for the label text
     * @param helperTextTextStyle the text style to be used for the helper text
     * @param errorMessageTextStyle the text style to be used for the error message text
     * @param startLabelTextStyle the text style to be used for the start label text
     * @param endLabelTextStyle the text style to be used for the end label text
     * @param textInputFieldTextStyles the text input field text styles
     * @param selectedValueTextStyle the text style to be used for the text inside the text field displaying the selected value
     */
    @Composable
    fun textStyles(
        labelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        selectedValueTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        helperTextTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        errorMessageTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        startLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1,
        endLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.sapFioriTextAppearanceCaption1,
        textInputFieldTextStyles: FioriTextFieldTextStyles = FioriTextFieldDefaults.textStyles()
    ): FioriSliderTextStyles =
        DefaultFioriSliderTextStyles(
            labelTextStyle = labelTextStyle,
            selectedValueTextStyle = selectedValueTextStyle,
            helperTextTextStyle = helperTextTextStyle,
            errorMessageTextStyle = errorMessageTextStyle,
            startLabelTextStyle = startLabelTextStyle,
            endLabelTextStyle = endLabelTextStyle,
            textInputFieldTextStyles = textInputFieldTextStyles
        )

    /**
     * Default parameters for [FioriSliderStyles]
     * @param topSpaceHeight the height of the space above the slider if any
     * @param bottomSpaceHeight the height of the space below the slider if any
     * @param containerBorderWidth the slider container border width
     * @param labelHeight the label height
     * @param errorMessageHeight the error message height
     * @param iconTouchHeight the height of the container holding the icon
     * @param iconWidth the width of the container icon
     * @param iconHeight the height of the container icon
     * @param errorIconHeight the height of the error icon
     * @param containerPadding the outer container padding
     * @param sliderHeight the slider height
     * @param sliderContainerPadding the slider container padding
     * @param labelPadding the label padding
     * @param errorIconWidth the width of the error icon
     * @param iconTouchWidth the width of the container holding the icon
     * @param textFieldMinWidth the width of the container holding the slider value
     * @param startLabelIconSize the size of the icon on the left side of the slider
     * @param endLabelIconSize the size of the icon on the right side of the slider
     * @param sliderTouchHeight the full height of the container containing the slider
     * @param sliderTouchWidth the full width of the container containing the slider
     * @param helperTextHeight the full height of the container containing the helper text
     * @param textInputFieldStyle the text input field styles
     * @param startLabelMaxLines the maximum number of lines to display for the start label text
     * @param endLabelMaxLines the maximum number of lines to display for the end label text
     * @param startLabelIconBackgroundShape the shape to be applied to the icon in the start label if any
     * @param endLabelIconBackgroundShape the shape to be applied to the icon in the end label if any
     * @param errorIconBorderWidth the error icon border width
     */
    @Composable
    fun styles(
        // This is the height of the space above the slider if any
        topSpaceHeight: Dp = 0.dp,
        // This is the height of the space below the slider if any
        bottomSpaceHeight: Dp = 0.dp,
        // This is the slider container border width
        containerBorderWidth: Dp = 0.dp,
        // This is the height of the label
        labelHeight: Dp = 0.dp,
        // This is the height of the error icon
        errorIconHeight: Dp = 0.dp,
        // This is the height of the error message
        errorMessageHeight: Dp = 0.dp,
        iconWidth: Dp = 12.dp,
        iconHeight: Dp = 12.dp,
        // This is the height of the container holding the icon
        iconTouchHeight: Dp = 24.dp,
        // This is the container padding for the full composables
        containerPadding: PaddingValues = PaddingValues(
            getHorizontalPaddingBasedOnWindowWidthSize(),
            0.dp,
            getHorizontalPaddingBasedOnWindowWidthSize(),
            0.dp
        ),
        sliderHeight: Dp = 48.dp,
        sliderContainerPadding: PaddingValues = PaddingValues(
            getHorizontalPaddingBasedOnWindowWidthSize(),
            0.dp,
            getHorizontalPaddingBasedOnWindowWidthSize(),
            0.dp
        ),
        labelPadding: PaddingValues = PaddingValues(
            getHorizontalPaddingBasedOnWindowWidthSize(),
            0.dp,
            getHorizontalPaddingBasedOnWindowWidthSize(),
            0.dp
        ),
        // This is the minimum width of the textField holding the slider value
        textFieldMinWidth: Dp = 20.dp,
        // This is the width of the error icon
        errorIconWidth: Dp = 16.dp,
        iconTouchWidth: Dp = 16.dp,
        startLabelIconSize: Dp = 24.dp,
        endLabelIconSize: Dp = 24.dp,
        // This is the full height of the container containing the slider
        sliderTouchHeight: Dp = 48.dp,
        sliderTouchWidth: Dp = 48.dp,
        helperTextHeight: Dp = 48.dp,
        // Text input field styles
        textInputFieldStyle: FioriTextFieldStyles = FioriTextFieldDefaults.styles(
            innerTextFieldHeight = 40.dp
        ),
        startLabelMaxLines: Int = Int.MAX_VALUE,
        endLabelMaxLines: Int = Int.MAX_VALUE,
        startLabelIconBackgroundShape: Shape = RectangleShape,
        endLabelIconBackgroundShape: Shape = RectangleShape,
        errorIconBorderWidth: Dp = 0.dp
    ): FioriSliderStyles =
        DefaultFioriSliderStyles(
            topSpaceHeight = topSpaceHeight,
            bottomSpaceHeight = bottomSpaceHeight,
            topPadding = containerPadding.calculateTopPadding(),
            bottomPadding = containerPadding.calculateBottomPadding(),
            startPaddingOnPhone = containerPadding.calculateStartPadding(LayoutDirection.Ltr),
            endPaddingOnPhone = containerPadding.calculateEndPadding(LayoutDirection.Ltr),
            startPaddingOnTablet = containerPadding.calculateStartPadding(LayoutDirection.Ltr),
            endPaddingOnTablet = containerPadding.calculateEndPadding(LayoutDirection.Ltr),
            labelHeight = labelHeight,
            labelPaddingValues = labelPadding,
            sliderHeight = sliderHeight,
            sliderContainerPaddingValues = sliderContainerPadding,
            helperTextContainerPaddingValues = labelPadding,
            errorMessageHeight = errorMessageHeight,
            errorIconHeight = errorIconHeight,
            errorIconWidth = errorIconWidth,
            iconHeight = iconHeight,
            iconWidth = iconWidth,
            iconTouchHeight = iconTouchHeight,
            iconTouchWidth = iconTouchWidth,
            textFieldMinWidth = textFieldMinWidth,
            textInputFieldStyles = textInputFieldStyle,
            startLabelMaxLines = startLabelMaxLines,
            endLabelMaxLines = endLabelMaxLines,
            startLabelIconBackgroundShape = startLabelIconBackgroundShape,
            endLabelIconBackgroundShape = endLabelIconBackgroundShape,
            focusedContainerBorderWidth = containerBorderWidth,
        )
}
