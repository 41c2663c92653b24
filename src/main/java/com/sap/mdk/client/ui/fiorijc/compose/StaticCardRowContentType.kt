/*
 * Content-type lookup for static card rows; returns null for every index.
 */
package com.sap.mdk.client.ui.fiorijc.compose

class StaticCardRowContentType(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return items[index]?.let { _ ->
            null
        }
    }
}
