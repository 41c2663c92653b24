/*
 * Supplies a key function that ignores its item and always returns null.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

object ListPickerListNoKey {
    operator fun invoke(item: Any?): Any? {
        return null
    }
}
