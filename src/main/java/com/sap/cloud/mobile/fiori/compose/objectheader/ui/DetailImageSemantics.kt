package com.sap.cloud.mobile.fiori.compose.objectheader.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block for the detail image, used with clearAndSetSemantics.
 */
internal object DetailImageSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets no properties, so with clearAndSetSemantics the image is left with no semantics at all.
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
