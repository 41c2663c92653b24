package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Passed to clearAndSetSemantics, it drops the element's semantics and those of its children,
 * leaving nothing for accessibility.
 */
internal object ClearAndSetNoOpSemantics : Function1<SemanticsPropertyReceiver, Unit> {
    /** Used with a clearAndSetSemantics modifier to clear the semantics of the modified element without setting any. */
    override fun invoke(clearAndSetSemantics: SemanticsPropertyReceiver) {
        // NoOp
    }
}
