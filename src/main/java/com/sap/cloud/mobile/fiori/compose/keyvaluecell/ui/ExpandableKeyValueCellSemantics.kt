/*
 * Builds the accessibility semantics for an expanded key-value cell. It announces the cell key and
 * then the expanded description, and marks the node as a button.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import com.sap.cloud.mobile.fiori.compose.keyvaluecell.model.FioriKeyValueCellContent

private class ExpandableKeyValueCellSemantics(
    private val content: FioriKeyValueCellContent,
    private val expandedDescription: String,
    private val expandedAction: String,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        with(semanticsPropertyReceiver) {
            // The key and the description are joined by CRLF. With an empty key, the announcement
            // starts with the line break.
            contentDescription =
                content.key +
                    "\r\n" +
                    expandedDescription
            // A null action adds only the label, so the expanded action text is exposed without a
            // callback of its own.
            onClick(label = expandedAction, action = null)
            role = Role.Button
        }
    }
}
