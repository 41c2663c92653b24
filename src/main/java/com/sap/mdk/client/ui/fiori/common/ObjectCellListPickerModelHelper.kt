/*
 * Keeps a list of ObjectCellData items for a list picker and answers the picker's item-count,
 * label and index lookups. addItemData builds the list one entry at a time from the "DisplayValue"
 * object of each item, and updateCurrentListItems copies that list into the picker's JSON under
 * "PickerItems". Label lookups either go through the model by UUID or index into the local list,
 * depending on whether the model supports unique identifiers.
 */
package com.sap.mdk.client.ui.fiori.common

import com.sap.mdk.client.ui.data.ObjectCellData
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ObjectCellListPickerModelHelper(private val _model: ListPickerModel): ListPickerModelHelper {
    private val _objectCellItems = arrayListOf<ObjectCellData>()

    override fun updateCurrentListItems(data: JSONObject?) {
        try {
            // Replaces any existing PickerItems entry in data with the current item list; a null
            // data throws at the !! before anything is written.
            data!!.putOpt("PickerItems", JSONArray(_objectCellItems))
        } catch (e: JSONException) {

        }
    }

    override fun getItemCount(): Int {
        return _objectCellItems.size
    }

    override fun getLabelForItem(position: String?): String? {
        var label: String? = null
        // With unique identifiers, position is a UUID resolved by the model, and the cast throws
        // unless the result is an ObjectCellData; otherwise position is parsed as a decimal index,
        // so "2" with three items gives the third title and "3" leaves the label null.
        if (_model.supportsUniqueIdentifiers()) {
            val cellData: ObjectCellData = _model.getDataForUUID(position)  as ObjectCellData
            label = cellData.title()
        } else {
            val itemIndex = position!!.toInt()
            if (itemIndex < _objectCellItems.size) {
                val cellData = _objectCellItems.get(position.toInt())
                label = cellData.title()
            }
        }

        return label
    }

    override fun addItemData(data: Any?) {
        var displayValue: JSONObject?
        if (data is JSONObject) {
            // When DisplayValue is absent, optJSONObject yields null and that null is what
            // ObjectCellData receives.
            displayValue = data.optJSONObject("DisplayValue")
        } else {
            throw Exception("Invalid ListPicker data")
        }
        val objectCellData = ObjectCellData(displayValue)
        _objectCellItems.add(objectCellData)
    }

    override fun getRealIndex(data: JSONObject?, searchStr: String?): Int {
        // Scans the PickerItems array in data rather than this helper's own list and returns the
        // first index whose ReturnValue equals searchStr; a null searchStr never matches, and no
        // match gives -1.
        val pickerItems = data!!.optJSONArray("PickerItems")
        if (pickerItems.length() > 0) {
            for (index in 0 until pickerItems.length()) {
                val pickerItem = pickerItems.optJSONObject(index)
                val returnValue = pickerItem.optString("ReturnValue")
                if (searchStr?.equals(returnValue) == true) {
                    return index
                }
            }
        }
        return -1
    }

    /**
     * Same index lookup as the non-UUID label path, but returns the whole cell data, or null when
     * the index is past the end.
     */
    fun getObjectCellDataForItem(position: String): ObjectCellData? {
        val itemIndex = position.toInt()
        if (itemIndex < _objectCellItems.size) {
            return _objectCellItems.get(itemIndex)
        }
        return null
    }
}
