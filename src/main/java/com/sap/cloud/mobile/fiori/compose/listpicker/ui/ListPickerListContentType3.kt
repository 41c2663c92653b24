/*
 * Returns contentType of the Int stored at items[index], not of index itself.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

private class ListPickerListContentType3(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any?  = contentType(items[index])
}
