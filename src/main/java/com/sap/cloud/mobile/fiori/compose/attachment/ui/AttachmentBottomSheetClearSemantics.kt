package com.sap.cloud.mobile.fiori.compose.attachment.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block, used with clearAndSetSemantics so that no semantics are set.
 */
private class AttachmentBottomSheetClearSemantics: (SemanticsPropertyReceiver) -> Unit {

    /**
     * Sets no semantics on the receiver.
     *
     * @param receiver the SemanticsPropertyReceiver of the clearAndSetSemantics block.
     */
    override operator fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
