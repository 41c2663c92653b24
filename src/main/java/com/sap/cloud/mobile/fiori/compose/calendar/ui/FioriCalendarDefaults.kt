package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.theme.fioriHorizonAttributes

/**
 * Contains the default colors, text styles and dimensions of [FioriCalendar].
 */
object FioriCalendarDefaults {
    /**
     * The calendar palette, taken from the current Fiori theme.
     */
    @Composable
    fun colors(
        buttonContainerColor: Color = Color.Transparent,
        buttonContentColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        handleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT5,
        titleTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        subtitleTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        largeTitleTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        weekLabelTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        dateLabelTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT1,
        dateLabelTodayTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        dateLabelSelectedTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground,
        dateLabelPrevTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        dateLabelTodayStrokeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        dateLabelSelectedStrokeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground,
        dateLabelSelectedColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        focusedStrokeColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBorderSelected,
        defaultRippleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        selectedRippleColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground,
        headerContainerColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        dateLayoutBackgroundColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorS1,
        dateLabelSecondaryTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
        dateLabelSecondaryTodayTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT4,
        dateLabelSecondarySelectedTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorBackground,
        dateLabelSecondaryPrevTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT3,
        legendDefaultColor1: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent6,
        legendDefaultColor2: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent9,
        legendDefaultColor3: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent2,
        legendDefaultColor4: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorAccent4,
        legendTextColor: Color = MaterialTheme.fioriHorizonAttributes.sapFioriColorT2,
    ): FioriCalendarColors = DefaultCalendarColors(
        buttonContainerColor, buttonContentColor, handleColor, titleTextColor, subtitleTextColor,
        largeTitleTextColor, weekLabelTextColor, dateLabelTextColor, dateLabelTodayTextColor,
        dateLabelSelectedTextColor, dateLabelPrevTextColor, dateLabelTodayStrokeColor,
        dateLabelSelectedStrokeColor, dateLabelSelectedColor, focusedStrokeColor, defaultRippleColor,
        selectedRippleColor, headerContainerColor, dateLayoutBackgroundColor, dateLabelSecondaryTextColor,
        dateLabelSecondaryTodayTextColor, dateLabelSecondarySelectedTextColor, dateLabelSecondaryPrevTextColor,
        legendDefaultColor1, legendDefaultColor2, legendDefaultColor3, legendDefaultColor4, legendTextColor
    )

    /**
     * The calendar text styles, taken from the current Fiori theme.
     */
    @Composable
    fun textStyles(
        titleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline6,
        subtitleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle2,
        largeTitleTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceHeadline5,
        weekLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        dateLabelTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        dateLabelTodayTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        dateLabelSelectedTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceSubtitle1,
        dateLabelPrevTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody1,
        dateLabelSecondaryTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceCaption,
        legendTextStyle: TextStyle = MaterialTheme.fioriHorizonAttributes.textAppearanceBody2,
        // Accepted for callers that set them; the calendar draws no next-month or event-item
        // date labels, so no slot reads them.
        @Suppress("UNUSED_PARAMETER") dateLabelNextTextStyle: TextStyle = dateLabelPrevTextStyle,
        @Suppress("UNUSED_PARAMETER") dateLabelPrevEventItemTextStyle: TextStyle = dateLabelPrevTextStyle,
    ): FioriCalendarTextStyles = DefaultCalendarTextStyles(
        titleTextStyle, subtitleTextStyle, largeTitleTextStyle, weekLabelTextStyle, dateLabelTextStyle,
        dateLabelTodayTextStyle, dateLabelSelectedTextStyle, dateLabelPrevTextStyle,
        dateLabelSecondaryTextStyle, legendTextStyle
    )

