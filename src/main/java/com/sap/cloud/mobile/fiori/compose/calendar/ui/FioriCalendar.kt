/*
 * Renders a swipeable calendar with Jetpack Compose: an optional header with title, subtitle and
 * navigation buttons, weekday labels, pages of week or month date grids, an expand/collapse handle
 * and a legend of special-date icons. FioriCalendar is the entry point. It assigns saveable
 * holders into FioriCalendarState, builds one Calendar per page with createCalendarList, and uses
 * LaunchedEffect blocks to keep the LazyRow's first visible index, the visible calendar, the month
 * and year strings and the selected date in step. CalendarRow places the pages side by side,
 * WeekView and MonthView build their rows, and each DateRow draws seven DateLabels. FioriCalendar
 * passes its onDateSelected handler to CalendarLayout as the callback for date taps, and the
 * top-level suspend and update functions move the pager and the selection through the same
 * holders.
 */
@file:Suppress("DEPRECATION_ERROR") // the ripple theme API, deprecated in Compose 1.7

package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedVisibility
import com.sap.cloud.mobile.fiori.compose.calendar.util.hasVisibleSpecialDate
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sap.cloud.mobile.fiori.common.Utility
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButtonDefaults
import com.sap.cloud.mobile.fiori.compose.button.ui.FioriFilledIconButton
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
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
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import com.sap.cloud.mobile.fiori.compose.calendar.model.HeaderData
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.sap.cloud.mobile.fiori.compose.calendar.util.getDayInitialAndContentDesc
import com.sap.cloud.mobile.fiori.compose.calendar.util.getWeekLabels
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.calendar.util.getWeekStart
import kotlin.Pair
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MutableState
import com.sap.cloud.mobile.fiori.compose.common.FlowRow
import com.sap.cloud.mobile.fiori.compose.common.MainAxisAlignment
import com.sap.cloud.mobile.fiori.compose.common.SizeMode
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import com.sap.cloud.mobile.fiori.compose.calendar.model.LegendData
import com.sap.cloud.mobile.fiori.compose.calendar.model.FioriCalendarData
import com.sap.cloud.mobile.fiori.compose.calendar.util.isSameMonthDate
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import java.time.LocalDate
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import com.sap.cloud.mobile.fiori.compose.common.getWindowSizeHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MediumTopAppBar
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.sap.cloud.mobile.fiori.compose.calendar.model.HeaderType
import com.sap.cloud.mobile.fiori.compose.common.LocalWindowWidthSizeHorizontalPaddings
import com.sap.cloud.mobile.fiori.compose.common.WindowWidthSizeHorizontalPaddings
import com.sap.cloud.mobile.fiori.compose.calendar.util.characterConversion
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.key.NativeKeyEvent
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.semantics.stateDescription

// Test tag constants used to locate calendar elements in tests.

@VisibleForTesting
internal const val CALENDAR_EXPANDABLE_DRAG_HANDLE_TEST_TAG = "CALENDAR_EXPANDABLE_DRAG_HANDLE_TEST_TAG"

/**
 * CalendarRow tags its LazyRow with the same literal string, not with this constant, so changing
 * the value here alone would no longer match the row. WeekLabels, CalendarLegend, DateLabel,
 * MonthView, getLegendGroupData and the handle likewise repeat their tag literals.
 */
@VisibleForTesting
internal const val CALENDAR_LAZY_ROW_TEST_TAG = "CALENDAR_LAZY_ROW_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_WEEK_LABEL_TEST_TAG = "CALENDAR_WEEK_LABEL_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_LEGEND_TEST_TAG = "CALENDAR_LEGEND_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_DATE_LABEL_TEST_TAG = "CALENDAR_DATE_LABEL_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_DATE_LABEL_ALTERNATE_TEST_TAG = "CALENDAR_DATE_LABEL_ALTERNATE_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_STATUS_TEST_TAG = "CALENDAR_STATUS_TEST_TAG"

/**
 * DATE_ROW is the only tag that DateRow applies by referencing the constant itself.
 */
@VisibleForTesting
internal const val CALENDAR_DATE_ROW_TEST_TAG = "CALENDAR_DATE_ROW_TEST_TAG"

@VisibleForTesting
internal const val CALENDAR_MONTH_TEST_TAG = "CALENDAR_MONTH_TEST_TAG"

/**
 * Emits the today button, then the previous and next pair, passing only state and colors. Each
 * group therefore falls back to its own remembered coroutine scope and to its default icons and
 * descriptions. Both FioriCalendar's default headerActions and FioriCalendarHeader's default
 * actions wrap this in a Row.
 */
@Composable
fun FioriCalendarHeaderDefaultActions(
    state: FioriCalendarState,
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(),
) {
    FioriCalendarNavigateToTodayButton(state = state, colors = colors)

    FioriCalendarPreviousNextNavigationButtons(state = state, colors = colors)
}

/**
 * The Navigate To Today button for Fiori Calendar component
 *
 * State is used to supply the necessary parameters to composable
 *
 * @param iconResId Resource id for the icon used on the default navigate to today button
 * @param contentDescription Content description of the navigate to today button
 * @param onNavigationToTodayClick Listener to perform task when Navigate to Today button is clicked.
 * @param colors The color palette used by the Calendar Header
 */
@Composable
fun FioriCalendarNavigateToTodayButton(
    state: FioriCalendarState,
    scope: CoroutineScope = rememberCoroutineScope(), // NO_BC
    iconResId: Int = R.drawable.ic_sap_icon_appointment, // NO_BC
    contentDescription: String = stringResource(R.string.calendar_back_to_today_content_desc), // NO_BC
    onNavigationToTodayClick: () -> Unit = { scope.launch { state.navigateToToday() } }, // NO_BC
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(), // NO_BC
) {
    // By default the click launches state.navigateToToday() in a scope remembered by this button,
    // so a jump still running is cancelled if the button leaves composition. The description
    // travels inside FioriIcon, and the three palette colors become the filled button's container,
    // content and icon-only ripple colors.
    val icon = FioriIcon(iconResId, contentDescription = contentDescription)
    FioriFilledIconButton(
        icon,
        colors = FioriFilledIconButtonDefaults.colors(
            containerColor = colors.buttonContainerColor(),
            contentColor = colors.buttonContentColor(),
            iconOnlyRippleColor = colors.defaultRippleColor()
        ),
        onClick = onNavigationToTodayClick
    )
}

/**
 * The Previous and Next navigation buttons for Fiori Calendar component
 *
 * State is used to supply the necessary parameters to composable
 *
 * @param previousButtonIconResId Resource id for the icon used on the default previous button
 * @param nextButtonIconResId Resource id for the icon used on the default next button
 * @param previousButtonContentDescription Content description of the previous button
 * @param nextButtonContentDescription Content description of the next button
 * @param onPreviousButtonClick Listener to perform task when Previous button is clicked.
 * @param onNextButtonClick Listener to perform task when Next button is clicked.
 * @param colors The color palette used by the Calendar Header
 */
@Composable
fun FioriCalendarPreviousNextNavigationButtons(
    state: FioriCalendarState,
    scope: CoroutineScope = rememberCoroutineScope(), // NO_BC
    previousButtonIconResId: Int = R.drawable.ic_sap_icon_navigation_left_arrow, // NO_BC
    nextButtonIconResId: Int = R.drawable.ic_sap_icon_navigation_right_arrow, // NO_BC
    previousButtonContentDescription: String =
        getDefaultButtonContentDescription(LocalContext.current, state.viewType, 0), // NO_BC
    nextButtonContentDescription: String =
        getDefaultButtonContentDescription(LocalContext.current, state.viewType, 1), // NO_BC
    onPreviousButtonClick: () -> Unit = { scope.launch { state.previous() } }, // NO_BC
    onNextButtonClick: () -> Unit = { scope.launch { state.next() } }, // NO_BC
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(), // NO_BC
) {
    // Relative to the left-to-right branch, the click handlers keep their positions and only the
    // icons swap. The first button shows the next icon but calls onPreviousButtonClick, and the
    // second shows the previous icon but calls onNextButtonClick. Each description always travels
    // with the action, not with its icon.
    if (Utility.isRTL()) {
        FioriFilledIconButton(
            FioriIcon(nextButtonIconResId, contentDescription = previousButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                iconOnlyRippleColor = colors.defaultRippleColor()
            ),
            onClick = onPreviousButtonClick
        )

        FioriFilledIconButton(
            FioriIcon(previousButtonIconResId, contentDescription = nextButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                iconOnlyRippleColor = colors.defaultRippleColor()
            ),
            onClick = onNextButtonClick
        )
    } else {
        // The default descriptions come from getDefaultButtonContentDescription with buttonType 0
        // for previous and 1 for next, evaluated at composition from state.viewType. The default
        // clicks launch state.previous() and state.next() in the pair's own remembered scope.
        FioriFilledIconButton(
            FioriIcon(previousButtonIconResId, contentDescription = previousButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                iconOnlyRippleColor = colors.defaultRippleColor()
            ),
            onClick = onPreviousButtonClick
        )

        FioriFilledIconButton(
            FioriIcon(nextButtonIconResId, contentDescription = nextButtonContentDescription),
            colors = FioriFilledIconButtonDefaults.colors(
                containerColor = colors.buttonContainerColor(),
                contentColor = colors.buttonContentColor(),
                iconOnlyRippleColor = colors.defaultRippleColor()
            ),
            onClick = onNextButtonClick
        )
    }
}

/**
 * Brings today into view. When today's page is already the first visible page and selection is not
 * persistent, it moves only the selection. Otherwise it scrolls to todayCalendarIndex. With
 * persistent selection the scroll branch runs even on today's page, so the selected date itself is
 * not moved to today here.
 */
suspend fun fioriCalendarNavigateToToday(state: FioriCalendarState) {
    if ((state.lazyListState.firstVisibleItemIndex == state.todayCalendarIndex.value) && !state.isSelectionPersistent) {
        // Today's page is already visible: only move the selection to today if needed
        val locale = state.locale
        val today = getCalendar(locale, state.primaryCalendar)
        val selectedCalendar = getCalendar(locale, state.primaryCalendar)
        selectedCalendar.time = state.selectedDate.value
        // The comparison is by calendar date in the primary calendar, so a selection at another
        // time on today's date causes no update.
        if (!isSameDate(
                today,
                selectedCalendar,
                locale,
                state.primaryCalendar
            )
        ) {
            // today.time is passed unchanged, and fioriCalendarUpdateSelectedDate clamps it into
            // the state's start and end dates. If today lies outside that range, the selection
            // lands on the nearer bound.
            fioriCalendarUpdateSelectedDate(state, today.time)
        }
    } else {
        // safelyScroll ignores an index outside calendarList, so if todayCalendarIndex is out of
        // range nothing moves.
        safelyScroll(state, state.todayCalendarIndex.value)
    }
}

/**
 * Jumps one page back from the first visible page, without animation. On the first page with no
 * offset, canScrollBackward is false and nothing happens. FioriCalendar's page collector then
 * refreshes the visible calendar and the month and year strings.
 */
