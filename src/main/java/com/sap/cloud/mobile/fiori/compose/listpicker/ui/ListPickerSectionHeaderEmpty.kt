/*
 * Provides a section header action that does nothing when invoked.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

internal object ListPickerSectionHeaderEmpty {
    operator fun invoke() {
        // no-op
    }
}
