/*
 * Holds one object cell's data and its read, process and select-box flags in Compose snapshot
 * state, so reading a field during composition recomposes when that field is set. The companion
 * saver flattens this state into a list so rememberSaveable can rebuild it after recreation.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue

import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData

@Deprecated(message = "User can handle the state in their code such like ViewModel")
class FioriObjectCellUiState(
        data: FioriObjectCellData,
        isRead: Boolean = false,
        displayProcess: Boolean = false,
        displaySelectBox: Boolean = false
) {
    var stateData by mutableStateOf(data)
    var isRead by mutableStateOf(isRead)
    var displayProcess by mutableStateOf(displayProcess)
    var displaySelectBox by mutableStateOf(displaySelectBox)

    /**
     * Restore reads indices 0 to 3 in constructor order, so the leading order of the saved list
     * must stay matched to it. Each saved value must be a type the saveable registry can store.
     */
    companion object {
        /**
         * The Saver object for [FioriObjectCellUiState] as [Saver]
         */
        val saver =
            listSaver<FioriObjectCellUiState, Any>(
                save = {
                    listOf(it.stateData, it.isRead, it.displayProcess, it.displaySelectBox, it.displaySelectBox)
                },
                restore = {
                    FioriObjectCellUiState(
                        it[0] as FioriObjectCellData,
                        it[1] as Boolean,
                        it[2] as Boolean,
                        it[3] as Boolean
                    )
                }
            )
    }
}
