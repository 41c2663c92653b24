/*
 * Holds a simple property section's items array and a layout built from the same data with 2 and
 * true. The constructor and update both call setItemsAndLayout, so each update replaces both. Data
 * without an items array leaves no items and a count of zero.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import org.json.JSONArray
import org.json.JSONObject

class SimplePropertySectionModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {

    private var _items: JSONArray? = null

    override var layout: LayoutModel? = null
        private set

    override fun update(data: JSONObject) {
        setItemsAndLayout(data)
        super.update(data)
    }

    private fun setItemsAndLayout(data: JSONObject?) {
        layout = LayoutModel(data, 2, true)
        _items = data?.optJSONArray("items")
    }

    init {
        setItemsAndLayout(data)
    }

    /**
     * Returns null for an index outside 0 until the array length, or when the entry at that index
     * is not an object.
     */
    fun getItem(position: Int): JSONObject? {
        _items?.let {
            if (position >= 0 && position < it.length()) {
                return _items!!.optJSONObject(position)
            }
        }
        return null
    }

    override fun sectionType(): SectionType {
        return SectionType.SIMPLE_PROPERTY
    }

    override fun maxItemCount(): Int {
        return _items?.length() ?: 0
    }
}
