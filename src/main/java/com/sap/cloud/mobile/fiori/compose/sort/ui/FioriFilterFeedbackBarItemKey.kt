package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipData
import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * Class used to provide the content type for items in the filter feedback bar.
 *
 * This class implements the invoke operator and reports no content type for any filter chip
 * in the feedback bar.
 *
 * @param items The list of filter chip data shown in the feedback bar
 */
@ExperimentalFioriApi
internal class FioriFilterFeedbackBarItemKey(
    private val items: List<FioriFilterChipData>
) : (Int) -> Any? {
    /**
     * Looks up the filter chip at the specified index.
     *
     * @param index The index of the filter chip in the list
     * @return Always null
     */
    override fun invoke(index: Int): Any? {
        // The lookup throws for an index outside items, even though its result is discarded and
        // the content type is always null.
        items[index]
        return null
    }
}
