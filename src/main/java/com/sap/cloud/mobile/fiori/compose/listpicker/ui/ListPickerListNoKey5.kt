/*
 * Section key function that ignores its argument and returns null for every section.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

private object ListPickerListNoKey5: (ListPickerSection) -> Nothing? {
    override fun invoke(@Suppress("UNUSED_PARAMETER") section: ListPickerSection): Nothing? = null
}
