package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.util.getIndex
import com.sap.cloud.mobile.fiori.compose.calendar.util.getVisibleCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.util.isSameMonthDate
import com.sap.cloud.mobile.fiori.compose.common.getWindowSizeHeight
import java.util.Date
import kotlinx.coroutines.launch

@Composable
fun FioriCalendar(
    modifier: Modifier = Modifier,
    state: FioriCalendarState = rememberFioriCalendarState(),
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(),
    textStyles: FioriCalendarTextStyles = FioriCalendarDefaults.textStyles(),
    styles: FioriCalendarStyles = FioriCalendarDefaults.styles(),
    headerNavigationIcon: (@Composable () -> Unit)? = null,
    headerActions: @Composable RowScope.() -> Unit = { Row { FioriCalendarHeaderDefaultActions(state, colors) } },
    onDateSelectionChanged: ((Date) -> Unit)? = null,
    onWeekOrMonthChanged: ((Calendar) -> Unit)? = null,
) {
    val fdpDays = state.data
    val primaryCalendar = state.primaryCalendar
    val fioriCalendarType = state.viewType
    val locale = state.locale
    val headerData = state.headerData
    val isSelectionPersistent by rememberUpdatedState(state.isSelectionPersistent)
    val showMonthViewInLandscapeMode = state.showMonthViewInLandscapeMode
    val showExpandableDragHandle = state.showExpandableDragHandle
    val startDate = state.startDate
    val endDate = state.endDate
    val startingDay = state.startingDay
    val initialVisibleDate = state.initialVisibleDate
    val dayFormat = state.dayFormat
    val legendDrawableSize = styles.legendIconSize()
    val legendColors = getDefaultLegendColors(colors)
    val legendDescs = getDefaultLegendDescs()

    // Legend groups are rebuilt only when the legend data, icon size or colors change.
    val groupedLegendData = remember(
        state.legendData,
        legendDrawableSize,
        legendColors
    ) { getLegendGroupData(state.legendData, legendDrawableSize, legendColors, legendDescs) }

    // Lets the first type effect keep the initial visible date's day instead of moving it to the
    // 1st of the month; that effect clears the flag.
    state.isInitialLoad = rememberSaveable { mutableStateOf(true) }
    state.expandableViewType = rememberSaveable(state.initialExpandableViewType) {
        mutableStateOf(state.initialExpandableViewType)
    }
    state.expandableTypeSwitched = rememberSaveable { mutableStateOf(false) }
    // Keyed on nothing, so the visible date survives recomposition and recreation, and later
    // changes to initialVisibleDate do not reset it.
    state.visibleCalendar = rememberSaveable {
        mutableStateOf(getVisibleCalendar(initialVisibleDate, locale, primaryCalendar))
    }
    // Must follow the visibleCalendar assignment, since the month and year are read from the state
    // it fills.
    state.currentMonth = rememberSaveable { mutableStateOf(fioriCalendarGetMonth(state)) }
    state.currentYear = rememberSaveable { mutableStateOf(fioriCalendarGetYear(state)) }
    state.firstMonth = rememberSaveable { mutableStateOf("") }
    state.firstYear = rememberSaveable { mutableStateOf("") }
    state.secondMonth = rememberSaveable { mutableStateOf("") }
    state.secondYear = rememberSaveable { mutableStateOf("") }
    state.selectedDate = rememberSaveable { mutableStateOf(state.initialSelectedDate) }
    state.calendarTypeSwitched = rememberSaveable { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val windowSizeHeight = getWindowSizeHeight()
    val isHeightCompact = windowSizeHeight == WindowHeightSizeClass.Compact
    // True only when the height is compact and the month view is not requested in landscape.
    val isLandscapeMode = remember(isHeightCompact, showMonthViewInLandscapeMode) { !showMonthViewInLandscapeMode && isHeightCompact }
    // A compact height without the month view forces the week view.
    val type: ViewType = remember(fioriCalendarType, isLandscapeMode, state.expandableViewType.value) {
        when {
            isLandscapeMode ->  ViewType.WEEK

            // Expandable calendars show whichever view type is currently saved for them.
            fioriCalendarType == ViewType.EXPANDABLE ->  state.expandableViewType.value

            else ->  fioriCalendarType
        }

    }

    state.type = type
    // Runs after state.type is set so the subtitle matches the resolved type.
    fioriCalendarUpdateSubtitle(state)
    val type1 = state.type
    // The list is rebuilt when the resolved type, the date range, the starting day or the calendar
    // system changes.
    val primaryCalendarDetails = remember(type1, startDate, endDate, startingDay, primaryCalendar) {
        createCalendarList(state.type, locale, startDate, endDate, startingDay, primaryCalendar)
    }
    state.calendarList = primaryCalendarDetails
    val calendarList = state.calendarList
    // Today's position is recomputed for each new list.
    val todayIndex = remember(calendarList) {
        mutableIntStateOf(
            getIndex(
                state.type,
                getCalendar(locale, primaryCalendar),
                state.calendarList,
                locale,
                startingDay, primaryCalendar
            )
        )
    }

    state.todayCalendarIndex = todayIndex
    val calendarList1 = state.calendarList
    // The index of the visible date in the current list, used as the initial scroll position.
    val startWeekIndex =
        remember(calendarList1) {
            getIndex(
                state.type,
                state.visibleCalendar.value,
                state.calendarList,
                locale,
                startingDay,
                primaryCalendar
            )
        }
    // Keyed on calendarList, so a rebuilt list (for example after a view-type change) starts a
    // fresh scroll state at startWeekIndex, while the saver keeps the position across recreation.
    state.lazyListState = rememberSaveable(inputs = arrayOf(state.calendarList), saver = LazyListState.Saver, init = {
        LazyListState(
            firstVisibleItemIndex = startWeekIndex,
            firstVisibleItemScrollOffset = 0
        )
    })
    val onDateSelected: (Date) -> Unit = { date: Date ->
        fioriCalendarUpdateSelectedDate(state, date, startDate, endDate)
        if (state.type == ViewType.MONTH) {
            val visibleItemIndex = state.lazyListState.firstVisibleItemIndex
            val scaleRecord = state.calendarList[visibleItemIndex]
            val cal = getCalendar(locale, primaryCalendar)
            cal.time = state.selectedDate.value
            // In month view, selecting a day outside the month of the first visible page scrolls
            // to that day's month.
            if (!isSameMonthDate(scaleRecord, cal, locale, primaryCalendar)) {
                val index = getIndex(
                    state.type,
                    cal,
                    state.calendarList,
                    locale,
                    startingDay, primaryCalendar
                )
                // The callback is not a suspend function, so the scroll runs in the composition's
                // coroutine scope.
                coroutineScope.launch { safelyScroll(state, index) }
            }
        }
        onDateSelectionChanged?.invoke(state.selectedDate.value)
    }
    // Runs on first composition and on every type change. For EXPANDABLE, it scrolls to the
    // selected date when that date is in the visible month, otherwise to the visible month.
    LaunchedEffect(state.type) {
        val index: Int
        if (fioriCalendarType == ViewType.EXPANDABLE) {
            val cal = getCalendar(locale, primaryCalendar)
            val tempCal = getCalendar(locale, primaryCalendar)

            tempCal.time = state.selectedDate.value
            when (
                isSameMonthDate(
                    state.visibleCalendar.value,
                    tempCal,
                    locale,
                    primaryCalendar
                )
            ) {
                true -> {
                    cal.time = state.selectedDate.value
                }

                else -> {
                    cal.time = state.visibleCalendar.value.time
                    // After the first load, an out-of-month switch lands on the 1st of the visible
                    // month; on the first load the visible day is kept.
                    when {
                        !state.isInitialLoad.value -> {
                            cal.set(Calendar.DAY_OF_MONTH, 1)
                        }

                        else -> {
                            state.isInitialLoad.value = false
                        }
                    }

                    // Changes the time of the Calendar already held in state instead of assigning
                    // a new one.
                    state.visibleCalendar.value.time = cal.time
                }
            }

            index = getIndex(
                state.type,
                cal,
                state.calendarList,
                locale,
                startingDay, primaryCalendar
            )
        } else {
            index = getIndex(
                state.type,
                state.visibleCalendar.value,
                state.calendarList,
                locale,
                startingDay, primaryCalendar
            )
        }
        safelyScroll(state, index)
    }
    // Also runs on first composition, so calendarTypeSwitched is true from the start.
    LaunchedEffect(primaryCalendar) {
        state.calendarTypeSwitched.value = true
        val cal = getCalendar(locale, primaryCalendar)
        cal.time = state.visibleCalendar.value.time
        state.currentMonth.value =
            fioriCalendarGetMonth(state)
        state.currentYear.value =
            fioriCalendarGetYear(state)
        val index = getIndex(
            state.type,
            cal,
            state.calendarList,
            locale,
            startingDay, primaryCalendar
        )
        safelyScroll(state, index)
    }
    // Each change of the first visible item updates the visible calendar, month and year, and
    // reports the new week or month.
    LaunchedEffect(state.lazyListState) {
        snapshotFlow { state.lazyListState.firstVisibleItemIndex }
            .collect { visibleIndex ->
                val visibleItem = state.calendarList.getOrNull(visibleIndex) ?: return@collect
                val visibleCalendar = getCalendar(locale, primaryCalendar)
                visibleCalendar.time = visibleItem.time
                state.visibleCalendar.value = visibleCalendar
                state.currentMonth.value = fioriCalendarGetMonth(state)
                state.currentYear.value = fioriCalendarGetYear(state)
                if (onWeekOrMonthChanged != null) {
                    onWeekOrMonthChanged.invoke(visibleCalendar)
                }
            }

    }
    val currentMonth = state.currentMonth.value
    val padCurrentYear = state.currentYear.value
    val cal = state.visibleCalendar.value
    val selectedDate = state.selectedDate.value
    val primaryCalendarConversion = state.primaryCalendarConversion
    val secondaryCalendarConversion = state.secondaryCalendarConversion
    CalendarLayout(modifier, showExpandableDragHandle, isHeightCompact, isLandscapeMode, fioriCalendarType, headerData, currentMonth, padCurrentYear,
        textStyles, styles, state, colors, cal, locale, dayFormat, selectedDate, groupedLegendData,
        headerNavigationIcon, headerActions, onDateSelected, primaryCalendarConversion, secondaryCalendarConversion)
}
