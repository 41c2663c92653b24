package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.MutableState

import com.sap.cloud.mobile.fiori.compose.listpicker.ui.ListPickerState
import com.sap.cloud.mobile.fiori.compose.listpicker.ui.listPickerOpenPickerDialog
import com.sap.cloud.mobile.fiori.compose.sort.model.FilterCellType

import kotlin.jvm.internal.Ref

// The captured type and picker state are read when the chip is clicked, not when the action is created.
private class CoreChipClickAction(
    private val type: Ref.ObjectRef<FilterCellType>,
    private val listPickerState: Ref.ObjectRef<ListPickerState>,
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Any type other than LIST_PICKER toggles this chip's own dialog flag, so a second click
        // closes the dialog.
        if (type.element != FilterCellType.LIST_PICKER) {
            showDialog.value = !showDialog.value
        } else {
            // A list picker opens its own dialog; nothing happens while the reference holds null.
            listPickerState.element?.let(::listPickerOpenPickerDialog)
        }
    }
}
