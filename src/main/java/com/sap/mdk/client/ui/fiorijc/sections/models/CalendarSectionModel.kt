/*
 * Turns a calendar section's JSON definition into the settings, colors and text styles that a
 * Fiori Compose calendar uses, and passes scroll and selection requests on to the section's view.
 * The "items" object supplies the dates, view type, starting day and selection mode. Its "Styles"
 * child names the style classes that StylingHelper turns into colors and fonts. The calendar
 * settings live in a Compose state: the constructor fills it, update rebuilds it from new data,
 * and getCalendarData(true) rebuilds it around the date last passed to setCurrentDate. formatDate
 * reads all date strings as UTC, and any missing or unparsable date falls back to a default.
 */
package com.sap.mdk.client.ui.fiorijc.sections.models

import android.graphics.Typeface
import android.icu.util.Calendar
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.sap.cloud.mobile.fiori.compose.calendar.model.FioriCalendarData
import com.sap.cloud.mobile.fiori.compose.calendar.model.StartingDay
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.calendar.ui.FioriCalendarColors
import com.sap.cloud.mobile.fiori.compose.calendar.ui.FioriCalendarDefaults
import com.sap.cloud.mobile.fiori.compose.calendar.ui.FioriCalendarTextStyles
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiorijc.sections.views.CalendarSection
import com.sap.mdk.client.ui.styling.StylingHelper
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

class CalendarSectionModel(data: JSONObject, callback: ISectionCallback?) : BaseModel(data, callback) {
    /**
     * Keys are matched exactly and case-sensitively. ItemsKey is read from the section data, the
     * Styles* keys from the Styles object, and the rest from items.
     */
    private companion object{
        const val TAG = "CalendarSectionModel"

        const val OnSelectedDateChangeKey = "OnSelectedDateChange"
        const val SelectedDateKey = "SelectedDate"
        const val CalendarTypeKey = "CalendarType"
        const val StartDateKey = "StartDate"
        const val EndDateKey = "EndDate"
        const val ItemsKey = "items"
        const val StylesKey = "Styles"
        const val StylesCalendarKey = "Calendar"
        const val StylesExpandableHandleKey = "ExpandableHandle"
        const val StylesHeaderKey = "Header"
        const val StylesWeekDayLabelKey = "WeekDayLabel"
        const val StylesDatesKey = "Dates"
        const val StylesButtonKey = "Buttons"
        const val StartDayOfWeekKey = "StartDayOfWeek"
        const val IsPersistentSelectionKey = "IsPersistentSelection"


        /**
         * Returns null for any string the pattern can't read, including the empty string that
         * optString gives for a missing key, so callers fall back to their defaults. The pattern
         * carries no zone, so the wall time is taken as UTC: "2024-03-05T00:00:00" becomes
         * midnight UTC, which is 2024-03-04 19:00 in a UTC-5 default zone. parse(String) reads
         * from the start of the text and need not consume all of it.
         */
        fun formatDate(dateStr: String) : Date? {
            var resultingDate: Date? = null
            /*
                Sending dates from the bindings as UTC requires transferring everything in UTC and then converting it to the default timezone.
             */
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss")
                val utc = TimeZone.getTimeZone("UTC");
                sdf.setTimeZone(utc)
                val dateObj: Date? = sdf.parse(dateStr)
                // The zone is switched to the device default before the format-and-parse round
                // trip, so both steps of that round trip use the same zone.
                sdf.setTimeZone(TimeZone.getDefault())
                if(dateObj != null) {
                    resultingDate = sdf.parse(sdf.format(dateObj))
                }
            } catch (e: ParseException) {
                // Parse failures are logged at debug level and produce null instead of
                // propagating.
                Log.d("CalendarSection","ParseException" + e.message)
            }
            return resultingDate
        }

        /**
         * Works in the default zone, keeps the time of day of initialDate and replaces only year,
         * month and day; targetMonth is zero-based, so 0 is January and 11 is December. Example:
         * initialDate 2024-06-15 10:30 with (1, 0, -2) gives 2022-01-01 10:30, and with (31, 11,
         * 2) gives 2026-12-31 10:30. Calendar resolves the three set fields together when time is
         * read and is lenient by default, so a day past the month's end rolls into the next month.
         */
        fun getDate(initialDate: Date, targetDay: Int, targetMonth: Int, targetYearOffset: Int = 0): Date {
            // Use Calendar to create a new Date instance
            val calendar = Calendar.getInstance()
            calendar.time = initialDate
            // Set the year explicitly
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + targetYearOffset)