suspend fun fioriCalendarNavigateToPreviousWeekOrMonth(state: FioriCalendarState) {
    if (state.lazyListState.canScrollBackward) state.lazyListState.scrollToItem(
        state.lazyListState.firstVisibleItemIndex - 1
    )
}

/**
 * Forward counterpart: jumps one page ahead without animation, and does nothing once
 * canScrollForward is false at the end of the list.
 */
suspend fun fioriCalendarNavigateToNextWeekOrMonth(state: FioriCalendarState) {
    if (state.lazyListState.canScrollForward) state.lazyListState.scrollToItem(
        state.lazyListState.firstVisibleItemIndex + 1
    )
}

/**
 * Scrolls to the page that getIndex finds for date and leaves the selection unchanged. The lookup
 * uses the startingDay argument, which defaults to SUNDAY, and does not read state.startingDay.
 * safelyScroll drops any index outside calendarList.
 */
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

/**
 * Toggles an expandable calendar between week and month by writing expandableViewType, one of the
 * keys of FioriCalendar's resolved type. Any other value is left as it is, but
 * expandableTypeSwitched is set anyway. While that flag is true, updateMonthYearSelectedDate keeps
 * the selection on later page changes. Drags, Space or Enter on the handle, and the handle's
 * accessibility action all call this.
 */
fun fioriCalendarSwitchExpandableViewType(state: FioriCalendarState) {

    if (state.expandableViewType.value == ViewType.WEEK) {
        state.expandableViewType.value = ViewType.MONTH
    } else if (state.expandableViewType.value == ViewType.MONTH) {
        state.expandableViewType.value = ViewType.WEEK
    }
    state.expandableTypeSwitched.value = true
}

/**
 * Clamps date into the range from startDate to endDate, inclusive at both ends, because only
 * strictly earlier or later dates are replaced. With a range of 1 to 31 July, 5 August becomes 31
 * July and 31 July stays. The state's range is the default, and FioriCalendar passes the same two
 * dates explicitly.
 */
fun fioriCalendarUpdateSelectedDate(
    state: FioriCalendarState,
    date: Date,
    startDate: Date = state.startDate,
    endDate: Date = state.endDate
) {
    if (date.before(startDate)) {
        state.selectedDate.value = startDate
    } else if (date.after(endDate)) {
        state.selectedDate.value = endDate
    } else {
        state.selectedDate.value = date
    }

    // The Calendar inside visibleCalendar is changed in place, not replaced, so the month and year
    // strings and the subtitle are recomputed explicitly below. No page is scrolled here.
    state.visibleCalendar.value.time =
        getDayStart(state.selectedDate.value, state.locale, state.primaryCalendar)

    state.currentMonth.value = fioriCalendarGetMonth(state)
    state.currentYear.value = fioriCalendarGetYear(state)
    fioriCalendarUpdateSubtitle(state)
}

/**
 * Formats the visible calendar's time as a full month name using the locale that
 * getCalendarTypeLocale gives for the primary calendar type. state.locale plays no part in the
 * result.
 */
fun fioriCalendarGetMonth(
    state: FioriCalendarState,
): String {
    return DateFormat.getPatternInstance(
        "MMMM",
        getCalendarTypeLocale(state.primaryCalendar)
    )
        .format(state.visibleCalendar.value.time)
}

/**
 * The pattern argument is ignored. The call forwards to the one-argument overload, which always
 * formats with "y".
 */
@Deprecated(
    message = "pattern parameter is no longer used",
    replaceWith = ReplaceWith("fioriCalendarGetYear(state)")
)
fun fioriCalendarGetYear(
    state: FioriCalendarState,
    pattern: String = "yyyy"
): String {
    return fioriCalendarGetYear(state)
}

/**
 * Works like fioriCalendarGetMonth with the pattern "y", which prints the year at its natural
 * length with no zero padding, in the primary calendar type's locale.
 */
fun fioriCalendarGetYear(
    state: FioriCalendarState,
): String {
    return DateFormat.getPatternInstance(
        "y",
        getCalendarTypeLocale(state.primaryCalendar)
    )
        .format(state.visibleCalendar.value.time)
}

/**
 * Fills firstMonth, firstYear, secondMonth and secondYear from the first and last day the current
 * page shows. The page bounds are computed on primary-calendar Calendars but formatted in the
 * secondary calendar type's locale. CalendarLayout joins the four values into the range subtitle.
 * FioriCalendar calls this on every composition, and fioriCalendarUpdateSelectedDate calls it
 * after each selection.
 */
fun fioriCalendarUpdateSubtitle(state: FioriCalendarState) {
    // Month and year of the first visible day, in the secondary calendar
    val firstCalendar = getCalendar(state.locale, state.primaryCalendar)
    // getVisibleCalendarStart is called only for its effect on firstCalendar; its return value is
    // discarded. The same holds for getVisibleCalendarEnd on secondCalendar below.
    getVisibleCalendarStart(firstCalendar, state.visibleCalendar.value.time, state.startingDay, state.type)
    state.firstMonth.value = DateFormat.getPatternInstance(
        "MMMM",
        getCalendarTypeLocale(state.secondaryCalendar)
    )
        .format(firstCalendar)
    state.firstYear.value = DateFormat.getPatternInstance(
        "y",
        getCalendarTypeLocale(state.secondaryCalendar)
    )
        .format(firstCalendar)

    // Month and year of the last visible day, in the secondary calendar
    val secondCalendar = getCalendar(state.locale, state.primaryCalendar)
    getVisibleCalendarEnd(secondCalendar, state.visibleCalendar.value.time, state.startingDay, state.type)
    state.secondMonth.value = DateFormat.getPatternInstance(
        "MMMM",
        getCalendarTypeLocale(state.secondaryCalendar)
    )
        .format(secondCalendar)
    state.secondYear.value = DateFormat.getPatternInstance(
        "y",
        getCalendarTypeLocale(state.secondaryCalendar)
    )
        .format(secondCalendar)
}

/**
 * Toggles the expandable view at the end of any vertical drag, whatever its direction or length.
 * Every drag change is consumed, so enclosing scrollers do not react to the same gesture.
 * pointerInput(Unit) starts its gesture loop only once, so the end handler reads the state through
 * rememberUpdatedState to see the FioriCalendarState of the latest composition; composed lets that
 * remember run per call site.
 */
