package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * Holds dropdown menu colors. The constructor is internal, so only this module can subclass it.
 * Each getter returns State through rememberUpdatedState, so readers see the value from the latest
 * instance.
 */
abstract class DropdownMenuColors internal constructor(
    private val backgroundColorSelected: Color,
    private val menuItemColors: MenuItemColors,
) {

    /**
     * Represents the color for the selected dropdown item.
     *
     * @see [rememberUpdatedState]
     */
    @Composable
    internal fun backgroundColorSelected(): State<Color> = rememberUpdatedState(backgroundColorSelected)

    /**
     * Represents the color for the dropdown menu item.
     *
     * @see [rememberUpdatedState]
     */
    @Composable
    internal fun menuItemColors(): State<MenuItemColors> = rememberUpdatedState(menuItemColors)

}
