package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.text.DateFormat
import android.icu.util.Calendar
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import com.sap.cloud.mobile.fiori.compose.calendar.model.CalendarType
import com.sap.cloud.mobile.fiori.compose.calendar.model.StartingDay
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendarTypeLocale
import com.sap.cloud.mobile.fiori.compose.calendar.util.getDayStart
import com.sap.cloud.mobile.fiori.compose.calendar.util.getIndex
import com.sap.cloud.mobile.fiori.compose.calendar.util.getVisibleCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.util.getVisibleCalendarEnd
import com.sap.cloud.mobile.fiori.compose.calendar.util.getVisibleCalendarStart
import com.sap.cloud.mobile.fiori.compose.calendar.util.isSameDate
import java.util.Date
import java.util.Locale

suspend fun fioriCalendarNavigateToToday(state: FioriCalendarState) {
    // A scroll is only skipped when today's page is already the first visible item and the
    // selection is not persistent.
    if ((state.lazyListState.firstVisibleItemIndex == state.todayCalendarIndex.value) && !state.isSelectionPersistent) {
        // Today's page is already visible: only move the selection to today if needed
        val locale = state.locale
        val today = getCalendar(locale, state.primaryCalendar)
        val selectedCalendar = getCalendar(locale, state.primaryCalendar)
        selectedCalendar.time = state.selectedDate.value
        if (!isSameDate(
                today,
                selectedCalendar,
                locale,
                state.primaryCalendar
            )
        ) {
            fioriCalendarUpdateSelectedDate(state, today.time)
        }
    } else {
        safelyScroll(state, state.todayCalendarIndex.value)
    }
}

suspend fun fioriCalendarNavigateToPreviousWeekOrMonth(state: FioriCalendarState) {
    // The guard keeps the target index inside the list.
    if (state.lazyListState.canScrollBackward) state.lazyListState.scrollToItem(
        state.lazyListState.firstVisibleItemIndex - 1
    )
}

suspend fun fioriCalendarNavigateToNextWeekOrMonth(state: FioriCalendarState) {
    if (state.lazyListState.canScrollForward) state.lazyListState.scrollToItem(
        state.lazyListState.firstVisibleItemIndex + 1
    )
}

suspend fun fioriCalendarNavigateToDate(
    state: FioriCalendarState,
    date: Date,
    startingDay: StartingDay = StartingDay.SUNDAY
) {
    val locale = state.locale
    val dateStartOfDay = getVisibleCalendar(date, locale, state.primaryCalendar)

    safelyScroll(
        state,
        getIndex(state.type, dateStartOfDay, state.calendarList, locale, startingDay, state.primaryCalendar)
    )
}

fun fioriCalendarSwitchExpandableViewType(state: FioriCalendarState) {

    if (state.expandableViewType.value == ViewType.WEEK) {
        state.expandableViewType.value = ViewType.MONTH
    } else if (state.expandableViewType.value == ViewType.MONTH) {
        state.expandableViewType.value = ViewType.WEEK
    }
    // Set on every call, even when the type is neither WEEK nor MONTH and nothing toggled.
    state.expandableTypeSwitched.value = true
}

fun fioriCalendarUpdateSelectedDate(
    state: FioriCalendarState,
    date: Date,
    startDate: Date = state.startDate,
    endDate: Date = state.endDate
) {
    // Clamps the selection to [startDate, endDate].
    if (date.before(startDate)) {
        state.selectedDate.value = startDate
    } else if (date.after(endDate)) {
        state.selectedDate.value = endDate
    } else {
        state.selectedDate.value = date
    }

    // visibleCalendar must be updated first, because the month, year and subtitle below are all
    // read from it.
    state.visibleCalendar.value.time =
        getDayStart(state.selectedDate.value, state.locale, state.primaryCalendar)

    state.currentMonth.value = fioriCalendarGetMonth(state)
    state.currentYear.value = fioriCalendarGetYear(state)
    fioriCalendarUpdateSubtitle(state)
}

fun fioriCalendarGetMonth(
    state: FioriCalendarState,
): String {
    return DateFormat.getPatternInstance(
        "MMMM",
        state.primaryCalendar.getCalendarTypeLocale()
    )
        .format(state.visibleCalendar.value.time)
}

@Deprecated(
    message = "pattern parameter is no longer used",
    replaceWith = ReplaceWith("fioriCalendarGetYear(state)")
)
fun fioriCalendarGetYear(
    state: FioriCalendarState,
    pattern: String = "yyyy"
): String {
    // The pattern argument is ignored.
    return fioriCalendarGetYear(state)
}