fun Modifier.expandableDragModifier(state: FioriCalendarState): Modifier = composed {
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
    val endCalendar = getDayStart(endDate, locale, primaryCalendar)

    val tempCalendar = getCalendar(locale, primaryCalendar)
    tempCalendar.time = startCalendar
    // currentDay is read before any move. The week case steps back (currentDay + 7 - ordinal) mod
    // 7 days to the page's first day. With DAY_OF_WEEK 4 and a startingDay ordinal of 2, that is
    // (4 + 5) mod 7 = 2 days back, to DAY_OF_WEEK 2.
    val currentDay = tempCalendar[Calendar.DAY_OF_WEEK]
    val field: Int
    val step: Int
    if (viewType == ViewType.WEEK) {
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
    // The exclusive end lies one field unit past the end date. For weeks that is one day, so the
    // week holding the end date is still included. For months it is one month, which is then cut
    // back to that month's 1st.
    tempEndCalendar.add(field, 1)

    // Month pages are anchored on the 1st. For a start of 27 July and an end of 10 August 2021,
    // the loop runs from 1 July up to, but not including, 1 September, which gives the July and
    // August pages.
    if (field == Calendar.MONTH) {
        tempCalendar[Calendar.DAY_OF_MONTH] = 1
        tempEndCalendar[Calendar.DAY_OF_MONTH] = 1
    }

    // Each page gets its own Calendar copy, so later moves of tempCalendar do not alter pages
    // already added. For a Sunday week start, start 27 July and end 10 August 2021, pages begin on
    // 25 July, 1 August and 8 August; 15 August is not before 11 August, so the loop stops.
    while (tempCalendar.time.before(tempEndCalendar.time)) {
        val cal = getCalendar(locale, primaryCalendar)
        cal.time = tempCalendar.time
        dateList.add(cal)
        tempCalendar.add(field, step)
    }

    // With a positive step each page's time is later than the one before, so distinct() removes
    // nothing for week or month lists.
    return dateList.distinct()
}

// Builds the calendar's top-level surface, header and date area from the given state and settings.
@Composable
private fun CalendarLayout(
    modifier: Modifier,
    showExpandableDragHandle: Boolean,
    isWindowHeightCompact: Boolean,
    onlyShowWeekView: Boolean,
    viewType: ViewType,
    headerData: HeaderData,
    currentMonth: String,
    currentYear: String,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles,
    state: FioriCalendarState,
    colors: FioriCalendarColors,
    visibleCalendar: Calendar,
    locale: Locale,
    dayFormat: Int,
    selectedDate: Date?,
    legendGroupData: List<Pair<@Composable () -> Unit, String>>,
    headerNavigationIcon: (@Composable () -> Unit)?,
    headerActions: (@Composable RowScope.() -> Unit)?,
    updateSelectedDateOnUserChange: ((Date) -> Unit)?,
    primaryCalendarConversion: ((Date) -> String)? = null,
    secondaryCalendarConversion: ((Date) -> String)? = null,
) {
    Surface(
        modifier = modifier,
    ) {
        var layoutModifier = Modifier.fillMaxWidth()

        // Dragging is attached only when the calendar was created as EXPANDABLE, the handle is
        // enabled, and the compact-height rule has not forced week view (onlyShowWeekView receives
        // FioriCalendar's isLandscapeMode). The drag covers the whole layout, not just the handle.
        val isExpandable = viewType == ViewType.EXPANDABLE && showExpandableDragHandle && !onlyShowWeekView
        if (isExpandable) {
            // In a compact window height the month page gets no drag, so a vertical drag there
            // does not switch back to week. In taller windows, or on the week page, the drag is
            // active.
            layoutModifier =
                if (!isWindowHeightCompact || state.type != ViewType.MONTH) {
                    layoutModifier.then(Modifier.expandableDragModifier(state))
                } else {
                    layoutModifier
                }
        }

        Column(
            modifier = layoutModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (headerData.enabled) {
                // Null slots become empty composables, so FioriCalendarHeader always receives a
                // lambda.
                val navigationIcon = headerNavigationIcon ?: {}
                val actions = headerActions ?: {}

                // These start as the supplied strings. A null or empty one may be replaced below
                // by generated text, while a non-empty one is always kept.
                var internalTitle = headerData.title
                var internalSubtitle = headerData.subtitle

                // If the secondary calendar type is other and no secondaryCalendarConversion method
                // is provided, the title or subtitle falls back to the current month and year when null or empty
                val calendarType = state.secondaryCalendar
                if (calendarType == CalendarType.OTHER && secondaryCalendarConversion == null) {
                    // Only one slot is filled in this branch: the title when useDateAsSubtitle is
                    // false, the subtitle when it is true. The other slot may stay null or empty.
                    if (internalTitle.isNullOrEmpty() && !headerData.useDateAsSubtitle) {
                        internalTitle = "$currentMonth $currentYear"
                    }
                    if (internalSubtitle.isNullOrEmpty() && headerData.useDateAsSubtitle) {
                        internalSubtitle = "$currentMonth $currentYear"
                    }
                } else {
                    // With a secondary calendar in use, an empty title always becomes the primary
                    // month and year. When useDateAsSubtitle is set, an empty subtitle shows the
                    // visible page's range in the secondary calendar.
                    if (internalTitle.isNullOrEmpty()) {
                        internalTitle = "$currentMonth $currentYear"
                    }
                    if (internalSubtitle.isNullOrEmpty() && headerData.useDateAsSubtitle) {
                        val month1 = state.firstMonth.value
                        val month2 = state.secondMonth.value
                        val year2 = state.secondYear.value
                        val year1 = state.firstYear.value
                        // The range string drops repeated parts. July and August of 2021 give
                        // "July - August 2021", December 2021 to January 2022 keeps both years,
                        // and a page within one month gives just "July 2021".
                        internalSubtitle =
                            if (year1 != year2) {
                                "$month1 $year1 - $month2 $year2"
                            } else if (month1 != month2) {
                                "$month1 - $month2 $year2"
                            } else {
                                "$month2 $year2"
                            }
                    }
                }

                FioriCalendarHeader(
                    state = state,
                    title = internalTitle,
                    subtitle = internalSubtitle,
                    navigationIcon = navigationIcon,
                    actions = actions,
                    type = headerData.headerType,
                    colors = colors,
                    textStyles = textStyles,
                )
            }

            BoxWithConstraints(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(colors.dateLayoutBackgroundColor())
                        .padding(PaddingValues(horizontal = getHorizontalPaddingBasedOnWindowWidthSize())),
            ) {
                // An explicit selectedDate argument wins over the state's holder, and a missing
                // update callback becomes a no-op. FioriCalendar passes its onDateSelected handler
                // here.
                CalendarLayoutBoxContent(
                    styles,
                    state,
                    locale,
                    dayFormat,
                    colors,
                    textStyles,
                    visibleCalendar,
                    viewType,
                    selectedDate ?: state.selectedDate.value,
                    legendGroupData,
                    updateSelectedDateOnUserChange ?: {},
                    primaryCalendarConversion,
                    secondaryCalendarConversion,
                    isExpandable,
                    isWindowHeightCompact,
                )
            }
        }
    }
}

/**
 * Builds a button's spoken label by appending the view word directly to the action word, with no
 * separator added. buttonType 0 gives the previous text and any other value gives the next text.
 * WEEK gives the week word, and any other view type gives the month word. The navigation buttons
 * pass state.viewType, not the resolved state.type.
 */
@SuppressLint("DiscouragedApi")
private fun getDefaultButtonContentDescription(context: Context, viewType: ViewType, buttonType: Int):String {
    val calendarViewVoiceValue = if (viewType == ViewType.WEEK) {
        context.resources.getString(R.string.calendar_week_content_desc)
    } else {
        context.resources.getString(R.string.calendar_month_content_desc)
    }
    val buttonVoiceValue = if (buttonType == 0) {
        context.resources.getString(R.string.calendar_navigate_to_previous_content_desc)
    } else {
        context.resources.getString(R.string.calendar_navigate_to_next_content_desc)
    }
    return buttonVoiceValue + calendarViewVoiceValue
}

/**
 * Draws one row of weekday initials, in the order getWeekLabels returns for startingDay, spread
 * evenly across at least rowWidth. Each cell's semantics are replaced by the second value from
 * getDayInitialAndContentDesc, so a screen reader announces that text instead of the shown
 * initial, which is the first value.
 */
@Composable
internal fun WeekLabels(
    startingDay: StartingDay,
    locale: Locale,
    format: Int,
    rowWidth: Dp,
    labelWidth: Dp,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles
) {
    val weekLabelTextColor = colors.weekLabelTextColor()
    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = rowWidth, minHeight = styles.weekLabelHeight())
            .testTag("CALENDAR_WEEK_LABEL_TEST_TAG"),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val weekLabels = getWeekLabels(startingDay)
        for (weekLabel in weekLabels) {
            val dayInitialAndContentDesc =
                getDayInitialAndContentDesc(
                    day = weekLabel,
                    locale = locale,
                    format = format
                )
            Box(
                modifier = Modifier
                    .defaultMinSize(minWidth = labelWidth)
                    .clearAndSetSemantics {
                        contentDescription = dayInitialAndContentDesc.second
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier
                        .wrapContentSize(),
                    color = weekLabelTextColor,
                    text = dayInitialAndContentDesc.first,
                    textAlign = TextAlign.Center,
                    style = textStyles.weekLabelTextStyle()
                )
            }
        }
    }
}

/**
 * Pages through calendarList horizontally with one rowWidth-wide item per week or month. It shares
 * state.lazyListState with the navigation functions and with FioriCalendar's page collector. The
 * snap fling behavior makes a swipe come to rest on a page boundary. The calendar parameter
 * becomes WeekView's visible calendar, and date becomes the selected date.
 */
@ExperimentalFoundationApi
@SuppressLint("UnrememberedMutableState")
@ExperimentalUnitApi
@Composable
internal fun CalendarRow(
    styles: FioriCalendarStyles,
    calendar: Calendar,
    type: ViewType,
    locale: Locale,
    state: FioriCalendarState,
    date: Date,
    rowWidth: Dp,
    labelWidth: Dp,
    list: List<Pair<@Composable () -> Unit, String>>,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    updateSelectedDate: (date: Date) -> Unit,
    primaryCalendarConversion: ((Date) -> String)? = null,
    secondaryCalendarConversion: ((Date) -> String)? = null
) {
    LazyRow(
        modifier = Modifier
            .width(rowWidth)
            .testTag("CALENDAR_LAZY_ROW_TEST_TAG"),
        state = state.lazyListState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = state.lazyListState)
    ) {
        // One page per week or month of state.calendarList; each page is exactly one row wide.
        items(state.calendarList) { pageCalendar ->
            val currDayOfWeek = pageCalendar.get(Calendar.DAY_OF_WEEK)
            // Computed once per page and passed down as hasVisibleSpecialDate. DateRow uses it to
            // choose the taller label height for that page's rows.
            val specialDateVisible =
                hasVisibleSpecialDate(state.specialDates, pageCalendar, locale, state.primaryCalendar, state.startingDay, state.type)
            Box(modifier = Modifier.width(rowWidth)) {
                if (state.type == ViewType.MONTH) {
                    // The month page marks days outside its own month, so it is its own visible month.
                    AnimatedVisibility(visible = true) {
                        CalendarRowMonthContent(
                            locale, pageCalendar, pageCalendar, currDayOfWeek, state, date, rowWidth, labelWidth,
                            list, colors, textStyles, styles, updateSelectedDate,
                            primaryCalendarConversion, secondaryCalendarConversion, specialDateVisible
                        )
                    }
                } else {
                    // Week pages pass the page calendar as currCal and the outer calendar as the
                    // visible calendar. Days outside that calendar's month get the previous/next
                    // text style but stay visible, because WeekView always shows out-of-month
                    // dates.
                    WeekView(
                        locale, pageCalendar, calendar, currDayOfWeek, state, date, rowWidth, labelWidth,
                        list, colors, textStyles, styles, updateSelectedDate,
                        primaryCalendarConversion, secondaryCalendarConversion, specialDateVisible
                    )
                }
            }
        }
    }
}

/**
 * Draws the pill-shaped handle that switches an expandable calendar between week and month. Space
 * or Enter on key down toggles it, and so does the accessibility click action. When
 * setDragModifier is true, a vertical drag on the handle also toggles it, and the larger touch
 * padding is used. Focus draws a rounded border in the focused stroke color.
 */
@Composable
fun FioriCalendarExpandableViewHandle(
    state: FioriCalendarState,
    setDragModifier: Boolean,
    styles: FioriCalendarStyles = FioriCalendarDefaults.styles(),
    colors: FioriCalendarColors = FioriCalendarDefaults.colors()
){
    val isFocusable = true
    // Space or Enter toggles between week and month view
    val expandableKeyModifier = Modifier.onKeyEvent {
        if (it.type == KeyEventType.KeyDown && (it.key == Key.Spacebar || it.key == Key.Enter)) {
            fioriCalendarSwitchExpandableViewType(state)
            true
        } else {
            false
        }
    }
    // Unfocused, the border uses NoFocusWidth and a transparent color. onFocusChanged below swaps
    // both for FocusWidth and the focused stroke color.
    var focusStrokeWidth by remember { mutableStateOf(NoFocusWidth.dp) }
    var stateLayerColor by remember { mutableStateOf(Color.Transparent) }
    val strokeColor = colors.focusedStrokeColor()
    val focusChangedModifier = Modifier.onFocusChanged { state ->
        if (state.isFocused) {
            focusStrokeWidth = FocusWidth
            stateLayerColor = strokeColor
        } else {
            focusStrokeWidth = NoFocusWidth.dp
            stateLayerColor = Color.Transparent
        }
    }
    val cornerSize = styles.labelFocusRadius()
    val border = Modifier.border(focusStrokeWidth, stateLayerColor, RoundedCornerShape(cornerSize))
    val handleContDesc = stringResource(com.sap.cloud.mobile.fiori.compose.R.string.calendar_expandable_handle_cont_desc)
    // The click action's label names the view the toggle leads to. It inserts the month word while
    // the resolved type is WEEK and the week word otherwise into the expand/collapse template.
    val collapseContentDesc = stringResource(com.sap.cloud.mobile.fiori.compose.R.string.calendar_expand_collapse_content_desc, if (state.type == ViewType.WEEK) stringResource(com.sap.cloud.mobile.fiori.compose.R.string.calendar_month_content_desc) else stringResource(
                            com.sap.cloud.mobile.fiori.compose.R.string.calendar_week_content_desc))
    val paddingVertical = if (setDragModifier) styles.handleTouchPaddingVertical() else styles.handlePaddingVertical()
    // The focus and key handlers sit outside focusable so that they observe its focus changes and
    // key events. The border is applied before the padding, so it surrounds the padded touch area.
    val dragHandle : Modifier = Modifier
        .then (focusChangedModifier)
        .then (expandableKeyModifier)
        .then (border)
        .focusable(enabled = isFocusable)
        .padding(horizontal = styles.handlePaddingHorizontal(), vertical = paddingVertical)
        .semantics(mergeDescendants = false) {
            contentDescription = handleContDesc
            onClick(collapseContentDesc) {
                fioriCalendarSwitchExpandableViewType(state)
                true
            }
        }.testTag("CALENDAR_EXPANDABLE_DRAG_HANDLE_TEST_TAG")
    val dragHandleModifier : Modifier =
        if (setDragModifier) dragHandle.then(Modifier.expandableDragModifier(state))
        else dragHandle
    Surface(modifier = dragHandleModifier, shape = RoundedCornerShape(styles.handleRadius()), color = colors.handleColor()) {
        Box(modifier = Modifier.size(width = styles.handleWidth(), height = styles.handleHeight()))
    }
}
/**
 * Lays out one week page. It copies the page calendar, moves the copy to the week's first day with
 * getWeekStart, and hands it to a single DateRow. The copy matters because DateRow advances the
 * Calendar it receives by seven days, and this way the page's own Calendar in calendarList is
 * untouched. Out-of-month days are always shown in week view.
 */
