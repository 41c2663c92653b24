package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.toMutableStateList

import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem

/**
 * Memoizes and creates an instance of [FioriListPickerFilterUiState].
 *
 * @property id id of FioriListPickerFilter.
 * @property initialFilterCriteria Previously selected indexes.
 * @property config  Configuration object with list picker display options for [FioriListPickerFilterConfig].
 *
 */
@Composable
internal fun rememberFioriListPickerFilterUiState(
    id: String,
    initialFilterCriteria: List<Int>,
    config: FioriListPickerFilterConfig = FioriListPickerFilterConfig.Builder().build()
):
        FioriListPickerFilterUiState {
    // Saved as a plain list and restored as a snapshot state list, so the selection survives
    // configuration changes and edits trigger recomposition.
    val filterCriteria = rememberSaveable(saver = listSaver(
        save = { it.toList() },
        restore = { it.toMutableStateList() }
    )
    ) {
        initialFilterCriteria.toMutableStateList()
    }

    // Kept as its own state list, separate from filterCriteria, so changes to one list do not show
    // in the other.
    val draftFilterCriteria =
        rememberSaveable(saver = listSaver(
            save = { it.toList() },
            restore = { it.toMutableStateList() }
        )
        ) {
            initialFilterCriteria.toMutableStateList()
        }

    var initialDisplayValue =  ""

    // Flat items take priority over sections. If both are empty, the display value stays "".
    if(config.listPickerItems.isNotEmpty()){
        initialDisplayValue = getDisplayValueByListPickerItems(
            config.listPickerItems,
            initialFilterCriteria.toSet()
        )
    }else if(config.sections.isNotEmpty()){
        // Sections are flattened in order, so positional indexes run across sections. With 3 items
        // in the first section, the second item of the next section has index 4.
        val listPickerItems = mutableListOf<ListPickerItem>()
        for (section in config.sections) {
            listPickerItems.addAll(section.items)
        }
        initialDisplayValue =  getDisplayValueByListPickerItems(listPickerItems,
            initialFilterCriteria.toSet())
    }

    // No keys are passed, so later changes to id, config or the computed display value are not
    // picked up once the state exists.
    return rememberSaveable {
        FioriListPickerFilterUiState(
            id,
            filterCriteria,
            draftFilterCriteria,
            initialDisplayValue,
            config
        )
    }
}

/**
 * Builds the display value from the list picker items
 *
 * @param listPickerItems List picker items
 * @param selectedItems Selected indexes
 *
 */
internal fun getDisplayValueByListPickerItems(
    listPickerItems: List<ListPickerItem>,
    selectedItems: Set<Int>,
): String {
    var displayValue = ""

    // With nothing selected, the value is "" without scanning the items.
    if (selectedItems.isEmpty()) {
        return displayValue
    }
    var index = 0

    for (item in listPickerItems) {
        // Items without an id are matched by their position instead
        if (if (item.id == Int.MIN_VALUE) selectedItems.contains(index) else selectedItems.contains(item.id)) {
            // Names are joined with ", " in list order, not set order. For example, "Red" and then
            // "Blue" gives "Red, Blue".
            displayValue = if (displayValue == "") {
                displayValue + item.contentDescription
            } else {
                "$displayValue, ${item.contentDescription}"
            }
        }
        // Counts every item, including those with an id, so positions match the full list.
        index++
    }

    return displayValue
}
