/*
 * Calendar helpers for a calendar component: they build ICU calendars for a chosen calendar
 * system, move a calendar to the start or end of a visible month or week, compare dates by month,
 * week or day, and find a month or week in a sorted list of calendars. The start/end helpers
 * change the Calendar passed to them, so callers hand in a scratch instance. The comparison and
 * search helpers first copy times into fresh calendars from getCalendar. Week arithmetic runs
 * through getWeekStart, so hasVisibleSpecialDate, isSameWeekDate and getIndex all use the same
 * rule for where a week begins.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.util

import android.content.res.Resources
import android.icu.util.Calendar
import android.icu.util.ULocale
import com.sap.cloud.mobile.fiori.compose.calendar.model.CalendarType
import com.sap.cloud.mobile.fiori.compose.calendar.model.StartingDay
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import java.util.Date
import java.util.Locale

/**
 * Only CalendarType.OTHER uses the locale argument; every other type takes both calendar system
 * and locale from getCalendarTypeLocale and ignores the passed locale.
 */
fun getCalendar(locale: Locale, type: CalendarType = CalendarType.GREGORIAN): Calendar {
  return if (type == CalendarType.OTHER) Calendar.getInstance(locale) else Calendar.getInstance(getCalendarTypeLocale(type))
}

fun getVisibleCalendar(date: Date, locale: Locale, type: CalendarType = CalendarType.GREGORIAN): Calendar {
  val visibleCalendar = getCalendar(locale, type)
  visibleCalendar.time = date
  return visibleCalendar
}

/**
 * Returns the current instant moved ten years back when start is true and ten years forward
 * otherwise, always in the Gregorian system because getCalendar is called with its default type.
 */
fun getDefaultStartEndDate(locale: Locale, start: Boolean): Date {
  val addTime = if (start) -10 else 10
  val startCalendar = getCalendar(locale)
  startCalendar.add(Calendar.YEAR, addTime)
  return  startCalendar.time
}

/**
 * Clears the time fields, giving midnight of the same day in the calendar's time zone as read by
 * the chosen calendar system.
 */
fun getDayStart(date: Date, locale: Locale, type: CalendarType = CalendarType.GREGORIAN): Date {
  val cal = getCalendar(locale, type)
  cal.time = date
  cal.set(Calendar.HOUR_OF_DAY, 0)
  cal.set(Calendar.MINUTE, 0)
  cal.set(Calendar.SECOND, 0)
  cal.set(Calendar.MILLISECOND, 0)
  return cal.time
}

// Moves the calendar back to the first day of its week for the given starting day.
fun getWeekStart(cal: Calendar, startingDay: StartingDay) {
  // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
  val weekDay = cal.get(Calendar.DAY_OF_WEEK)
  // Adding 7 before the modulo keeps the lag between 0 and 6, so the calendar only ever moves
  // backwards; for example weekDay 3 with ordinal 1 gives (7 - 1 + 3) % 7 = 2 days back. A day
  // already on the week start gets lag 0.
  val neededLag = (7 - startingDay.ordinal + weekDay) % 7
  cal.add(Calendar.DATE, -neededLag)
}

/**
 * Moves back to the week start, then forward six days, so the result is the last day of the same
 * week.
 */
fun getWeekEnd(cal: Calendar, startingDay: StartingDay) {
  getWeekStart(cal, startingDay)
  cal.add(Calendar.DATE, 6)
}

/**
 * Changes cal in place, keeping the time of day. MONTH snaps to day 1, WEEK snaps to the week
 * start, and any other view type leaves cal at date.
 */
fun getVisibleCalendarStart(cal: Calendar, date: Date, startingDay: StartingDay, viewType: ViewType) {
  cal.time = date
  if (viewType == ViewType.MONTH) {
    cal.set(Calendar.DATE, 1)
  } else if (viewType == ViewType.WEEK) {
    getWeekStart(cal, startingDay)
  }
}

fun getVisibleCalendarEnd(cal: Calendar, date: Date, startingDay: StartingDay, viewType: ViewType) {
  cal.time = date
  if (viewType == ViewType.MONTH) {
    // getActualMaximum yields the real length of this month in the calendar's own system, so short
    // months end on the right day.
    cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH))
  } else if (viewType == ViewType.WEEK) {
    getWeekEnd(cal, startingDay)
  }
}

