/*
 * Formatting helpers for Fiori timeline cells. They pick a 12- or 24-hour clock pattern from the
 * device setting, set a cell's month, timestamp type and time patterns by timestamp type, and
 * parse timestamps that carry no zone but are UTC.
 */
package com.sap.mdk.client.ui.fiori.common

import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import com.sap.cloud.mobile.fiori.timeline.TimelineCellData
import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

object TimelineUtil {
    fun initTimeFormat(context: Context?): String {
        // The result is meant to be passed as timeFormat to setTimestampType.
        return if (DateFormat.is24HourFormat(context)) "HH:mm" else "hh:mm a"
    }

    fun setTimestampType(preview: Boolean, cell: TimelineCellData, timestampType: String?, timeFormat: String) {
        if (timestampType != null) {
            when (timestampType) {
                "Day", "MonthDay" -> {
                    cell.monthFormat = "MMM"
                    cell.timestampType = TimelineCellView.TimelineCellTimestampType.TIME
                    cell.timeFormat = "dd"
                    return
                }
                "Time" -> {
                    cell.monthFormat = "MMM"
                    cell.timestampType = TimelineCellView.TimelineCellTimestampType.TIME
                    cell.timeFormat = timeFormat
                    return
                }
            }
        }

        cell.monthFormat = "MMM"
        cell.timestampType = TimelineCellView.TimelineCellTimestampType.TIME
        // A null or unknown type puts the day before the time: with "HH:mm" a preview gets "dd
        // HH:mm", anything else "dd\nHH:mm".
        cell.timeFormat = (if (preview) "dd " else "dd\n") + timeFormat
    }

    fun parseTime(utcTimestamp: String): Date {
        // An empty string, or one that fails to parse, yields the current time rather than an
        // error.
        if (utcTimestamp.isEmpty()) return Date()

        try {
            // The text is parsed as UTC, formatted as local wall-clock time, then parsed back in
            // the default zone, so the returned Date is the same instant as the UTC value.
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
            val date: Date? = dateFormat.parse(utcTimestamp)
            dateFormat.setTimeZone(TimeZone.getDefault())
            val deviceDate: String = dateFormat.format(date)
            return dateFormat.parse(deviceDate)
        } catch (e: ParseException) {
            Log.d("Date FormCell", "ParseException" + e.message)
        }

        return Date()
    }
}
