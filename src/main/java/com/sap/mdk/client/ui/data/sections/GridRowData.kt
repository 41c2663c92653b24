package com.sap.mdk.client.ui.data.sections

import org.json.JSONObject

/**
 * A grid table row: its "items" are shown as image or text columns.
 */
class GridRowData(data: JSONObject) : RowData(data) {

    init {
        data.optJSONArray("items")?.let {
            for (i in 0 until it.length()) {
                it.optJSONObject(i)?.let { itemData ->
                    if ("Image" == itemData.optString("displayType") || itemData.has("image")) {
                        _items.add(GridRowImageItemData(itemData))
                    } else {
                        _items.add(GridRowTextItemData(itemData))
                    }
                }
            }
        }
    }
}