@Composable
private fun WeekView(
    locale: Locale,
    currCal: Calendar,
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
    primaryCalendarConversion: ((Date) -> String)? = null,
    secondaryCalendarConversion: ((Date) -> String)? = null,
    hasVisibleSpecialDate: Boolean = false
){
    val calendar = getCalendar(locale, state.primaryCalendar)
    calendar.time = currCal.time
    getWeekStart(calendar, state.startingDay)
    val dateFormat = state.dateFormat
    val startDate = state.startDate
    val endDate = state.endDate
    DateRow(state, dateFormat, calendar, visibleCalendar, locale, selectedDate, startDate, endDate, rowWidth, labelWidth,
        true, false, false, legendGroupData, colors, textStyles, styles, updateSelectedDate, primaryCalendarConversion, secondaryCalendarConversion, hasVisibleSpecialDate)
}

// Lays out the date rows of one month.
@Composable
internal fun MonthView(
	locale: Locale,
	currCal: Calendar,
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
	updateSelectedDate: (newSelectedDate: Date) -> Unit,
	primaryCalendarConversion: ((Date) -> String)? = null,
	secondaryCalendarConversion: ((Date) -> String)? = null,
	hasVisibleSpecialDate: Boolean = false
) {
	// rowCal starts as a copy of currCal and is moved back to the grid's first day. Each DateRow
	// call below then advances rowCal by seven days, so every row starts where the row above
	// ended.
	val rowCal = getCalendar(locale, state.primaryCalendar)
	rowCal.time = currCal.time
	val actualDay: Int = rowCal.get(Calendar.DAY_OF_MONTH)
	// This is the same step back as in createCalendarList, written with Calendar.SATURDAY as 7. A
	// currCal on DAY_OF_WEEK 1 with startingDay ordinal 2 moves back (1 + 5) mod 7 = 6 days, to
	// DAY_OF_WEEK 2 of the week before.
	val distanceToPrevWeek = -(
			(
					currDayOfWeek + (Calendar.SATURDAY - state.startingDay.ordinal)
					) % 7
			)
	rowCal.add(Calendar.DAY_OF_MONTH, distanceToPrevWeek)
	var dateOfMonthFirstRow: Int = rowCal.get(Calendar.DAY_OF_MONTH)
	val dateFlipMonth = dateOfMonthFirstRow > actualDay // Date has flipped from 28, 29, 30, 31 to 1, 2, 3
	// If the step back stayed inside the month, count becomes the number of further whole weeks
	// back to a day on or before the 1st. For currCal on the 15th, weekday 4 and ordinal 2, the
	// step lands on the 13th and the loop goes 13, 6, -1, so count is 2. The grid then starts 16
	// days before the 15th, two days before the 1st. A page calendar already on the 1st gives
	// count 0.
	var count = 0
	while (dateOfMonthFirstRow > 1 && !dateFlipMonth) {
		// 7 - 14 - 21 - 28, but we don't know if we have flipped from 28 to 34
		dateOfMonthFirstRow -= 7
		count++
	}
	rowCal.time = currCal.time
	rowCal.add(Calendar.DAY_OF_MONTH, distanceToPrevWeek - count * 7)
	// end lies 35 days, five rows, after the grid's first day. When its day of month is at most 7,
	// it falls in the following month's first week, so the fifth row is the last one.
	val end = getCalendar(locale, state.primaryCalendar)
	end.time = rowCal.time
	end.add(Calendar.DAY_OF_MONTH, 35)
	// [MonthView] -> Column -> up to 6 * DateRow
	Column(
		modifier = Modifier.testTag("CALENDAR_MONTH_TEST_TAG"),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		// rowCal already reflects every row drawn before it. In a 28-day month whose 1st is a week
		// start, rows 1 to 4 cover the month, rowCal reaches day 1 of the next month, and the loop
		// stops before row 5.
		for (row in 1..6) {
			val isFirstRow = row == 1
			// isLastRow is also true for row 6. It and isFirstRow reach DateLabel as the
			// layout-edge flags that decide whether Tab and Shift+Tab also change pages.
			val isLastRow = (row == 5 && end.get(Calendar.DAY_OF_MONTH) <= 7) || row == 6
			// rows 5 and 6 are dropped once they would start in the next month
			if ((row == 5 || row == 6) && rowCal.get(Calendar.DAY_OF_MONTH) <= 7) break
			if (row != 1) Spacer(Modifier.height(styles.dateRowPaddingVertical()))
			// Month rows take showOutOfMonthDates from the state, while week rows always pass
			// true.
			DateRow(
				state,
				state.dateFormat,
				rowCal,
				visibleCalendar,
				locale,
				selectedDate,
				state.startDate,
				state.endDate,
				rowWidth,
				labelWidth,
				state.showOutOfMonthDates,
				isFirstRow,
				isLastRow,
				legendGroupData,
				colors,
				textStyles,
				styles,
				updateSelectedDate,
				primaryCalendarConversion,
				secondaryCalendarConversion,
				hasVisibleSpecialDate
			)
		}
	}
}

/**
 * Lays out the legend items in a wrapping row between two vertical spacers, each item an icon
 * followed by its label. breakpointReached switches to the tablet paddings and centers the items;
 * otherwise they align to the start.
 */
@Composable
internal fun CalendarLegendGroup(
    legendData: List<Pair<@Composable () -> Unit, String>>,
    breakpointReached: Boolean,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles
) {
    Spacer(Modifier.height(styles.legendGroupPaddingVertical()))
    var legendGroupPaddingHorizontal = styles.legendGroupPaddingHorizontal()
    var legendItemPadding = styles.legendItemPadding()
    if (breakpointReached) {
        legendGroupPaddingHorizontal = styles.tabletLegendGroupPaddingHorizontal()
        legendItemPadding = styles.tabletLegendItemPadding()
    }
    FlowRow(
        modifier = Modifier.padding(start = legendGroupPaddingHorizontal, end = legendGroupPaddingHorizontal),
        mainAxisSize = SizeMode.Expand,
        horizontalArrangement = if (breakpointReached) MainAxisAlignment.Center else MainAxisAlignment.Start,
        verticalArrangementSpacing = legendItemPadding,
        horizontalArrangementSpacing = styles.legendRowPadding(),
    ) {
        var i = 0
        val legendDataSize = legendData.size
        while (i < legendDataSize) {
            // At most six legend items are shown
            if (i < 6) {
                CalendarLegend(legendData[i].first, legendData[i].second, colors, textStyles, styles = styles)
            }
            ++i
        }
    }

    Spacer(Modifier.height(styles.legendGroupPaddingVertical()))
}


/**
 * Draws one legend entry as icon, spacer and label in a row that merges its children's semantics,
 * so a screen reader treats the entry as one element. The label's description is the
 * calendar_legend_label string formatted with text.
 */
@Composable
private fun CalendarLegend(
    icon: @Composable () -> Unit,
    text: String,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles
) {
    val label = stringResource(
        R.string.calendar_legend_label,
        text,
    )
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(modifier = Modifier.width(width = styles.legendIconPadding()))
        Text(
            text = text,
            modifier = Modifier
                .semantics {
                    contentDescription = label
                }
                .testTag("CALENDAR_LEGEND_TEST_TAG"),
            color = colors.legendTextColor(),
            textAlign = TextAlign.Center,
            style = textStyles.legendTextStyle(),
        )
    }
}


private fun dateLabelDpGet(state: MutableState<Dp>) = state.value.value
private fun dateLabelDpSet(state: MutableState<Dp>, value: Float) {
    state.value = value.dp
}
private fun dateLabelColorGet(state: MutableState<Color>) = state.value.value
private fun dateLabelColorSet(state: MutableState<Color>, value: ULong) {
    state.value = Color(value)
}

// region Watcher
private fun getLegendGroupData(
        data: List<LegendData>,
        iconSize: Dp,
        defaultColors: List<Color>,
        defaultDescriptions: List<String>
): List<Pair<@Composable () -> Unit, String>> {
  // Turns each LegendData into an icon composable paired with its label. An entry whose icon is 0
  // takes the next of four default drawables, with the tint and description at the same position
  // in the default lists. An entry with its own icon keeps Icon's default tint and falls back to
  // the fifth description when iconContentDesc is empty. An icon-less entry after four defaults
  // are used is not added, so the result can be shorter than data.
  val newData = mutableListOf<Pair<@Composable () -> Unit, String>>()
  // Counts the default slots used. It rises only for icon-less entries, so for entries A (no
  // icon), B (own icon) and C (no icon), A takes slot 0 and C takes slot 1.
  var defaultIconNumber = 0
  for (index in data.indices) {
    var legendId = data[index].icon
    // Use default icon
    if (legendId == 0 && defaultIconNumber < 4) {
      legendId =
              when (defaultIconNumber) {
                0 -> R.drawable.avatar_badge
                1 -> R.drawable.legend_square
                2 -> R.drawable.legend_triangle
                3 -> R.drawable.ic_sap_icon_favorite
                else -> legendId
              }
      // Slots 0 to 3 index both lists directly, so defaultDescriptions and defaultColors each need
      // at least four entries. getDefaultLegendDescs supplies five and getDefaultLegendColors
      // supplies four.
      val desc = defaultDescriptions[defaultIconNumber]
      val tint = defaultColors[defaultIconNumber]
      // Each iteration declares its own legendId, desc and tint, so this lambda keeps the current
      // entry's drawable, description and color.
      val vector: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = legendId),
                contentDescription = desc,
                modifier =
                        Modifier.size(iconSize)
                                .semantics { contentDescription = desc }
                                .testTag("CALENDAR_STATUS_TEST_TAG"),
                tint = tint
        )
      }
      newData.add(Pair(vector, data[index].label))
      defaultIconNumber++
      // Use provided icon
    } else if (legendId != 0) {
      val legendDesc =
              // Use provide icon contentDescription
              data[index].iconContentDesc.ifEmpty {
                // Index 4 is the fifth default description. It is used only for entries that bring
                // their own icon but no description.
                defaultDescriptions[4]
              }
      val vector: @Composable () -> Unit = {
        Icon(
                painter = painterResource(id = legendId),
                contentDescription = legendDesc,
                modifier =
                        Modifier.size(iconSize)
                                .semantics { contentDescription = legendDesc }
                                .testTag("CALENDAR_STATUS_TEST_TAG")
        )
      }
      newData.add(Pair(vector, data[index].label))
    }
  }
  return newData
}

