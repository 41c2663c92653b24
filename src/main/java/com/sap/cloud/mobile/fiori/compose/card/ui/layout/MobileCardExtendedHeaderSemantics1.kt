package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Empty semantics block of the mobile card extended header.
 *
 * @see [androidx.compose.ui.semantics.semantics]
 */
 internal object MobileCardExtendedHeaderSemantics1 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Adds no properties; unlike clearAndSetSemantics, the children's semantics stay exposed.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
    }
}
