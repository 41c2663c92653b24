/*
 * Creates new Compose state holding an empty list of sections, the starting value for
 * search-filtered sections.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.mutableStateOf

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

internal object ListPickerSearchSectionsState {
    operator fun invoke() = mutableStateOf(emptyList<ListPickerSection>())
}
