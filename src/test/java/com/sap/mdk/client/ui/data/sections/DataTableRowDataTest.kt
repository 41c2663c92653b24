/*
 * Checks which grid item types DataTableRowData builds from one JSON row, in edit mode and in
 * read-only mode. The row holds one item per edit type, an image item and an unknown edit type. In
 * edit mode each edit type is expected to get its own item type and the unknown one falls back to
 * text. In read-only mode everything but the image becomes text.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.ui.data.sections.IGridRowItemData.GridRowItemType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class DataTableRowDataTest {
    /**
     * Seven items, in the order the expected lists below follow.
     */
    private val row = JSONObject(
        """{"items":[
            {"value":"Pump 7","editType":"Text"},
            {"value":"2024-05-01","editType":"Date"},
            {"value":"08:30","editType":"Time"},
            {"value":"90","editType":"Duration"},
            {"value":"High","editType":"List"},
            {"image":"res://pump.png","displayType":"Image","editType":"Text"},
            {"value":"?","editType":"Unknown"}]}"""
    )

    @Test
    fun editModeBuildsAnEditorPerEditType() {
        // The second argument true selects edit mode.
        val types = DataTableRowData(row, true).gridItems().map { it.type() }
        assertEquals(
            listOf(GridRowItemType.TEXT_ITEM, GridRowItemType.DATE_ITEM, GridRowItemType.TIME_ITEM, GridRowItemType.DURATION_ITEM,
                GridRowItemType.LIST_ITEM, GridRowItemType.IMAGE_ITEM, GridRowItemType.TEXT_ITEM),
            types
        )
    }

    @Test
    fun readOnlyRowsShowTextAndImagesOnly() {
        val types = DataTableRowData(row, false).gridItems().map { it.type() }
        // Five text items for Text, Date, Time, Duration and List, then the image, then text for
        // the unknown type.
        assertEquals(listOf(GridRowItemType.TEXT_ITEM) * 5 + GridRowItemType.IMAGE_ITEM + GridRowItemType.TEXT_ITEM, types)
    }

    /**
     * Repeats the list n times, e.g. [TEXT] * 5 gives five TEXT entries; n of 0 or less gives an
     * empty list.
     */
    private operator fun <T> List<T>.times(n: Int): List<T> = (1..n).flatMap { this }
}
