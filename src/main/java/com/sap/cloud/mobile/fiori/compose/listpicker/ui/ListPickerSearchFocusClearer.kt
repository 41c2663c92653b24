/*
 * Clears focus through the given FocusManager each time it is invoked; the string argument is
 * ignored.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.ui.focus.FocusManager

internal class ListPickerSearchFocusClearer(private val focusManager: FocusManager) {
    operator fun invoke(it: String) {
        focusManager.clearFocus()
    }
}
