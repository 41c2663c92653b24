/*
 * Creates a new, empty mutable list of item ids on each call.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

internal object ListPickerSearchFilteredItemsInit {
    operator fun invoke() = mutableListOf<Int>()
}
