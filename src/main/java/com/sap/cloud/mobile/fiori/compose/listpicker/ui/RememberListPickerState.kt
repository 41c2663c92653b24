package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData

/**
 * Creates a [ListPickerState] that is remembered inside a composable.
 *
 * @param data A [ListPickerData] object that contains parameters for the list picker.
 *
 * @return A [ListPickerState] for managing the [FioriListPicker] state.
 */
@Composable
fun rememberListPickerState(data: ListPickerData) = rememberSaveable(
    data,
    saver = ListPickerState.Saver(),
    init = { ListPickerState(data) }
)