/**
 * Collects the four default legend colors in slot order. getLegendGroupData pairs slot n with the
 * nth default drawable.
 */
@Composable
private fun getDefaultLegendColors(colors: FioriCalendarColors): List<Color> {
  val defaultColors = mutableListOf<Color>()
  defaultColors.add(colors.legendDefaultColor1())
  defaultColors.add(colors.legendDefaultColor2())
  defaultColors.add(colors.legendDefaultColor3())
  defaultColors.add(colors.legendDefaultColor4())
  return defaultColors
}

/**
 * Collects five default descriptions. The first four match the default drawable slots, and the
 * fifth is the fallback for supplied icons that have no description.
 */
@Composable
private fun getDefaultLegendDescs(): List<String> {
  val defaultDescs = mutableListOf<String>()
  defaultDescs.add(stringResource(id = R.string.calendar_default_legend_desc_1))
  defaultDescs.add(stringResource(id = R.string.calendar_default_legend_desc_2))
  defaultDescs.add(stringResource(id = R.string.calendar_default_legend_desc_3))
  defaultDescs.add(stringResource(id = R.string.calendar_default_legend_desc_4))
  defaultDescs.add(stringResource(id = R.string.calendar_default_legend_desc_5))
  return defaultDescs
}

// endregion

// region Action handler

private suspend fun safelyScroll(state: FioriCalendarState, index: Int) {
  // Jumps without animation to index only when it lies inside calendarList. A negative or
  // too-large index is dropped without an error, so callers can pass getIndex results without
  // checking them.
  if (index >= 0 && index < state.calendarList.size) {
    state.lazyListState.scrollToItem(index)
  }
}

/**
 * FioriCalendar's page collector calls this when the selected date is not on the newly visible
 * page. With persistent selection, or after an expandable week/month switch, only the month and
 * year strings follow the page. Otherwise a date on the page is chosen and passed through
 * fioriCalendarUpdateSelectedDate, which clamps it to startDate and endDate and refreshes the
 * strings.
 */
private fun updateMonthYearSelectedDate(
        state: FioriCalendarState,
        isSelectionPersistent: Boolean,
        startDate: Date,
        endDate: Date
) {
  val locale = state.locale
  if (isSelectionPersistent || state.expandableTypeSwitched.value) {
    state.currentMonth.value = fioriCalendarGetMonth(state)
    state.currentYear.value = fioriCalendarGetYear(state)
  } else {
    // calendar starts at whatever time getCalendar gives it and keeps that time unless a branch
    // below moves it.
    val calendar = getCalendar(locale, state.primaryCalendar)
    if (state.type == ViewType.WEEK) {
      // day is read before calendar is moved onto the visible page. The new selection therefore
      // takes the weekday that calendar had as returned by getCalendar, applied within the visible
      // week; the Saturday case adds a week first.
      val day = calendar.get(Calendar.DAY_OF_WEEK)
      calendar.time = state.visibleCalendar.value.time
      // Special handle for weekStart is Saturday since using 7 instead of 0 as Sat.
      if (state.startingDay == StartingDay.SATURDAY && day != Calendar.SATURDAY) {
        calendar.add(Calendar.DATE, 7)
      }
      calendar.set(Calendar.DAY_OF_WEEK, day)
    } else if (state.type == ViewType.MONTH) {
      // In month view, the selection moves to the 1st of the visible month unless that month
      // compares equal to a fresh getCalendar month. In that case calendar keeps its starting
      // time.
      if (!isSameMonthDate(
                      getCalendar(locale, state.primaryCalendar),
                      state.visibleCalendar.value,
                      locale,
                      state.primaryCalendar
              )
      ) {
        calendar.time = state.visibleCalendar.value.time
        calendar.set(Calendar.DATE, 1)
      }
    }
    val selectedDate =
            getDayStart(
                    calendar.time,
                    locale,
                    state.primaryCalendar
            )
    fioriCalendarUpdateSelectedDate(state, selectedDate, startDate, endDate)
  }
}

// endregion

//region Custom composable

/**
 * Weekly preview.
 */
@Preview
@Composable
private fun FioriCalendarWeekPreview() {
  FioriHorizonTheme {
    FioriCalendar(modifier = Modifier.size(500.dp, 400.dp),
            state = rememberFioriCalendarState(FioriCalendarData(
                    viewType = ViewType.WEEK,
                    initialVisibleDate = previewDate(2021, 7, 27),
                    headerData = HeaderData(enabled = true))))
  }
}

/**
 * Monthly preview.
 */
@Preview
@Composable
private fun FioriCalendarMonthPreview() {
  FioriHorizonTheme {
    FioriCalendar(
            modifier =
            Modifier.background(Color.White)
                    .border(2.dp, Color.Black)
                    .size(500.dp, 700.dp),
            state = rememberFioriCalendarState(FioriCalendarData(
                    viewType = ViewType.EXPANDABLE,
                    initialExpandableViewType = ViewType.MONTH,
                    initialVisibleDate = previewDate(2021, 7, 6),
                    legendData = listOf(
                    LegendData(icon = R.drawable.ic_sap_icon_task_initiative, label = "Default Event"),
                    LegendData(icon = R.drawable.ic_sap_icon_add_product, label = "Ordering for Production"),
                    LegendData(icon = R.drawable.ic_sap_icon_nutrition_activity, label = "Primary Fast Tracking but more than 2 line"),
                    LegendData(label = "Optional Label - Optional Label"),
                    LegendData(icon = R.drawable.ic_sap_icon_locked, label = "IconBBBBBBBBB"),
            ))))
  }
}

/**
 * Expandable preview.
 */
@Preview
@Composable
private fun FioriCalendarExpandablePreview() {
  FioriHorizonTheme {
    // The initial date is the 31st. Label2 and the long label have no icon, so they get default
    // slots 0 and 1.
    FioriCalendar(modifier = Modifier.background(Color.White).border(2.dp, Color.Black).size(500.dp, 650.dp),
            state = rememberFioriCalendarState(FioriCalendarData(
                    viewType = ViewType.EXPANDABLE,
                    initialVisibleDate = previewDate(2021, 7, 31),
                    legendData = listOf(
                    LegendData(label = "Label1", icon = R.drawable.ic_sap_icon_appointment, iconContentDesc = "ContentDesc"),
                    LegendData(label = "Label2"),
                    LegendData(label = "Long LongLabel3-LongLongLabelLongLongLabelLongLongLabel-LongLongLabelLongLongLabelLongLongLabelLongLongLabel")
            ))))
  }
}

/**
 * month is 1-based, as in java.time, so previewDate(2021, 7, 27) is 27 July 2021 at midnight in
 * the device's default time zone.
 */
private fun previewDate(year: Int, month: Int, day: Int): Date =
  Date.from(LocalDate.of(year, month, day).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant())

