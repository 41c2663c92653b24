/*
 * Supplies fixed calendar layout sizes to composables through the FioriCalendarStyles interface:
 * each constructor value is stored in a private read-only property and returned unchanged by the
 * matching getter. Nothing is computed, checked or updated after construction, so the object has
 * no state that changes with call order. The getters are marked @Composable, so they can only be
 * called during composition. The deprecated top-padding getter and the general date label padding
 * getter read the same stored value.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * @suppress
 */
internal class DefaultCalendarStyles(
    private val breakpoint1: Dp,
    private val breakpoint2: Dp,
    private val headerPaddingTop: Dp,
    private val headerPaddingBottom: Dp,
    private val headerLargePaddingTop: Dp,
    private val headerLargePaddingBottom: Dp,
    private val headerPaddingLeft: Dp,
    private val headerPaddingRight: Dp,
    private val tabletHeaderPaddingLeft: Dp,
    private val tabletHeaderPaddingRight: Dp,
    private val labelAreaPaddingLeft: Dp,
    private val labelAreaPaddingRight: Dp,
    private val dateRowPaddingVertical: Dp,
    private val weekLabelHeight: Dp,
    private val dateLabelHeight: Dp,
    private val dateLabelWithIndicatorHeight: Dp,
    private val dateLabelPadding: Dp,
    private val dateLabelCircleWidth: Dp,
    private val dateLabelInnerCircleWidth: Dp,
    private val indicatorHeight: Dp,
    private val labelFocusWidth: Dp,
    private val labelFocusRadius: Dp,
    private val labelMinWidth: Dp,
    private val labelMaxWidth: Dp,
    private val tabletLabelMaxWidth: Dp,
    private val handleWidth: Dp,
    private val handleHeight: Dp,
    private val handleTouchPaddingVertical: Dp,
    private val handlePaddingVertical: Dp,
    private val handlePaddingHorizontal: Dp,
    private val handleRadius: Dp,
    private val iconSize: Dp,
    private val iconPadding: Dp,
    private val titleIconPadding: Dp,
    private val rippleRadius: Dp,
    private val dateLabelAlternateCircleWidth: Dp,
    private val dateLabelAlternateInnerCircleWidth: Dp,
    private val dateLabelAlternateOffset: Dp,
    private val statusSize: Dp,
    private val statusPadding: Dp,
    private val calendarAreaAlternatePaddingBottom: Dp,
    private val legendGroupPaddingVertical: Dp,
    private val legendGroupPaddingHorizontal: Dp,
    private val tabletLegendGroupPaddingHorizontal: Dp,
    private val legendRowPadding: Dp,
    private val legendIconSize: Dp,
    private val legendIconPadding: Dp,
    private val legendItemPadding: Dp,
    private val tabletLegendItemPadding: Dp
) : FioriCalendarStyles {

    // Neither breakpoint is compared with the other, so whatever values the creator passes are
    // returned in that order.
    @Composable
    override fun breakpoint1(): Dp = breakpoint1

    @Composable
    override fun breakpoint2(): Dp = breakpoint2

    @Composable
    override fun headerPaddingTop(): Dp = headerPaddingTop

    @Composable
    override fun headerPaddingBottom(): Dp = headerPaddingBottom

    @Composable
    override fun headerLargePaddingTop(): Dp = headerLargePaddingTop

    @Composable
    override fun headerLargePaddingBottom(): Dp = headerLargePaddingBottom

    // Phone and tablet header paddings are stored separately. This class never chooses between
    // them, so the caller decides which pair applies.
    @Composable
    override fun headerPaddingLeft(): Dp = headerPaddingLeft

    @Composable
    override fun headerPaddingRight(): Dp = headerPaddingRight

    @Composable
    override fun tabletHeaderPaddingLeft(): Dp = tabletHeaderPaddingLeft

    @Composable
    override fun tabletHeaderPaddingRight(): Dp = tabletHeaderPaddingRight

    @Composable
    override fun labelAreaPaddingLeft(): Dp = labelAreaPaddingLeft

    @Composable
    override fun labelAreaPaddingRight(): Dp = labelAreaPaddingRight

    @Composable
    override fun dateRowPaddingVertical(): Dp = dateRowPaddingVertical

    @Composable
    override fun weekLabelHeight(): Dp = weekLabelHeight

    // This height is independent of dateLabelWithIndicatorHeight and indicatorHeight. No sum is
    // derived here, so changing one height does not change the others.
    @Composable
    override fun dateLabelHeight(): Dp = dateLabelHeight

    @Composable
    override fun dateLabelWithIndicatorHeight(): Dp = dateLabelWithIndicatorHeight

    // Same value as the general date label padding.
    @Deprecated("Specific padding is no longer needed")
    @Composable
    override fun dateLabelPaddingTop(): Dp = dateLabelPadding

    // Changing the dateLabelPadding constructor argument also changes what the deprecated
    // dateLabelPaddingTop returns, because both getters read the same property.
    @Composable
    override fun dateLabelPadding(): Dp = dateLabelPadding

    // Nothing checks that the inner circle width stays below the outer circle width. For example,
    // passing an outer width of 40 and an inner width of 48 returns both values as given.
    @Composable
    override fun dateLabelCircleWidth(): Dp = dateLabelCircleWidth

    @Composable
    override fun dateLabelInnerCircleWidth(): Dp = dateLabelInnerCircleWidth

    @Composable
    override fun indicatorHeight(): Dp = indicatorHeight

    @Composable
    override fun labelFocusWidth(): Dp = labelFocusWidth

    @Composable
    override fun labelFocusRadius(): Dp = labelFocusRadius

    // The minimum and maximum label widths are not validated against each other. An inverted pair
    // reaches callers unchanged.
    @Composable
    override fun labelMinWidth(): Dp = labelMinWidth

    @Composable
    override fun labelMaxWidth(): Dp = labelMaxWidth

    // This is the tablet counterpart of labelMaxWidth. Both are always returned as given, whatever
    // screen size is in use.
    @Composable
    override fun tabletLabelMaxWidth(): Dp = tabletLabelMaxWidth

    @Composable
    override fun handleWidth(): Dp = handleWidth

    @Composable
    override fun handleHeight(): Dp = handleHeight

    // The touch padding is held separately from the visual handle paddings below. This lets the
    // touch area be set without changing the drawn handle.
    @Composable
    override fun handleTouchPaddingVertical(): Dp = handleTouchPaddingVertical

    @Composable
    override fun handlePaddingVertical(): Dp = handlePaddingVertical

    @Composable
    override fun handlePaddingHorizontal(): Dp = handlePaddingHorizontal

    @Composable
    override fun handleRadius(): Dp = handleRadius

    @Composable
    override fun iconSize(): Dp = iconSize

    @Composable
    override fun iconPadding(): Dp = iconPadding

    @Composable
    override fun titleIconPadding(): Dp = titleIconPadding

    @Composable
    override fun rippleRadius(): Dp = rippleRadius

    // The alternate circle sizes and offset are separate values from the regular date label circle
    // widths. Changing the alternate values does not affect the regular style.
    @Composable
    override fun dateLabelAlternateCircleWidth(): Dp = dateLabelAlternateCircleWidth

    @Composable
    override fun dateLabelAlternateInnerCircleWidth(): Dp = dateLabelAlternateInnerCircleWidth

    @Composable
    override fun dateLabelAlternateOffset(): Dp = dateLabelAlternateOffset

    @Composable
    override fun statusSize(): Dp = statusSize

    @Composable
    override fun statusPadding(): Dp = statusPadding

    // This is the only calendar area padding in the class. It is returned as stored, with no
    // fallback to the other paddings.
    @Composable
    override fun calendarAreaAlternatePaddingBottom(): Dp = calendarAreaAlternatePaddingBottom

    @Composable
    override fun legendGroupPaddingVertical(): Dp = legendGroupPaddingVertical

    @Composable
    override fun legendGroupPaddingHorizontal(): Dp = legendGroupPaddingHorizontal

    @Composable
    override fun tabletLegendGroupPaddingHorizontal(): Dp = tabletLegendGroupPaddingHorizontal

    // The legend row, icon and item spacings are independent values. No total legend height or
    // width is computed here.
    @Composable
    override fun legendRowPadding(): Dp = legendRowPadding

    @Composable
    override fun legendIconSize(): Dp = legendIconSize

    @Composable
    override fun legendIconPadding(): Dp = legendIconPadding

    @Composable
    override fun legendItemPadding(): Dp = legendItemPadding

    // This is the tablet counterpart of legendItemPadding. Like every getter in the class, it has
    // no logic and no default, so the creator must supply each value.
    @Composable
    override fun tabletLegendItemPadding(): Dp = tabletLegendItemPadding
}
