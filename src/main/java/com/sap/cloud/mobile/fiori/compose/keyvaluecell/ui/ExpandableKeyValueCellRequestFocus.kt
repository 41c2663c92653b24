/*
 * Acts as a semantics click action that requests focus for the given column.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.ui.focus.FocusRequester

internal class ExpandableKeyValueCellRequestFocus(
    private val columnFocusRequester: FocusRequester,
) : () -> Boolean {
    override fun invoke(): Boolean {
        columnFocusRequester.requestFocus()
        // Returns false whether or not focus moved.
        return false
    }
}
