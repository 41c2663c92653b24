@file:JvmName("FioriChipFilterUiStateKt")

package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable

import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData

/**
 * Convenience function to create a [FioriChipFilterUiState] using rememberSaveable from
 * Compose with its associated UI configurations.
 *
 * @param id String. A unique String key for the Fiori chip filter state.
 * @param initialFilterCriteria Criteria to be used for filtering applied.
 * @param config The FioriChipFilterConfig to specify the configurations for
 * this Fiori chip filter.
 * @param defaultFilterCriteria Original criteria of the filter. Defaults to [initialFilterCriteria].
 *
 * @return the remembered [FioriChipFilterUiState]
 */
@Composable
fun rememberFioriChipFilterUiState(
    id: String,
    initialFilterCriteria: List<ChipData>,
    config: FioriChipFilterConfig = FioriChipFilterConfig.Builder().build(),
    defaultFilterCriteria: List<ChipData> = initialFilterCriteria,
): FioriChipFilterUiState {
    // copies of the initial criteria seed the saveable state lists
    val savedInitialFilterCriteria =
        initialFilterCriteria.map { it.copy() }
    // The saver stores the list as a plain List and restores it as a SnapshotStateList, so edits
    // to the list still trigger recomposition after restore.
    val savedFilterCriteria = rememberSaveable(
        saver = listSaver(
            save = { it.toList() },
            restore = { it.toMutableStateList() }
        )
    ) {
        // Runs only on first composition; later changes to initialFilterCriteria do not reach this
        // list.
        savedInitialFilterCriteria.toMutableStateList()
    }

    // The draft list is seeded from its own copy() results instead of reusing the list built for
    // the applied criteria.
    val savedInitialDraftFilterCriteria =
        initialFilterCriteria.map { it.copy() }
    val savedDraftFilterCriteria = rememberSaveable(
        saver = listSaver(
            save = { it.toList() },
            restore = { it.toMutableStateList() }
        )
    ) {
        savedInitialDraftFilterCriteria.toMutableStateList()
    }

    // Rebuilt around the saveable lists, so after a restore it shares them and keeps the given config.
    return remember {
        FioriChipFilterUiState(id, savedFilterCriteria, savedDraftFilterCriteria, config, defaultFilterCriteria)
    }
}
