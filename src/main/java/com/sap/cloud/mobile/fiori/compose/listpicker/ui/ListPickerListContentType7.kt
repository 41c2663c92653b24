/*
 * Maps a list index to a section's content type: items[index] is read, then passed to contentType.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

private class ListPickerListContentType7(
    private val contentType: (ListPickerSection) -> Any?,
    private val items: List<ListPickerSection>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any?  = contentType(items[index])
}
