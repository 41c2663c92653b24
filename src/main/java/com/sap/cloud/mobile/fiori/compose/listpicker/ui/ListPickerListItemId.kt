/*
 * Returns an item's id as Any, for use wherever a (ListPickerItem) -> Any? function is expected.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

private object ListPickerListItemId: (ListPickerItem) -> Any? {
    override fun invoke(item: ListPickerItem): Any = item.id
}
