package com.sap.cloud.mobile.fiori.compose.calendar.model

/**
 * Sets the \'starting\' day of the week and is set to [StartingDay.SATURDAY] or [StartingDay.SUNDAY]
 * or [StartingDay.MONDAY]
 */
enum class StartingDay {
    /**
     * Only these three weekdays can be chosen as the first day of the week.
     */
    SATURDAY,
    SUNDAY,
    MONDAY
}
