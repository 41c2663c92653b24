/*
 * Forwards each query string unchanged to the wrapped onQueryChanged callback.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

internal class ListPickerSearchQueryChangeHandler(private val onQueryChanged: (String) -> Unit) {
    operator fun invoke(it: String) {
        onQueryChanged(it)
    }
}
