/*
 * Wraps a simple property cell's JSON, reading key name, value and Styles on each call.
 * accessoryType defaults to "none", and selection styling stays enabled unless
 * disableSelectionStyle is true.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.ui.data.BaseData
import com.sap.mdk.client.ui.fiori.sections.models.AccessoryType

import org.json.JSONObject

class SimplePropertyCollectionCellData(
    data: JSONObject?) :
    BaseData(
        data
    ) {
    fun keyName(): String {
        return data.optString("keyName")
    }

    fun value(): String {
        return data.optString("value")
    }

    fun accessoryType(): AccessoryType {
        return AccessoryType(data.optString("accessoryType", "none"))
    }

    fun styles(): JSONObject? {
        return data.optJSONObject("Styles")
    }

    fun disableSelectionStyle(): Boolean {
        return data.optBoolean("disableSelectionStyle",false)
    }
}
