/*
 * Supplies the sizes, spacings, paddings and alpha that a multi-sort component reads while
 * composing. Each value is returned as Compose State, so an implementation can change or animate
 * it and readers recompose.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp

/**
 * Defines the styles of a [FioriMultiSort] component.
 */
interface FioriMultiSortStyles {
    /**
     * Takes enabled so an implementation can return one opacity for enabled content and another
     * for disabled content.
     */
    @Composable
    fun alpha(enabled: Boolean): State<Float>

    @Composable
    fun labelHeight(): State<Dp>

    @Composable
    fun labelCriteriaSpaceHeight(): State<Dp>

    @Composable
    fun criteriaHelperTextSpaceHeight(): State<Dp>

    @Composable
    fun criteriaStartSpaceWidth(): State<Dp>

    @Composable
    fun helperTextHeight(): State<Dp>

    @Composable
    fun criterionRowHeight(): State<Dp>

    @Composable
    fun containerPaddings(): State<PaddingValues>

    @Composable
    fun criterionRowPaddingValues(): State<PaddingValues>

    @Composable
    fun orderDirectionLabelPaddings(): State<PaddingValues>

    @Composable
    fun orderLabelDragHandleSpaceWidth(): State<Dp>

    @Composable
    fun dragHandleImageWidth(): State<Dp>

    @Composable
    fun dragHandleImageHeight(): State<Dp>

    /**
     * Elevation used for the shadow under an item while it is being dragged.
     */
    @Composable
    fun draggingItemShadowElevation(): State<Dp>
}
