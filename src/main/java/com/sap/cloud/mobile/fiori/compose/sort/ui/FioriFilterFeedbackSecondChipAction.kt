/*
 * Handles a toggle on a feedback chip. It first runs the item's click handler, then passes the
 * criteria that toSortFilterCriteria builds from value to onApply. The selected flag is ignored.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipData
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipValue
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterCriteria

internal class FioriFilterFeedbackSecondChipAction(
    private val item: FioriFilterChipData,
    private val onApply: (FioriSortFilterCriteria) -> Unit,
    private val value: FioriFilterChipValue,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        item.onClick()
        onApply(toSortFilterCriteria(value))
    }
}
