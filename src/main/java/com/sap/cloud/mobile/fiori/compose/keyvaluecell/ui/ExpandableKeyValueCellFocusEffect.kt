/*
 * Moves focus to the column after a collapse, but only if the button had focus.
 */
package com.sap.cloud.mobile.fiori.compose.keyvaluecell.ui

import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.internal.Ref

private class ExpandableKeyValueCellFocusEffect(
    private val buttonFocused: Ref.BooleanRef,
    private val expanded: Boolean,
    private val columnFocusRequester: FocusRequester,
) {
    fun invoke() {
        // buttonFocused is a Ref, so its current value is read on each call. Focus stays where it
        // is when the cell is expanded.
        if (buttonFocused.element && !expanded) {
            columnFocusRequester.requestFocus()
        }
    }
}
