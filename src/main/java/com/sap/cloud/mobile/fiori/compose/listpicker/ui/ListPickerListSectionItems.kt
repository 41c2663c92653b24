/*
 * Renders one section of a sectioned list picker inside a lazy list item. It first finds which of
 * the section's item ids are in the current selection and builds a section-level selection handler
 * from them. It then draws the header, one ListPickerListItem row per item and an optional
 * divider. Single-select rows compare against one chosen id, while multi-select rows read
 * state.newSelectedItems directly.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

internal class ListPickerListSectionItems(
    private val items: List<ListPickerSection>,
    private val selectedItems: Set<Int>,
    private val state: ListPickerState,
    private val colors: ListPickerColors,
    private val onSelectionUpdated: (Set<Int>) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val section = items[index]
        // Int.MIN_VALUE means no selected item in this section. If several ids are selected, the
        // last one in section order wins: with ids 3 and 5 both selected, the value ends as 5.
        var singleSelectedId = Int.MIN_VALUE

        val multiSelectedIds = mutableSetOf<Int>()
        // With an empty selection the scan is skipped, so the sentinel and an empty set reach the
        // handler.
        if (selectedItems.isNotEmpty()) {
            section.items.forEach { item ->
                if (selectedItems.contains(item.id)) {
                    singleSelectedId = item.id
                    multiSelectedIds.add(item.id)
                } else {
                    multiSelectedIds.remove(item.id)
                }
            }
        }

        val handleSelectionChange = onSelectionChangedInSection(
            section = section,
            selectedItems = selectedItems,
            singleSelectedId = singleSelectedId,
            multiSelectedIds = multiSelectedIds,
            state = state,
        )

        // Sections emptied by search filtering draw no header.
        if (section.items.isNotEmpty()) {
            section.sectionHeader()
        }

        section.items.forEach { item ->
            val isSelected =
                if (section.isSingleSelectSection) {
                    (singleSelectedId == item.id)
                } else {
                    // Multi-select rows read the live shared selection rather than
                    // multiSelectedIds, so they reflect changes made since selectedItems was
                    // passed in.
                    state.newSelectedItems.value.contains(item.id)
                }
            // The last lambda reads state.newSelectedItems when it is called, so the listener
            // receives the selection as it is at that moment.
            ListPickerListItem(
                item.item,
                state,
                item.contentDescription,
                item.id,
                section.isSingleSelectSection,
                state.showSelectorOnStart,
                state.autoSaveSelection,
                isSelected,
                handleSelectionChange,
                { onSelectionUpdated(state.newSelectedItems.value) },
                colors
            )
        }

        // The divider is drawn even when the section has no items.
        if (section.showDivider) {
            Divider(color = colors.dividerColor().value)
        }
    }
}
