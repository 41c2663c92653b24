/*
 * Lists the events a section reports back to its owner: row presses, actions, swipes, selection
 * and search changes, header and footer presses, paging and scanning. It also offers lookups of
 * bound data, keys and views by row position. Most methods take a position that identifies the row
 * involved.
 */
package com.sap.mdk.client.ui.fiori.sections

import android.view.View

import org.json.JSONObject

interface ISectionCallback {

    fun onItemPress(position: Int)
    fun isDataBounded(position: Int): Boolean
    fun getBoundData(position: Int): JSONObject?
    fun getLeftKey(position: Int): Array<String?>
    fun getRightKey(position: Int): Array<String?>
    fun onPrimaryAction(currentPosition: Int, view: View?)
    fun onSecondaryAction(currentPosition: Int, view: View?)
    fun onOverflowButtonPress(currentPosition: Int, overflowActionIndex: Int, view: View?)
    fun onSwipe(swipeData: Map<*, *>)
    fun onAccessoryPress(currentPosition: Int, view: View)
    fun onPress(currentPosition: Int, view: View?)
    fun onSelectionChanged(selectedRowsData: JSONObject)
    fun searchUpdated(query: String)
    fun onSelectionModeChanged(rowData: JSONObject)
    fun getView(position: Int): View
    fun headerPressed()
    fun headerItemPressed(headerName: String, pressed: String)
    fun footerPressed()
    fun loadMoreItems()
    fun onAnalyticViewPress()
    fun getDataTableListPickerBoundData(selectedIndex: Int, position: Int): JSONObject?
    fun onDataTableItemChanged(row: JSONObject)
    fun updateSectionSelectedRows(selectedRows: JSONObject)
    fun onSelectedDateChange(map: Map<String, String>)
    fun updateActionBarElevation(isAnimated: Boolean)
    fun onActionButton(position: Int, actionView: View?)
    fun onScanPress()
}
