/*
 * Holds a timeline section's items array and TimestampType, sets them on construction and on
 * update, and maps a pressed cell back to its item index. update also asks the attached view to
 * redraw with the new data, so model and view are refreshed together.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView
import com.sap.mdk.client.ui.fiori.common.TimelineUtil
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import org.json.JSONArray
import org.json.JSONObject

class TimelineModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {

    private var _items: JSONArray? = null
    var timestampType: String? = null
        private set

    init {
        setItems(data)
    }

    override fun sectionType(): SectionType {
        return SectionType.TIMELINE
    }

    override fun update(data: JSONObject) {
        setItems(data)
        super.update(data)
        getView()?.redraw(data)
    }

    override fun redraw(data: JSONObject) {
        update(data)
    }

    /**
     * Throws when no items array has been set, unlike maxItemCount, which returns 0.
     */
    fun size(): Int {
        return _items!!.length()
    }

    private fun setItems(data: JSONObject?) {
        _items = data?.optJSONArray("items")
        timestampType = data?.optString("TimestampType")
    }

    fun getItem(position: Int): JSONObject? {
        _items?.let {
            if (position >= 0 && position < it.length()) {
                return _items!!.optJSONObject(position)
            }
        }
        return null
    }

    override fun maxItemCount(): Int {
        return _items?.length() ?: 0
    }

    /**
     * Finds the first item whose parsed Timestamp, Headline, Subhead and Attribute all equal the
     * cell's values, and passes its index to onPressCallback. If nothing matches, no callback is
     * made; with duplicate items, the lowest index wins. Items must be set, and every entry must
     * be an object, since size() and the !! on getItem throw otherwise.
     */
    fun onPress(view: TimelineCellView) {
        val maxLength = size()
        var selected = -1
        for (i in 0 until maxLength) {
            val item = getItem(i)!!
            val startDateStr = item.optString("Timestamp")
            val startDate = TimelineUtil.parseTime(startDateStr)
            val headline = item.optString("Headline")
            val description = item.optString("Subhead")
            val attribute = item.optString("Attribute")
            if (startDate == view.startDate && headline == view.headline && description == view.description && attribute == view.attribute) {
                selected = i
                break
            }
        }
        if (selected > -1) onPressCallback(selected, view)
    }
}
