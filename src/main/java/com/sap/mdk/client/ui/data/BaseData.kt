/*
 * Wraps a JSON object, empty when none is given, and reads shared settings from it; Enabled
 * defaults to true.
 */
package com.sap.mdk.client.ui.data

import org.json.JSONObject

open class BaseData(_data: JSONObject?) : IData {

    override var data: JSONObject = _data ?: JSONObject()

    fun enabled(): Boolean = data.optBoolean("Enabled", true)

    open fun style(): String? {
        val style = data.optString("Style")
        // A missing or empty Style yields null rather than an empty string.
        return if (style?.isNotEmpty() == true) style else null
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (javaClass != other.javaClass) return false
        if (other === this) return true
        return data == (other as BaseData).data
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }
}
