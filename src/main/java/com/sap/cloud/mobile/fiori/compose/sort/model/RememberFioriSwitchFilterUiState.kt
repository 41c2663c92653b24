/*
 * Builds a FioriSwitchFilterUiState once and keeps it across recomposition; because
 * rememberSaveable gets no keys, later changes to any argument do not rebuild the state.
 */
package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

@Composable
fun rememberFioriSwitchFilterUiState(
    id: String,
    initialFilterCriteria: Boolean,
    defaultValue: Boolean,
    config: FioriSwitchFilterConfig = FioriSwitchFilterConfig.Builder().build()
): FioriSwitchFilterUiState {
    return rememberSaveable {
        FioriSwitchFilterUiState(
            id,
            initialFilterCriteria,
            defaultValue,
            config
        )
    }
}
