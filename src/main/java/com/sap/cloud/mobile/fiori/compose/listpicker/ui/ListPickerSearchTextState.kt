/*
 * Creates new Compose state for the search text, which starts out empty.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.runtime.mutableStateOf

internal object ListPickerSearchTextState {
    operator fun invoke() = mutableStateOf("")
}
