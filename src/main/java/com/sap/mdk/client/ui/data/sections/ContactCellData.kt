/*
 * Wraps a contact cell's JSON and exposes its fields through getters that read the wrapped object
 * on every call. The activity items are the exception: the constructor copies them once into a
 * list of ActivityItemData wrappers. Missing string keys come back as empty strings, so the
 * has-methods test for non-empty values rather than null.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.ui.data.BaseData

import org.json.JSONObject

/**
 * Contact data model for the contact cell.
 */
class ContactCellData(
    data: JSONObject?
) :
    BaseData(data) {
    /**
     * Declared inner, so each item keeps a reference to its enclosing cell; type and value are
     * read from the item's own object.
     */
    inner class ActivityItemData(data: JSONObject?) : BaseData(data) {

        fun type(): String {
            return data.optString("ActivityType")
        }

        fun value(): String {
            return data.optString("ActivityValue")
        }

    }

    private val _activityItems = mutableListOf<ActivityItemData>()

    init {
        // A missing or non-array ActivityItems key leaves the list empty, and entries that are not
        // objects are skipped, so list indices can differ from the array's.
        data?.optJSONArray("ActivityItems")?.let {
            for (i in 0 until it.length()) {
                it.optJSONObject(i)?.let { item ->
                    _activityItems.add(ActivityItemData(item))
                }
            }
        }
    }

    /**
     * Returns the backing list itself, so a caller that adds or removes entries changes what this
     * cell reports.
     */
    fun activityItems(): MutableList<ActivityItemData> {
        return _activityItems
    }

    fun description(): String {
        return data.optString("Description")
    }

    fun detailImage(): String {
        return data.optString("DetailImage")
    }

    /**
     * True only when the key exists and its value is non-empty, so "DetailImage": "" counts as no
     * image.
     */
    fun hasDetailImage(): Boolean {
        return data.has("DetailImage") && data.optString("DetailImage", "").isNotEmpty()
    }

    fun headline(): String {
        return data.optString("Headline")
    }

    fun subheadline(): String {
        return data.optString("Subheadline")
    }

    fun hasSubheadline(): Boolean {
        return subheadline().isNotEmpty()
    }

    fun styles(): JSONObject? {
        return data.optJSONObject("Styles")
    }

    fun disableSelectionStyle(): Boolean {
        return data.optBoolean("disableSelectionStyle", false)
    }
}
