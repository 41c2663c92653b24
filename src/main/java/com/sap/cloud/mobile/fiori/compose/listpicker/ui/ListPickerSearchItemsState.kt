/*
 * Creates new Compose state holding an empty list of picker items, the starting value for
 * search-filtered items.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.mutableStateOf

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

internal object ListPickerSearchItemsState {
    operator fun invoke() = mutableStateOf(emptyList<ListPickerItem>())
}