//endregion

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
    // The body runs in a fixed order: read settings from state, assign the saveable holders into
    // state, resolve the shown type, build the pages and indices, create the pager state, then
    // register the effects and draw. The navigation and update functions read state.lazyListState,
    // calendarList, todayCalendarIndex and the holders set here.
    val fdpDays = state.data
    val primaryCalendar = state.primaryCalendar
    val fioriCalendarType = state.viewType
    val locale = state.locale
    val headerData = state.headerData
    // rememberUpdatedState lets the long-running page collector read the latest
    // isSelectionPersistent without restarting.
    val isSelectionPersistent by rememberUpdatedState(state.isSelectionPersistent)
    val showMonthViewInLandscapeMode = state.showMonthViewInLandscapeMode
    val showExpandableDragHandle = state.showExpandableDragHandle
    val startDate = state.startDate
    val endDate = state.endDate
    val startingDay = state.startingDay
    val initialVisibleDate = state.initialVisibleDate
    val dayFormat = state.dayFormat
    val legendDrawableSize = styles.legendIconSize()
    // The default colors and descriptions are read on every composition, but only the colors are
    // among the legend list's remember keys.
    val legendColors = getDefaultLegendColors(colors)
    val legendDescs = getDefaultLegendDescs()

    // The legend list is rebuilt only when the legend data, the icon size or the default colors
    // change.
    val groupedLegendData = remember(
        state.legendData,
        legendDrawableSize,
        legendColors
    ) { getLegendGroupData(state.legendData, legendDrawableSize, legendColors, legendDescs) }

    // Each holder survives configuration changes through rememberSaveable and is assigned into
    // state on every composition, so the state's fields point at the saved holders.
    state.isInitialLoad = rememberSaveable { mutableStateOf(true) }
    // Keyed on initialExpandableViewType, so a new initial value discards the toggled view and
    // starts again from that value.
    state.expandableViewType = rememberSaveable(state.initialExpandableViewType) {
        mutableStateOf(state.initialExpandableViewType)
    }
    state.expandableTypeSwitched = rememberSaveable { mutableStateOf(false) }
    // Set from initialVisibleDate only on first composition. After that the page collector and the
    // update functions move it.
    state.visibleCalendar = rememberSaveable {
        mutableStateOf(getVisibleCalendar(initialVisibleDate, locale, primaryCalendar))
    }
    // Computed once from the visibleCalendar holder assigned just above, so these two holders must
    // come after it.
    state.currentMonth = rememberSaveable { mutableStateOf(fioriCalendarGetMonth(state)) }
    state.currentYear = rememberSaveable { mutableStateOf(fioriCalendarGetYear(state)) }
    // These stay empty until fioriCalendarUpdateSubtitle fills them later in this same
    // composition.
    state.firstMonth = rememberSaveable { mutableStateOf("") }
    state.firstYear = rememberSaveable { mutableStateOf("") }
    state.secondMonth = rememberSaveable { mutableStateOf("") }
    state.secondYear = rememberSaveable { mutableStateOf("") }
    state.selectedDate = rememberSaveable { mutableStateOf(state.initialSelectedDate) }
    state.calendarTypeSwitched = rememberSaveable { mutableStateOf(false) }
    // This scope launches the month-page scroll from onDateSelected.
    val coroutineScope = rememberCoroutineScope()
    val windowSizeHeight = getWindowSizeHeight()
    val isHeightCompact = windowSizeHeight == WindowHeightSizeClass.Compact
    // True only for a compact window height when the month view is not allowed there. It is a
    // height rule, not an orientation check.
    val isLandscapeMode = remember(isHeightCompact, showMonthViewInLandscapeMode) { !showMonthViewInLandscapeMode && isHeightCompact }
    // A compact height without the month view forces the week view.
    val type: ViewType = remember(fioriCalendarType, isLandscapeMode, state.expandableViewType.value) {
        when {
            isLandscapeMode ->  ViewType.WEEK

            fioriCalendarType == ViewType.EXPANDABLE ->  state.expandableViewType.value

            else ->  fioriCalendarType
        }

    }

    // state.type is the resolved view that pages, labels and navigation functions read. For an
    // expandable calendar it holds the current expandableViewType value.
    state.type = type
    // Called on every composition so the range strings follow the visible calendar and the
    // resolved type.
    fioriCalendarUpdateSubtitle(state)
    val type1 = state.type
    // Pages are rebuilt only when the resolved type, the date range, the week start or the primary
    // calendar changes, for example when an expandable calendar switches between week and month.
    val primaryCalendarDetails = remember(type1, startDate, endDate, startingDay, primaryCalendar) {
        createCalendarList(state.type, locale, startDate, endDate, startingDay, primaryCalendar)
    }
    state.calendarList = primaryCalendarDetails
    val calendarList = state.calendarList
    // Recomputed only when calendarList changes. fioriCalendarNavigateToToday reads it through
    // state.todayCalendarIndex.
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
    // The page of the visible calendar, computed when calendarList changes. It seeds a new
    // LazyListState.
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
    // The pager state is saved across configuration changes and recreated whenever calendarList
    // changes, opening on startWeekIndex with no offset. A new instance also restarts the page
    // collector below, which is keyed on it.
    state.lazyListState = rememberSaveable(inputs = arrayOf(state.calendarList), saver = LazyListState.Saver, init = {
        LazyListState(
            firstVisibleItemIndex = startWeekIndex,
            firstVisibleItemScrollOffset = 0
        )
    })
    // Handles a date tap. It clamps and stores the date through fioriCalendarUpdateSelectedDate,
    // then reports the stored, clamped value to onDateSelectionChanged.
    val onDateSelected: (Date) -> Unit = { date: Date ->
        fioriCalendarUpdateSelectedDate(state, date, startDate, endDate)
        if (state.type == ViewType.MONTH) {
            // In month view, tapping a shown out-of-month day scrolls to that day's month page.
            // The page collector then leaves the selection alone, because the selection already
            // lies on the new page.
            val visibleItemIndex = state.lazyListState.firstVisibleItemIndex
            val scaleRecord = state.calendarList[visibleItemIndex]
            val cal = getCalendar(locale, primaryCalendar)
            cal.time = state.selectedDate.value
            if (!isSameMonthDate(scaleRecord, cal, locale, primaryCalendar)) {
                val index = getIndex(
                    state.type,
                    cal,
                    state.calendarList,
                    locale,
                    startingDay, primaryCalendar
                )
                coroutineScope.launch { safelyScroll(state, index) }
            }
        }
        onDateSelectionChanged?.invoke(state.selectedDate.value)
    }
    // Runs on first composition and again whenever the resolved type changes, scrolling to the
    // right page for the new page kind.
    LaunchedEffect(state.type) {
        val index: Int
        if (fioriCalendarType == ViewType.EXPANDABLE) {
            val cal = getCalendar(locale, primaryCalendar)
            val tempCal = getCalendar(locale, primaryCalendar)

            tempCal.time = state.selectedDate.value
            // For an expandable calendar, the target is the selected date when it falls in the
            // visible month, and otherwise the visible calendar. After the initial load that
            // fallback moves to the 1st of its month and is written back into visibleCalendar. On
            // the first run only isInitialLoad is cleared, so the initial visible date is kept as
            // given.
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
                    when {
                        !state.isInitialLoad.value -> {
                            cal.set(Calendar.DAY_OF_MONTH, 1)
                        }

                        else -> {
                            state.isInitialLoad.value = false
                        }
                    }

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
            // Fixed-type calendars scroll back to the visible calendar's page.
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
    // Runs on first composition and whenever the primary calendar type changes. It sets
    // calendarTypeSwitched, reformats the month and year under the new type, and scrolls to the
    // visible calendar's page.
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
    // Collects changes of the first visible index for the current pager state. A new LazyListState
    // cancels this collector and starts a fresh one, with pageChanged false again.
    LaunchedEffect(state.lazyListState) {
        // The first index is the page already shown, not a page change.
        var pageChanged = false
        snapshotFlow { state.lazyListState.firstVisibleItemIndex }
            .collect { visibleIndex ->
                val visibleItem = state.calendarList.getOrNull(visibleIndex) ?: return@collect
                // Indexes outside calendarList are skipped. A new Calendar object is assigned
                // instead of changing the old one's time, so readers of visibleCalendar see the
                // change.
                val visibleCalendar = getCalendar(locale, primaryCalendar)
                visibleCalendar.time = visibleItem.time
                state.visibleCalendar.value = visibleCalendar
                state.currentMonth.value = fioriCalendarGetMonth(state)
                state.currentYear.value = fioriCalendarGetYear(state)
                if (onWeekOrMonthChanged != null) {
                    // onWeekOrMonthChanged receives the new Calendar, including on the first
                    // emission for the initial page.
                    onWeekOrMonthChanged.invoke(visibleCalendar)
                }
                // A selection already on the new page (e.g. a tapped out-of-month day) stays.
                val selectedCalendar = getCalendar(locale, primaryCalendar)
                selectedCalendar.time = state.selectedDate.value
                // On the first emission pageChanged is false, so the initial page never changes
                // the selection. After that, the selection is updated only when it is not on the
                // page now shown.
                if (pageChanged && getIndex(state.type, selectedCalendar, state.calendarList, locale, startingDay, primaryCalendar) != visibleIndex) {
                    updateMonthYearSelectedDate(state, isSelectionPersistent, startDate, endDate)
                }
                pageChanged = true
            }

    }
    val currentMonth = state.currentMonth.value
    val padCurrentYear = state.currentYear.value
    val cal = state.visibleCalendar.value
    val selectedDate = state.selectedDate.value
    val primaryCalendarConversion = state.primaryCalendarConversion
    val secondaryCalendarConversion = state.secondaryCalendarConversion
    // isLandscapeMode is passed as onlyShowWeekView, and the unresolved fioriCalendarType as
    // viewType, so CalendarLayout can tell an expandable calendar from one fixed to week or month.
    CalendarLayout(modifier, showExpandableDragHandle, isHeightCompact, isLandscapeMode, fioriCalendarType, headerData, currentMonth, padCurrentYear,
        textStyles, styles, state, colors, cal, locale, dayFormat, selectedDate, groupedLegendData,
        headerNavigationIcon, headerActions, onDateSelected, primaryCalendarConversion, secondaryCalendarConversion)
}

/**
 * START header title: one bold line, ellipsized to fit. A subtitle line appears below it only when
 * the subtitle is not blank, and a null title shows as empty text.
 */
@Composable
private fun FioriCalendarHeaderTopTitle(
    title: String?,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    subtitle: String?
) {
    Column {
        Text(
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis, // ellipsize the title if too long to fit a single line
            fontWeight = FontWeight.Bold,
            color = colors.titleTextColor(),
            style = textStyles.titleTextStyle(),
            textAlign = TextAlign.Justify,
            text = title ?: ""
        )
        subtitle?.let {
            if (it.trim().isNotEmpty()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis, // ellipsize the subtitle if too long to fit a single line
                    fontWeight = FontWeight.Normal,
                    color = colors.subtitleTextColor(),
                    style = textStyles.subtitleTextStyle(),
                    text = it
                )
            }
        }
    }
}

/**
 * CENTER header title: the same two-line layout as the start variant, with both lines centered.
 */
@Composable
private fun FioriCalendarHeaderCenterTitle(
    title: String?,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    subtitle: String?
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis, // ellipsize the title if too long to fit a single line
            fontWeight = FontWeight.Bold,
            color = colors.titleTextColor(),
            style = textStyles.titleTextStyle(),
            textAlign = TextAlign.Center,
            text = title ?: ""
        )
        subtitle?.let {
            if (it.trim().isNotEmpty()) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis, // ellipsize the subtitle if too long to fit a single line
                    fontWeight = FontWeight.Normal,
                    color = colors.subtitleTextColor(),
                    style = textStyles.subtitleTextStyle(),
                    textAlign = TextAlign.Center,
                    text = it
                )
            }
        }
    }
}

/**
 * LARGE header title: a single ellipsized line in the large title color and style. This variant
 * shows no subtitle.
 */
@Composable
private fun FioriCalendarHeaderLargeTitle(
    title: String?,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles
) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis, // ellipsize the title if too long to fit a single line
        fontWeight = FontWeight.Bold,
        color = colors.largeTitleTextColor(),
        style = textStyles.largeTitleTextStyle(),
        text = title ?: ""
    )

}

