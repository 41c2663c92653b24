package com.sap.cloud.mobile.fiori.compose.calendar.ui

import android.icu.util.Calendar
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.calendar.model.LegendData
import com.sap.cloud.mobile.fiori.compose.calendar.model.StartingDay
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCalendar
import com.sap.cloud.mobile.fiori.compose.calendar.util.getDayStart
import com.sap.cloud.mobile.fiori.compose.calendar.util.isSameMonthDate
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import java.time.LocalDate
import java.util.Date

// region Watcher
private fun getLegendGroupData(
        data: List<LegendData>,
        iconSize: Dp,
        defaultColors: List<Color>,
        defaultDescriptions: List<String>
): List<Pair<@Composable () -> Unit, String>> {
  // Icon-less entries take the built-in icons in order, so the Nth one gets slot N's icon, colour
  // and description. For example [icon=0, icon=X, icon=0] yields avatar_badge with slot 0, X, then
  // legend_square with slot 1.
  val newData = mutableListOf<Pair<@Composable () -> Unit, String>>()
  // Counts only icon-less entries, never entries with their own icon.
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
      // Needs defaultColors with at least 4 entries and defaultDescriptions with at least 5, in
      // matching slot order.
      val desc = defaultDescriptions[defaultIconNumber]
      val tint = defaultColors[defaultIconNumber]
      // legendId is a fresh variable each iteration and is not reassigned after this point, so
      // each lambda keeps its own icon.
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
      // An empty iconContentDesc falls back to the fifth default description, the one not tied to
      // a default icon.
      val legendDesc =
              // Use provide icon contentDescription
              data[index].iconContentDesc.ifEmpty {
                defaultDescriptions[4]
              }
      // No tint is passed, so a provided icon keeps Icon's default tint rather than a legend
      // colour.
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

@Composable
private fun getDefaultLegendColors(colors: FioriCalendarColors): List<Color> {
  // Order matters: index i is the tint for default icon slot i.
  val defaultColors = mutableListOf<Color>()
  defaultColors.add(colors.legendDefaultColor1())
  defaultColors.add(colors.legendDefaultColor2())
  defaultColors.add(colors.legendDefaultColor3())
  defaultColors.add(colors.legendDefaultColor4())
  return defaultColors
}

@Composable
private fun getDefaultLegendDescs(): List<String> {
  // The first four pair with default icon slots 0 to 3. The fifth is the fallback for provided
  // icons without a description.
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
  // An out-of-range index is ignored rather than passed to scrollToItem.
  if (index >= 0 && index < state.calendarList.size) {
    state.lazyListState.scrollToItem(index)
  }
}

private fun updateMonthYearSelectedDate(
        state: FioriCalendarState,
        isSelectionPersistent: Boolean,
        startDate: Date,
        endDate: Date
) {
  val locale = state.locale
  // In these cases only month and year are refreshed and the selected date is left unchanged.
  if (isSelectionPersistent || state.expandableTypeSwitched.value) {
    state.currentMonth.value = fioriCalendarGetMonth(state)
    state.currentYear.value = fioriCalendarGetYear(state)
  } else {
    val calendar = getCalendar(locale, state.primaryCalendar)
    if (state.type == ViewType.WEEK) {
      // Read the weekday before calendar.time is replaced, so the freshly obtained calendar's
      // weekday carries over into the visible week.
      val day = calendar.get(Calendar.DAY_OF_WEEK)
      calendar.time = state.visibleCalendar.value.time
      // Special handle for weekStart is Saturday since using 7 instead of 0 as Sat.
      if (state.startingDay == StartingDay.SATURDAY && day != Calendar.SATURDAY) {
        calendar.add(Calendar.DATE, 7)
      }
      calendar.set(Calendar.DAY_OF_WEEK, day)
    } else if (state.type == ViewType.MONTH) {
      // If the freshly obtained calendar is already in the visible month, its own date is kept.
      // Otherwise the selection becomes the 1st of the visible month.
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
    // Trimmed to the start of the day before it becomes the selected date.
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
    FioriCalendar(key = TEST_TAG_FIORI_CALENDAR, modifier = Modifier.size(500.dp, 400.dp),
            initialDate = LocalDate.of(2021, 7, 27).toDate(),
            headerStyle = HeaderStyle(true),
            showLegend = true)
  }
}

/**
 * Monthly preview.
 */
@Preview
@Composable
private fun FioriCalendarMonthPreview() {
  FioriHorizonTheme {
    // The fourth legend entry has no icon, so it gets the first default icon and its description.
    FioriCalendar(key=TEST_TAG_FIORI_CALENDAR,
            modifier =
            Modifier.background(Color.White)
                    .border(2.dp, Color.Black)
                    .size(500.dp, 700.dp),
            initialDate = LocalDate.of(2021, 7, 6).toDate(),
            isExpandable = true,
            listItem = { date ->
              val day = date.get(Calendar.DAY_OF_MONTH)
              if (day == 2 || day == 3 || day == 5 || day == 17 ||
                      (day >= 19 && day < 31)) {
                // Items appear only on days 2, 3, 5, 17 and 19–30. Day 31 gets none.
                FioriListItem(
                        headline = "headline",
                        supporting = "supporting")
              }
            },
            detailHeaderItem = {
              Row(modifier = Modifier.padding(top = 10.dp)) {
                Text(text = LocalDate.of(2021, 7, 15).toFioriCalendarDateShortString(LocalContext.current),
                        color = FioriHorizonTheme.colors.texts.body, fontFamily = FioriHorizonTheme.fonts.fiori
                )
                Text(text = "  |  ",
                        color = FioriHorizonTheme.colors.texts.body, fontFamily = FioriHorizonTheme.fonts.fiori)
                Text(text = "13:20 CT",
                                color = FioriHorizonTheme.colors.texts.body, fontFamily = FioriHorizonTheme.fonts.fiori)
                Column {
                  Row {
                    Text(text = "  |  ",
                            color = FioriHorizonTheme.colors.texts.body, fontFamily = FioriHorizonTheme.fonts.fiori)
                    Text(text = "Lakeview Medical Center",
                                    color = FioriHorizonTheme.colors.texts.body, fontFamily = FioriHorizonTheme.fonts.fiori)
                  }
                  Row {
                    Text(text = "This is a detail.",
                            color = FioriHorizonTheme.colors.texts.body, fontFamily = FioriHorizonTheme.fonts.fiori)
                  }
                }
              }
            },
            selectedMonth = LocalDate.of(2021, 7, 1).toDate(),
            selectedYear = LocalDate.of(2021, 7, 1).toDate(),
            legendData = listOf(
                    LegendData(icon = R.drawable.ic_sap_icon_task_initiative, label = "Default Event"),
                    LegendData(icon = R.drawable.ic_sap_icon_add_product, label = "Ordering for Production"),
                    LegendData(icon = R.drawable.ic_sap_icon_nutrition_activity, label = "Primary Fast Tracking but more than 2 line"),
                    LegendData(label = "Optional Label - Optional Label"),
                    LegendData(icon = R.drawable.ic_sap_icon_locked, label = "IconBBBBBBBBB"),
            ),
            legendSize = LegendSize.Small,
            showLegend = true)
  }
}

/**
 * Expandable preview.
 */
@Preview
@Composable
private fun FioriCalendarExpandablePreview() {
  FioriHorizonTheme {
    // The initial date is the 31st, a day with no list item. Label2 and the long label have no
    // icon, so they get default slots 0 and 1.
    FioriCalendar(modifier = Modifier.background(Color.White).border(2.dp, Color.Black).size(500.dp, 650.dp),
            initialDate = LocalDate.of(2021, 7, 31).toDate(),
            isExpandable = true,
            listItem = { date ->
              val day = date.get(Calendar.DAY_OF_MONTH)
              if (day == 2 || day == 3 || day == 5 || day == 17 || (day >= 19 && day < 31)) {
                FioriListItem(headline = "headline", supporting = "supporting",
                        footer = "footer", imageCompose = {
                        FioriBadgeIndicator(modifier = Modifier.offset(x = -6.dp, y = -6.dp), color = Color.Blue)
                        AsyncImage(model = "",
                                        placeholder = painterResource(id = R.drawable.item_placeholder ),
                                        error = painterResource(id = R.drawable.item_placeholder ),
                                        contentDescription = null)
                }, trailingCompose = {
                  Icon(painter = painterResource(id = R.drawable.ic_sap_icon_folder), contentDescription = "")
                })
              }
            },
            selectedMonth = LocalDate.of(2021, 7, 1).toDate(),
            selectedYear = LocalDate.of(2021, 7, 1).toDate(),
            legendData = listOf(
                    LegendData(label = "Label1", icon = R.drawable.ic_sap_icon_appointment, iconContentDesc = "ContentDesc"),
                    LegendData(label = "Label2"),
                    LegendData(label = "Long LongLabel3-LongLongLabelLongLongLabelLongLongLabel-LongLongLabelLongLongLabelLongLongLabelLongLongLabel")
            ),
            showLegend = true)
  }
}

//endregion
