/*
 * Adapts an (index, item) key function to a lookup by index alone over items.
 */
package com.sap.mdk.client.ui.fiorijc.compose

class StaticCardRowKey(private val key: (index: Int, item: Any) -> Any, private val items: List<Any>) :  (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
