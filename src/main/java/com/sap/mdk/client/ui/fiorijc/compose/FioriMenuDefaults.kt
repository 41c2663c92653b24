package com.sap.mdk.client.ui.fiorijc.compose

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.sap.cloud.mobile.fiori.compose.theme.getFioriHorizonAttributes

/**
 * Fiori-themed defaults for Material 3 menu items.
 */
public object FioriMenuDefaults {
    /**
     * Creates a [MenuItemColors] - the colors which are used to display a menu item.
     *
     * @param textColor the default color to apply to a [Text] inside the menu item row if it
     * doesn't set its own color
     * @param leadingIconColor the default color to apply to a leading icon inside the menu
     * item row if it doesn't set its own color
     * @param trailingIconColor the default color to apply to a trailing icon inside the menu
     * item row if it doesn't set its own color
     * @param disabledTextColor the text color used when the menu item is disabled
     * @param disabledLeadingIconColor the leading icon color used when the menu item is disabled
     * @param disabledTrailingIconColor the trailing icon color used when the menu item is disabled
     */
    @[Composable ExperimentalMaterial3Api]
    /**
     * Enabled colors are read from the Horizon theme attributes when composed. Disabled colors
     * default to Unspecified.
     */
    public fun itemColors(
        textColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT1,
        leadingIconColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT1,
        trailingIconColor: Color = getFioriHorizonAttributes(MaterialTheme).sapFioriColorT1,
        disabledTextColor: Color = Color.Unspecified,
        disabledLeadingIconColor: Color = Color.Unspecified,
        disabledTrailingIconColor: Color = Color.Unspecified
    ): MenuItemColors = MenuDefaults.itemColors(
        textColor,
        leadingIconColor,
        trailingIconColor,
        disabledTextColor,
        disabledLeadingIconColor,
        disabledTrailingIconColor)

    @[Composable ExperimentalMaterial3Api]
    /**
     * Both styles default to the Body1 text appearance of the current Horizon theme.
     */
    public fun textStyles(
        textStyle: TextStyle = getFioriHorizonAttributes(MaterialTheme).textAppearanceBody1,
        trailingTextStyle: TextStyle = getFioriHorizonAttributes(MaterialTheme).textAppearanceBody1,
    ): FioriMenuItemTextStyles = FioriMenuItemTextStyles(textStyle, trailingTextStyle)
}
