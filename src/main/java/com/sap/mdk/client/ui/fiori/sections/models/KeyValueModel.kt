/*
 * Models a key/value section. The "items" array and a two-column default layout are both rebuilt
 * from the new JSON on construction and on each update, before the base update runs.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import org.json.JSONArray
import org.json.JSONObject

class KeyValueModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {

    private var _items: JSONArray? = null

    override var layout: LayoutModel? = null
        private set

    fun getItem(position: Int): JSONObject? {
        // Negative positions also give null, because optJSONObject returns null outside the array.
        if (_items != null && position < _items!!.length()) {
            return _items!!.optJSONObject(position)
        }
        return null
    }

    private fun setItemsAndLayout(data: JSONObject?) {
        layout = LayoutModel(data, 2)
        _items = data?.optJSONArray("items")
    }

    override fun maxItemCount(): Int {
        return _items?.length() ?: 0
    }

    override fun sectionType(): SectionType {
        return SectionType.KEY_VALUE
    }

    override fun update(data: JSONObject) {
        setItemsAndLayout(data)
        super.update(data)
    }

    init {
        setItemsAndLayout(data)
    }
}
