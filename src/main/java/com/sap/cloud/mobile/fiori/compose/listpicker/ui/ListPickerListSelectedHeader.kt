/*
 * Builds the header for the selected-items section by passing selectedSection = true into
 * SelectedAndAllItemsHeader, with every label and both button texts taken from
 * data.selectedSectionData. Its click handler is a new ListPickerDeselectAllAction over the same
 * state, created on each composition. The count is read from state at composition time, so the
 * number shown is whatever state holds then.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData

private class ListPickerListSelectedHeader(
    private val state: ListPickerState,
    private val data: ListPickerData,
    private val textStyles: ListPickerTextStyles,
) {
    /**
     * The info popup and the button are always shown. The button runs the deselect-all action, and
     * the count comes from state.selectedItemsCount.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) = SelectedAndAllItemsHeader(
        state = state,
        selectedSection = true,
        selectedLabel = data.selectedSectionData.selectedItemsLabel,
        allLabel = data.selectedSectionData.allItemsLabel,
        showButton = true,
        selectAllButtonText = data.selectedSectionData.selectAllButtonText,
        deselectAllButtonText = data.selectedSectionData.deselectAllButtonText,
        onClick = ListPickerDeselectAllAction(state),
        count = state.selectedItemsCount.value,
        textStyles = textStyles,
    )
}
