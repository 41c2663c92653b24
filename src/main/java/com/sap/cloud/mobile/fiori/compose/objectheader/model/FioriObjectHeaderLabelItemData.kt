package com.sap.cloud.mobile.fiori.compose.objectheader.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon

/**
 * The data for label item which will be displayed in label item row.
 *
 * @property label The label item text which will be displayed beside icon.
 * @property icon The optional icon that will be displayed at side of label item.
 * @property isIconAtStart The boolean flag that indicating whether the icon is at the start or end of label item.
 */
data class FioriObjectHeaderLabelItemData(
    val label: String,
    val icon: FioriIcon? = null,
    val isIconAtStart: Boolean = true
)
