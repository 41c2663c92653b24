package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/**
 * Maps an item index to the key of the item at that index.
 */
internal class ItemKeyLookup(
    private val key: (item: MutableState<FioriMultiSortData>) -> Any,
    private val items: List<MutableState<FioriMultiSortData>>
) : (Int) -> Any {
    /**
     * The key is read from the items list when called, and an index outside that list throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
