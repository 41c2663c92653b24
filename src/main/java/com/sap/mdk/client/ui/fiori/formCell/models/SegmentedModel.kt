/*
 * Copies the segment labels from "Segments" into _items once, in initialize, while the selected
 * index is read from "Value" on every call.
 */
package com.sap.mdk.client.ui.fiori.formCell.models

import org.json.JSONObject

class SegmentedModel(
    data: JSONObject,
    callback: IFormCellCallback
) : ChoiceBaseModel(data, callback) {
    private var _items: ArrayList<String>? = null

    override fun initialize(data: JSONObject?) {
        super.initialize(data)
        _initializeItems()
    }

    override fun value(): Int {
        // Returns -1 when data is null, when "Value" is absent, or when "Value" is present but not
        // numeric.
        return data?.let { it.takeIf { it.has("Value") }?.optInt("Value", -1) } ?: -1
    }

    override fun items(): Array<String> {
        // Needs initialize to have run first, because _items stays null until then.
        return _items!!.toTypedArray()
    }

    private fun _initializeItems() {
        // Builds a new list, so running initialize again does not pile up labels. Entries are read
        // with optString, so non-string values become their string form.
        _items = ArrayList<String>()
        // Initializing items
        data?.optJSONArray("Segments")?.let {
            for (i in 0 until it.length()) {
                val item = it.optString(i)
                _items!!.add(item)
            }
        }
    }
}
