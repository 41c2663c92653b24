/*
 * Builds the accessibility semantics for the collapsed state of an expandable key-value cell. It
 * marks the node as a button, announces the given description, and adds a click action labelled
 * with the collapsed action text that moves focus to the column.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role

private class ExpandableKeyValueCellCollapsedSemantics(
    private val collapseDescription: String,
    private val collapsedAction: String,
    private val columnFocusRequester: FocusRequester,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        with(semanticsPropertyReceiver) {
            role = Role.Button
            contentDescription =
                collapseDescription
            // The focus wrapper returns false, so this action always reports the click as not
            // handled.
            onClick(
                label = collapsedAction,
                action = ExpandableKeyValueCellRequestFocus(columnFocusRequester),
            )
        }
    }
}
