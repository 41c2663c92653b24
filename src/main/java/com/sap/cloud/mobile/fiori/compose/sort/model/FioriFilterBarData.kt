package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

/**
 * Remember a SnapshotStateList and use [rememberSaveable] to keep the state across configuration change and
 * process death.
 *
 * Saving fails with an [IllegalStateException] if the type of the first element cannot be saved.
 */
@Composable
internal fun rememberSaveableFilterChipValue(
    chips: List<FioriFilterChipData>
): SnapshotStateList<FioriFilterChipData> {
    return rememberSaveable(saver = listSaver(
        save = { s ->
            if (s.isNotEmpty()) {
                val first = s.first()
                // Only the first element is checked, and only at save time. An empty list skips
                // the check.
                check(canBeSaved(first)) {
                    "${first::class} cannot be saved. By default only types which can be stored in the Bundle class can be saved."
                }
            }
            s.toList()
        },
        restore = { it.toMutableStateList() }
    )) {
        // This is seeded from chips on first composition only, so later changes to chips are not
        // picked up.
        mutableStateListOf(*chips.toTypedArray())
    }
}
