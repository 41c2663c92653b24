/*
 * Click action that launches a coroutine in the given scope to scroll the list picker back to
 * position 0.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ListPickerScrollToTopAction(
    private val scope: CoroutineScope,
    private val state: ListPickerState
) : () -> Unit {
    override fun invoke() {
        scope.launch { listPickerScrollToPosition(state, 0) }
    }
}
