package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData

/**
 * List Picker: show [ListPickerList] headers.
 */
private class ListPickerListShowButtonHeader(
    private val state: ListPickerState,
    private val data: ListPickerData,
    private val countForShowButtonCondition: Int,
    private val textStyles: ListPickerTextStyles,
) {
    /**
     * Unlike the selected header, this one has no info popup and passes a count of zero. Its
     * button selects all and is hidden once the selected count equals
     * countForShowButtonCondition.
     */
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") scope: LazyItemScope) = SelectedAndAllItemsHeader(
        state = state,
        selectedSection = false,
        selectedLabel = data.selectedSectionData.selectedItemsLabel,
        allLabel = data.selectedSectionData.allItemsLabel,
        showButton = state.selectedItemsCount.value != countForShowButtonCondition,
        selectAllButtonText = data.selectedSectionData.selectAllButtonText,
        deselectAllButtonText = data.selectedSectionData.deselectAllButtonText,
        onClick = ListPickerSelectAllAction(state),
        count = 0,
        textStyles = textStyles,
    )
}
