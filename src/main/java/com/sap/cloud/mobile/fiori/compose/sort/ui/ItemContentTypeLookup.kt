package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/**
 * Maps an item index to the content type of the item at that index.
 */
internal class ItemContentTypeLookup(
    private val contentType: (item: MutableState<FioriMultiSortData>) -> Any?,
    private val items: List<MutableState<FioriMultiSortData>>
) : (Int) -> Any? {
    /**
     * A null content type is allowed, as DefaultItemContentType returns; an index outside items
     * throws.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
