/*
 * Keeps multi-sort criteria alive across recomposition by wrapping
 * MutableState<FioriMultiSortData> values in remembered Compose state. The two list builders
 * accept an array or a list and turn it into a SnapshotStateList through rememberSaveable with a
 * listSaver. Saving checks the first element with canBeSaved and stores a plain list, and
 * restoring turns that list back into a snapshot list. The single-item builder uses plain
 * remember, so its state is not saved on its own.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData

/**
 * build a snapshot of the list FioriMultiSortData
 */
@Composable
fun rememberSaveableStateFioriMultiSortDataList(sortingCriteria: Array<MutableState<FioriMultiSortData>>): SnapshotStateList<MutableState<FioriMultiSortData>> =
    rememberSaveable(saver = listSaver(
        save = {
            if (!it.isNullOrEmpty() && !canBeSaved(it.first())) {
                // Only the first element is checked, and the exception is thrown when state is
                // saved, not at first composition; an empty list skips the check and saves as
                // empty.
                throw IllegalStateException("${it.first()::class} cannot be saved. By default only "
                        + "types which can be stored in the Bundle class can be saved.")
            }
            it.toList()
        },
        restore = {
            it.toMutableStateList()
        }
    )) {
        // The initializer runs only when nothing was restored, and rememberSaveable has no keys,
        // so a later sortingCriteria argument is ignored.
        mutableStateListOf(elements = sortingCriteria)
    }

/**
 * build a snapshot of the list FioriMultiSortData
 */
@Composable
fun rememberSaveableStateFioriMultiSortDataList(sortingCriteria: List<MutableState<FioriMultiSortData>>): SnapshotStateList<MutableState<FioriMultiSortData>> =
    rememberSaveable(saver = listSaver(
        save = {
            if (!it.isNullOrEmpty() && !canBeSaved(it.first())) {
                throw IllegalStateException("${it.first()::class} cannot be saved. By default only "
                        + "types which can be stored in the Bundle class can be saved.")
            }
            it.toList()
        },
        restore = {
            it.toMutableStateList()
        }
    )) {
        // toTypedArray makes a new array, but it holds the same MutableState objects as the
        // caller's list.
        mutableStateListOf(elements = sortingCriteria.toTypedArray())
    }


/**
 * build a remember MutableState of FioriMultiSortData
 */
@Composable
fun rememberMutableStateFioriMultiSortData(
    criterionLabel: String,
    selected: Boolean = false,
    enabled: Boolean = true,
    ascendingOrderLabel: String,
    descendingOrderLabel: String,
): MutableState<FioriMultiSortData> =
    remember {
        // Created once, because remember has no keys; later parameter changes do not rebuild this
        // state.
        mutableStateOf(
            FioriMultiSortData(
                criterionLabel = criterionLabel,
                isSelected = selected,
                ascendingOrderLabel = ascendingOrderLabel,
                descendingOrderLabel = descendingOrderLabel,
            )
        )
    }
