/*
 * Empty semantics block: given to clearAndSetSemantics, it leaves the node with no semantics
 * properties.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object FioriExtendedFabClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {}
}