fun hasVisibleSpecialDate(dates: List<Pair<Date, Int>>, cal: Calendar, locale: Locale, type: CalendarType, startingDay: StartingDay, viewType: ViewType): Boolean {
  val visibleCalendarStart = getCalendar(locale, type)
  val openDate = cal.time
  getVisibleCalendarStart(visibleCalendarStart, openDate, startingDay, viewType)
  // Pulling the month start back to its week start includes the leading days from the previous
  // month. For WEEK this second call moves 0 days because the calendar is already on a week start.
  getWeekStart(visibleCalendarStart, startingDay)

  val visibleCalendarEnd = getCalendar(locale, type)
  val endDate = cal.time
  getVisibleCalendarEnd(visibleCalendarEnd, endDate, startingDay, viewType)
  // Likewise pushes the month end forward to its week end, including the trailing days from the
  // next month.
  getWeekEnd(visibleCalendarEnd, startingDay)

  for(date in dates) {
    val calendar =  getCalendar(locale, type)
    calendar.time = date.first
    val calendarTime = calendar.time
    // Both bounds are strict and carry cal's time of day, so a date at exactly a boundary instant
    // does not count. The first date inside returns true; an empty list gives false.
    if (calendarTime.after(visibleCalendarStart.time) && calendarTime.before(visibleCalendarEnd.time))
      return true
  }
  return false
}

/**
 * Both times are copied into fresh calendars of the requested type, so year and month are compared
 * in that calendar system and neither argument is changed.
 */
fun isSameMonthDate(currentCalendar: Calendar, calendar: Calendar, locale: Locale = getCurrentLocale(), type: CalendarType = CalendarType.GREGORIAN): Boolean {
  val currentMonthCal = getCalendar(locale, type)
  val currentTime = currentCalendar.time
  currentMonthCal.time = currentTime
  val otherMonthCal = getCalendar(locale, type)
  val otherTime = calendar.time
  otherMonthCal.time = otherTime
  return (currentMonthCal.get(Calendar.YEAR) == otherMonthCal.get(Calendar.YEAR) &&
        currentMonthCal.get(Calendar.MONTH) == otherMonthCal.get(Calendar.MONTH))
}

/**
 * Each date is first moved to its week start. Two days share a week when those week starts have
 * the same year and day of year.
 */
fun isSameWeekDate(currentCalendar: Calendar, calendar: Calendar, locale: Locale, startingDay: StartingDay, type: CalendarType = CalendarType.GREGORIAN): Boolean {
  val currentWeekCal = getCalendar(locale, type)
  val currentTime = currentCalendar.time
  currentWeekCal.time = currentTime
  getWeekStart(currentWeekCal, startingDay)
  val otherWeekCal = getCalendar(locale, type)
  val otherTime = calendar.time
  otherWeekCal.time = otherTime
  getWeekStart(otherWeekCal, startingDay)
  return (currentWeekCal.get(Calendar.YEAR) == otherWeekCal.get(Calendar.YEAR) &&
        currentWeekCal.get(Calendar.DAY_OF_YEAR) == otherWeekCal.get(Calendar.DAY_OF_YEAR))
}

fun isSameDate(currentCalendar: Calendar, calendar: Calendar, locale: Locale = getCurrentLocale(), type: CalendarType = CalendarType.GREGORIAN): Boolean {
  // The day of month is read from the passed calendars themselves, not from the type-converted
  // copies used for year and month.
  return isSameMonthDate(currentCalendar, calendar, locale, type)  && currentCalendar.get(Calendar.DATE) == calendar.get(Calendar.DATE)
}

fun getCurrentLocale(): Locale {
  // Uses the first locale of the system-wide configuration, not the application's own resources.
  return Resources.getSystem().configuration.locales[0]
}

fun getCalendarTypeLocale(type: CalendarType): ULocale {
  // Each ICU locale carries a calendar keyword that picks the calendar system. Any type not listed
  // falls back to ULocale.ENGLISH.
  return when(type) {
    CalendarType.GREGORIAN -> ULocale("en@calendar=gregorian")
    CalendarType.HEBREW -> ULocale("@calendar=hebrew")
    CalendarType.ISLAMIC -> ULocale("@calendar=islamic-civil")
    CalendarType.CHINESE -> ULocale("zh@calendar=chinese")
    CalendarType.JAPANESE -> ULocale("ja@calendar=japanese")
    else -> ULocale.ENGLISH
  }
}

/**
 * Returns ICU day-of-week constants in column order, beginning with the chosen starting day.
 */
fun getWeekLabels(startingDay: StartingDay): List<Int> {
  return when(startingDay) {
    StartingDay.SATURDAY -> listOf(Calendar.SATURDAY, Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY)
    StartingDay.SUNDAY -> listOf(Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY)
    StartingDay.MONDAY -> listOf(Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY)
  }
}

