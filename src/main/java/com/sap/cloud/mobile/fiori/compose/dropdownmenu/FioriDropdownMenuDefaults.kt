package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Default factories for dropdown colors, text styles and sizing. colors and textStyles read
 * MaterialTheme.fioriHorizonAttributes, so they must be called from composition.
 */
object FioriDropdownMenuDefaults {

    /**
     * Vertical padding is zero here because spacing above and below content is carried separately
     * by verticalPadding in styles, which defaults to 8.dp.
     */
    private val DropdownMenuItemContentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp)

    /**
     * Creates [FioriDropdownMenuColors] that represents the default colors used in a dropdown menu. See [MenuDefaults.itemColors] for the remaining parameters.
     *
     * @param backgroundColorSelected represents the background color of the selected dropdown menu item.
     * @param textColor represents the color of the content of dropdown menu item.
     * @param leadingIconColor represents the color of the leading icon inside the dropdown menu item.
     * @param trailingIconColor represents the color of the trailing icon inside the dropdown menu item.
     * @param disabledTextColor represents the disabled color of the content in the dropdown menu item.
     * @param disabledLeadingIconColor represents the disabled color of the leading icon in the dropdown menu item.
     * @param disabledTrailingIconColor represents the disabled color of the trailing icon in the dropdown menu item.
     * @param colors represents [MenuItemColors] that apply default values.
     * @return colors for dropdown menu
     */
    @Composable
    fun colors(
        backgroundColorSelected: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS5,
        textColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        leadingIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        trailingIconColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        disabledTextColor: Color = Color.Unspecified,
        disabledLeadingIconColor: Color = Color.Unspecified,
        disabledTrailingIconColor: Color = Color.Unspecified,
        colors: MenuItemColors = MenuDefaults.itemColors(
            textColor,
            leadingIconColor,
            trailingIconColor,
            disabledTextColor,
            disabledLeadingIconColor,
            disabledTrailingIconColor,
        ),
    ): DropdownMenuColors {
        // The single color parameters only build the default of colors. If a caller passes colors,
        // those parameters are ignored and only backgroundColorSelected is kept from them. They
        // are passed to MenuDefaults.itemColors by position, and all have type Color, so
        // reordering them would silently swap colors.
        return FioriDropdownMenuColors(backgroundColorSelected = backgroundColorSelected, menuItemColors = colors)
    }

    /**
     * Creates [FioriDropdownTextStyles]
     *
     * @param textStyle represents [TextStyle] for non trailing text label of the dropdown item.
     * @param trailingTextStyle represents [TextStyle] for trailing text label of the dropdown item.
     * @return dropdownTextStyles for the dropdown item
     */
    @Composable
    fun textStyles(
        textStyle: TextStyle =  MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        trailingTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
    ): DropdownTextStyles {
        // Both defaults are textAppearanceBody1, so trailing text matches the main label unless
        // overridden.
        return FioriDropdownTextStyles(textStyle = textStyle, trailingTextStyle = trailingTextStyle)
    }

    /**
     * Creates [FioriDropdownMenuStyles]
     *
     * @param verticalPadding represents the value of the top and bottom padding to add the content of the dropdown menu item
     * @param menuItemHeight represents the height of the dropdown menu item with minimum dimension
     * @param dropdownMenuItemContentPadding defines the padding value of the dropdown menu item
     * @return responsible styles for the dropdown item
     */
    @Composable
    fun styles(
        verticalPadding: Dp = 8.dp,
        menuItemHeight: Dp = 48.dp,
        dropdownMenuItemContentPadding: PaddingValues = DropdownMenuItemContentPadding
    ): DropdownMenuStyles {
        // With the defaults, an item is 48.dp high with 8.dp above and below its content and 16.dp
        // on each side. The return type is the abstract base.
        return FioriDropdownMenuStyles(
            verticalPadding = verticalPadding,
            menuItemHeight = menuItemHeight,
            dropdownMenuItemContentPadding = dropdownMenuItemContentPadding
        )
    }

}
