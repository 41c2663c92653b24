package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriSingleSelectionChipValue

/**
 * Accepts a nested single-selection chip value and drops it, so the change is not handled.
 */
private object FastFilterNestedSingleSelectionIgnore : (FioriSingleSelectionChipValue) -> Unit {
    override fun invoke(it: FioriSingleSelectionChipValue) = Unit
}