fun getDayInitialAndContentDesc(day: Int, locale: Locale, format: Int): Pair<String, String> {
  // java.util and ICU both number days from 1 for Sunday to 7 for Saturday, so values from
  // getWeekLabels can be passed as day.
  val calendar = java.util.Calendar.getInstance(locale)
  calendar[java.util.Calendar.DAY_OF_WEEK] = day
  // The first element uses the caller's format style and the second the long name. The !! throws
  // if no name exists for that style and locale.
  val initial = calendar.getDisplayName(java.util.Calendar.DAY_OF_WEEK, format, locale)!!
  val longDay = calendar.getDisplayName(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.LONG, locale)!!
  return Pair(initial, longDay)
}

// Converts a numeric day-of-month label into its Chinese lunar-style day name.
fun characterConversion(label: String): String {
  // Without these early returns, a units digit of 0 matches no branch, and a label such as "20日"
  // would yield only the tens character.
  if(label == "10日") return "初十"
  if(label == "20日") return "二十"
  if(label == "30日") return "三十"

  // Holds the strings "0" to "9". Each branch below compares a label character with the first
  // character of one of them.
  val numberArray: Array<String> = Array(10) {
    it.toString()
  }
  var firstNumCharacter = ""
  // A three-character label is two digits plus a suffix, and its tens digit picks 十, 廿 or 卅; for
  // example "15日" gives 十 then 五, so "十五".
  if(label.length == 3) {
    val firstNum = label[0]
    when (firstNum) {
      numberArray[1].toCharArray()[0] -> {
        firstNumCharacter = "十"
      }
      numberArray[2].toCharArray()[0] -> {
        firstNumCharacter = "廿"
      }
      numberArray[3].toCharArray()[0] -> {
        firstNumCharacter = "卅"
      }
    }
  } else {
    // A shorter label is treated as a single digit with the 初 prefix; for example "5日" becomes
    // "初五".
    firstNumCharacter = "初"
  }

  var sencondNumCharacter = ""
  // The units digit is at index 1 for two-digit labels and at index 0 for single-digit ones.
  if(label.length == 3) {
    val secondNum = label[1]
    when (secondNum) {
      numberArray[1].toCharArray()[0] -> {
        sencondNumCharacter = "一"
      }
      numberArray[2].toCharArray()[0] -> {
        sencondNumCharacter = "二"
      }
      numberArray[3].toCharArray()[0] -> {
        sencondNumCharacter = "三"
      }
      numberArray[4].toCharArray()[0] -> {
        sencondNumCharacter = "四"
      }
      numberArray[5].toCharArray()[0] -> {
        sencondNumCharacter = "五"
      }
      numberArray[6].toCharArray()[0] -> {
        sencondNumCharacter = "六"
      }
      numberArray[7].toCharArray()[0] -> {
        sencondNumCharacter = "七"
      }
      numberArray[8].toCharArray()[0] -> {
        sencondNumCharacter = "八"
      }
      numberArray[9].toCharArray()[0] -> {
        sencondNumCharacter = "九"
      }
    }
  } else {
    val secondNum = label[0]
    when (secondNum) {
      numberArray[1].toCharArray()[0] -> {
        sencondNumCharacter = "一"
      }
      numberArray[2].toCharArray()[0] -> {
        sencondNumCharacter = "二"
      }
      numberArray[3].toCharArray()[0] -> {
        sencondNumCharacter = "三"
      }
      numberArray[4].toCharArray()[0] -> {
        sencondNumCharacter = "四"
      }
      numberArray[5].toCharArray()[0] -> {
        sencondNumCharacter = "五"
      }
      numberArray[6].toCharArray()[0] -> {
        sencondNumCharacter = "六"
      }
      numberArray[7].toCharArray()[0] -> {
        sencondNumCharacter = "七"
      }
      numberArray[8].toCharArray()[0] -> {
        sencondNumCharacter = "八"
      }
      numberArray[9].toCharArray()[0] -> {
        sencondNumCharacter = "九"
      }
    }
  }

  return firstNumCharacter + sencondNumCharacter
}

/**
 * For WEEK the target is first moved to its week start so it can equal a list entry. For MONTH the
 * target is searched as is. Any other view type returns 0. calendarList must be sorted ascending
 * by time.
 */
