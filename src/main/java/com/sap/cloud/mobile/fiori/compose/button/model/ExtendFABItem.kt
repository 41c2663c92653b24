package com.sap.cloud.mobile.fiori.compose.button.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * `ExtendFABItem` represents an item within an [ExtendFAB]. It specifies the content and appearance of the item.
 *
 * @property icon The icon to be displayed in the `ExtendFAB` item. Optional.
 * @property label The label text to be displayed in the `ExtendFAB` item. Optional.
 * @property description The description of the `ExtendFAB` item.
 * @property expandIcon The expand icon to be displayed in the `ExtendFAB` item. Optional.
 * @property tooltip The tooltip text for the `ExtendFAB` item. Optional.
 */
data class ExtendFABItem(
    val icon: FioriIcon? = null,
    val label: String? = null,
    val description: String = "",
    val expandIcon: FioriIcon? = null,
    val tooltip: String? = null,
)
