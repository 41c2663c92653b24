/*
 * Semantics lambda that sets no properties and adds nothing to the node's semantics.
 */
package com.sap.cloud.mobile.fiori.compose.avatar.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object FioriAvatarClearSemantics : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(s: SemanticsPropertyReceiver) {}
}
