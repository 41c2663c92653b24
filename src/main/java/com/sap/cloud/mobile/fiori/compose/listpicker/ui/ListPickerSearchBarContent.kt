/*
 * Composes the body shown under the list picker's search bar. It rebuilds padding for the layout
 * direction and turns the matching item ids into filtered sections or filtered items on the shared
 * state. It then shows either caller-supplied content or the default Picker. Sections take
 * priority over flat items. When no ids match and the query text is empty, the full data is
 * restored. When no ids match but the text is not empty, the last stored filtered value is left
 * unchanged.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

internal class ListPickerSearchBarContent(
    private val state: ListPickerState,
    private val paddingValues: PaddingValues,
    private val filteredItems: List<Int>,
    private val content: (@Composable (ColumnScope.() -> Unit))?,
    private val onSelectionUpdated: (Set<Int>) -> Unit,
    private val onLastItemReached: () -> Unit,
    private val colors: ListPickerColors,
    private val textStyles: ListPickerTextStyles,
    private val textState: MutableState<String>
) {
    @Composable
    operator fun invoke(
        searchBar: ColumnScope
    ) {
        val layoutDirection = if (Utility.isRTL()) LayoutDirection.Rtl else LayoutDirection.Ltr
        val updatedPaddingValues = PaddingValues(
            start = paddingValues.calculateLeftPadding(layoutDirection),
            top = if (state.searchActive.value) {
                0.dp
            } else paddingValues.calculateTopPadding(),
            end = paddingValues.calculateRightPadding(layoutDirection),
            bottom = paddingValues.calculateBottomPadding()
        )

        if (state.allSections.value.isNotEmpty()) {
            // rememberSaveable returns the same holder across recompositions, so reassigning it
            // here does not reset earlier results.
            state.searchFilteredSections = rememberSaveable { ListPickerSearchSectionsState() }
            if (filteredItems.isNotEmpty()) {
                // Replace each section with a copy that keeps only the matching items
                val updatedList = state.allSections.value.toMutableList()
                // Each section keeps only the items whose ids are in filteredItems. A section with
                // ids 1, 2, 3 and filteredItems [2] becomes a section holding only item 2. A
                // section with no matches stays in the list as an empty copy.
                state.allSections.value.forEachIndexed { index, section ->
                    val newSection = section.copy(items = emptyList())
                    val filteredItemsInSection = section.items
                    val updatedItems = filteredItemsInSection.toMutableList()
                    filteredItemsInSection.forEach { item ->
                        if (!filteredItems.contains(item.id)) {
                            updatedItems.remove(item)
                        }
                        // The copy replaces the section at the same index, so section order is
                        // preserved.
                        updatedList.removeAt(index)
                        updatedList.add(index, newSection.copy(items = updatedItems))
                    }
                    // The list is stored after every section, and the value left after the loop
                    // covers all sections.
                    state.searchFilteredSections.value = updatedList
                }
            } else if (textState.value.isEmpty()) {
                state.searchFilteredSections.value = state.allSections.value.toMutableList()
            }
        } else if (state.allItems.value.isNotEmpty()) {
            state.searchFilteredItems = rememberSaveable { ListPickerSearchItemsState() }
            if (filteredItems.isNotEmpty()) {
                val finalItems = mutableListOf<ListPickerItem>()
                // The outer loop runs over filteredItems, so results follow match order. For
                // example, ids [7, 2] yield item 7, then item 2.
                filteredItems.forEach {
                    state.allItems.value.forEach { item ->
                        if (item.id == it) finalItems.add(item)
                    }
                }
                state.searchFilteredItems.value = finalItems
            } else if (textState.value.isEmpty()) {
                state.searchFilteredItems.value = state.allItems.value.toMutableList()
            }
        }

        // Custom content receives the column scope, and only the default Picker uses the adjusted
        // padding.
        if (content != null) {
            content(searchBar)
        } else {
            Picker(
                state = state,
                onSelectionUpdated = onSelectionUpdated,
                onLastItemReached = onLastItemReached,
                paddingValues = updatedPaddingValues,
                colors = colors,
                textStyles = textStyles
            )
        }
    }
}
