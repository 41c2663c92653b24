package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty clearAndSetSemantics block for the main header thumbnail, so that the thumbnail
 * exposes no semantics of its own.
 *
 * @see [androidx.compose.ui.semantics.clearAndSetSemantics]
 */
internal object MainHeaderThumbnailClearSemantics3_1 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets nothing, so clearAndSetSemantics hides the thumbnail and its descendants from
     * accessibility services.
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
