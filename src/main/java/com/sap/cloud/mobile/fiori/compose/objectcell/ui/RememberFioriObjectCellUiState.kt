package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData

/**
 * Creates an object of [FioriObjectCellUiState] for [FioriObjectCell]
 * The type of [FioriObjectCellUiState] must work well when [FioriObjectCellUiState]'s state is recreated from a save state/Bundle
 * So it must take care of Retain State hierarchy. The object is an example code
 *
 * @param dataFiori FioriObjectCell data
 * @param isRead whether the cell is shown as read
 * @param displayProcess inside of Card simulates doing display process
 * @param displaySelectBox inside of Card simulates enable select box
 *
 */

@Deprecated(message = "User can handle the state in their code such like ViewModel")
@Composable
fun rememberFioriObjectCellUiState(
        dataFiori: FioriObjectCellData,
        isRead: Boolean,
        displayProcess: Boolean,
        displaySelectBox: Boolean
): FioriObjectCellUiState {

    // Each argument is a key. If any of them changes, the saved state is discarded and a new one
    // is built from the current arguments, dropping edits made since.
    return rememberSaveable(
        dataFiori,
        isRead,
        displayProcess,
        displaySelectBox,
        saver = FioriObjectCellUiState.saver
    ) {
        // Runs only on first composition or after a key change. After recreation the saver
        // restores the state instead.
        FioriObjectCellUiState(dataFiori, isRead, displayProcess, displaySelectBox)
    }
}
