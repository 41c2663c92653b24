/*
 * Reports whether the first visible list item is past the first item.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyListState

private class ListPickerScrolledPastFirstItem(
    private val lazyListState: LazyListState
) : () -> Boolean {
    override fun invoke(): Boolean {
        // Index 0 returns false even when that item is partly scrolled off.
        return lazyListState.firstVisibleItemIndex > 0
    }
}
