/*
 * Index-to-key adapter for sections: the section at items[index] is passed to key, whose result is
 * returned.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

private class ListPickerListKey6 (
    private val key: ((ListPickerSection) -> Any?),
    private val items: List<ListPickerSection>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any?  = key(items[index])
}
