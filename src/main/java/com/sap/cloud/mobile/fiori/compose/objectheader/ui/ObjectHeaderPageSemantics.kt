package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block for the object header page.
 */
internal object ObjectHeaderPageSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Adds no properties, so applying it leaves the receiver unchanged.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
