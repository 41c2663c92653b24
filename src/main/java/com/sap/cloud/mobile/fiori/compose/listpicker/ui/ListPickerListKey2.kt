/*
 * Returns key applied to the Int at items[index], not to index.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

private class ListPickerListKey2 (
    private val key: ((Int) -> Any?),
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any?  = key(items[index])
}
