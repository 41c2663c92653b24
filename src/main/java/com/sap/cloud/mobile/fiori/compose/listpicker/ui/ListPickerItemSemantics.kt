package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * A single stateless instance, so every item reuses the same block.
 */
private object ListPickerItemSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Sets no properties, so clearAndSetSemantics leaves the item without semantics
    }
}
