/*
 * One stateless instance of the semantics-block function type; invoking it marks the receiving
 * node as focused.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

private object MobileCardFocusSemantics2: (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(s: SemanticsPropertyReceiver) {
        s.focused = true
    }
}
