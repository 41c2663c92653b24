/*
 * Base for grid rows: holds the item list that subclasses fill. Per-column widths, accessory type
 * and selection styling are derived from the row's JSON.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.ui.data.BaseData
import com.sap.mdk.client.ui.fiori.sections.models.AccessoryType

import java.util.Arrays

import org.json.JSONObject

open class RowData(
    data: JSONObject?) :
    BaseData(
        data
    ) {

    /**
     * Filled by subclasses such as DataTableRowData; gridItems() hands out this same list.
     */
    protected var _items: MutableList<IGridRowItemData> = mutableListOf()

    fun gridItems(): MutableList<IGridRowItemData> {
        return _items
    }

    /**
     * Column widths per grid item; equal widths are used when none are given.
     */
    fun getColumnWidths(): FloatArray {
        // columnWidthPercentage takes precedence over columnWidth.
        var widths = data.optJSONArray("columnWidthPercentage")
        if (widths == null) {
            widths = data.optJSONArray("columnWidth")
        }
        // One width per item: three items with widths [0.5, 0.3] give [0.5, 0.3, 0.0], widths
        // beyond the item count are ignored, and non-numeric entries become 0.
        val result = FloatArray(gridItems().size)
        if (widths != null) {
            for (i in 0 until gridItems().size) {
                result[i] = if (i < widths.length()) {
                    widths.optDouble(i, 0.0).toFloat()
                } else {
                    0.0f
                }
            }
        } else if (gridItems().isNotEmpty()) {
            // With no widths given, three items get 1/3 each, and an empty row yields an empty
            // array.
            Arrays.fill(result, 1.0f / gridItems().size)
        }
        return result
    }

    fun accessoryType(): AccessoryType {
        return AccessoryType(data.optString("accessoryType", "none"))
    }

    fun disableSelectionStyle(): Boolean {
        return data.optBoolean("disableSelectionStyle",false)
    }
}