    /**
     * The calendar dimensions. breakpoint1 and breakpoint2 are the widths above which the
     * regular and the tablet label widths apply.
     */
    @Composable
    fun styles(
        breakpoint1: Dp = 375.dp,
        breakpoint2: Dp = 600.dp,
        headerPaddingTop: Dp = 8.dp,
        headerPaddingBottom: Dp = 8.dp,
        headerLargePaddingTop: Dp = 16.dp,
        headerLargePaddingBottom: Dp = 8.dp,
        headerPaddingLeft: Dp = 16.dp,
        headerPaddingRight: Dp = 8.dp,
        tabletHeaderPaddingLeft: Dp = 24.dp,
        tabletHeaderPaddingRight: Dp = 16.dp,
        labelAreaPaddingLeft: Dp = 8.dp,
        labelAreaPaddingRight: Dp = 8.dp,
        dateRowPaddingVertical: Dp = 4.dp,
        weekLabelHeight: Dp = 32.dp,
        dateLabelHeight: Dp = 40.dp,
        dateLabelWithIndicatorHeight: Dp = 48.dp,
        dateLabelPadding: Dp = 2.dp,
        dateLabelCircleWidth: Dp = 40.dp,
        dateLabelInnerCircleWidth: Dp = 34.dp,
        indicatorHeight: Dp = 6.dp,
        labelFocusWidth: Dp = 2.dp,
        labelFocusRadius: Dp = 8.dp,
        labelMinWidth: Dp = 40.dp,
        labelMaxWidth: Dp = 56.dp,
        tabletLabelMaxWidth: Dp = 80.dp,
        handleWidth: Dp = 32.dp,
        handleHeight: Dp = 4.dp,
        handleTouchPaddingVertical: Dp = 12.dp,
        handlePaddingVertical: Dp = 8.dp,
        handlePaddingHorizontal: Dp = 16.dp,
        handleRadius: Dp = 2.dp,
        iconSize: Dp = 24.dp,
        iconPadding: Dp = 12.dp,
        titleIconPadding: Dp = 4.dp,
        rippleRadius: Dp = 20.dp,
        dateLabelAlternateCircleWidth: Dp = 48.dp,
        dateLabelAlternateInnerCircleWidth: Dp = 42.dp,
        dateLabelAlternateOffset: Dp = 8.dp,
        statusSize: Dp = 6.dp,
        statusPadding: Dp = 2.dp,
        calendarAreaAlternatePaddingBottom: Dp = 8.dp,
        legendGroupPaddingVertical: Dp = 8.dp,
        legendGroupPaddingHorizontal: Dp = 16.dp,
        tabletLegendGroupPaddingHorizontal: Dp = 24.dp,
        legendRowPadding: Dp = 8.dp,
        legendIconSize: Dp = 16.dp,
        legendIconPadding: Dp = 4.dp,
        legendItemPadding: Dp = 16.dp,
        tabletLegendItemPadding: Dp = 24.dp,
    ): FioriCalendarStyles = DefaultCalendarStyles(
        breakpoint1, breakpoint2, headerPaddingTop, headerPaddingBottom, headerLargePaddingTop,
        headerLargePaddingBottom, headerPaddingLeft, headerPaddingRight, tabletHeaderPaddingLeft,
        tabletHeaderPaddingRight, labelAreaPaddingLeft, labelAreaPaddingRight, dateRowPaddingVertical,
        weekLabelHeight, dateLabelHeight, dateLabelWithIndicatorHeight, dateLabelPadding,
        dateLabelCircleWidth, dateLabelInnerCircleWidth, indicatorHeight, labelFocusWidth,
        labelFocusRadius, labelMinWidth, labelMaxWidth, tabletLabelMaxWidth, handleWidth, handleHeight,
        handleTouchPaddingVertical, handlePaddingVertical, handlePaddingHorizontal, handleRadius,
        iconSize, iconPadding, titleIconPadding, rippleRadius, dateLabelAlternateCircleWidth,
        dateLabelAlternateInnerCircleWidth, dateLabelAlternateOffset, statusSize, statusPadding,
        calendarAreaAlternatePaddingBottom, legendGroupPaddingVertical, legendGroupPaddingHorizontal,
        tabletLegendGroupPaddingHorizontal, legendRowPadding, legendIconSize, legendIconPadding,
        legendItemPadding, tabletLegendItemPadding
    )
}