/**
 * The composable for a [FioriCalendar]'s primary header.
 * The header shows a [title] and an optional [subtitle], an optional [navigationIcon], and [actions].
 * The default header type is [HeaderType.START].
 *
 * @param state The calendar state.
 * @param title Optional title text.
 * @param subtitle Optional subtitle text.
 * @param navigationIcon The navigation icon composable to show at the start side of the top app bar.
 * @param actions Action commands to display in the top app bar.
 * @param type Alignment of the title:  See [HeaderType]. Default is [HeaderType.START].
 * @param colors See [FioriCalendarColors].
 * @param textStyles See [FioriCalendarTextStyles].
 * @param styles See [FioriCalendarStyles].
 * @param modifier A Modifier for styling.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FioriCalendarHeader(
    state: FioriCalendarState,
    title: String? = null,
    subtitle: String? = null,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit =
        {
            Row(verticalAlignment = Alignment.Top) {
                FioriCalendarHeaderDefaultActions(state = state)
            }
        },
    type: HeaderType = HeaderType.START,
    colors: FioriCalendarColors = FioriCalendarDefaults.colors(),
    textStyles: FioriCalendarTextStyles = FioriCalendarDefaults.textStyles(),
    styles: FioriCalendarStyles = FioriCalendarDefaults.styles(),
    modifier: Modifier = Modifier
) {
    // determine paddings based on window size
    var startPadding = 0.dp
    // Each CompositionLocalProvider block only reads the padding that
    // getHorizontalPaddingBasedOnWindowWidthSize picks from the three provided values, with the
    // standard header value first and the tablet value in the other two slots. The content lambda
    // runs within this composition, so startPadding holds the result right after the block.
    CompositionLocalProvider(
        LocalWindowWidthSizeHorizontalPaddings provides
            WindowWidthSizeHorizontalPaddings(
                styles.headerPaddingLeft(),
                styles.tabletHeaderPaddingLeft(),
                styles.tabletHeaderPaddingLeft()
            )
    ) {
        startPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    }
    // The end padding is read the same way from the right-side values.
    var endPadding = 0.dp
    CompositionLocalProvider(
        LocalWindowWidthSizeHorizontalPaddings provides
            WindowWidthSizeHorizontalPaddings(
                styles.headerPaddingRight(),
                styles.tabletHeaderPaddingRight(),
                styles.tabletHeaderPaddingRight()
            )
    ) {
        endPadding = getHorizontalPaddingBasedOnWindowWidthSize()
    }

    Surface(
        modifier =
            modifier
                .background(color = colors.headerContainerColor())
                .padding(start = startPadding, end = endPadding),
        content = {
            when (type) {
                HeaderType.LARGE -> {
                    // LARGE uses MediumTopAppBar with the title only and a pinned scroll behavior
                    // created here. As in the other branches, zero window insets keep the bar from
                    // adding padding for system bars.
                    MediumTopAppBar(
                        title = { FioriCalendarHeaderLargeTitle(title, colors, textStyles) },
                        navigationIcon = navigationIcon,
                        actions = actions,
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors =
                            TopAppBarDefaults.mediumTopAppBarColors(
                                containerColor = colors.headerContainerColor()
                            ),
                        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
                    )
                }
                HeaderType.CENTER -> {
                    CenterAlignedTopAppBar(
                        title = {
                            FioriCalendarHeaderCenterTitle(title, colors, textStyles, subtitle)
                        },
                        navigationIcon = navigationIcon,
                        actions = actions,
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors =
                            TopAppBarDefaults.centerAlignedTopAppBarColors(
                                containerColor = colors.headerContainerColor()
                            )
                    )
                }

                else -> { // HeaderType.START
                    TopAppBar(
                        title = {
                            FioriCalendarHeaderTopTitle(title, colors, textStyles, subtitle)
                        },
                        navigationIcon = navigationIcon,
                        actions = actions,
                        windowInsets = WindowInsets(0, 0, 0, 0),
                        colors =
                            TopAppBarDefaults.topAppBarColors(
                                containerColor = colors.headerContainerColor()
                            )
                    )
                }
            }
        }
    )
}

// DateRow lays out one week of date labels and works out each label's text,
// legend icon and selection state, then hands them to DateLabel.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun DateRow(
    state: FioriCalendarState,
    format: String,
    calendar: Calendar,
    visibleCalendar: Calendar,
    locale: Locale,
    selectedDate: Date,
    startDate: Date,
    endDate: Date,
    rowWidth: Dp,
    labelWidth: Dp,
    showOutOfMonthDates: Boolean,
    isFirstDateInLayout: Boolean,
    isLastDateInLayout: Boolean,
    legendGroupData: List<Pair<@Composable () -> Unit, String>>,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles,
    updateSelectedDate: (Date) -> Unit,
    primaryCalendarConversion: ((Date) -> String)? = null,
    secondaryCalendarConversion: ((Date) -> String)? = null,
    hasVisibleSpecialDate: Boolean = false
) {
    // The height is chosen per page, so every row on a page with a visible special date gets the
    // same taller minimum height.
    val dateLabelHeight =
        if (hasVisibleSpecialDate) styles.dateLabelWithIndicatorHeight() else styles.dateLabelHeight()

    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .defaultMinSize(
                minWidth = rowWidth,
                minHeight = dateLabelHeight
            )
            .testTag(CALENDAR_DATE_ROW_TEST_TAG)
    ) {
        // The day-of-month pattern is fixed to "d"; the format argument is not used here.
        val dateFormat = DateFormat.getPatternInstance("d", getCalendarTypeLocale(state.primaryCalendar))
        val monthFormat = DateFormat.getPatternInstance("MMMM", getCalendarTypeLocale(state.primaryCalendar))
        val yearFormat = DateFormat.getPatternInstance("y", getCalendarTypeLocale(state.primaryCalendar))
        val dayFormat = DateFormat.getPatternInstance("EEEE", getCalendarTypeLocale(state.primaryCalendar))
        val secondaryDateFormat = DateFormat.getPatternInstance("d", getCalendarTypeLocale(state.secondaryCalendar))
        val secondaryMonthFormat = DateFormat.getPatternInstance("MMMM", getCalendarTypeLocale(state.secondaryCalendar))
        val secondaryYearFormat = DateFormat.getPatternInstance("y", getCalendarTypeLocale(state.secondaryCalendar))
        val contentDescSelected = stringResource(R.string.calendar_selected_content_desc)
        val contentDescToday = stringResource(R.string.calendar_today_content_desc)
        val todayCalendar = getCalendar(locale, state.primaryCalendar)
        // Validate dates
        val startCalendar = getCalendar(locale, state.primaryCalendar).apply {
            time = getDayStart(startDate, locale, state.primaryCalendar)
            // Get Before the start
            add(Calendar.DATE, -1)
        }
        val endCalendar = getCalendar(locale, state.primaryCalendar).apply {
            time = getDayStart(endDate, locale, state.primaryCalendar)
            // Get after the end
            add(Calendar.DATE, 1)
        }

        // currentCalendar is the caller's Calendar object, not a copy, and it advances one day per
        // column. The caller's calendar therefore ends seven days later, which is how MonthView
        // moves on to its next row.
        var currentCalendar = calendar
        repeat(7) { index ->
            val currentDate = currentCalendar.time
            // Primary label text: the custom conversion for OTHER when one is given,
            // characterConversion of the formatted day for CHINESE, and plain "d" formatting
            // otherwise. The secondary text below follows the same rule for the secondary calendar
            // type.
            val dateLocale = if (state.primaryCalendar == CalendarType.OTHER && primaryCalendarConversion != null){
                primaryCalendarConversion(currentDate)
            } else if (state.primaryCalendar == CalendarType.CHINESE){
                characterConversion(dateFormat.format(currentDate))
            } else{
                dateFormat.format(currentDate)
            }
            val secondaryDateLocale = if (state.secondaryCalendar == CalendarType.OTHER && secondaryCalendarConversion != null){
                secondaryCalendarConversion(currentDate)
            } else if (state.secondaryCalendar == CalendarType.CHINESE){
                characterConversion(secondaryDateFormat.format(currentDate))
            } else{
                secondaryDateFormat.format(currentDate)
            }
            val currentToday = isSameDate(
                todayCalendar,
                currentCalendar,
                locale, state.primaryCalendar
            )
            // Selection is compared at day granularity in the primary calendar, so a selected date
            // at any time of this day marks the label.
            val dayStart = getDayStart(selectedDate, locale, state.primaryCalendar)
            val currentDayStart = getDayStart(currentDate, locale, state.primaryCalendar)
            val currentSelected = dayStart == currentDayStart

            // Only show dates for the same month
            val currentOutsideDates = !isSameMonthDate(
                visibleCalendar,
                currentCalendar,
                locale, state.primaryCalendar
            )
            // The tapped date is cut to the start of its day before updateSelectedDate receives
            // it.
            val onDateSelectionChanged = {
                updateSelectedDate(getDayStart(currentDate, locale, state.primaryCalendar))
            }
            val currentEnabled = currentCalendar.time.after(startCalendar.time) &&
                currentCalendar.time.before(endCalendar.time)
            // The first entry in state.specialDates that matches this date decides the legend
            // index; later entries for the same day are ignored.
            var legendDataIndex = -1
            for (index in state.specialDates.indices) {
                val specialDateCal = getCalendar(locale, state.primaryCalendar).apply {
                    time = state.specialDates[index].first
                }
                if (isSameDate(
                        specialDateCal,
                        currentCalendar,
                        locale,
                        state.primaryCalendar)
                ) {
                    legendDataIndex = state.specialDates[index].second
                    break
                }
            }
            val legendIconComposable: (@Composable () -> Unit)?
            val legendIconDesc: String
            // An index outside legendGroupData shows no icon and gives an empty description.
            // Inside the range, the entry's statusContentDesc is spoken when legendData has that
            // index and the text is not empty; otherwise the legend label is spoken.
            if (legendDataIndex in 0..<legendGroupData.size) {
                legendIconComposable = legendGroupData[legendDataIndex].first
                if (legendDataIndex < state.legendData.size) {
                    legendIconDesc = state.legendData[legendDataIndex].statusContentDesc.ifEmpty { legendGroupData[legendDataIndex].second }
                } else {
                    legendIconDesc = legendGroupData[legendDataIndex].second
                }
            } else {
                legendIconComposable = null
                legendIconDesc = ""
            }
            val darkYear = yearFormat.format(currentDate)
            val dayDecorative = dayFormat.format(currentDate)
            val dateMonth = monthFormat.format(currentDate)
            // The spoken order depends on the primary calendar type. When the formats produce
            // English names, Gregorian 27 July 2021 reads "Tuesday, July 27, 2021".
            val dateDescriptiveLocale = when (state.primaryCalendar) {
                CalendarType.GREGORIAN -> "$dayDecorative, $dateMonth $dateLocale, $darkYear"
                CalendarType.CHINESE -> "$darkYear $dateMonth $dateLocale $dayDecorative"
                CalendarType.JAPANESE -> "$darkYear $dateMonth $dateLocale $dayDecorative"
                else -> "$dayDecorative, $dateLocale $dateMonth, $darkYear"
            }
            // The today and selected words come first, then the legend description, then the date.
            // DateLabel sets this text as both the label's state description and its content
            // description.
            val contentDescription = if (currentToday && currentSelected)
                "$contentDescToday, $contentDescSelected, $legendIconDesc, $dateDescriptiveLocale"
            else if (currentToday)
                "$contentDescToday, $legendIconDesc, $dateDescriptiveLocale"
            else if (currentSelected)
                "$contentDescSelected, $legendIconDesc, $dateDescriptiveLocale"
            else
                "$legendIconDesc, $dateDescriptiveLocale"
            val darkSecondaryYear = secondaryYearFormat.format(currentDate)
            val secondaryDateMonth = secondaryMonthFormat.format(currentDate)
            // The secondary description uses the same type-dependent order, without the weekday.
            val dateSecondaryLocale = when (state.secondaryCalendar) {
                CalendarType.GREGORIAN -> "$secondaryDateMonth $secondaryDateLocale, $darkSecondaryYear"
                CalendarType.CHINESE -> "$darkSecondaryYear $secondaryDateMonth $secondaryDateLocale"
                CalendarType.JAPANESE -> "$darkSecondaryYear $secondaryDateMonth $secondaryDateLocale"
                else -> "$secondaryDateLocale $secondaryDateMonth, $darkSecondaryYear"
            }
            // isFirstDateInRow and isLastDateInRow come from column indexes 0 and 6. The
            // layout-edge flags pass through unchanged for DateLabel's key handling.
            DateLabel(
                state = state,
                isToday = currentToday,
                isSelected = currentSelected,
                isPreviousOrNextDate = currentOutsideDates,
                showPreviousOrNextDate = showOutOfMonthDates,
                withinStartAndEndDates = currentEnabled,
                isFirstDateInRow = index == 0,
                isLastDateInRow = index == 6,
                isFirstDateInLayout = isFirstDateInLayout,
                isLastDateInLayout = isLastDateInLayout,
                label = dateLocale,
                alternateLabel = secondaryDateLocale,
                status = legendIconComposable,
                contentDesc = contentDescription,
                secondaryContentDesc = dateSecondaryLocale,
                width = labelWidth,
                colors = colors,
                textStyles = textStyles,
                styles = styles,
                onClick = onDateSelectionChanged,
                secondaryCalendarConversion = secondaryCalendarConversion
            )
            currentCalendar.add(Calendar.DATE, 1)
        }
    }
}


/**
 * Border width drawn around a focused date label or handle.
 */
private val FocusWidth: Dp = 2.dp

/**
 * Border width, in dp, used when a label or handle is not focused; it is always paired with a
 * transparent color.
 */
private const val NoFocusWidth: Float = -1F

