package com.sap.mdk.client.ui.fiori.formCell.models

import com.sap.mdk.client.ui.common.JSONConverter

import org.json.JSONObject

/**
 * Single-choice sorter whose options come from "SortByItems" and whose selection is the first
 * element of the "Value" array.
 */
class SorterModel(data: JSONObject, callback: IFormCellCallback) :
    ChoiceBaseModel(data, callback) {
    override fun items(): Array<String> {
        return JSONConverter.JSONArrayToStringArray(data?.optJSONArray("SortByItems"))
    }

    override fun value(): Int {
        // Returns -1 when "Value" is missing or empty, or when its first entry is not numeric. For
        // example, [2] gives 2.
        return data?.optJSONArray("Value")?.optInt(0, -1) ?: -1
    }

    override fun allowsEmptySelection(): Boolean {
        return data?.optBoolean("AllowEmptySelection", true) ?: true
    }
}
