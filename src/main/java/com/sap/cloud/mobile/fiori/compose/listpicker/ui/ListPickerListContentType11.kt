/*
 * Turns an index into the content type of items[index] by applying the supplied contentType
 * function; out-of-range indexes throw.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

private class ListPickerListContentType11(
    private val contentType: (ListPickerItem) -> Any?,
    private val items: List<ListPickerItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any?  = contentType(items[index])
}
