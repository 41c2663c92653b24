/*
 * Keeps a plain list of display strings for a text list picker and answers its item-count, label
 * and index lookups. Items come from addItemData, either as raw strings or as the "DisplayValue"
 * of a JSON object, and updateCurrentListItems copies them into the picker's JSON under
 * "PickerItems".
 */
package com.sap.mdk.client.ui.fiori.common

import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TextListPickerModelHelper(private val _model: ListPickerModel): ListPickerModelHelper {
    private val _items = arrayListOf<String>()

    override fun updateCurrentListItems(data: JSONObject?) {
        try {
            data!!.putOpt("PickerItems", JSONArray(_items))
        } catch (e: JSONException) {

        }
    }

    override fun getItemCount(): Int {
        return _items.size
    }

    override fun getLabelForItem(position: String?): String? {
        var label: String? = null
        val hasUniqueIdentifiers = _model.supportsUniqueIdentifiers()
        // With unique identifiers the model's UUID lookup supplies the label, which must be a
        // String or null for the cast to succeed; otherwise position is an index, and negative or
        // too-large values give null.
        if (hasUniqueIdentifiers == true) {
            val cellData: Any? = _model.getDataForUUID(position)
            label = cellData as String?
        } else {
            val itemIndex = position!!.toInt()
            if (itemIndex >= 0 && itemIndex < _items.size)
                label = _items.get(position.toInt())
        }

        return label
    }

    override fun addItemData(data: Any?) {
        var displayValue: String = ""
        if (data is String)
            displayValue = data
        else if (data is JSONObject)
            // A JSON item without DisplayValue adds an empty string, so the item count still grows
            // by one.
            displayValue = data.optString("DisplayValue","")
        else
            throw Exception("Invalid ListPicker data")

        _items.add(displayValue)
    }

    /**
     * Searches this helper's own strings and ignores data, returning the first exact match; a null
     * searchElt or an empty list gives -1.
     */
    override fun getRealIndex(data: JSONObject?, searchElt: String?): Int {
        if (_items.isNullOrEmpty()) {
            return -1
        } else {
            for (i in _items.indices) {
                if (searchElt?.equals(_items.get(i)) == true) {
                    return i
                }
            }
        }
        return -1
    }
}
