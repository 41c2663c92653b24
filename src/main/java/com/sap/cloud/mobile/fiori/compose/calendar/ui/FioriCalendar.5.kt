package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.annotation.SuppressLint
import android.content.Context
import android.icu.util.Calendar
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.ExperimentalUnitApi
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.calendar.model.StartingDay
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.calendar.util.getDayInitialAndContentDesc
import com.sap.cloud.mobile.fiori.compose.calendar.util.getWeekLabels
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale

@SuppressLint("DiscouragedApi")
private fun getDefaultButtonContentDescription(context: Context, viewType: ViewType, buttonType: Int):String {
    val calendarViewVoiceValue = if (viewType == ViewType.WEEK) {
        context.resources.getString(R.string.calendar_week_content_desc)
    } else {
        context.resources.getString(R.string.calendar_month_content_desc)
    }
    // Only 0 selects the "previous" phrase. Any other value gives "next".
    val buttonVoiceValue = if (buttonType == 0) {
        context.resources.getString(R.string.calendar_navigate_to_previous_content_desc)
    } else {
        context.resources.getString(R.string.calendar_navigate_to_next_content_desc)
    }
    // The navigation phrase comes first and the view phrase second, joined with no separator, so
    // any spacing must come from the string resources.
    return buttonVoiceValue + calendarViewVoiceValue
}

@Composable
private fun WeekLabels(
    startingDay: StartingDay,
    locale: Locale,
    format: Int,
    rowWidth: Dp,
    labelWidth: Dp,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles
) {
    // The color is read once outside the loop, so every label uses the same color.
    val weekLabelTextColor = colors.weekLabelTextColor()
    Row(
        modifier = Modifier
            .defaultMinSize(minWidth = rowWidth, minHeight = styles.weekLabelHeight())
            .testTag("CALENDAR_WEEK_LABEL_TEST_TAG"),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Labels come back starting from the configured first day of the week.
        val weekLabels = getWeekLabels(startingDay)
        for (weekLabel in weekLabels) {
            val dayInitialAndContentDesc =
                getDayInitialAndContentDesc(
                    label = weekLabel,
                    locale = locale,
                    format = format
                )
            Box(
                modifier = Modifier
                    .defaultMinSize(minWidth = labelWidth)
                    .clearAndSetSemantics {
                        // This replaces the Text's own semantics, so screen readers announce the
                        // full day description instead of the short initial.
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

@ExperimentalFoundationApi
@SuppressLint("UnrememberedMutableState")
@ExperimentalUnitApi
@Composable
private fun CalendarRow(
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
        val calendarList = state.calendarList
        // Each entry's second value is the date the item represents.
        items(calendarList) { calendarItem ->
            val indexDate = calendarItem.second
            val calendarRowModel = CalendarRowModel(calendar, type, indexDate, locale)
            // previousVisibleList must not be empty here, because first() throws on an empty list.
            // Its first entry is the anchor the item is compared against when deciding on the
            // indication.
            val previousIndexDate = state.previousVisibleList.first().second
            val previousCalendarRowModel =
                CalendarRowModel(calendar, type, previousIndexDate, locale)
            val shouldIndicationBeVisible = shouldIndicationBeVisible(calendarRowModel, list)
            // This is remembered per item, so it stays true only while the item is composed. An
            // item that scrolls out and is disposed starts unclicked again.
            var isClicked by remember { mutableStateOf(false) }
            val coroutineScope = rememberCoroutineScope()
            // The click handler runs in a coroutine after composition. Reading the view type
            // through this state means it scrolls using the current week or month type, not the
            // one captured when the item was first composed.
            val currentViewType = rememberUpdatedState(newValue = type)
            Box(
                modifier = Modifier
                    .defaultMinSize(minWidth = labelWidth)
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .align(Alignment.Center)
                ) {
                    DayLabel(
                        date = date,
                        newDate = indexDate,
                        type = type,
                        locale = locale,
                        dateChanged = { updatedDate ->
                            updateSelectedDate(updatedDate)
                        },
                        colors = colors,
                        textStyles = textStyles,
                        styles = styles,
                        primaryCalendarConversion = primaryCalendarConversion,
                        secondaryCalendarConversion = secondaryCalendarConversion,
                        onClick = {
                            isClicked = true

                            // scroll to the clicked date
                            coroutineScope.launch {
                                scrollToDate(
                                    state,
                                    indexDate,
                                    currentViewType.value
                                )
                            }
                        },
                        shouldPlayInitialAnimation = state.shouldPlayInitialAnimation,
                        shouldIndicationBeVisible = needDecorator(
                            calendarRowModel,
                            previousCalendarRowModel,
                            state.shouldPlayInitialAnimation,
                            isClicked,
                            shouldIndicationBeVisible
                        )
                    )
                }
                // Item decorators are drawn only in month view, at month-view height.
                if (type == ViewType.MONTH) {
                    ItemDecorator(
                        selectedDate = date,
                        indexDate = indexDate,
                        type = type,
                        locale = locale,
                        itemDecorator = list,
                        viewHeight = styles.monthViewHeight()
                    )
                }
            }
        }
    }
}
