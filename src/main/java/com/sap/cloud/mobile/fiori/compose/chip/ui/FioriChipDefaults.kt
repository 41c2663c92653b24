/*
 * Builds the colors, text styles and dimensions described by the FioriChipColors,
 * FioriChipTextStyles and FioriChipStyles interfaces, each through a composable factory whose
 * every parameter has a default, so callers override only the values they need. The defaults of
 * colors and textStyles read the Fiori Horizon attributes of MaterialTheme, so those two factories
 * must run inside a composition and follow the theme in scope there. The defaults of styles are
 * fixed dp sizes and a line count that do not depend on the theme. Each factory hands its
 * arguments to a default implementation class and returns it as the interface type.
 */
package com.sap.cloud.mobile.fiori.compose.chip.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * Factory methods for creating instances of the [FioriChipStyles] and [FioriChipColors] objects.
 */
object FioriChipDefaults {

    /**
     * Factory method for creating instances of [FioriChipColors]
     */
    @Composable
    fun colors(
//        text
        chipTextColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
        chipTextSelectedColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorBackground,
        chipTextDeselectedColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
        chipCellLabelColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
        chipCellLabelDeselectedColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT7,
        chipCellBackgroundColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT1,
        chipCellBackgroundDeselectedColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT3,
        chipCellBackgroundSelectedColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative,
        errorMessageColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative,
        errorIconColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorSemanticNegative,
        chipCellIconColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
        chipCellIconDeselectedColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT7,
        chipCellIconSelectedColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorT2,
        containerBackgroundColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorBackground,
        helperTextColor: Color = MaterialTheme.getFioriHorizonAttributes().sapFioriColorS5,
        borderColor: Color = Color.Transparent
    ): FioriChipColors {
        // Every default reads MaterialTheme.getFioriHorizonAttributes(), so the colors follow the
        // theme in scope where this is called. By default the selected background, error message
        // and error icon all use the semantic negative color, and the selected text uses the
        // background color. borderColor defaults to transparent.
        return DefaultFioriChipColors(
            labelColor = chipCellLabelColor,
            errorLabelColor = errorMessageColor,
            disabledLabelColor = chipCellLabelDeselectedColor,
            chipTextColor = chipTextColor,
            selectedChipTextColor = chipTextSelectedColor,
            helperTextColor = helperTextColor,
            errorIconColor = errorIconColor,
            errorMessageColor = errorMessageColor,
            disabledErrorMessageColor = errorMessageColor,
            disabledChipTextColor = chipTextDeselectedColor,
            iconColor = chipCellIconColor,
            disabledIconColor = chipCellIconDeselectedColor,
            selectedIconColor = chipCellIconSelectedColor,
            chipBackgroundColor = chipCellBackgroundColor,
            selectedChipBackgroundColor = chipCellBackgroundSelectedColor,
            containerBackgroundColor = containerBackgroundColor
        )
    }

    /**
     * Factory method for creating instances of [FioriChipTextStyles]
     */
    @Composable
    fun textStyles(
        chipTextStyle: TextStyle = MaterialTheme.getFioriHorizonAttributes().sapFioriTextAppearanceCaption1,
        errorMessageTextStyle: TextStyle = MaterialTheme.getFioriHorizonAttributes().textAppearanceSubtitle2,
        helperTextStyle: TextStyle = MaterialTheme.getFioriHorizonAttributes().textAppearanceBody2,
        labelTextStyle: TextStyle = MaterialTheme.getFioriHorizonAttributes().sapFioriTextAppearanceCaption1
    ): FioriChipTextStyles {
        // Chip text and label both default to sapFioriTextAppearanceCaption1, so they look alike
        // until one of them is overridden. The error message defaults to textAppearanceSubtitle2
        // and the helper text to textAppearanceBody2. Every argument is passed by name and maps
        // one to one onto a field of the same name. A new text style therefore needs a parameter
        // here, a field in DefaultFioriChipTextStyles and a function in FioriChipTextStyles.
        return DefaultFioriChipTextStyles(
            chipTextStyle = chipTextStyle,
            errorMessageTextStyle = errorMessageTextStyle,
            helperTextStyle = helperTextStyle,
            labelTextStyle = labelTextStyle,
        )
    }

    /**
     * Factory method for creating instances of [FioriChipStyles]
     */
    @Composable
    fun styles(
        heightSize: Dp = 36.dp,
        chipCellRoundedCornerShape: Dp = 16.dp,
        iconSize: Dp = 12.dp,
        selectIconSize: Dp = 10.dp,

        chipToError: Dp = 18.dp,
        chipToLabel: Dp = 18.dp,
        iconToText: Dp = 4.dp,
        chipCellAbove: Dp = 8.dp,
        chipCellBottom: Dp = 8.dp,
        chipCellStart: Dp = 16.dp,
        chipCellEnd: Dp = 16.dp,
        tabletChipCellStart: Dp = 12.dp,
        labelMaxline: Int = 1,

        errorIconToMessage: Dp = 20.dp,
        errorMessageToBottom: Dp = 16.dp,
        iconToStart: Dp = 4.dp,
        helperMessageToBottom: Dp = 20.dp,
        errorIconSize: Dp = 14.dp,
        errorMessageHeight: Dp = 14.dp,

        paddingHorizontal: Dp = 24.dp,
        paddingVertical: Dp = 24.dp,
        tabletChipCellEnd: Dp = 24.dp
    ) : FioriChipStyles{
        // The camelCase parameters are passed to snake_case fields, often under a longer name:
        // heightSize becomes chip_height_size, iconSize becomes leading_icon_size, and
        // paddingHorizontal and paddingVertical become padding_between_chips_horizontal and
        // padding_between_chips_vertical. Because every argument is named, the order here may
        // differ from the parameter list without mixing values up. chipCellRoundedCornerShape is a
        // Dp corner radius, not a Shape. With the defaults, a phone chip cell gets 16.dp of start
        // and end padding, a tablet cell gets 12.dp start and 24.dp end, chips are 36.dp high with
        // a 24.dp gap in both directions, and labels are held to 1 line.
        return DefaultFioriChipStyles(
            chip_height_size = heightSize,
            leading_icon_size = iconSize,
            select_icon_size = selectIconSize,
            chip_to_error = chipToError,
            chip_to_label = chipToLabel,
            icon_to_text = iconToText,
            chip_cell_above = chipCellAbove,
            chip_cell_bottom = chipCellBottom,
            chip_cell_start = chipCellStart,
            chip_cell_end = chipCellEnd,
            label_max_line = labelMaxline,

            tablet_chip_cell_start = tabletChipCellStart,
            tablet_chip_cell_end = tabletChipCellEnd,
            error_icon_to_message = errorIconToMessage,
            error_message_to_bottom = errorMessageToBottom,
            icon_to_start = iconToStart,
            helper_message_to_bottom = helperMessageToBottom,
            error_icon_size = errorIconSize,
            error_message_height = errorMessageHeight,
            chip_cell_rounded_corner_shape = chipCellRoundedCornerShape,
            padding_between_chips_horizontal = paddingHorizontal,
            padding_between_chips_vertical = paddingVertical
        )
    }
}