fun getIndex(viewType: ViewType, calendarToMatch: Calendar, calendarList: List<Calendar>, locale: Locale, startingDay: StartingDay, type: CalendarType = CalendarType.GREGORIAN): Int {
  if (viewType == ViewType.WEEK) {
    val weekCal = getCalendar(locale, type)
    val time = calendarToMatch.time
    weekCal.time = time
    getWeekStart(weekCal, startingDay)
    return findWeekIndex(weekCal, calendarList)
  } else if (viewType == ViewType.MONTH) {
    return findMonthIndex(calendarToMatch, calendarList)
  }
  return 0
}

// Binary search by year, then a linear scan within that year for the matching week start; 0 when not found.
fun findWeekIndex(calendarToMatch: Calendar, calendarList: List<Calendar>): Int {
  val year = calendarToMatch.get(Calendar.YEAR)

  var lo = 0
  var hi = calendarList.size - 1
  while(lo<=hi) {
    // The binary search only narrows by year. The exact week is then found by a linear scan within
    // that year.
    var mid = (lo+hi)/2
    val calendar = calendarList[mid]
    val matchYear = calendar.get(Calendar.YEAR)
    if(matchYear == year) {
      if (calendar.get(Calendar.DAY_OF_YEAR) != calendarToMatch.get(Calendar.DAY_OF_YEAR)) {
        // If the entry at mid is earlier than the target, the target can only come later in the
        // same year, so the scan goes forward. Otherwise it goes backward.
        if (calendar.time.compareTo(calendarToMatch.time) < 0) {
          var next = mid + 1
          var found = false
          while (next < calendarList.size && calendarList[next].get(Calendar.YEAR) == matchYear) {
            if (calendarList[next].get(Calendar.DAY_OF_YEAR) == calendarToMatch.get(Calendar.DAY_OF_YEAR)) {
              found = true
              mid = next
              break
            }
            ++next
          }
          if (!found) {
            // When the forward scan stops, next is past the end or on the first entry of another
            // year. That one entry is still checked by day of year before returning 0.
            if (next < calendarList.size && calendarList[next].get(Calendar.DAY_OF_YEAR) == calendarToMatch.get(Calendar.DAY_OF_YEAR)) {
              mid = next
            } else {
              return 0
            }
          }
        } else {
          var prev = mid - 1
          var found = false
          while(prev >= 0 && calendarList[prev].get(Calendar.YEAR) == matchYear) {
            if(calendarList[prev].get(Calendar.DAY_OF_YEAR) == calendarToMatch.get(Calendar.DAY_OF_YEAR)) {
              found = true
              mid = prev
              break
            }
            --prev
          }
          if(!found) {
            // The same last check as the forward case, on the entry just before this year's block.
            if(prev >= 0 && calendarList[prev].get(Calendar.DAY_OF_YEAR) == calendarToMatch.get(Calendar.DAY_OF_YEAR)) {
              mid = prev
            } else {
              return 0
            }
          }
        }
      }
      // Reached either on a direct day-of-year match at mid or after a scan has moved mid onto the
      // match.
      return mid
    } else if (matchYear < year) {
      lo = mid + 1
    } else {
      hi = mid - 1
    }
  }
  return 0
}

// Binary search by year, then a linear scan within that year for the matching month; 0 when not found.
fun findMonthIndex(calendarToMatch: Calendar, calendarList: List<Calendar>): Int {
  val year = calendarToMatch.get(Calendar.YEAR)
  val month = calendarToMatch.get(Calendar.MONTH)

  var lo = 0
  var hi = calendarList.size - 1
  while(lo<=hi) {
    var mid = (lo+hi)/2
    val calendar = calendarList[mid]
    val matchYear = calendar.get(Calendar.YEAR)
    if(matchYear == year) {
      if(calendar.get(Calendar.MONTH) != month) {
        // The month comparison picks the scan direction. mid then walks through the remaining
        // entries of the same year until the month matches.
        if (calendar.get(Calendar.MONTH) < month) {
          while (mid + 1 < calendarList.size && calendarList[mid + 1].get(Calendar.YEAR) == matchYear) {
            if (calendarList[mid + 1].get(Calendar.MONTH) == month) {
              return mid + 1
            }
            ++mid
          }
        } else {
          while (mid-1 >= 0 && calendarList[mid-1].get(Calendar.YEAR) == matchYear) {
            if(calendarList[mid-1].get(Calendar.MONTH) == month) {
              return mid-1
            }
            --mid
          }
        }
        // No entry in the matching year has the requested month.
        return 0
      }
      return mid
    } else if (matchYear < year) {
      lo = mid + 1
    } else {
      hi = mid - 1
    }
  }
  return 0
}
