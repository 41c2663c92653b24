/*
 * Models an image collection section whose entries come from the "items" array. The array is read
 * in init and replaced on each update, and its length bounds both maxItemCount() and getItem().
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONArray
import org.json.JSONObject

class ImageCollectionModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {
    private var _items: JSONArray? = null

    override fun sectionType(): SectionType {
        return SectionType.IMAGE_COLLECTION
    }

    override fun update(data: JSONObject) {
        // The items are refreshed before the base update, so the new array is already in place
        // while it runs.
        setItems(data)
        super.update(data)
    }

    private fun setItems(data: JSONObject?) {
        _items = data?.optJSONArray("items")
    }

    override val layoutType: String?
        get() = _data!!.optString("layoutType")

    override fun maxItemCount(): Int {
        return _items?.length() ?: 0
    }

    fun getItem(position: Int): JSONObject {
        // The position must lie in 0 until maxItemCount(). Otherwise optJSONObject yields null and
        // the non-null return type throws.
        return _items!!.optJSONObject(position)
    }

    init {
        setItems(data)
    }
}
