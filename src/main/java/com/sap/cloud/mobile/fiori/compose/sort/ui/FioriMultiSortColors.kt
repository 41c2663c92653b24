/*
 * Declares a stable, experimental contract through which the framework asks a consumer for the
 * colors of the multi-sort criterion UI. Each member is composable and returns a State, so readers
 * recompose when a color changes. The Boolean parameters let one method return different colors
 * for the enabled, focused or selected case.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.material3.CheckboxColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.sap.cloud.mobile.fiori.compose.common.ExperimentalFioriApi

/**
 * A provider interface for the framework to get the consumer spec's default colors to show criterion field
 */
@ExperimentalFioriApi
@Stable
interface FioriMultiSortColors {
    @Composable
    fun focusedContainerBackgroundColor(): State<Color>

    @Composable
    fun helperTextColor(enabled: Boolean): State<Color>

    @Composable
    fun errorMessageColor(enabled: Boolean): State<Color>

    @Composable
    fun labelColor(enabled: Boolean, focused: Boolean): State<Color>

    @Composable
    fun criterionLabelColor(enabled: Boolean, selected: Boolean): State<Color>

    @Composable
    fun criterionRippleColor(): State<Color>

    /**
     * Returns a whole material3 CheckboxColors set wrapped in State, rather than a single Color.
     */
    @Composable
    fun criterionCheckmarkColors(): State<CheckboxColors>

    @Composable
    fun orderDirectionLabelColor(enabled: Boolean): State<Color>

    @Composable
    fun orderDirectionLabelRippleColor(): State<Color>

    @Composable
    fun draggingItemBackgroundColor(): State<Color>
}
