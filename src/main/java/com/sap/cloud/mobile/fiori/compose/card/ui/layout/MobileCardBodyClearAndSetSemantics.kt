/*
 * Supplies a semantics block that adds no properties to its receiver.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal val MobileCardBodyClearAndSetSemantics: SemanticsPropertyReceiver.() -> Unit = {
    // Nothing needed
}
