package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriMultiSelectionChipValue

/**
 * Accepts a multi-selection chip value and drops it, so the selection change is not handled.
 */
private object FastFilterMultiSelectionIgnore : (FioriMultiSelectionChipValue) -> Unit {
    override fun invoke(it: FioriMultiSelectionChipValue) = Unit
}
