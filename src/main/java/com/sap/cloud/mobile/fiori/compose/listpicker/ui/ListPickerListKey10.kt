/*
 * Index-to-key adapter: reads the ListPickerItem at items[index] and returns whatever key yields
 * for it.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

private class ListPickerListKey10 (
    private val key: ((ListPickerItem) -> Any?),
    private val items: List<ListPickerItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any?  = key(items[index])
}
