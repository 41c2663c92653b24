package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty clearAndSetSemantics block for the main header image thumbnail, so that the
 * thumbnail exposes no semantics of its own.
 *
 * @see [androidx.compose.ui.semantics.clearAndSetSemantics]
 */
internal object MainHeaderImageThumbnailClearSemantics3 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets nothing, so under clearAndSetSemantics the thumbnail and its descendants contribute no
     * accessibility semantics.
     */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
    }
}
