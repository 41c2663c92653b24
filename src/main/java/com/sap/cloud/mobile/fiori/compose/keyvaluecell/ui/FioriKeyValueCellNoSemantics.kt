/*
 * Acts as a semantics block that sets no properties, so the node's semantics are left unchanged.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

private class FioriKeyValueCellNoSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    }
}
