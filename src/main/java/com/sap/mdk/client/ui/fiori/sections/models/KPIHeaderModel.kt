/*
 * Models a KPI header from the "items" object of its JSON: a "KPIItems" value parsed into an
 * array, plus an optional "Styles" object. Construction throws unless KPIItems parses, so size()
 * and getKpiItem() can rely on the array afterwards. update() logs a failed parse instead of
 * throwing.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class KPIHeaderModel @Throws(Exception::class) constructor(data: JSONObject?, callback: ISectionCallback?) :
    BaseModel(data, callback) {
    private var _kpiItems: JSONArray? = null
    var styles: JSONObject? = null
        private set

    fun getStyle(subview: String?): String? {
        return styles?.optString(subview, null)
    }

    override fun sectionType(): SectionType {
        return SectionType.KPI_HEADER
    }

    override fun update(data: JSONObject) {
        try {
            setItems(data.optJSONObject("items"))
            setStyles(data.optJSONObject("items"))
        } catch (e: Exception) {
            mdcError("KPIHeaderModel: Can't redraw without items.", e)
        }
        super.update(data)
    }

    @Throws(Exception::class)
    private fun setItems(data: JSONObject?) {
        // getString throws when KPIItems is missing, and the JSONArray constructor throws when the
        // text is not a JSON array.
        _kpiItems = JSONArray(data?.getString("KPIItems"))
    }

    @Throws(Exception::class)
    private fun setStyles(data: JSONObject?) {
        styles = data?.optJSONObject("Styles")
    }

    fun size(): Int {
        return _kpiItems!!.length()
    }

    fun getKpiItem(position: Int): JSONObject? {
        var kpiItem: JSONObject? = null
        try {
            kpiItem = _kpiItems!!.getJSONObject(position)
        } catch (e: JSONException) {
            mdcError("Can't get kpiItem: ", e)
        }
        return kpiItem
    }

    init {
        setItems(data?.optJSONObject("items"))
        setStyles(data?.optJSONObject("items"))
    }
}
