/*
 * Marks search as active or inactive on the shared state, and sets skipHalfExpanded to true in
 * both cases.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

internal class ListPickerSearchActiveSetter(private val state: ListPickerState) {
    operator fun invoke(isActive: Boolean) {
        state.searchActive.value = isActive
        state.skipHalfExpanded.value = true
    }
}
