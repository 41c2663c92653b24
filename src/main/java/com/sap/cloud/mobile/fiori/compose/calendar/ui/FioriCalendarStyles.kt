/*
 * Declares the set of Dp dimensions that a calendar implementation must supply, covering header
 * padding, icons, date labels, week labels, legend, drag handle and status markers; it holds no
 * values itself. Every accessor is @Composable, so it can only be called during composition, and
 * an implementation may compute its value from composition-scoped data such as the current theme.
 * The interface imposes no call order and no shared state between accessors.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Defines the dimension styles used in Calendar.
 */
interface FioriCalendarStyles {
    @Composable
    fun headerPaddingTop(): Dp
    @Composable
    fun headerPaddingRight(): Dp
    @Composable
    fun headerPaddingLeft(): Dp
    @Composable
    fun headerPaddingBottom(): Dp
    @Composable
    fun headerLargePaddingTop(): Dp
    @Composable
    fun headerLargePaddingBottom(): Dp
    @Composable
    fun tabletHeaderPaddingLeft(): Dp
    @Composable
    fun tabletHeaderPaddingRight(): Dp

    @Composable
    fun titleIconPadding(): Dp
    @Composable
    fun iconSize(): Dp
    @Composable
    fun iconPadding(): Dp
    @Composable
    fun rippleRadius(): Dp
    @Composable
    fun labelFocusWidth(): Dp
    @Composable
    fun labelFocusRadius(): Dp

    @Composable
    fun dateLabelCircleWidth(): Dp
    @Composable
    fun dateLabelInnerCircleWidth(): Dp
    @Composable
    fun dateLabelHeight(): Dp
    @Composable
    fun dateLabelWithIndicatorHeight(): Dp
    @Composable
    fun dateLabelPadding(): Dp

    /**
     * Although deprecated, this method is still abstract, so every implementation must keep
     * providing a value, and each call produces a deprecation warning.
     */
    @Composable
    @Deprecated("Specific padding is no longer needed")
    fun dateLabelPaddingTop(): Dp
    @Composable
    fun dateRowPaddingVertical(): Dp

    @Composable
    fun dateLabelAlternateOffset(): Dp
    @Composable
    fun dateLabelAlternateCircleWidth(): Dp
    @Composable
    fun dateLabelAlternateInnerCircleWidth(): Dp

    /**
     * The two breakpoints are independent abstract values; nothing here enforces any ordering
     * between them.
     */
    @Composable
    fun breakpoint1(): Dp
    @Composable
    fun breakpoint2(): Dp

    /**
     * Minimum and maximum label widths are declared separately; the interface does not require min
     * to be at most max.
     */
    @Composable
    fun labelMinWidth(): Dp
    @Composable
    fun labelMaxWidth(): Dp
    @Composable
    fun weekLabelHeight(): Dp
    @Composable
    fun indicatorHeight(): Dp
    @Composable
    fun calendarAreaAlternatePaddingBottom(): Dp

    @Composable
    fun tabletLabelMaxWidth(): Dp
    @Composable
    fun labelAreaPaddingLeft(): Dp
    @Composable
    fun labelAreaPaddingRight(): Dp

    @Composable
    fun legendGroupPaddingVertical(): Dp
    @Composable
    fun legendGroupPaddingHorizontal(): Dp
    @Composable
    fun tabletLegendGroupPaddingHorizontal(): Dp
    @Composable
    fun legendRowPadding(): Dp
    @Composable
    fun legendItemPadding(): Dp
    @Composable
    fun tabletLegendItemPadding(): Dp

    @Composable
    fun legendIconSize(): Dp
    @Composable
    fun legendIconPadding(): Dp
    @Composable
    fun handleWidth(): Dp
    @Composable
    fun handleHeight(): Dp
    @Composable
    fun handlePaddingHorizontal(): Dp
    @Composable
    fun handlePaddingVertical(): Dp
    @Composable
    fun handleTouchPaddingVertical(): Dp
    @Composable
    fun handleRadius(): Dp

    @Composable
    fun statusSize(): Dp
    @Composable
    fun statusPadding(): Dp
}
