/*
 * Requests item loading, refreshes selections and toggles the action view expansion.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

interface IListPickerFormCellCallback {
    fun loadItemsOnCreate()
    fun refreshForSelections(searchText: Any?)
    fun updateActionViewExpandedStatus(expand: Boolean)
}
