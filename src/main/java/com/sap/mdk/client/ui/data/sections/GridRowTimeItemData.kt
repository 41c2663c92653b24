/*
 * Marks a grid item as a time item, using the shared getters from GridRowItemData.
 */
package com.sap.mdk.client.ui.data.sections

import org.json.JSONObject

/**
 * @hide
 */
class GridRowTimeItemData(data: JSONObject?) : GridRowItemData(data) {
    override fun type(): IGridRowItemData.GridRowItemType {
        return IGridRowItemData.GridRowItemType.TIME_ITEM
    }
}