fun fioriCalendarGetYear(
    state: FioriCalendarState,
): String {
    // The "y" pattern prints the full year number.
    return DateFormat.getPatternInstance(
        "y",
        state.primaryCalendar.getCalendarTypeLocale()
    )
        .format(state.visibleCalendar.value.time)
}

fun fioriCalendarUpdateSubtitle(state: FioriCalendarState) {
    // Month and year of the first visible day, in the secondary calendar
    val firstCalendar = getCalendar(state.locale, state.primaryCalendar)
    getVisibleCalendarStart(firstCalendar, state.visibleCalendar.value.time, state.startingDay, state.type)
    state.firstMonth.value = DateFormat.getPatternInstance(
        "MMMM",
        state.secondaryCalendar.getCalendarTypeLocale()
    )
        .format(firstCalendar)
    state.firstYear.value = DateFormat.getPatternInstance(
        "y",
        state.secondaryCalendar.getCalendarTypeLocale()
    )
        .format(firstCalendar)

    // Month and year of the last visible day, in the secondary calendar
    val secondCalendar = getCalendar(state.locale, state.primaryCalendar)
    getVisibleCalendarEnd(secondCalendar, state.visibleCalendar.value.time, state.startingDay, state.type)
    state.secondMonth.value = DateFormat.getPatternInstance(
        "MMMM",
        state.secondaryCalendar.getCalendarTypeLocale()
    )
        .format(secondCalendar)
    state.secondYear.value = DateFormat.getPatternInstance(
        "y",
        state.secondaryCalendar.getCalendarTypeLocale()
    )
        .format(secondCalendar)
}

fun Modifier.expandableDragModifier(state: FioriCalendarState): Modifier = composed {
    // pointerInput is keyed on Unit and never restarts, so the gesture reads the latest state
    // through this holder.
    val currentState = rememberUpdatedState(state)
    pointerInput(Unit) {
        detectVerticalDragGestures(
            onDragEnd = { fioriCalendarSwitchExpandableViewType(currentState.value) }
        ) { change, _ ->
            change.consume()
        }
    }
}

// Builds one calendar per week or month between the start and end dates
private fun createCalendarList(
    viewType: ViewType,
    locale: Locale,
    startDate: Date,
    endDate: Date,
    startingDay: StartingDay,
    primaryCalendar: CalendarType
): List<Calendar> {
    val dateList = mutableListOf<Calendar>()

    val startCalendar = getDayStart(startDate, locale, primaryCalendar)
    // Both bounds are taken at the start of their day, so time of day never decides whether an
    // edge week or month is included.
    val endCalendar = getDayStart(endDate, locale, primaryCalendar)

    val tempCalendar = getCalendar(locale, primaryCalendar)
    tempCalendar.time = startCalendar
    val currentDay = tempCalendar[Calendar.DAY_OF_WEEK]
    val field: Int
    val step: Int
    if (viewType == ViewType.WEEK) {
        // Steps back to the week's starting day. The offset is always 0 to 6, e.g. currentDay 4
        // and ordinal 1 give (4 + 6) % 7 = 3 days back.
        tempCalendar.add(
            Calendar.DAY_OF_MONTH,
            -(((currentDay + (7 - startingDay.ordinal)) % 7))
        )
        field = Calendar.DAY_OF_MONTH
        step = 7
    } else if (viewType == ViewType.MONTH) {
        field = Calendar.MONTH
        step = 1
    } else {
        field = Calendar.DAY_OF_MONTH
        step = 0
    }
    val tempEndCalendar = getCalendar(locale, primaryCalendar)
    tempEndCalendar.time = endCalendar
    // Pushes the exclusive end one unit past endDate, so the week or month that contains endDate
    // is still added by the loop.
    tempEndCalendar.add(field, 1)

    // Aligns both ends to day 1, so each entry is the first of a month and the loop stops at the
    // first day of the month after endDate's month.
    if (field == Calendar.MONTH) {
        tempCalendar[Calendar.DAY_OF_MONTH] = 1
        tempEndCalendar[Calendar.DAY_OF_MONTH] = 1
    }

    while (tempCalendar.time.before(tempEndCalendar.time)) {
        // Each entry gets its own Calendar because tempCalendar keeps being moved.
        val cal = getCalendar(locale, primaryCalendar)
        cal.time = tempCalendar.time
        dateList.add(cal)
        tempCalendar.add(field, step)
    }

    // Equal Calendar entries are dropped.
    return dateList.distinct()
}
