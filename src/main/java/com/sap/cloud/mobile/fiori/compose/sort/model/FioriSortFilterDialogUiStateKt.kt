/*
 * Creates the dialog state once per composition position and keeps it across recreation through
 * rememberSaveable, which saves it in its Parcelable form. The arguments are read only when the
 * state is first created; later changes to them are ignored because no keys are passed.
 */
@file:JvmName("FioriSortFilterDialogUiStateKt")

package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberFioriSortFilterDialogUiState(
    sortCellUiState: FioriChipSortUiState = FioriChipSortUiState(mutableListOf(), mutableListOf(), defaultSortCriteria = emptyList()),
    initialFilteredResultNum: Int = 0,
    initialTotalResultNum: Int = 0,
    filterCellUiStateList: List<FioriFilterCellUiState> = emptyList(),
): FioriSortFilterDialogUiState =
    rememberSaveable { FioriSortFilterDialogUiState(sortCellUiState, initialFilteredResultNum, initialTotalResultNum, filterCellUiStateList) }
