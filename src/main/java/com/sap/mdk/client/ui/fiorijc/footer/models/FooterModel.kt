/*
 * Wraps a footer's JSON definition and reads each field from that object on every call, so later
 * changes to the object show up at once. Missing or wrongly typed entries fall back to empty
 * strings, empty containers, or true for visibility. The optional callback is passed through
 * unchanged, so whoever handles toolbar presses must check it for null.
 */
package com.sap.mdk.client.ui.fiorijc.footer.models

import com.sap.mdk.client.ui.fiorijc.footer.IFooterCallback

import org.json.JSONArray
import org.json.JSONObject

class FooterModel(data: JSONObject, callback: IFooterCallback?) {
    private companion object {
        @Deprecated("")
        const val NameKey = "_Name"

        @Deprecated("")
        const val TypeKey = "_Type"

        @Deprecated("")
        const val HelperTextKey = "HelperText"

        @Deprecated("")
        const val ItemsKey = "Items"

        @Deprecated("")
        const val OverflowIconKey = "OverflowIcon"

        @Deprecated("")
        const val VisibleKey = "Visible"

        @Deprecated("")
        const val StylesKey = "Styles"
    }

    private var _data: JSONObject? = data
    private var _callback: IFooterCallback? = callback

    fun getName(): String {
        return _data?.optString(FooterModel.NameKey) ?: ""
    }

    fun getType(): String {
        return _data?.optString(FooterModel.TypeKey) ?: ""
    }

    val helperText: String get() {
        return _data?.optString(FooterModel.HelperTextKey) ?: ""
    }

    fun getOverflowIcon(): String {
        return _data?.optString(FooterModel.OverflowIconKey) ?: ""
    }

    val items: JSONArray get() {
        // A missing or non-array Items entry yields a new empty array on each call, so anything
        // added to it is not kept in the data.
        return _data?.optJSONArray(FooterModel.ItemsKey) ?: JSONArray()
    }

    val visible: Boolean get() {
        return _data?.optBoolean(FooterModel.VisibleKey, true) ?: true
    }

    val styles: JSONObject get() {
        return _data?.optJSONObject(FooterModel.StylesKey) ?: JSONObject()
    }

    val callback: IFooterCallback? get() {
        return _callback
    }
}
