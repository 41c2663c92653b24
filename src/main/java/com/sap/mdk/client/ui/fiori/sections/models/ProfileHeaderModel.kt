/*
 * Holds a profile header section's "items" object and the list of activity entries parsed from its
 * ActivityItems array. Getters read from items on each call. The constructor and update both run
 * setItems; the constructor lets missing data throw, while update logs the error and keeps the
 * previous state. Most getters dereference _items with !!, so they assume setItems has succeeded
 * at least once.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.BaseData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import org.json.JSONObject

class ProfileHeaderModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {
    private var _items: JSONObject? = null
    /**
     * Rebuilt in full by each successful setItems; it is an empty list rather than null when
     * ActivityItems is absent.
     */
    private var _activityItems: List<ActivityItemData>? = null
    fun activityItems() = _activityItems

    fun description(): String {
        return _items!!.optString("Description")
    }

    fun detailImageIsCircular(): Boolean {
        return if (_items!!.has("DetailImageIsCircular")) {
            _items!!.optBoolean("DetailImageIsCircular")
        } else {
            false
        }
    }

    fun detailImage(): String {
        return _items!!.optString("DetailImage")
    }

    /**
     * True only when DetailImage is present and non-empty; a missing key gives false.
     */
    fun hasDetailImage(): Boolean {
        return if (_items!!.has("DetailImage")) {
            val value = _items!!.optString("DetailImage", "")
            value.isNotEmpty()
        } else {
            false
        }
    }

    fun headline(): String {
        return _items!!.optString("Headline")
    }

    fun subheadline(): String {
        return _items!!.optString("Subheadline")
    }

    fun hasSubheadline(): Boolean {
        return _items!!.optString("Subheadline").isNotEmpty()
    }

    /**
     * Unlike the getters above, this one and disableSelectionStyle tolerate a null _items,
     * returning null and false.
     */
    fun styles(): JSONObject? {
        return _items?.optJSONObject("Styles")
    }

    fun disableSelectionStyle(): Boolean {
        return _items?.optBoolean("disableSelectionStyle") ?: false
    }

    override fun sectionType(): SectionType {
        return SectionType.PROFILE_HEADER
    }

    override fun update(data: JSONObject) {
        try {
            setItems(data)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
        super.update(data)
    }

    /**
     * Builds the whole activity list before assigning _activityItems and _items, so a throw leaves
     * both fields unchanged. Array entries that are not JSON objects are skipped: for example,
     * [{...}, 5, {...}] yields two items.
     */
    private fun setItems(data: JSONObject?) {
        if (data == null) {
            throw Exception("Profile Header missing required data")
        } else {
            val items = data.optJSONObject("items")
            if (items == null) {
                throw Exception("Profile Header missing required data")
            }
            else {
                val model = ArrayList<ActivityItemData>()
                val models = items.optJSONArray("ActivityItems")
                models?.let {
                    val length = models.length()
                    for (i in 0 until length) {
                        val modelData = models.optJSONObject(i)
                        if (modelData != null) {
                            val activityItem = ActivityItemData(modelData)
                            model.add(activityItem)
                        }
                    }
                }
                _activityItems = model
                _items = items
            }
        }
    }

    init {
        setItems(data)
    }

    /**
     * Reads ActivityType and ActivityValue from the data held by BaseData; a missing key gives an
     * empty string.
     */
    inner class ActivityItemData(data: JSONObject) : BaseData(data) {
        fun type(): String {
            return data.optString("ActivityType")
        }

        fun value(): String {
            return data.optString("ActivityValue")
        }
    }

    companion object {
        private const val TAG = "ProfileHeaderModel"
    }
}
