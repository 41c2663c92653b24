/*
 * Holds the settings of a calendar view as one immutable value and lets it travel through an
 * Android Parcel. writeToParcel writes every field in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order, so the two must always change together. Enums travel as
 * their names, booleans as the ints 1 or 0, and the locale and dates as Serializable values, while
 * header and legend entries use their own writeToParcel and CREATOR.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.model

import android.icu.util.Calendar
import android.os.Parcel
import android.os.Parcelable
import com.sap.cloud.mobile.fiori.compose.calendar.util.getCurrentLocale
import com.sap.cloud.mobile.fiori.compose.calendar.util.getDayStart
import com.sap.cloud.mobile.fiori.compose.calendar.util.getDefaultStartEndDate
import java.io.Serializable
import java.util.Date
import java.util.Locale

/**
 * Defaults are evaluated on each construction. startDate and endDate use the locale argument, but
 * initialVisibleDate and initialSelectedDate take the start of today from getCurrentLocale(), even
 * when another locale is passed.
 */
data class FioriCalendarData(
    val enabled: Boolean = true,
    val locale: Locale = getCurrentLocale(),
    val viewType: ViewType = ViewType.WEEK,
    val initialExpandableViewType: ViewType = ViewType.WEEK,
    val startingDay: StartingDay = StartingDay.SUNDAY,
    val startDate: Date = getDefaultStartEndDate(locale, true),
    val endDate: Date = getDefaultStartEndDate(locale, false),
    val initialVisibleDate: Date = getDayStart(Calendar.getInstance().time, getCurrentLocale()),
    val initialSelectedDate: Date = getDayStart(Calendar.getInstance().time, getCurrentLocale()),
    val showOutOfMonthDates: Boolean = true,
    val showMonthViewInLandscapeMode: Boolean = false,
    val isSelectionPersistent: Boolean = false,
    val showExpandableDragHandle: Boolean = true,
     val dateFormat: String  = "d",
    val dayFormat: Int = 4,
    val headerData: HeaderData = HeaderData(),
    val primaryCalendar: CalendarType = CalendarType.GREGORIAN,
    val secondaryCalendar: CalendarType = CalendarType.OTHER,
    val primaryCalendarConversion: ((date: Date) -> String)? = null,
    val secondaryCalendarConversion: ((date: Date) -> String)? = null,
    val legendData: List<LegendData> = mutableListOf(),
    val specialDates: List<Pair<Date, Int>> = mutableListOf()
): Parcelable {
    /**
     * Returns 0 because no special contents, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader treats any nonzero int as true, so 1 and 0 round-trip to true and false.
        parcel.writeInt(if(enabled) 1 else 0)
        parcel.writeSerializable(locale)
        parcel.writeString(viewType.name)
        parcel.writeString(initialExpandableViewType.name)
        parcel.writeString(startingDay.name)
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        parcel.writeSerializable(initialVisibleDate)
        parcel.writeSerializable(initialSelectedDate)
        parcel.writeInt(if(showOutOfMonthDates) 1 else 0)
        parcel.writeInt(if(showMonthViewInLandscapeMode) 1 else 0)
        parcel.writeInt(if(isSelectionPersistent) 1 else 0)
        parcel.writeInt(if(showExpandableDragHandle) 1 else 0)
        parcel.writeString(dateFormat)
        parcel.writeInt(dayFormat)
        // The header is written inline with no length or marker, so the reader relies on
        // HeaderData.CREATOR consuming exactly the bytes written here, at this same position.
        headerData.writeToParcel(parcel, flags)
        parcel.writeString(primaryCalendar.name)
        parcel.writeString(secondaryCalendar.name)
        // A conversion that is not Serializable is written as null, as a null one is, and read back
        // as null.
        parcel.writeSerializable(primaryCalendarConversion as? Serializable)
        parcel.writeSerializable(secondaryCalendarConversion as? Serializable)
        // The count comes first so the reader knows how many entries follow; an empty list writes
        // only 0.
        parcel.writeInt(legendData.size)
        for (data in legendData) {
            data.writeToParcel(parcel, flags)
        }
        parcel.writeInt(specialDates.size)
        for (specialDate in specialDates) {
            // Each Pair is written whole as one Serializable value, holding both the Date and the
            // Int.
            parcel.writeSerializable(specialDate)
        }
    }

    /**
     * Reverses writeToParcel step by step; reading any field out of order shifts every later read
     * onto the wrong bytes.
     */
    class Creator : Parcelable.Creator<FioriCalendarData> {
        override fun createFromParcel(parcel: Parcel): FioriCalendarData {
            val enabled = parcel.readInt() != 0
            val locale = parcel.readSerializable() as Locale
            // The writer never stores a null name, so !! holds for data from writeToParcel; an
            // unknown name makes valueOf throw IllegalArgumentException.
            val viewType = ViewType.valueOf(parcel.readString()!!)
            val initialExpandableViewType = ViewType.valueOf(parcel.readString()!!)
            val startingDay = StartingDay.valueOf(parcel.readString()!!)
            val startDate = parcel.readSerializable() as Date
            val endDate = parcel.readSerializable() as Date
            val initialVisibleDate = parcel.readSerializable() as Date
            val initialSelectedDate = parcel.readSerializable() as Date
            val showOutOfMonthDates = parcel.readInt() != 0
            val showMonthViewInLandscapeMode = parcel.readInt() != 0
            val isSelectionPersistent = parcel.readInt() != 0
            val showExpandableDragHandle = parcel.readInt() != 0
            val dateFormat = parcel.readString()!!
            val dayFormat = parcel.readInt()
            val headerData = HeaderData.CREATOR.createFromParcel(parcel)
            val primaryCalendar = CalendarType.valueOf(parcel.readString()!!)
            val secondaryCalendar = CalendarType.valueOf(parcel.readString()!!)
            @Suppress("UNCHECKED_CAST")
            val primaryCalendarConversion = parcel.readSerializable() as ((date: Date) -> String)?
            @Suppress("UNCHECKED_CAST")
            val secondaryCalendarConversion = parcel.readSerializable() as ((date: Date) -> String)?
            val legendDataSize = parcel.readInt()
            val legendData = mutableListOf<LegendData>()
            // Reads exactly legendDataSize entries; for example, a size of 2 consumes two
            // LegendData records before the special-date count is read.
            for (i in 0 until legendDataSize) {
                val data = LegendData.CREATOR.createFromParcel(parcel)
                legendData.add(data)
            }
            val specialDateSize = parcel.readInt()
            val specialDates = mutableListOf<Pair<Date, Int>>()
            for (i in 0 until specialDateSize) {
                @Suppress("UNCHECKED_CAST")
                val specialDate = parcel.readSerializable() as Pair<Date , Int>
                specialDates.add(specialDate)
            }
            // Arguments are positional and follow the constructor's declaration order, so a
            // reordered constructor parameter would silently receive the wrong value when the
            // types match.
            return FioriCalendarData(
                enabled, locale, viewType, initialExpandableViewType,
                startingDay, startDate, endDate, initialVisibleDate, initialSelectedDate,
                showOutOfMonthDates, showMonthViewInLandscapeMode, isSelectionPersistent, showExpandableDragHandle,
                dateFormat, dayFormat, headerData, primaryCalendar, secondaryCalendar,
                primaryCalendarConversion, secondaryCalendarConversion,
                legendData, specialDates
            )
        }

        /**
         * Returns an array of the requested size holding only nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<FioriCalendarData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FioriCalendarData> = Creator()
    }
}
