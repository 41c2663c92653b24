/*
 * Builds an item key by passing the index and its list item to key.
 */
package com.sap.mdk.client.ui.fiorijc.compose

internal class CardColumnItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key.invoke(index, items[index])
}
