package com.sap.mdk.client.ui.fiorijc.compose

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * Object describing a menu item.
 *
 * @param text menu item text
 * @param action menu item onTap action
 * @param dividerEnabled whether the item is shown as a divider
 * @param leadingIcon menu item leading icon
 * @param trailingIcon menu item trailing icon
 * @param trailingText menu item trailing text
 */
data class MenuItem(
    val text: String,
    val action: () -> Unit,
    val dividerEnabled: Boolean = false,
    val leadingIcon: FioriIcon? = null,
    val trailingIcon: FioriIcon? = null,
    val trailingText: CharSequence? = null,
)
