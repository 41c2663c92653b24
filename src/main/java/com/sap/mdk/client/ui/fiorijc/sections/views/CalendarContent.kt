package com.sap.mdk.client.ui.fiorijc.sections.views

import android.icu.util.Calendar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.ComposeView
import com.sap.cloud.mobile.fiori.compose.calendar.ui.FioriCalendar
import java.util.Date

/**
 * The calendar of a calendar section: the section's state, colours and text styles; date taps and
 * week or month changes go to the section's handlers. When the composition of the view goes, the
 * section is marked so that its next redraw builds the view again.
 */
@Composable
internal fun calendarContent(
    section: CalendarSection,
    onSelectionChanged: (Date) -> Unit,
    onVisibleDatesChanged: (Calendar) -> Unit,
    view: ComposeView
) {
    val model = section._model ?: return
    val state = section._calendarState ?: return
    FioriCalendar(
        state = state,
        colors = model.getCalendarColors(),
        textStyles = model.getCalendarTextStyles(),
        onDateSelectionChanged = onSelectionChanged,
        onWeekOrMonthChanged = onVisibleDatesChanged
    )
    DisposableEffect(view) {
        onDispose { section._calendarViewDisposed = true }
    }
}
