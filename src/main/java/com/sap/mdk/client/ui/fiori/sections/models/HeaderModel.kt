/*
 * Reads a section's header settings directly from its JSON: the title, the list of header items,
 * the separator flag and the per-subview styles, along with the callback it was given. Each
 * accessor dereferences the stored data, so setData must succeed first, and after destroy() the
 * accessors throw.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import org.json.JSONArray
import org.json.JSONObject

class HeaderModel(data: JSONObject?, callback: ISectionCallback?) {
    protected var _data: JSONObject? = null
    private var _styles: JSONObject? = null
    private var _callback: ISectionCallback? = null

    fun setData(data: JSONObject?) {
        _data = data
        // Data is forced to non-null here, so the constructor throws on null data even though the
        // parameter is nullable.
        _styles = data!!.optJSONObject("headerStyles")
    }

    fun getStyle(subview: String?): String? {
        return _styles?.optString(subview, null)
    }

    fun getCallback(): ISectionCallback? {
        return _callback
    }

    fun usesHeader(): Boolean {
        val sectionType = _data!!.optString("type")
        // Elvis binds tighter than ">", so a missing item array counts as 0. Example: type
        // "Section.Type.KeyValue" with usesHeader true, no items and no title gives false, while
        // any type with headerTitle "Orders" gives true.
        return (_data!!.optBoolean("usesHeader",false) && (sectionType == "Section.Type.GridTable" || sectionType == "Section.Type.DataTable")) || (headerItems()?.length() ?: 0 > 0 || headerTitle().isNotEmpty())
    }

    fun headerTitle(): String {
        return _data!!.optString("headerTitle", "")
    }

    fun headerItems(): JSONArray? {
        return _data!!.optJSONArray("headerItems")
    }

    fun isHeaderItemLabel(headerItem: JSONObject?): Boolean {
        val label = "SectionHeaderItem.Type.Label"
        return headerItem != null && headerItem.optString("_Type", "") == label
    }

    fun isHeaderItemIcon(headerItem: JSONObject?): Boolean {
        val label = "SectionHeaderItem.Type.Icon"
        return headerItem != null && headerItem.optString("_Type", "") == label
    }

    fun isHeaderItemButton(headerItem: JSONObject?): Boolean {
        val label = "SectionHeaderItem.Type.Button"
        return headerItem != null && headerItem.optString("_Type", "") == label
    }

    fun headerSeparator(): Boolean {
        return _data!!.optBoolean("headerSeparator", true)
    }

    fun destroy() {
        _callback = null
        _data = null
    }

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the field
     * declarations. Above them, the "= null" initializers would erase what setData stored.
     */
    init {
        setData(data)
        _callback = callback
    }
}
