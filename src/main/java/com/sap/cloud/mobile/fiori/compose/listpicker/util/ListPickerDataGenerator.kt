/*
 * Builds sample list picker content: numbered string labels, object cell data with a fixed avatar,
 * ListPickerItem wrappers for either kind, and a comma-joined display string for a set of selected
 * indices. The string and cell builders feed the matching wrapper methods. updateDisplayValue maps
 * indices back into the same source list the items came from.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.util

import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarConstruct
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarData
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarShape
import com.sap.cloud.mobile.fiori.compose.avatar.model.FioriAvatarType
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCell
import com.sap.cloud.mobile.fiori.compose.objectcell.ui.FioriObjectCellDefaults

internal class ListPickerDataGenerator {
    companion object {
        /**
         * Produces count - start labels, from start up to but not including count; e.g. (5, 2)
         * gives Item 2, Item 3, Item 4, and start >= count gives an empty list.
         */
        fun stringList(count: Int, start: Int = 0): List<String> {
            val result = mutableListOf<String>()
            for (i in start until count) {
                result.add("Item $i")
            }
            return result
        }

        /**
         * Produces count labels tagged with the section number, e.g. (1, 2) gives Item 1.0 and
         * Item 1.1.
         */
        fun stringSectionedList(section: Int, count: Int): List<String> {
            val result = mutableListOf<String>()
            for (i in 0 until count) {
                result.add("Item $section.$i")
            }
            return result
        }

        /**
         * Each item shows its string as Text whose semantics are cleared, so accessibility reads
         * the contentDescription instead, which is set to the same string.
         */
        fun stringListPickerItemList(stringList: List<String>): List<ListPickerItem> {
            val result = mutableListOf<ListPickerItem>()
            for (k in stringList) {
                result.add(
                    ListPickerItem(
                        item = {
                            Text(
                                text = k,
                                modifier = Modifier.clearAndSetSemantics { }
                            )
                        },
                        contentDescription = k,
                    )
                )
            }
            return result
        }

        fun objectCellDataList(count: Int): List<FioriObjectCellData> {
            val result = mutableListOf<FioriObjectCellData>()
            // The range is inclusive, so count 3 yields four cells, numbered 0 to 3.
            for (i in 0..count) {
                result.add(
                    FioriObjectCellData.Builder()
                        .setHeadline("Object Cell $i")
                        .setSubheadline("This is object cell #$i")
                        .setCellClickable(false)
                        .setAvatar(
                            FioriAvatarConstruct(
                                type = FioriAvatarType.SINGLE,
                                avatarList = listOf(FioriAvatarData(text = "OC")),
                                size = 40.dp,
                                shape = FioriAvatarShape.CIRCLE
                            )
                        )
                        .setDisplayReadIndicator(mutableStateOf(false))
                        .build()
                )
            }
            return result
        }

        fun objectCellListPickerItemList(objectCellDataList: List<FioriObjectCellData>): List<ListPickerItem> {
            val result = mutableListOf<ListPickerItem>()
            // Cells get a transparent background and use their headline as the content
            // description.
            for (k in objectCellDataList) {
                result.add(
                    ListPickerItem(
                        item = {
                            FioriObjectCell(
                                cellData = k,
                                colors = FioriObjectCellDefaults.colors(
                                    backgroundColor = Color.Transparent
                                )
                            )
                        },
                        contentDescription = k.headline,
                    )
                )
            }
            return result
        }

        /**
         * Joins the selected entries with ", " in the set's iteration order; an empty set gives an
         * empty string, and an index outside dataList throws IndexOutOfBoundsException.
         */
        fun updateDisplayValue(dataList: List<Any>, selectedList: Set<Int>): String {
            var result = ""
            if (selectedList.isNotEmpty()) {
                selectedList.forEachIndexed { listPosition, index ->
                    var itemValue = dataList[index]
                    // Object cells contribute their headline; every other entry is rendered with
                    // toString.
                    if (itemValue is FioriObjectCellData) {
                        itemValue = itemValue.headline
                    }
                    // E.g. a dataList of Item 0, Item 1, Item 2 with selected indices 2 then 0
                    // gives "Item 2, Item 0".
                    result = if (listPosition == 0) {
                        itemValue.toString()
                    } else {
                        "$result, $itemValue"
                    }
                }
            }
            return result
        }
    }
}
