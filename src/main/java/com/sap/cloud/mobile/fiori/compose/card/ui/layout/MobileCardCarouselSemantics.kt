/*
 * Configures accessibility semantics for a carousel card, grouping its contents and announcing the
 * given description.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.traversalIndex

private class MobileCardCarouselSemantics(
    private val mobileCardDescription: String,
) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(
        semanticsPropertyReceiver: SemanticsPropertyReceiver,
    ) {
        semanticsPropertyReceiver.isTraversalGroup = true
        // An index of -1 places this node ahead of siblings left at the default index 0 in
        // screen-reader traversal order.
        semanticsPropertyReceiver.traversalIndex = -1f
        semanticsPropertyReceiver.focused = true
        semanticsPropertyReceiver.contentDescription = mobileCardDescription
    }
}
