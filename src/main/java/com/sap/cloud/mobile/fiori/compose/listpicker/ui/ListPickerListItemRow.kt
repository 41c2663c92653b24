/*
 * Composes one picker row for the item at items[index], passing its payload, id, description and
 * the flags from state into ListPickerListItem. Selection depends on the mode: single-select
 * compares against the shared selectedItemId box, and multi-select checks state.newSelectedItems.
 * Each composition also builds a fresh ListPickerItemSelectionAction from state and
 * onSelectionUpdated as the close-and-save callback.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import kotlin.jvm.internal.Ref

private class ListPickerListItemRow(
    private val items: List<ListPickerItem>,
    private val state: ListPickerState,
    private val selectedItemId: Ref.IntRef,
    private val onSelectionChanged: (Int, Boolean) -> Unit,
    private val colors: ListPickerColors,
    private val onSelectionUpdated: ((Set<Int>) -> Unit)?,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope, index: Int) {
        val item = items[index]
        ListPickerListItem(
            item = item.item,
            state = state,
            contentDescription = item.contentDescription,
            id = item.id,
            isSingleSelect = state.isSingleSelect,
            showSelectorOnStart = state.showSelectorOnStart,
            isAutoSaveSelection = state.autoSaveSelection,
            selected = when {
                // selectedItemId is a mutable IntRef, so changing its element changes which row
                // shows as selected; for example, element 4 marks only the item whose id is 4.
                state.isSingleSelect -> selectedItemId.element == item.id
                else -> state.newSelectedItems.value.contains(item.id)
            },
            onSelectionChanged =  onSelectionChanged,
            closePickerAndSaveSelectedItems = ListPickerItemSelectionAction(state, onSelectionUpdated),
            colors = colors,
        )
    }
}
