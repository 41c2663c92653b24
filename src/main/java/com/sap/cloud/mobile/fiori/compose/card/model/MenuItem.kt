package com.sap.cloud.mobile.fiori.compose.card.model

import androidx.compose.ui.graphics.Color

/**
 * Data class that defines the structure of a menu item in an overflow menu.
 * @property text The text to be displayed for the menu item. Required.
 * @property textColor The color of the text to be displayed.
 *  If not specified, default to secondary text color in menu items.
 *  However, it must be a theme color from primary.colorScheme, aliases to
 *  image/icon colors are prohibited. If the color doesn't match the theme or
 *  isn't an approved color, please fallback to the default.
 * @property icon The icon representing the menu item.
 * @property action The callback function to be executed when the menu item is clicked.
 */
data class MenuItem(
    val text: String,
    val textColor: Color? = null,
    val icon: CardIcon? = null,
    val action: () -> Unit
)
