@file:JvmName("FioriSliderFilterUiStateKt")

package com.sap.cloud.mobile.fiori.compose.sort.model

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderValue

/**
 * Creates a [FioriSliderFilterUiState] with [rememberSaveable].
 *
 * @param id Unique identifier for the cell.
 * @param initialFilterCriteria The initial criterion for filtering which must be a float value.
 * @param defaultValue The value the draft is reset to; the filter is inactive while its criterion equals this value.
 * @param fioriSliderValue A [FioriSliderValue] that stores the slider range value and the valueRange of the Slider.
 * @param config Configuration for the cell.
 */
@Composable
fun rememberFioriSliderFilterUiState(
    id: String,
    initialFilterCriteria: Float,
    defaultValue: Float,
    value: FioriSliderValue = FioriSliderValue(),
    config: FioriSliderFilterConfig = FioriSliderFilterConfig.Builder().build()
) = rememberSaveable {
    // rememberSaveable has no keys, so later changes to id, criteria or config do not replace the
    // remembered state. After restoration, the criteria revert to initialFilterCriteria and the
    // config reverts to the default.
    FioriSliderFilterUiState(
        id = id,
        fioriSliderValue = value,
        initialFilterCriteria = initialFilterCriteria,
        defaultValue = defaultValue,
        config = config,
    )
}
