package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.dropdownmenu.FioriMenuItem

/**
 * Represents an overflow menu. Contains menu item descriptions and menu click event handler.
 * @property menuItems A list of menu items to be displayed in the overflow menu.
 * @property onMenuItemClick A lambda that handles menu item click events.
 */
public data class CardOverflowMenu(
    val menuItems: List<FioriMenuItem>,
    val onMenuItemClick: (FioriMenuItem) -> Unit
)
