package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.util.getWeekStart
import java.util.Date
import java.util.Locale
import kotlin.Pair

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
        // Only KeyDown is matched so one press toggles once rather than again on key-up. Returning
        // true consumes the key; other keys pass on.
        if (it.type == KeyEventType.KeyDown && (it.key == Key.Spacebar || it.key == Key.Enter)) {
            fioriCalendarSwitchExpandableViewType(state)
            true
        } else {
            false
        }
    }
    // While unfocused the width is -1dp and the color is transparent, so no visible ring is drawn.
    // Focus switches to 2dp in the focus stroke color.
    var focusStrokeWidth by remember { mutableStateOf(-1f.dp) }
    var stateLayerColor by remember { mutableStateOf(Color.Transparent) }
    val strokeColor = colors.focusedStrokeColor()
    val focusChangedModifier = Modifier.onFocusChanged { state ->
        if (state.isFocused) {
            focusStrokeWidth = 2.dp
            stateLayerColor = strokeColor
        } else {
            focusStrokeWidth = -1f.dp
            stateLayerColor = Color.Transparent
        }
    }
    val cornerSize = styles.labelFocusRadius()
    val border = Modifier.border(focusStrokeWidth, stateLayerColor, RoundedCornerShape(cornerSize))
    val handleContDesc = stringResource(com.sap.cloud.mobile.fiori.compose.R.string.calendar_expandable_handle_cont_desc)
    // The click label names the view the action switches to: month while in WEEK view, otherwise
    // week.
    val collapseContentDesc = stringResource(com.sap.cloud.mobile.fiori.compose.R.string.calendar_expand_collapse_content_desc, if (state.type == ViewType.WEEK) stringResource(com.sap.cloud.mobile.fiori.compose.R.string.calendar_month_content_desc) else stringResource(
                            com.sap.cloud.mobile.fiori.compose.R.string.calendar_week_content_desc))
    // Drag-enabled handles use the touch padding, giving a larger hit area.
    val paddingVertical = if (setDragModifier) styles.handleTouchPaddingVertical() else styles.handlePaddingVertical()
    // Order matters: the focus and key modifiers sit before focusable() so they see its focus
    // changes and key events, and the border comes before padding so the ring encloses the padded
    // area.
    val dragHandle : Modifier = Modifier
        .then (focusChangedModifier)
        .then (expandableKeyModifier)
        .then (border)
        .focusable(enabled = isFocusable)
        .padding(horizontal = styles.handlePaddingHorizontal(), vertical = paddingVertical)
        .semantics(mergeDescendants = false) {
            contentDescription = handleContDesc
            // Accessibility services get the same toggle as the keyboard path. Returning true
            // reports the action as handled.
            onClick(collapseContentDesc) {
                fioriCalendarSwitchExpandableViewType(state)
                true
            }
        }.testTag("CALENDAR_EXPANDABLE_DRAG_HANDLE_TEST_TAG")
    // Drag gestures are attached only when setDragModifier is true; otherwise the handle reacts to
    // focus, keys and clicks only.
    val dragHandleModifier : Modifier =
        if (setDragModifier) dragHandle.then(expandableDragModifier(Modifier, state))
        else dragHandle
    Surface(modifier = dragHandleModifier, shape = RoundedCornerShape(styles.handleRadius()), color = colors.handleColor()) {
        Box(modifier = Modifier.size(width = styles.handleWidth(), height = styles.handleHeight()))
    }
}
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
    // Only the time is taken from currCal; getWeekStart below is applied to this calendar, not to
    // currCal.
    calendar.time = currCal.time
    getWeekStart(calendar, state.startingDay)
    val dateFormat = state.dateFormat
    val startDate = state.startDate
    val endDate = state.endDate
    DateRow(state, dateFormat, calendar, visibleCalendar, locale, selectedDate, startDate, endDate, rowWidth, labelWidth,
        true, false, false, legendGroupData, colors, textStyles, styles, updateSelectedDate, primaryCalendarConversion, secondaryCalendarConversion, hasVisibleSpecialDate)
}
