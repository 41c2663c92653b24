package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.text.DateFormat
import android.icu.util.Calendar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.calendar.model.CalendarType
import com.sap.cloud.mobile.fiori.compose.calendar.util.characterConversion
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendarTypeLocale
import com.sap.cloud.mobile.fiori.compose.calendar.util.getDayStart
import com.sap.cloud.mobile.fiori.compose.calendar.util.isSameDate
import com.sap.cloud.mobile.fiori.compose.calendar.util.isSameMonthDate
import java.util.Date
import java.util.Locale

// DateRow lays out one week of date labels and works out each label's text,
// legend icon and selection state, then hands them to DateLabel.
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
    // Rows that show a special-date indicator get a taller minimum height so the icon fits below
    // the number.
    val dateLabelHeight =
        if (hasVisibleSpecialDate) styles.dateLabelWithIndicatorHeight() else styles.dateLabelHeight()

    // SpaceEvenly spreads the seven labels across rowWidth, and rowWidth is only a minimum width.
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
            // The lower bound is moved back one day because currentEnabled uses a strict after().
            // With startDate on the 10th, the bound is the 9th at day start, so any time on the
            // 10th still counts as enabled.
            time = getDayStart(startDate, locale, state.primaryCalendar)
            // Get Before the start
            add(Calendar.DATE, -1)
        }
        // The upper bound is moved forward one day so that the strict before() in currentEnabled
        // still lets endDate itself through. With endDate on the 20th, the bound is the 21st at
        // day start.
        val endCalendar = getCalendar(locale, state.primaryCalendar).apply {
            time = getDayStart(endDate, locale, state.primaryCalendar)
            // Get after the end
            add(Calendar.DATE, 1)
        }

        var currentCalendar = calendar
        repeat(7) { index ->
            val currentDate = currentCalendar.time
            // An OTHER calendar with no conversion function falls through to the ICU "d" format
            // for its own locale.
            val dateLocale = if (state.primaryCalendar == CalendarType.OTHER && primaryCalendarConversion != null){
                primaryCalendarConversion(currentDate)
            } else if (state.primaryCalendar == CalendarType.CHINESE){
                // Chinese day numbers from the ICU format are passed through characterConversion
                // before display.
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
            // Both sides are cut to day start, so the time of day on selectedDate never affects
            // which label shows as selected.
            val dayStart = getDayStart(selectedDate, locale, state.primaryCalendar)
            val currentDayStart = getDayStart(currentDate, locale, state.primaryCalendar)
            val currentSelected = dayStart == currentDayStart

            // Only show dates for the same month
            val currentOutsideDates = !isSameMonthDate(
                visibleCalendar,
                currentCalendar,
                locale, state.primaryCalendar
            )
            // The lambda captures currentDate, the Date taken from the calendar at this iteration.
            // Each label therefore reports its own day even though currentCalendar keeps
            // advancing.
            val onDateSelectionChanged = {
                updateSelectedDate(getDayStart(currentDate, locale, state.primaryCalendar))
            }
            // A date is enabled only when it lies strictly between the widened bounds, which makes
            // startDate and endDate both inclusive.
            val currentEnabled = currentCalendar.time.after(startCalendar.time) &&
                currentCalendar.time.before(endCalendar.time)
            var legendDataIndex = -1
            // Only the first special date on the same day is used. Any later entries for that day
            // are ignored.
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
            // The index stays -1 when no special date matches. Any index outside legendGroupData
            // gives no icon and an empty description.
            if (legendDataIndex in 0..<legendGroupData.size) {
                legendIconComposable = legendGroupData[legendDataIndex].first
                // The status description from legendData is preferred. It falls back to the group
                // text when it is empty or when legendData is shorter than legendGroupData.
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
            // The parts are ordered per calendar type. Gregorian reads "day, month date, year",
            // Chinese and Japanese put the year first, and other types put the date before the
            // month.
            val dateDescriptiveLocale = when (state.primaryCalendar) {
                CalendarType.GREGORIAN -> "$dayDecorative, $dateMonth $dateLocale, $darkYear"
                CalendarType.CHINESE -> "$darkYear $dateMonth $dateLocale $dayDecorative"
                CalendarType.JAPANESE -> "$darkYear $dateMonth $dateLocale $dayDecorative"
                else -> "$dayDecorative, $dateLocale $dateMonth, $darkYear"
            }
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
            // This has the same ordering as the primary description but without the weekday. It is
            // passed to DateLabel as the secondary content description.
            val dateSecondaryLocale = when (state.secondaryCalendar) {
                CalendarType.GREGORIAN -> "$secondaryDateMonth $secondaryDateLocale, $darkSecondaryYear"
                CalendarType.CHINESE -> "$darkSecondaryYear $secondaryDateMonth $secondaryDateLocale"
                CalendarType.JAPANESE -> "$darkSecondaryYear $secondaryDateMonth $secondaryDateLocale"
                else -> "$secondaryDateLocale $secondaryDateMonth, $darkSecondaryYear"
            }
            DateLabel(
                state = state,
                currentToday = currentToday,
                currentSelected = currentSelected,
                currentOutsideDates = currentOutsideDates,
                showOutsideDates = showOutOfMonthDates,
                currentEnabled = currentEnabled,
                isFirstDateOnWeek = index == 0,
                isLastDateOnWeek = index == 6,
                isFirstDateInLayout = isFirstDateInLayout,
                isLastDateInLayout = isLastDateInLayout,
                dateLocale = dateLocale,
                secondaryDateLocale = secondaryDateLocale,
                legendIconComposable = legendIconComposable,
                contentDescription = contentDescription,
                secondaryContentDescription = dateSecondaryLocale,
                labelWidth = labelWidth,
                colors = colors,
                textStyles = textStyles,
                styles = styles,
                onDateSelectionChanged = onDateSelectionChanged,
                secondaryCalendarConversion = secondaryCalendarConversion
            )
            // currentCalendar is the caller's calendar object rather than a copy, so after the
            // seven iterations that calendar has moved seven days forward.
            currentCalendar.add(Calendar.DATE, 1)
        }
    }
}

internal const val CALENDAR_DATE_ROW_TEST_TAG = "CALENDAR_DATE_ROW_TEST_TAG"
