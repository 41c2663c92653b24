package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import com.sap.cloud.mobile.fiori.compose.calendar.model.CalendarType
import com.sap.cloud.mobile.fiori.compose.calendar.model.FioriCalendarData
import com.sap.cloud.mobile.fiori.compose.calendar.model.HeaderData
import com.sap.cloud.mobile.fiori.compose.calendar.model.LegendData
import com.sap.cloud.mobile.fiori.compose.calendar.model.StartingDay
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import java.util.Date
import java.util.Locale

/**
 * Class that holds the state for Fiori Calendar.
 */
class FioriCalendarState(val data: FioriCalendarData = FioriCalendarData()) {

    /**
     * Determines whether the calendar is enabled or disabled.
     * @see FioriCalendarData.enabled
     */
    val enabled: Boolean get() = _enabled.value

    /**
     * The Locale used for the calendar.
     * @see FioriCalendarData.locale
     */
    val locale: Locale get() = _locale.value

    /**
     * The type of view displayed by the calendar.
     * @see FioriCalendarData.viewType
     */
    val viewType: ViewType get() = _viewType.value

    /**
     * The initial type of view displayed by the expandable calendar.
     * @see FioriCalendarData.initialExpandableViewType
     */
    val initialExpandableViewType: ViewType get() = _initialExpandableViewType.value

    /**
     * The day from which the week starts.
     * @see FioriCalendarData.startingDay
     */
    val startingDay: StartingDay get() = _startingDay.value

    /**
     * The start date of the calendar.
     * @see FioriCalendarData.startDate
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val startDate: Date get() = _startDate.value

    /**
     * The end date of the calendar.
     * @see FioriCalendarData.endDate
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val endDate: Date get() = _endDate.value

    /**
     * The initially visible date of the calendar.
     * @see FioriCalendarData.initialVisibleDate
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val initialVisibleDate: Date get() = _initialVisibleDate.value

    /**
     * The initially selected date of the calendar.
     * @see FioriCalendarData.initialSelectedDate
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val initialSelectedDate: Date get() = _initialSelectedDate.value

    /**
     * Determines whether out-of-month dates are shown.
     * @see FioriCalendarData.showOutOfMonthDates
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val showOutOfMonthDates: Boolean get() = _showOutOfMonthDates.value

    /**
     * Determines whether month view is shown in landscape mode.
     * @see FioriCalendarData.showMonthViewInLandscapeMode
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val showMonthViewInLandscapeMode: Boolean get() = _showMonthViewInLandscapeMode.value

    /**
     * Determines whether the selection is persistent or not.
     * @see FioriCalendarData.isSelectionPersistent
     */
    val isSelectionPersistent: Boolean get() = _isSelectionPersistent.value

    /**
     * Determines whether to show the drag handle for the expandable calendar or not
     * @see FioriCalendarData.showExpandableDragHandle
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val showExpandableDragHandle: Boolean get() = _showExpandableDragHandle.value

    /**
     * The date format.
     * @see FioriCalendarData.dateFormat
     */
    val dateFormat: String get() = _dateFormat.value

    /**
     * The day format.
     * @see FioriCalendarData.dayFormat
     */
    val dayFormat: Int get() = _dayFormat.intValue

    /**
     * The primary calendar object used by the calendar.
     * @see FioriCalendarData.primaryCalendar
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val primaryCalendar: CalendarType get() = _primaryCalendar.value

    /**
     * The secondary calendar object used by the calendar.
     * @see FioriCalendarData.secondaryCalendar
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val secondaryCalendar: CalendarType get() = _secondaryCalendar.value

    /**
     * The function that determines the primary calendar conversion string.
     * @see FioriCalendarData.primaryCalendarConversion
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val primaryCalendarConversion: ((Date) -> String)? get() = _primaryCalendarConversion.value

    /**
     * The function that determines the secondary calendar conversion string.
     * @see FioriCalendarData.secondaryCalendarConversion
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val secondaryCalendarConversion: ((Date) -> String)? get() = _secondaryCalendarConversion.value

    /**
     * The data for the calendar header.
     * @see FioriCalendarData.headerData
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val headerData: HeaderData get() = _headerData.value

    /**
     * The data to display legends.
     * @see FioriCalendarData.legendData
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val legendData: List<LegendData> get() = _legendData.value

    /**
     * The list of special dates in the calendar.
     * @see FioriCalendarData.specialDates
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val specialDates: List<Pair<Date, Int>> get() = _specialDates.value

    /**
     * These fields can only be set inside this module. Reading one before it is assigned throws
     * UninitializedPropertyAccessException. The Saver does not keep them, so a restored instance
     * starts with every one of them unassigned.
     */
    lateinit var isInitialLoad: MutableState<Boolean>
        internal set

    lateinit var expandableViewType: MutableState<ViewType>
        internal set

