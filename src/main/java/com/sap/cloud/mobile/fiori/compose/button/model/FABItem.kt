package com.sap.cloud.mobile.fiori.compose.button.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * FABItem
 *
 * Represents an item in a FAB (Floating Action Button) with customizable properties.
 *
 * @param icon The icon to be displayed in the FAB item.
 * @param description A description of the FAB item.
 * @param expandIcon An optional expand icon for the FAB item.
 * @param tooltip An optional tooltip for the FAB item.
 */
data class FABItem(
    val icon: FioriIcon,
    val description: String = "",
    val expandIcon: FioriIcon? = null,
    val tooltip: String? = null
)
