/*
 * Passes the month-view inputs straight to MonthView. It is declared as an extension on
 * AnimatedVisibilityScope, so it can only be called where that scope is the receiver, such as
 * inside AnimatedVisibility content.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import java.util.Date
import java.util.Locale

/**
 * The function adds no logic of its own. Any change to how a month renders is made in MonthView.
 */
@Composable
internal fun AnimatedVisibilityScope.CalendarRowMonthContent(
    locale: Locale,
    currentCalendar: Calendar,
    visibleCalendar: Calendar,
    currDayOfWeek: Int,
    state: FioriCalendarState,
    selectedDate: Date,
    rowWidth: Dp,
    labelWidth: Dp,
    legendGroupData: List<Pair<@Composable () -> Unit, String>>,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles,
    updateSelectedDate: (Date) -> Unit,
    primaryCalendarConversion: ((Date) -> String)?,
    secondaryCalendarConversion: ((Date) -> String)?,
    hasVisibleSpecialDate: Boolean,
) {
    // Each argument maps one-to-one by name; currentCalendar is the only one renamed, becoming
    // currCal. If MonthView's parameters change, this call and the signature above must change
    // with them.
    MonthView(
        locale = locale,
        currCal = currentCalendar,
        visibleCalendar = visibleCalendar,
        currDayOfWeek = currDayOfWeek,
        state = state,
        selectedDate = selectedDate,
        rowWidth = rowWidth,
        labelWidth = labelWidth,
        legendGroupData = legendGroupData,
        colors = colors,
        textStyles = textStyles,
        styles = styles,
        updateSelectedDate = updateSelectedDate,
        primaryCalendarConversion = primaryCalendarConversion,
        secondaryCalendarConversion = secondaryCalendarConversion,
        hasVisibleSpecialDate = hasVisibleSpecialDate,
    )
}
