/*
 * Accepts a single-selection chip value and drops it, so the selection change is not handled.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriSingleSelectionChipValue

private object FastFilterSingleSelectionIgnore : (FioriSingleSelectionChipValue) -> Unit {
    override fun invoke(it: FioriSingleSelectionChipValue) = Unit
}
