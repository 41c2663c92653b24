package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sap.cloud.mobile.fiori.compose.calendar.model.CalendarType
import com.sap.cloud.mobile.fiori.compose.calendar.model.HeaderData
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.common.getHorizontalPaddingBasedOnWindowWidthSize
import java.util.Date
import java.util.Locale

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

        // Dragging needs all three: expandable view type, a visible drag handle, and week view not
        // forced. The same flag also goes to the content below.
        val isExpandable = viewType == ViewType.EXPANDABLE && showExpandableDragHandle && !onlyShowWeekView
        if (isExpandable) {
            // The drag modifier is left off only when the window height is compact and the state
            // is in month view. Week view stays draggable on a compact window.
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
                // Missing slots become empty composables, so the header always gets non-null
                // content.
                val navigationIcon = headerNavigationIcon ?: {}
                val actions = headerActions ?: {}

                // Local copies take the fallbacks, so headerData itself stays as the caller gave
                // it.
                var internalTitle = headerData.title
                var internalSubtitle = headerData.subtitle

                // If the secondary calendar type is other and no secondaryCalendarConversion method
                // is provided, the title or subtitle falls back to the current month and year when null or empty
                val calendarType = state.secondaryCalendar
                if (calendarType == CalendarType.OTHER && secondaryCalendarConversion == null) {
                    // Only one of the two slots falls back here, chosen by useDateAsSubtitle, so
                    // the month and year show once at most.
                    if (internalTitle.isNullOrEmpty() && !headerData.useDateAsSubtitle) {
                        internalTitle = "$currentMonth $currentYear"
                    }
                    if (internalSubtitle.isNullOrEmpty() && headerData.useDateAsSubtitle) {
                        internalSubtitle = "$currentMonth $currentYear"
                    }
                } else {
                    // Here the title always falls back, whatever useDateAsSubtitle says. So an
                    // empty title and an empty subtitle can both end up showing dates.
                    if (internalTitle.isNullOrEmpty()) {
                        internalTitle = "$currentMonth $currentYear"
                    }
                    if (internalSubtitle.isNullOrEmpty() && headerData.useDateAsSubtitle) {
                        val month1 = state.firstMonth.value
                        val month2 = state.secondMonth.value
                        val year2 = state.secondYear.value
                        val year1 = state.firstYear.value
                        // Months that span two years show as "month1 year1 - month2 year2". Two
                        // months in one year show as "month1 - month2 year", and a single month
                        // shows as "month year".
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
                    headerType = headerData.headerType,
                    colors = colors,
                    styles = textStyles,
                )
            }

            // Horizontal padding follows the window width size, so the date area's inner width
            // changes with it.
            BoxWithConstraints(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(colors.dateLayoutBackgroundColor())
                        .padding(PaddingValues(horizontal = getHorizontalPaddingBasedOnWindowWidthSize())),
            ) {
                CalendarLayoutContent(
                    styles,
                    state,
                    locale,
                    dayFormat,
                    colors,
                    textStyles,
                    visibleCalendar,
                    viewType,
                    selectedDate,
                    legendGroupData,
                    updateSelectedDateOnUserChange,
                    primaryCalendarConversion,
                    secondaryCalendarConversion,
                    isExpandable,
                    isWindowHeightCompact,
                )
            }
        }
    }
}
