/*
 * Holds calendar data plus a callback taking a Date, used as MobileCardBodyRowData's calendarData.
 */
package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.calendar.model.FioriCalendarData
import java.util.Date

data class MobileCardCalendarData(
    val calendarData: FioriCalendarData,
    val onDateSelectionChanged: (Date) -> Unit,
)
