package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.focused

/**
 * Semantics block for the extended header row that marks it as focused:
 *
 * Modifier.semantics {
 *   focused = true
 * }
 *
 * @see [androidx.compose.ui.Modifier.semantics]
 * @see [androidx.compose.ui.semantics.focused]
 */
internal object ExtendedHeaderRowFocusSemantics3 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Focused is set unconditionally, so accessibility services see the row as focused
        // whenever this block is applied.
        semantics.focused = true
    }
}
