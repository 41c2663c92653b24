/*
 * Returns a section's id, typed as Any, so it fits a (ListPickerSection) -> Any? slot.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerSection

private object ListPickerListSectionId : (ListPickerSection) -> Any? {
    override fun invoke(section: ListPickerSection): Any = section.id
}
