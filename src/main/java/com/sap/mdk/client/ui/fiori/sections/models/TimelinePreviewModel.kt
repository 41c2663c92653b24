/*
 * Holds a timeline preview section's items array and TimestampType, set on construction and
 * replaced on each update. Unlike the timeline model, update does not redraw the view, and getItem
 * reports a bad index by logging it.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TimelinePreviewModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {

    private var _items: JSONArray? = null
    var timestampType: String? = null
        private set

    init {
        setItems(data)
    }

    override fun sectionType(): SectionType {
        return SectionType.TIMELINE_PREVIEW
    }

    override fun update(data: JSONObject) {
        try {
            setItems(data)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
        super.update(data)
    }

    override fun maxItemCount(): Int {
        return _items?.length() ?: 0
    }

    /**
     * Missing keys give a null array and an empty timestamp type rather than an exception.
     */
    private fun setItems(data: JSONObject?) {
        _items = data?.optJSONArray("items")
        timestampType = data?.optString("TimestampType")
    }

    /**
     * An index out of range or a non-object entry raises JSONException, which is logged and turned
     * into null. When no items array is set, the !! throws a NullPointerException, which this
     * catch does not handle.
     */
    fun getItem(position: Int): JSONObject? {
        return try {
            _items!!.getJSONObject(position)
        } catch (e: JSONException) {
            mdcError("Can't get kpiItem: ", e)
            null
        }
    }

    companion object {
        private const val TAG = "TimelinePreviewModel"
    }
}
