/*
 * Holds fixed layout sizes, paddings, a shadow elevation and two alpha values for the multi-sort
 * component, and returns each one as Compose State. Every getter wraps its constructor value with
 * rememberUpdatedState, so it must be called from inside a composition. The returned State is
 * remembered at the call site, and its value is replaced with the current argument on each
 * recomposition. A new instance of this class therefore takes effect without the caller recreating
 * the State.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.Dp

/**
 * Default implementation of [FioriMultiSortStyles].
 */
internal class DefaultFioriMultiSortStyles(
    private val containerPaddingValues: PaddingValues,
    private val labelHeight: Dp,
    private val labelCriteriaSpaceHeight: Dp,
    private val criteriaHelperTextSpaceHeight: Dp,
    private val criterionRowHeight: Dp,
    private val criterionRowPaddingValues: PaddingValues,
    private val helperTextHeight: Dp,
    private val criteriaStartSpaceWidth: Dp,
    private val dragHandleImageHeight: Dp,
    private val dragHandleImageWidth: Dp,
    private val orderLabelDragHandleSpaceWidth: Dp,
    private val orderDirectionLabelPaddings: PaddingValues,
    private val draggingItemShadowElevation: Dp,
    private val alphaForEnabled: Float,
    private val alphaForDisabled: Float
) : FioriMultiSortStyles {
    /**
     * Returns alphaForEnabled when enabled is true and alphaForDisabled otherwise. Because
     * rememberUpdatedState refreshes the value on recomposition, switching enabled from true to
     * false changes the value of the same remembered State object rather than creating a new one.
     */
    @Composable
    override fun alpha(enabled: Boolean): State<Float> =
        rememberUpdatedState(if (enabled) {alphaForEnabled} else {alphaForDisabled})

    /**
     * Returns the container padding exactly as passed to the constructor; no scaling or
     * layout-direction resolution happens here.
     */
    @Composable
    override fun containerPaddings(): State<PaddingValues> =
        rememberUpdatedState(containerPaddingValues)

    @Composable
    override fun labelHeight(): State<Dp> =
        rememberUpdatedState(labelHeight)

    @Composable
    override fun labelCriteriaSpaceHeight(): State<Dp> =
        rememberUpdatedState(labelCriteriaSpaceHeight)

    @Composable
    override fun criteriaHelperTextSpaceHeight(): State<Dp> =
        rememberUpdatedState(criteriaHelperTextSpaceHeight)

    @Composable
    override fun helperTextHeight(): State<Dp> =
        rememberUpdatedState(helperTextHeight)

    @Composable
    override fun criteriaStartSpaceWidth(): State<Dp> =
        rememberUpdatedState(criteriaStartSpaceWidth)

    @Composable
    override fun dragHandleImageHeight(): State<Dp> =
        rememberUpdatedState(dragHandleImageHeight)

    @Composable
    override fun dragHandleImageWidth(): State<Dp> =
        rememberUpdatedState(dragHandleImageWidth)

    @Composable
    override fun orderLabelDragHandleSpaceWidth(): State<Dp> =
        rememberUpdatedState(orderLabelDragHandleSpaceWidth)

    @Composable
    override fun criterionRowHeight(): State<Dp> =
        rememberUpdatedState(criterionRowHeight)

    @Composable
    override fun criterionRowPaddingValues(): State<PaddingValues> =
        rememberUpdatedState(criterionRowPaddingValues)

    @Composable
    override fun orderDirectionLabelPaddings(): State<PaddingValues> =
        rememberUpdatedState(orderDirectionLabelPaddings)

    /**
     * Returns the constructor elevation unchanged; nothing in this getter depends on whether an
     * item is actually being dragged.
     */
    @Composable
    override fun draggingItemShadowElevation(): State<Dp> =
        rememberUpdatedState(draggingItemShadowElevation)
}
