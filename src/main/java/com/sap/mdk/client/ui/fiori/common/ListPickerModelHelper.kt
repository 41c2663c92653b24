/*
 * Contract for a list picker's item model: load items from JSON, count and label them, add data,
 * and find an item's index.
 */
package com.sap.mdk.client.ui.fiori.common

import org.json.JSONObject

interface ListPickerModelHelper {
    fun updateCurrentListItems(listItems: JSONObject?)
    fun getItemCount(): Int
    fun getLabelForItem(returnValue: String?): String?
    @Throws(Exception::class)
    fun addItemData(`object`: Any?)
    fun getRealIndex(listItems: JSONObject?, returnValue: String?): Int
}
