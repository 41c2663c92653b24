/*
 * Lays out the calendar body at a column size that depends on the available width.
 * BoxWithConstraints measures that width, a per-day label width is chosen from two style
 * breakpoints or as a seventh of the width, and a seven-column row width is derived from it.
 * WeekLabels and CalendarRow both receive these two widths, so the weekday headers line up with
 * the day cells. Below them come an optional bottom spacer, the legend group when there is legend
 * data, and the drag handle for the expandable view when dragging is allowed.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.unit.ExperimentalUnitApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.sap.cloud.mobile.fiori.compose.calendar.model.CalendarType
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalFoundationApi::class, ExperimentalUnitApi::class)
@Composable
internal fun CalendarLayoutBoxContent(
    styles: FioriCalendarStyles,
    state: FioriCalendarState,
    locale: Locale,
    dayFormat: Int,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    visibleCalendar: Calendar,
    viewType: ViewType,
    selectedDate: Date,
    legendGroupData: List<Pair<@Composable () -> Unit, String>>,
    updateSelectedDateOnUserChange: (Date) -> Unit,
    primaryCalendarConversion: ((Date) -> String)?,
    secondaryCalendarConversion: ((Date) -> String)?,
    shouldAllowExpandableViewDragging: Boolean,
    isWindowHeightCompact: Boolean,
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // widthBP1 is used again as the legend's breakpointReached flag, so the legend changes
        // layout at the same width as the labels.
        val widthBP1 = this.maxWidth > styles.breakpoint1()
        // breakpoint2 is tested first, so the widest boxes get the tablet maximum. Below both
        // breakpoints each of the seven columns takes an equal share; for example, a 280dp box
        // gives 280 / 7 = 40dp per column.
        val columnMaxWidth: Dp = when {
            this.maxWidth > styles.breakpoint2() -> styles.tabletLabelMaxWidth()
            widthBP1 -> styles.labelMaxWidth()
            else -> this.maxWidth / 7
        }
        // Label width never drops below the style's minimum label width
        val labelWidth = with(LocalDensity.current) {
            // The clamp happens in pixels with the current density and is converted back, so the
            // child layouts still receive labelWidth in Dp.
            val pxColumnMaxWidth = columnMaxWidth.toPx().coerceAtLeast(styles.labelMinWidth().toPx())
            pxColumnMaxWidth.toDp()
        }
        // There is one label per weekday. Because labelWidth can be raised to the minimum or
        // capped at a maximum, rowWidth can be wider or narrower than maxWidth. The centered
        // Column keeps the row in the middle.
        val rowWidth = labelWidth * 7

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            WeekLabels(
                startingDay = state.startingDay,
                locale = locale,
                format = dayFormat,
                rowWidth = rowWidth,
                labelWidth = labelWidth,
                colors = colors,
                textStyles = textStyles,
                styles = styles,
            )
            CalendarRow(
                styles = styles,
                calendar = visibleCalendar,
                type = viewType,
                locale = locale,
                state = state,
                date = selectedDate,
                rowWidth = rowWidth,
                labelWidth = labelWidth,
                list = legendGroupData,
                colors = colors,
                textStyles = textStyles,
                updateSelectedDate = updateSelectedDateOnUserChange,
                primaryCalendarConversion = primaryCalendarConversion,
                secondaryCalendarConversion = secondaryCalendarConversion,
            )
            // The bottom padding is left out only when the secondary calendar is OTHER and no
            // secondary conversion is supplied. Every other combination adds the spacer.
            if ((state.secondaryCalendar == CalendarType.OTHER) && (secondaryCalendarConversion == null)) {
                // nothing to display
            } else {
                Spacer(Modifier.height(styles.calendarAreaAlternatePaddingBottom()))
            }

            // An empty legend list renders no legend group at all.
            if (legendGroupData.isNotEmpty()) {
                CalendarLegendGroup(
                    legendData = legendGroupData,
                    breakpointReached = widthBP1,
                    colors = colors,
                    textStyles = textStyles,
                    styles = styles,
                )
            }

            if (shouldAllowExpandableViewDragging) {
                FioriCalendarExpandableViewHandle(
                    state = state,
                    setDragModifier = !(state.type == ViewType.MONTH && isWindowHeightCompact),
                    styles = styles,
                    colors = colors,
                )
            }
        }
    }
}
