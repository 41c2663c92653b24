/*
 * Concrete color holder that passes the selected-item background and Material menu item colors
 * unchanged to DropdownMenuColors.
 */
package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.material3.MenuItemColors
import androidx.compose.ui.graphics.Color

class FioriDropdownMenuColors internal constructor(
    backgroundColorSelected: Color,
    menuItemColors: MenuItemColors
) : DropdownMenuColors(backgroundColorSelected, menuItemColors)