    /**
     * Date is mutable. Under the default structural-equality policy, changing it in place and
     * setting the same instance back does not count as a change. Assign a new Date to notify
     * readers.
     */
    lateinit var selectedDate: MutableState<Date>
        internal set

    lateinit var lazyListState: LazyListState
        internal set

    /**
     * This is a plain property, not snapshot state, so assigning a new list does not by itself
     * cause readers to recompose.
     */
    lateinit var calendarList: List<Calendar>
        internal set

    /**
     * This is also a plain property, so reassigning it notifies no composition.
     */
    lateinit var type: ViewType
        internal set

    lateinit var expandableTypeSwitched: MutableState<Boolean>
        internal set

    lateinit var calendarTypeSwitched: MutableState<Boolean>
        internal set

    /**
     * The same rule applies as for selectedDate: the ICU Calendar is mutable, so assign a new
     * instance rather than mutating the held one.
     */
    lateinit var visibleCalendar: MutableState<Calendar>
        internal set

    lateinit var currentMonth: MutableState<String>
        internal set

    lateinit var currentYear: MutableState<String>
        internal set

    lateinit var firstMonth: MutableState<String>
        internal set

    lateinit var firstYear: MutableState<String>
        internal set

    lateinit var secondMonth: MutableState<String>
        internal set

    lateinit var secondYear: MutableState<String>
        internal set

    lateinit var todayCalendarIndex: MutableState<Int>
        internal set

    /**
     * Each backing state is filled once from data when the object is built. No member here writes
     * to them, so the public getters keep returning the values data held at that point. Reading
     * them during composition still subscribes the reader.
     */
    private val _enabled: MutableState<Boolean> = mutableStateOf(data.enabled)

    private val _locale: MutableState<Locale> = mutableStateOf(data.locale)

    private val _viewType: MutableState<ViewType> = mutableStateOf(data.viewType)

    private val _initialExpandableViewType: MutableState<ViewType> = mutableStateOf(data.initialExpandableViewType)

    private val _startingDay: MutableState<StartingDay> = mutableStateOf(data.startingDay)

    private val _startDate: MutableState<Date> = mutableStateOf(data.startDate)

    private val _endDate: MutableState<Date> = mutableStateOf(data.endDate)

    private val _initialVisibleDate: MutableState<Date> = mutableStateOf(data.initialVisibleDate)

    private val _initialSelectedDate: MutableState<Date> = mutableStateOf(data.initialSelectedDate)

    private val _showOutOfMonthDates: MutableState<Boolean> = mutableStateOf(data.showOutOfMonthDates)

    private val _showMonthViewInLandscapeMode: MutableState<Boolean> = mutableStateOf(data.showMonthViewInLandscapeMode)

    private val _isSelectionPersistent: MutableState<Boolean> = mutableStateOf(data.isSelectionPersistent)

    private val _showExpandableDragHandle: MutableState<Boolean> = mutableStateOf(data.showExpandableDragHandle)

    private val _dateFormat: MutableState<String> = mutableStateOf(data.dateFormat)

    /**
     * Int-specialised state, read through intValue, avoids boxing the format value.
     */
    private val _dayFormat: MutableIntState = mutableIntStateOf(data.dayFormat)

    private val _primaryCalendar: MutableState<CalendarType> = mutableStateOf(data.primaryCalendar)

    private val _secondaryCalendar: MutableState<CalendarType> = mutableStateOf(data.secondaryCalendar)

    /**
     * Function values are held in state as given. They are saved only as part of data, never on
     * their own.
     */
    private val _primaryCalendarConversion: MutableState<((Date) -> String)?> = mutableStateOf(data.primaryCalendarConversion)

    private val _secondaryCalendarConversion: MutableState<((Date) -> String)?> = mutableStateOf(data.secondaryCalendarConversion)

    private val _headerData: MutableState<HeaderData> = mutableStateOf(data.headerData)

    private val _legendData: MutableState<List<LegendData>> = mutableStateOf(data.legendData)

    private val _specialDates: MutableState<List<Pair<Date, Int>>> = mutableStateOf(data.specialDates)

    /** Scrolls to today's week or month, or selects today when it is already shown. */
    suspend fun navigateToToday() = fioriCalendarNavigateToToday(this)

    /** Scrolls to the previous week or month. */
    suspend fun previous() = fioriCalendarNavigateToPreviousWeekOrMonth(this)

    /** Scrolls to the next week or month. */
    suspend fun next() = fioriCalendarNavigateToNextWeekOrMonth(this)

    companion object {
        // Only data is saved. Restoring builds a new instance from that data, so the selected
        // date, the scroll position and all lateinit fields are not carried over. The saved list
        // must hold a value the saved-state registry can store, otherwise saving fails.
        fun Saver(): Saver<FioriCalendarState, Any> {
            return listSaver(save = { listOf(it.data) }, restore = { FioriCalendarState(it[0]) })
        }
    }
}
