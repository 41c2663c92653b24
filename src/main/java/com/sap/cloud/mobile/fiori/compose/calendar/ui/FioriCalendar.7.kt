package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendar
import java.util.Date
import java.util.Locale

// Lays out the date rows of one month.
@Composable
private fun MonthView(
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
	val rowCal = getCalendar(locale, state.primaryCalendar)
	rowCal.time = currCal.time
	val actualDay: Int = rowCal.get(Calendar.DAY_OF_MONTH)
	// Steps back to the first day of the week row holding currCal, using state.startingDay; the
	// remainder keeps the step between 0 and 6 days.
	val distanceToPrevWeek = -(
			(
					currDayOfWeek + (Calendar.SATURDAY - state.startingDay.ordinal)
					) % 7
			)
	rowCal.add(Calendar.DAY_OF_MONTH, distanceToPrevWeek)
	var dateOfMonthFirstRow: Int = rowCal.get(Calendar.DAY_OF_MONTH)
	val dateFlipMonth = dateOfMonthFirstRow > actualDay // Date has flipped from 28, 29, 30, 31 to 1, 2, 3
	var count = 0
	// Counts whole weeks back until the row holds the 1st. A row start of 15 gives 15, 8, 1: two
	// weeks. A start of 16 gives 16, 9, 2, -5: three weeks, landing in the previous month.
	while (dateOfMonthFirstRow > 1 && !dateFlipMonth) {
		// 7 - 14 - 21 - 28, but we don't know if we have flipped from 28 to 34
		dateOfMonthFirstRow -= 7
		count++
	}
	rowCal.time = currCal.time
	// Recomputes from currCal because the loop above only did arithmetic on day numbers.
	rowCal.add(Calendar.DAY_OF_MONTH, distanceToPrevWeek - count * 7)
	val end = getCalendar(locale, state.primaryCalendar)
	end.time = rowCal.time
	// Five rows on is where a sixth row would start.
	end.add(Calendar.DAY_OF_MONTH, 35)
	// [MonthView] -> Column -> up to 6 * DateRow
	Column(
		modifier = Modifier.testTag("CALENDAR_MONTH_TEST_TAG"),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		for (row in 1..6) {
			val isFirstRow = row == 1
			// Row 5 is last when that sixth row would begin within the first seven days of a
			// month.
			val isLastRow = (row == 5 && end.get(Calendar.DAY_OF_MONTH) <= 7) || row == 6
			// rows 5 and 6 are dropped once they would start in the next month
			if ((row == 5 || row == 6) && rowCal.get(Calendar.DAY_OF_MONTH) <= 7) break
			if (row != 1) Spacer(Modifier.height(styles.dateRowPaddingVertical()))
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