/**
 * Draws one day: an outer circle whose fill and stroke mark selection and today, an inner circle,
 * the primary label with an optional secondary label, and an optional status icon below. It also
 * handles the label's focus border, visibility, click handling, and the arrow and Tab keys that
 * change pages at row edges.
 */
@ExperimentalComposeUiApi
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DateLabel(state: FioriCalendarState, isToday: Boolean, isSelected: Boolean, isPreviousOrNextDate: Boolean, showPreviousOrNextDate: Boolean,
                      withinStartAndEndDates: Boolean, isFirstDateInRow: Boolean, isLastDateInRow: Boolean,
                      isFirstDateInLayout: Boolean, isLastDateInLayout: Boolean, label: String, alternateLabel: String, status: (@Composable () -> Unit)? = null,
                      contentDesc: String, secondaryContentDesc: String, width: Dp, colors: FioriCalendarColors, textStyles: FioriCalendarTextStyles, styles: FioriCalendarStyles, onClick: () -> Unit,
                      secondaryCalendarConversion: ((Date) -> String)? = null) {

    // Styling precedence: a day that is today and selected draws the selected color in the inner
    // circle with a 2 dp stroke. Selected alone fills the outer circle, and today alone changes
    // only the text colors and style. An out-of-month date gets the previous/next colors only when
    // it is neither today nor selected.
    var bgColor = Color.Transparent
    var innerBgColor = Color.Transparent
    var textColor = colors.dateLabelTextColor()
    var secondaryTextColor = colors.dateLabelSecondaryTextColor()
    var textStyle = textStyles.dateLabelTextStyle()
    var strokeWidth = 1.dp
    val focusedStrokeColor = colors.focusedStrokeColor()

    var focusStrokeWidth by remember { mutableStateOf(NoFocusWidth.dp) }
    var stateLayerColor by remember { mutableStateOf(Color.Transparent)}
    when {
        (isToday && isSelected) -> {
            innerBgColor = colors.dateLabelSelectedColor()
            textColor = colors.dateLabelSelectedTextColor()
            secondaryTextColor = colors.dateLabelSecondarySelectedTextColor()
            textStyle = textStyles.dateLabelSelectedTextStyle()
            strokeWidth = 2.dp
        }
        isSelected -> {
            bgColor = colors.dateLabelSelectedColor()
            textColor = colors.dateLabelSelectedTextColor()
            secondaryTextColor = colors.dateLabelSecondarySelectedTextColor()
            textStyle = textStyles.dateLabelSelectedTextStyle()
        }
        isToday -> {
            textColor = colors.dateLabelTodayTextColor()
            secondaryTextColor = colors.dateLabelSecondaryTodayTextColor()
            textStyle = textStyles.dateLabelTodayTextStyle()
        }
        isPreviousOrNextDate -> {
            textColor = colors.dateLabelPrevTextColor()
            secondaryTextColor = colors.dateLabelSecondaryPrevTextColor()
            textStyle = textStyles.dateLabelPrevTextStyle()
        }
    }

    val interactionSource = remember { MutableInteractionSource() }

    val focusModifier = Modifier.onFocusChanged { focusState ->
        if (focusState.isFocused) {
            focusStrokeWidth = FocusWidth
            stateLayerColor = focusedStrokeColor
        } else {
            focusStrokeWidth = NoFocusWidth.dp
            stateLayerColor = Color.Transparent
        }
    }
    val borderModifier = Modifier.border(width = focusStrokeWidth, color = stateLayerColor, shape = RoundedCornerShape(styles.labelFocusRadius()))

    // Hide dates outside the allowed range and previous or next dates that are not shown
    val alpha = if ((state.type != ViewType.MONTH && !withinStartAndEndDates) || (!showPreviousOrNextDate && isPreviousOrNextDate)) 0f else 1f

    val radius = styles.rippleRadius()
    // Today and selected labels use the selected ripple color. The ripple is unbounded and spreads
    // to the style's ripple radius.
    val color = if (isToday || isSelected) colors.selectedRippleColor() else colors.defaultRippleColor()
    val ripple = rememberRipple(bounded = false, radius = radius, color = color)

    // Alpha 0 hides a label but keeps its space. In MONTH view, a date outside startDate and
    // endDate is not hidden by alpha; it is only disabled by the clickable rule, which requires
    // the date to be in range and either in the month or shown.
    var modifier = Modifier
        .requiredWidth(width)
        .then(focusModifier)
        .then(borderModifier)
        .alpha(alpha)
        .clickable(interactionSource = interactionSource,
            indication = ripple,
            enabled = withinStartAndEndDates && (showPreviousOrNextDate || !isPreviousOrNextDate),
            onClickLabel = stringResource(R.string.calendar_select_content_desc)) {
            onClick()
        }.onKeyEvent {
            // The handler returns false, so after onClick runs the key event still reaches other
            // handlers.
            val keyEvent = it.nativeKeyEvent
            if (keyEvent.keyCode == NativeKeyEvent.KEYCODE_SPACE) {
                onClick()
            }
            return@onKeyEvent false
        }

    val coroutineScope = rememberCoroutineScope()
    // Only the first and last labels of a row change pages. The first label goes back one page on
    // left arrow at key down. In week view, or on the first row of a month, Shift+Tab goes back as
    // well. The handler returns false, so normal focus movement still happens.
    if (isFirstDateInRow) {
        modifier = modifier.then(Modifier.onKeyEvent {
            val keyEvent = it.nativeKeyEvent
            val flag = if (state.type != ViewType.WEEK && !(state.type == ViewType.MONTH && isFirstDateInLayout)) {
                // KEYCODE_DPAD_LEFT
                keyEvent.keyCode == 21
            } else {
                // KEYCODE_DPAD_LEFT, or KEYCODE_TAB with Shift
                keyEvent.keyCode == 21 || (keyEvent.keyCode == 61 && it.isShiftPressed)
            }
            if (keyEvent.action == NativeKeyEvent.ACTION_DOWN && flag) {
                coroutineScope.launch {
                    fioriCalendarNavigateToPreviousWeekOrMonth(state)
                }
            }
            return@onKeyEvent false
        })
    } else if (isLastDateInRow) {
        // Mirror of the first-label case: right arrow, and in week view or on a month's last row
        // also Tab without Shift, advance one page on key down.
        modifier = modifier.then(Modifier.onKeyEvent {
            val keyEvent = it.nativeKeyEvent
            val flag = if (state.type != ViewType.WEEK && !(state.type == ViewType.MONTH && isLastDateInLayout)) {
                // KEYCODE_DPAD_RIGHT
                keyEvent.keyCode == 22
            } else {
                // KEYCODE_DPAD_RIGHT, or KEYCODE_TAB without Shift
                keyEvent.keyCode == 22 || (keyEvent.keyCode == 61 && !it.isShiftPressed)
            }
            if (keyEvent.action == NativeKeyEvent.ACTION_DOWN && flag) {
                coroutineScope.launch {
                    fioriCalendarNavigateToNextWeekOrMonth(state)
                }
            }
            return@onKeyEvent false
        })
    }

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This Surface carries the focus, key, click and alpha modifiers and paints the
        // date-layout background behind the whole label.
        Surface(modifier = modifier, color = colors.dateLayoutBackgroundColor()) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Without a secondary label, padding above and below sets the single label's
                // height. With one, the alternate circle sizes and label offsets are used instead.
                if (state.secondaryCalendar == CalendarType.OTHER && secondaryCalendarConversion == null) {
                    Spacer(modifier = Modifier.height(styles.dateLabelPadding()))
                }
                Box(modifier = Modifier.defaultMinSize(minWidth = styles.labelMinWidth()), contentAlignment = Alignment.Center) {
                    var circleWidth = styles.dateLabelCircleWidth()
                    var innerCircleWidth = styles.dateLabelInnerCircleWidth()
                    if (state.secondaryCalendar != CalendarType.OTHER || secondaryCalendarConversion != null) {
                        circleWidth = styles.dateLabelAlternateCircleWidth()
                        innerCircleWidth = styles.dateLabelAlternateInnerCircleWidth()
                    }
                    // A day that is both today and selected gets the today stroke color, at the 2
                    // dp width set earlier.
                    val border = when {
                        isToday -> BorderStroke(strokeWidth, colors.dateLabelTodayStrokeColor())
                        isSelected -> BorderStroke(strokeWidth, colors.dateLabelSelectedStrokeColor())
                        else -> null
                    }
                    // The outer circle is fully rounded by a corner radius equal to its width. The
                    // inner circle inside it shows a color only when a day is both today and
                    // selected.
                    Surface(modifier = Modifier.requiredSize(circleWidth),
                        shape = RoundedCornerShape(circleWidth), color = bgColor,
                        border = border) {
                        dateLabelCircleContent(innerCircleWidth, innerBgColor)
                    }
                    Column(verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally) {

                        // Offset the primary date label when an alternate label is shown
                        var offset = if (state.secondaryCalendar == CalendarType.OTHER && secondaryCalendarConversion == null) 0.dp else styles.dateLabelAlternateOffset()
                        Text(
                            text = label,
                            modifier = Modifier
                                .offset(y = offset)
                                .wrapContentSize()
                                .semantics(mergeDescendants = false) {
                                    stateDescription = contentDesc
                                    contentDescription = contentDesc
                                }
                                .testTag("CALENDAR_DATE_LABEL_TEST_TAG"),
                            color = textColor,
                            textAlign = TextAlign.Center,
                            style = textStyle
                        )
                        if (state.secondaryCalendar != CalendarType.OTHER || secondaryCalendarConversion != null) {
                            // Negative offset for the secondary calendar label
                            offset = -styles.dateLabelAlternateOffset()
                            Text(
                                text = alternateLabel,
                                modifier = Modifier
                                    .offset(y = offset)
                                    .semantics(mergeDescendants = false) {
                                        stateDescription = secondaryContentDesc
                                        contentDescription = secondaryContentDesc
                                    }
                                    .testTag("CALENDAR_DATE_LABEL_ALTERNATE_TEST_TAG"),
                                color = secondaryTextColor,
                                textAlign = TextAlign.Center,
                                style = textStyles.dateLabelSecondaryTextStyle()
                            )
                        }
                    }
                }
                if (state.secondaryCalendar == CalendarType.OTHER && secondaryCalendarConversion == null) {
                    Spacer(modifier = Modifier.height(styles.dateLabelPadding()))
                }
            }
        }
        // The status icon sits below the label surface, outside its click and focus area.
        if (status != null) {
            Spacer(modifier = Modifier.height(styles.statusPadding()))
            status()
        }
    }
}

/**
 * Draws a date label's inner circle. It stays transparent unless DateLabel picked a fill for a day
 * that is both today and selected.
 */
@Composable
private fun dateLabelCircleContent(innerCircleWidth: Dp, innerCircleBackgroundColor: Color) {
    return Surface(modifier = Modifier.requiredSize(innerCircleWidth),
        shape = RoundedCornerShape(innerCircleWidth), color = innerCircleBackgroundColor) {}
}
