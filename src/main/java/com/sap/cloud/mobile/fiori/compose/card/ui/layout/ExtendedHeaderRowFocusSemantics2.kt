package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

/**
 * Semantics block for the extended header row that marks it as focused.
 *
 * @see [androidx.compose.ui.semantics.focused]
 */
internal object ExtendedHeaderRowFocusSemantics2 : (SemanticsPropertyReceiver) -> Unit {
    /**
     * The object holds no state, so every extended header row shares this one block.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.focused = true
    }
}
