/*
 * Composes a row for the identifier at items[index] by first resolving it to a ListPickerItem,
 * from sections when any exist and otherwise from itemsInline. Found items are drawn through
 * ListPickerListItem as multi-select, non-auto-save rows whose selection is read from
 * state.newSelectedItems. Identifiers that cannot be resolved draw nothing.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

private class ListPickerListSectionItemRow(
    private val items: List<Int>,
    private val sections: List<ListPickerSection>,
    private val itemsInline: List<ListPickerItem>,
    private val state: ListPickerState,
    private val onSelectionChanged: (Int, Boolean) -> Unit,
    private val colors: ListPickerColors,
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope, index: Int) {
        val identifier = items[index]
        // The branch depends only on which list is non-empty: if sections exist but none holds the
        // identifier, itemsInline is never searched and item stays null.
        val item = when {
            sections.isNotEmpty() -> {
                // The last matching item across all sections wins
                var found: ListPickerItem? = null
                sections.forEach { section ->
                    section.items.forEach { item ->
                        if (item.id == identifier)
                            found = item
                    }
                }
                found
            }
            // singleOrNull yields null when no item, or more than one, has this id, so duplicate
            // inline ids hide the row.
            itemsInline.isNotEmpty() -> itemsInline.singleOrNull { item -> item.id == identifier }
            else -> null
        }
        if (item != null) {
            ListPickerListItem(
                item = item.item,
                state = state,
                contentDescription = item.contentDescription,
                id = identifier,
                isSingleSelect = false,
                showSelectorOnStart = state.showSelectorOnStart,
                isAutoSaveSelection = false,
                selected = state.newSelectedItems.value.contains(item.id),
                onSelectionChanged =  onSelectionChanged,
                colors = colors,
            )
        }
    }
}
