package com.sap.cloud.mobile.fiori.compose.labels.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * An empty semantics block for clearAndSetSemantics, so the status info
 * label item element exposes no semantics of its own.
 */
internal object FioriStatusInfoLabelItemSemantics2_1 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Keep this empty: any property set here becomes the element's only exposed semantics.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
