/*
 * Marks a grid item as a date item; all field reading comes from GridRowItemData.
 */
package com.sap.mdk.client.ui.data.sections

import org.json.JSONObject

class GridRowDateItemData(data: JSONObject?) : GridRowItemData(data) {
     override fun type(): IGridRowItemData.GridRowItemType {
        return IGridRowItemData.GridRowItemType.DATE_ITEM
    }
}
