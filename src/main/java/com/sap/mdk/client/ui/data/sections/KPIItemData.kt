/*
 * Wraps a KPI item. Caption, icon, press action and progress come straight from the JSON, while
 * the metric items array is parsed once at construction and then read by index. Callers loop from
 * 0 to metricItemsArrayLength(), fetch each entry with getMetricItem, and pass it to the unit and
 * value getters, all of which accept null.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.BaseData

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *  @hide
 */
class KPIItemData(data: JSONObject?) : BaseData(data) {

    private var _metricItems: JSONArray? = null

    init {
        setMetricItems(data)
    }

    private fun setMetricItems(jsonObject: JSONObject?) {
        try {
            if (jsonObject != null) {
                // MetricItems is read as a string and reparsed, so an existing array round-trips.
                // A missing key yields an empty string that fails to parse; the error is logged
                // and _metricItems stays null.
                _metricItems = JSONArray(jsonObject.optString("MetricItems"))
            }
        } catch (e: JSONException) {
            mdcError("KPIItemData.setMetricItems: JsonArray could not be formed.", e)
        }
    }

    /**
     * @hide
     */
    fun captionLabel(): String {
        return data.optString("CaptionLabel", "")
    }

    /**
     * @hide
     */
    fun getIcon(): String {
        return data.optString("Icon", "")
    }

    /**
     * @hide
     */
    fun onPress(): String {
        return data.optString("OnPress", "")
    }

    /**
     * @hide
     */
    fun showProgress(): Boolean {
        return data.optBoolean("ShowProgress", false)
    }

    /**
     * @hide
     */
    fun progress(): Double {
        return data.optDouble("Progress", 0.0)
    }

    /**
     * @hide
     */
    fun metricItemsArrayLength(): Int {
        // Reports 0 when no data was given or parsing failed.
        return if (_metricItems != null) _metricItems!!.length() else 0
    }

    /**
     * @hide
     */
    fun getMetricItem(position: Int): JSONObject? {
        // An out-of-range position or a non-object entry makes getJSONObject throw; the error is
        // logged and null is returned.
        try {
            return (if (_metricItems != null) _metricItems!!.getJSONObject(
                position
            ) else null)
        } catch (e: JSONException) {
            mdcError("KPIItemData.getMetricItem: Value at position does not exist", e)
            return null
        }
    }

    /**
     * @hide
     */
    fun hasIcon(): Boolean {
        // Needs both the key and a non-empty value.
        return data.has("Icon") && getIcon().isNotEmpty()
    }

    /**
     * @hide
     */
    fun getLeadingUnit(metricItem: JSONObject?): String {
        return if (metricItem != null) metricItem.optString("LeadingUnit", "") else ""
    }

    /**
     * @hide
     */
    fun getMetricValue(metricItem: JSONObject?): String? {
        // The only metric getter that can return null, because null is the fallback for a missing
        // Value.
        return metricItem?.optString("Value", null)
    }

    /**
     * @hide
     */
    fun getTrailingUnit(metricItem: JSONObject?): String {
        return if (metricItem != null) metricItem.optString("TrailingUnit", "") else ""
    }
}