            // Set the month explicitly
            calendar.set(Calendar.MONTH, targetMonth)

            // Set the day explicitly
            calendar.set(Calendar.DAY_OF_MONTH, targetDay)

            // Get the new date
            return calendar.time
        }

    }

    /**
     * Variable to hold the maximum and minimum dates for setting boundaries. Based on the initialSelectedDate: January 1st two years before and December 31st two years after.
     * Used when StartDate or EndDate is missing or not in a valid format.
     * */
    private val _defaultStartDate: Date
    private val _defaultEndDate: Date

    /**
     * A Compose state, so composables reading value see each reassignment. It starts as an empty
     * FioriCalendarData and is replaced at the end of init.
     */
    private var _calendarDataState = mutableStateOf(FioriCalendarData())
    /**
     * Read by currentCalendarData; null until setCurrentDate is called, and this class never
     * clears it afterwards.
     */
    private var _currentDate: Date? = null

    // Internal variables
    private var _items: JSONObject? = null
    /**
     * Taken from items once, at construction; update replaces _items but leaves this object as it
     * was.
     */
    private var _styles: JSONObject? = null

    /**
     * Order matters: setStyles reads _items, so setItems runs first, and both default bounds must
     * exist before initCalendarData, whose start and end getters fall back to them. The bounds
     * follow SelectedDate, or the current moment when that is absent or invalid, and they stay
     * fixed for the model's lifetime because they are vals.
     */
    init {
        setItems(data)
        setStyles()
        _defaultStartDate = getDate(getInitialSelectedDate(),1,0, -2)
        _defaultEndDate = getDate(getInitialSelectedDate(),31,11, 2)
        _calendarDataState.value = initCalendarData()
    }

    /**
     * Builds the initial settings: the selected date and the visible date both come from
     * SelectedDate, and the calendar is always enabled.
     */
    private fun initCalendarData(): FioriCalendarData {
        return FioriCalendarData(
            initialSelectedDate = getInitialSelectedDate(),
            initialVisibleDate = getInitialSelectedDate(),
            startDate = getStartDate(),
            endDate = getEndDate(),
            viewType = getCalendarType(),
            startingDay = getStartDayOfWeek(),
            enabled = true,
            isSelectionPersistent = getIsPersistentSelection()
        )
    }

    /**
     * Same settings as initCalendarData, except that both the selected and the visible date are
     * _currentDate, so the view is rebuilt on the date last passed to setCurrentDate; with no
     * current date it returns exactly what initCalendarData builds.
     */
    private fun currentCalendarData(): FioriCalendarData {
        return _currentDate?.let { date ->
            FioriCalendarData(
                viewType = getCalendarType(),
                startingDay = getStartDayOfWeek(),
                enabled = true,
                startDate = getStartDate(),
                endDate = getEndDate(),
                initialSelectedDate = date,
                initialVisibleDate = date,
                isSelectionPersistent = getIsPersistentSelection()
            )
        } ?: initCalendarData()
    }

    private fun setItems(data: JSONObject) { _items = data.optJSONObject(ItemsKey) }

    private fun setStyles() { _styles = _items?.optJSONObject(StylesKey) }

    /**
     * With useCurrent false this returns the stored settings untouched; with true it first
     * rebuilds them from the latest items and _currentDate, and the reassignment notifies any
     * composable reading the state.
     */
    fun getCalendarData(useCurrent: Boolean = false): FioriCalendarData {
        if(useCurrent){
            _calendarDataState.value = currentCalendarData()
        }

        return _calendarDataState.value
    }

    /**
     * optString gives an empty string for a missing key and matching is exact, so a missing,
     * misspelled or lower-case value falls back to MONTH, as does a null _items.
     */
    fun getCalendarType(): ViewType {
        return when(_items?.optString(CalendarTypeKey)) {
            "Month" -> ViewType.MONTH
            "Week" -> ViewType.WEEK
            "Expandable" -> ViewType.EXPANDABLE
            else -> ViewType.MONTH
        }
    }

    /**
     * The locale's first weekday is used only when it is Sunday, Monday or Saturday; any other
     * weekday leaves SUNDAY. A StartDayOfWeek of exactly "Sun", "Mon" or "Sat" then overrides the
     * locale, and any other value is ignored. Example: a locale whose weeks start on Monday, with
     * StartDayOfWeek "Sat", gives SATURDAY.
     */
    fun getStartDayOfWeek(): StartingDay {
        // Get it from locale if any
        var startOfWeek = StartingDay.SUNDAY
        val locale = Locale.getDefault()
        val fields = WeekFields.of(locale)
        when (fields.firstDayOfWeek) {
            DayOfWeek.SUNDAY -> startOfWeek = StartingDay.SUNDAY
            DayOfWeek.MONDAY -> startOfWeek = StartingDay.MONDAY
            DayOfWeek.SATURDAY -> startOfWeek = StartingDay.SATURDAY
            else -> {}
        }
        // override locale if specified
        when(_items?.optString(StartDayOfWeekKey)) {
            "Sun" -> startOfWeek = StartingDay.SUNDAY
            "Mon" -> startOfWeek = StartingDay.MONDAY
            "Sat" -> startOfWeek = StartingDay.SATURDAY
            else -> {}
        }
        return startOfWeek
    }

    /**
     * Only the start is clamped against the end. Example: StartDate 2030-05-01 with EndDate
     * 2026-12-31 gives 2026-01-01 at EndDate's time of day. Equal dates pass unchanged because
     * after is strict.
     */
    fun getStartDate(): Date {
        val startDate = getOriginalStartDate()
        val endDate = getEndDate()

        // If startDate is after endDate, use January 1st of the endDate's year.
        return if (startDate.after(endDate))
            getDate(endDate,1,0)
        else
            startDate
    }
    /**
     * The unclamped start: the parsed StartDate, or _defaultStartDate when items is null or the
     * value is missing or unparsable.
     */
    private fun getOriginalStartDate(): Date {
        var date = _defaultStartDate

        _items?.let { items ->
            items.optString(StartDateKey)?.let { startDateString ->
                formatDate(startDateString)?.let { validStartDate ->
                    date = validStartDate
                }
            }
        }
        return date

    }
    /**
     * The parsed EndDate when formatDate can read it, else _defaultEndDate; no check against the
     * start is made here.
     */
    fun getEndDate(): Date {
        _items?.let { items ->
            items.optString(EndDateKey)?.let { endDateString ->
                formatDate(endDateString)?.let { parseDate ->
                    return parseDate
                }
            }
        }
        return _defaultEndDate
    }

    /**
     * optBoolean with a default of true means that a null _items, a missing key, or a value
     * org.json can't read as a boolean all give true; only a false boolean or the text "false" in
     * any case turns persistent selection off.
     */
    fun getIsPersistentSelection(): Boolean {
        var persistentSelection = true
        val optIsPersistentSelectionStr: Boolean? = _items?.optBoolean(IsPersistentSelectionKey, true)

        if (optIsPersistentSelectionStr != null) {
            if (optIsPersistentSelectionStr) {
                persistentSelection = true
            } else {
                persistentSelection = false
            }
        } else {
            persistentSelection = true
        }

        return persistentSelection
    }

    /**
     * Falls back to the current moment when items is null or SelectedDate is missing or
     * unparsable. Each such call returns a fresh Date(), so the several calls made during init may
     * differ by a few milliseconds.
     */
    fun getInitialSelectedDate(): Date{
        _items?.let {
            val selectedDateString: String? = it.optString(SelectedDateKey)
            if (selectedDateString != null) {
                formatDate(selectedDateString)?.let { parsedDate ->
                    return parsedDate
                }
            }
        }

        return Date()
    }


    /**
     * Returns an empty string, not null, when items is null or the key is missing.
     */
    fun getOnSelectedDateChange(): String{
        return _items?.optString(OnSelectedDateChangeKey) ?: ""
    }


    /**
     * Starts from the library's default colors and overrides only those slots for which a style is
     * named and StylingHelper returns a color; with no Styles object the defaults come back
     * unchanged. Each Styles entry holds a style name, and ifEmpty makes an empty entry count as
     * absent.
     */
    @Composable
    fun getCalendarColors(): FioriCalendarColors {
        var buttons = FioriCalendarDefaults.colors()
        if (_styles == null) return buttons
        val calendarStyle = _styles?.optString(StylesCalendarKey)?.ifEmpty { null }
        val tempBackgroundColorFromStyle = calendarStyle?.let { StylingHelper.getBackgroundColorFromStyle(it) }?.let { Color(it) }
        // The Calendar style contributes only its background color, which becomes the date layout
        // background.
        val dateLayoutBackground =  tempBackgroundColorFromStyle ?: buttons.dateLayoutBackgroundColor()

        val expandableHandle = _styles?.optString(StylesExpandableHandleKey)?.ifEmpty { null }
        // The ExpandableHandle style contributes only its text color, which becomes the handle
        // color.
        val tempHandleColorFromStyle= expandableHandle?.let { StylingHelper.getColorFromStyle(it) }?.let { Color(it) }
        val handle = tempHandleColorFromStyle ?: buttons.handleColor()

        var buttonsContainer = buttons.buttonContainerColor()
        var buttonsContent = buttons.buttonContentColor()

        val buttonsStr =  _styles?.optString(StylesButtonKey)?.ifEmpty { null }
        // The Buttons style sets the button container from its background and the button content
        // from its text color; each falls back to the default on its own.
        buttonsStr?.let { style ->
            // Background color
            val tempBackgroundColorFromStyle = StylingHelper.getBackgroundColorFromStyle(style)?.let { Color(it) }
            buttonsContainer = tempBackgroundColorFromStyle ?: buttonsContainer
            // Text color
            val colorFromStyle= StylingHelper.getColorFromStyle(style)?.let { Color(it) }
            buttonsContent = colorFromStyle ?: buttonsContent
        }

        var header = buttons.titleTextColor()
        var headerBackground = buttons.headerContainerColor()
        val headerStr = _styles?.optString(StylesHeaderKey)?.ifEmpty { null }
        // The Header style sets the title text from its text color and the header container from
        // its background.
        headerStr?.let {
            val tempColorFromStyle= StylingHelper.getColorFromStyle(it)?.let { Color(it) }
            header = tempColorFromStyle ?: header

            val backgroundColor = StylingHelper.getBackgroundColorFromStyle(it)?.let { Color(it) }
            headerBackground = backgroundColor ?: headerBackground
        }

        val weekLabel = _styles?.optString(StylesWeekDayLabelKey)?.ifEmpty { null }
        val colorFromWeek = weekLabel?.let { StylingHelper.getColorFromStyle(it) }
        val weekLabelTextColor = colorFromWeek?.let { Color(it) } ?: buttons.weekLabelTextColor()

        var datesColor = buttons.dateLabelTextColor()
        var datesRipple = buttons.defaultRippleColor()
        var datesHighlightedText = buttons.dateLabelTodayTextColor()
        var datesHighlightedBorder = buttons.dateLabelTodayStrokeColor()
        var datesSelectedText = buttons.dateLabelSelectedTextColor()
        var datesSelectedBackground = buttons.dateLabelSelectedColor()
        var datesSelectedBorder = buttons.dateLabelSelectedStrokeColor()
        var datesSelectedRipple = buttons.selectedRippleColor()
        var datesEnabledText = buttons.dateLabelPrevTextColor()
        // Colors from the styles
        val datesLabelTextStyle = _styles?.optString(StylesDatesKey)?.ifEmpty { null }
        // Here the lambda parameter named buttonsStr holds the Dates style name. Each of the nine
        // date colors is overridden separately, so a style that sets only the selected background
        // leaves the rest at their defaults. The color from getColorEnabledFromStyle fills the
        // dateLabelPrevTextColor slot.
        datesLabelTextStyle?.let { buttonsStr ->
            // TextColor
            StylingHelper.getColorFromStyle(buttonsStr)?.let { color -> datesColor = Color(color) }
            // Background Ripple
            StylingHelper.getRippleColorFromStyle(buttonsStr)?.let { text -> datesRipple = Color(text)}
            // Color highlighted
            StylingHelper.getColorHighlightedFromStyle(buttonsStr)?.let { color -> datesHighlightedText = Color(color)
            }
            // BorderColor highlighted
            StylingHelper.getBorderColorHighlightedFromStyle(buttonsStr)?.let { color -> datesHighlightedBorder = Color(color) }
            // Selected
            StylingHelper.getColorSelectedFromStyle(buttonsStr)?.let { color -> datesSelectedText = Color(color) }
            // Background Selected
            StylingHelper.getBackgroundColorSelectedFromStyle(buttonsStr)?.let { color -> datesSelectedBackground = Color(color) }
            // Border Selected
            StylingHelper.getBorderColorSelectedFromStyle(buttonsStr)?.let { color -> datesSelectedBorder = Color(color) }
            // Ripple Selected
            StylingHelper.getRippleColorSelectedFromStyle(buttonsStr)?.let { color -> datesSelectedRipple = Color(color) }
            // disabled
            StylingHelper.getColorEnabledFromStyle(buttonsStr)?.let { color -> datesEnabledText = Color(color) }
        }


        // Each slot passed here gets either its default or its override, so without any style
        // colors the rebuilt set carries the default values.
        buttons = FioriCalendarDefaults.colors(
            buttonContainerColor = buttonsContainer,
            buttonContentColor = buttonsContent,
            weekLabelTextColor = weekLabelTextColor,
            handleColor = handle,
            dateLayoutBackgroundColor = dateLayoutBackground,
            dateLabelTodayStrokeColor = datesHighlightedBorder,
            dateLabelTextColor = datesColor,
            dateLabelTodayTextColor = datesHighlightedText,
            dateLabelSelectedTextColor = datesSelectedText,
            dateLabelPrevTextColor = datesEnabledText,
            dateLabelSelectedStrokeColor = datesSelectedBorder,
            dateLabelSelectedColor = datesSelectedBackground,
            selectedRippleColor = datesSelectedRipple,
            defaultRippleColor = datesRipple,
            titleTextColor = header,
            headerContainerColor = headerBackground
        )
        return buttons
    }

    /**
     * An unparsable string is ignored. The cast throws if getView() returns anything other than a
     * CalendarSection, null included.
     */
    fun scrollToDate(dateStr: String) {
        val date = formatDate(dateStr)
        date?.let {
            val view  = getView() as CalendarSection
            view.scrollToDate(it)
        }
    }

    /**
     * Calls the view's scrollToDate before setSelectedDate; as with scrollToDate, an unparsable
     * string does nothing.
     */
    fun setSelectedDate(dateStr: String) {
        val date = formatDate(dateStr)
        date?.let {
            val view  = getView() as CalendarSection
            view.scrollToDate(it)
            view.setSelectedDate(it)
        }
    }

    // Styles
    fun getStyles(): JSONObject? { return _styles }


    /**
     * Only stores the date; the calendar state changes only when getCalendarData(true) rebuilds it
     * from this date.
     */
    fun setCurrentDate(date: Date) {
        _currentDate = date
    }

    /**
     * Returns the library defaults untouched when there is no Styles object. A font style value is
     * turned by Typeface.defaultFromStyle into a default typeface wrapped in a FontFamily, font
     * sizes are applied in sp, and decoration is applied as given.
     */
    @Composable
    fun getCalendarTextStyles(): FioriCalendarTextStyles {
        // Title and week start from their own defaults. TextStyle.plus lets the
        // argument's set fields win, so each style property found overrides only that one field.
        var buttons = FioriCalendarDefaults.textStyles()
        var title = buttons.titleTextStyle()
        var week = buttons.weekLabelTextStyle()
        if (_styles == null) return buttons
        var date = buttons.dateLabelTextStyle()
        var dateToday = buttons.dateLabelTodayTextStyle()
        var dateSelected = buttons.dateLabelSelectedTextStyle()
        var dateEnabled = buttons.dateLabelPrevTextStyle()

        val header = _styles?.optString(StylesHeaderKey)?.ifEmpty { null }
        // The Header style changes the title's font, size and decoration.
        header.let { header ->
            StylingHelper.getFontStyle(header)?.let { title = title.plus(
                TextStyle(fontFamily = FontFamily(Typeface.defaultFromStyle(it))))}

            StylingHelper.getFontSizeFromStyle(header)?.let { title = title.plus(TextStyle(fontSize = it.sp)) }
            StylingHelper.getTextDecorationFromStyle(header)?.let {
                title = title.plus(TextStyle(textDecoration = it))
            }
        }



        val weekLabel = _styles?.optString(StylesWeekDayLabelKey)?.ifEmpty { null }
        // The WeekDayLabel style changes the week label's font, size and decoration the same way.
        weekLabel?.let { weekLabel ->
            StylingHelper.getFontStyle(weekLabel)?.let { week = week.plus(TextStyle(fontFamily = FontFamily(Typeface.defaultFromStyle(it)))) }
            StylingHelper.getFontSizeFromStyle(weekLabel)?.let { week = week.plus(TextStyle(fontSize = it.sp)) }
            StylingHelper.getTextDecorationFromStyle(weekLabel)?.let { week = week.plus(TextStyle(textDecoration = it)) }
        }


        // The Dates style fills four slots: its plain properties go to the date label, its
        // highlighted ones to today's label, its selected ones to the selected label, and its
        // enabled ones to the prev label. Only the plain date takes a decoration; the other three
        // take font and size only.
        val datesLabelTextStyle = _styles?.optString(StylesDatesKey)?.ifEmpty { null }
        // Letter spacing and line spacing not supported
        datesLabelTextStyle?.let {
            // Text properties
            StylingHelper.getFontStyle(it)?.let { date = date.plus(TextStyle(fontFamily = FontFamily(Typeface.defaultFromStyle(it)))) }
            StylingHelper.getFontSizeFromStyle(it)?.let { date = date.plus(TextStyle(fontSize = it.sp)) }
            StylingHelper.getTextDecorationFromStyle(it)?.let { date = date.plus(TextStyle(textDecoration = it)) }

            // Highlighted properties
            StylingHelper.getFontStyleHighlighted(it)?.let { dateToday = dateToday.plus(TextStyle(fontFamily = FontFamily(Typeface.defaultFromStyle(it)))) }
            StylingHelper.getFontSizeHighlightedFromStyle(it)?.let { dateToday = dateToday.plus(TextStyle(fontSize = it.sp)) }

            // Selected properties
            StylingHelper.getFontStyleSelected(it)?.let { dateSelected = dateSelected.plus(TextStyle(fontFamily = FontFamily(Typeface.defaultFromStyle(it)))) }
            StylingHelper.getFontSizeSelectedFromStyle(it)?.let { dateSelected = dateSelected.plus(TextStyle(fontSize = it.sp))}
            // Enabled
            StylingHelper.getFontStyleEnabled(it)?.let { dateEnabled = dateEnabled.plus(TextStyle(fontFamily = FontFamily(Typeface.defaultFromStyle(it)))) }
            StylingHelper.getFontSizeEnabledFromStyle(it)?.let { dateEnabled = dateEnabled.plus(TextStyle(fontSize = it.sp))}
        }

        // Header styling lands in titleTextStyle and week-day label styling in
        // weekLabelTextStyle. The remaining slots keep the library defaults.
        buttons = FioriCalendarDefaults.textStyles(
            titleTextStyle = title,
            dateLabelPrevTextStyle = dateEnabled,
            weekLabelTextStyle = week,
            dateLabelTextStyle = date,
            dateLabelTodayTextStyle = dateToday,
            dateLabelSelectedTextStyle = dateSelected,
        )
        return buttons
    }

    override fun sectionType(): SectionType {
        return SectionType.CALENDAR
    }

    override fun redraw(data: JSONObject) {
        super.redraw(data)
    }
    /**
     * If setItems throws, the error is logged and _items keeps its previous value. Either way the
     * state is rebuilt by initCalendarData, so it returns to SelectedDate, while _currentDate
     * stays stored for a later getCalendarData(true). _styles and the default bounds are not
     * refreshed here.
     */
    override fun update(data: JSONObject) {
        try {
            setItems(data)
        } catch (e: Exception) {
            mdcError("Error in %s : %s", TAG, e.message)
        }
        _calendarDataState.value = initCalendarData()
        super.update(data)
    }

}
