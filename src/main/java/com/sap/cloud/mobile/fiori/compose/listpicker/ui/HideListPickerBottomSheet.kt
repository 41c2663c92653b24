/*
 * Hides the list picker's bottom sheet, suspending until the sheet state's hide call returns.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
private suspend fun hideListPickerBottomSheet(state: ListPickerState) {
    state.bottomSheetState.hide()
}
