/*
 * Wraps a key-value cell's JSON together with its position, which is fixed at construction and
 * returned unchanged by position().
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.ui.data.BaseData

import org.json.JSONObject

class KeyValueCellData(
    data: JSONObject?,
    private val _position: Int
) :
    BaseData(data) {

    fun key(): String {
        return data.optString("key")
    }

    fun value(): String {
        return data.optString("value")
    }

    fun onPress(): String {
        return data.optString("onPress", "")
    }

    fun linkColor(): String? {
        val linkColor = data.optString("linkColor")
        // A missing or empty linkColor falls back to the default link colour.
        return if (linkColor!!.isEmpty()) DEFAULT_LINK_COLOUR else linkColor
    }

    /**
     *  @hide
     */
    fun position(): Int {
        return _position
    }

    companion object {
        private const val DEFAULT_LINK_COLOUR = "#0A6ED1"
    }
}
