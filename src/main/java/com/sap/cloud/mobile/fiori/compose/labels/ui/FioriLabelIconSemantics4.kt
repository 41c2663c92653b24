package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * An empty semantics block for clearAndSetSemantics, so the label icon
 * exposes no semantics of its own.
 */
internal object FioriLabelIconSemantics4 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Keep this empty: any property set here becomes the icon's only semantics.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
