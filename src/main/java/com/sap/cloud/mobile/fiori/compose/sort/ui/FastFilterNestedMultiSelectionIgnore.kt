package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriMultiSelectionChipValue

/**
 * Accepts a nested multi-selection chip value and drops it, so the change is not handled.
 */
private object FastFilterNestedMultiSelectionIgnore : (FioriMultiSelectionChipValue) -> Unit {
    override fun invoke(it: FioriMultiSelectionChipValue) = Unit
}
