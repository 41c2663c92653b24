/*
 * Defines a private semantics block that marks the receiving node as focused.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

private val MobileCardBodyFocused: SemanticsPropertyReceiver.() -> Unit = {
    focused = true
}
