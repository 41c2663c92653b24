/*
 * Base for grid row items: reads binding, value, styles, display and edit type, and list picker
 * from the item's JSON, turning empty strings into null. Subclasses supply type() and may override
 * value() and styles() to add fallbacks.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.ui.data.BaseData
import com.sap.mdk.client.ui.fiori.common.TextUtil

import org.json.JSONObject

abstract class GridRowItemData(data: JSONObject?) : BaseData(data), IGridRowItemData {
    override fun bindTo(): String? {
        val binding: String? = data.optString("bindTo")
        // A non-empty binding is passed through TextUtil.toLowerCamelCase; an empty bindTo gives
        // null.
        return if (binding!!.isNotEmpty()) TextUtil.toLowerCamelCase(binding) else null
    }

    open fun value(): String? {
        val values: String? = data.optString("value")
        return if (values!!.isNotEmpty()) values else null
    }

    open fun styles(): JSONObject? {
        return data.optJSONObject("styles")
    }

    fun displayType(): String? {
        val startType: String? = data.optString("displayType")
        return if(startType != null && startType!!.isNotEmpty()) startType else null
    }

    fun editType(): String? {
        val endType: String? = data.optString("editType")
        return if (endType!!.isNotEmpty()) endType else null
    }

    fun listPicker(): JSONObject? {
        return data.optJSONObject("listPicker")
    }
}
