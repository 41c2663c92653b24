/*
 * Grid item that shows text, reading line-break mode, line count and alignment with defaults. Its
 * value falls back from value to text. When no styles object is given, it builds one keyed "Text".
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.common.TextUtil

import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * @hide
 */
class GridRowTextItemData(data: JSONObject?) : GridRowItemData(data) {
    override fun type(): IGridRowItemData.GridRowItemType {
        return IGridRowItemData.GridRowItemType.TEXT_ITEM
    }

    fun lineBreakMode(): String? {
        // A missing lineBreakMode defaults to "truncatingTail" before camel-casing.
        val lineType = data.optString("lineBreakMode", "truncatingTail")
        return TextUtil.toLowerCamelCase(lineType)
    }

    fun numberOfLines(): Int {
        // Defaults to one line when the key is missing or not a number.
        return data.optInt("numberOfLines", 1)
    }

    override fun style(): String? {
        val textStyle: String? = data.optString("style")
        return if (textStyle!!.isNotEmpty()) textStyle else null
    }

    fun text(): String? {
        val texts: String? = data.optString("text")
        return if (texts!!.isNotEmpty()) texts else null
    }

    fun textAlignment(): String? {
        val alignType: String? = data.optString("textAlignment", "left")
        // A missing alignment defaults to "left", and the result is lowercased with the default
        // locale, so "Center" gives "center".
        return alignType!!.lowercase(Locale.getDefault())
    }

    override fun value(): String? {
        val values: String? = data.optString("value")
        // Same fallback as image items: an empty value falls through to text, then to null.
        return if (values!!.isNotEmpty()) values else text()
    }

    override fun styles(): JSONObject? {
        var styles = data.optJSONObject("styles");
        if (styles == null) {
            try {
                // Unlike image items, a missing style still yields an object: JSONObject.put with
                // a null value stores no key, so the result is an empty object rather than null.
                styles = JSONObject().put("Text", style())
            } catch (ex: JSONException) {
                mdcError("Error in %s : %s", TAG, ex)
            }
        }
        return styles
    }
    companion object {
        private const val TAG = "GridRowTextItemData"
    }
}
