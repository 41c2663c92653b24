/*
 * Builds a grid row's item list at construction, choosing one GridRowItemData subclass per entry
 * of the items array so views can switch on type(). For read-only rows and image items, the choice
 * follows displayType, or the presence of an image key. In edit mode it follows editType, and
 * unknown or missing types fall back to a text item. The results go into the inherited _items list
 * that gridItems() returns.
 */
package com.sap.mdk.client.ui.data.sections

import org.json.JSONObject

class DataTableRowData(data: JSONObject, editMode: Boolean) : RowData(data) {

    init {
        data.optJSONArray("items")?.let {
            for (i in 0 until it.length()) {
                it.optJSONObject(i)?.let { itemData ->
                    val editType = itemData.optString("editType")
                    val displayType = itemData.optString("displayType")
                    // compareTo returning 0 means the strings are equal, so an item counts as an
                    // image if displayType is exactly "Image" or it carries an image key; editType
                    // "Date" plus an image key still yields an image item in edit mode.
                    val isImage = 0 == "Image".compareTo(displayType) || itemData.has("image")
                    // Image items and read-only rows are built from the display type,
                    // editable items from their edit type.
                    if (!editMode || isImage) {
                        if ("Image" == displayType) {
                            _items.add(GridRowImageItemData(itemData))
                        } else if ("Text" == displayType) {
                            _items.add(GridRowTextItemData(itemData))
                        } else {
                            // For an empty or unrecognized displayType, an image key picks the
                            // image item and anything else a text item.
                            if (itemData.has("image")) {
                                _items.add(GridRowImageItemData(itemData))
                            } else {
                                _items.add(GridRowTextItemData(itemData))
                            }
                        }
                    } else {
                        // editType "Text", "None", empty or any unknown value all produce a text
                        // item.
                        when (editType) {
                            "Date" -> _items.add(GridRowDateItemData(itemData))
                            "Duration" -> _items.add(GridRowDurationItemData(itemData))
                            "Time" -> _items.add(GridRowTimeItemData(itemData))
                            "List" -> _items.add(GridRowListItemData(itemData))
                            "Text", "None" -> _items.add(GridRowTextItemData(itemData))
                            else -> {
                                _items.add(GridRowTextItemData(itemData))
                            }
                        }
                    }
                }
            }
        }
    }
}
