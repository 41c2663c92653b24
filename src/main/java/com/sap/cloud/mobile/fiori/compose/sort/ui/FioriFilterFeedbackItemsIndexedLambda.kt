package com.sap.cloud.mobile.fiori.compose.sort.ui

// Resolves the key for the item at the given index.
class FioriFilterFeedbackItemsIndexedLambda(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items.
     */
    override fun invoke(index: Int): Any? {
        return key(index, items[index])
    }
}
