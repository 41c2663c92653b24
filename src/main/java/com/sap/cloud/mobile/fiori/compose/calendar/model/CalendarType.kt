package com.sap.cloud.mobile.fiori.compose.calendar.model

/**
 *  Enum for supported calendar types
 */
enum class CalendarType {
    /**
     * Other, fallback type for all other calendar systems
     */
    OTHER,
    /**
     *  Gregorian calendar system
     */
    GREGORIAN,
    /**
     *  Hebrew calendar system
     */
    HEBREW,
    /**
     *  Islamic calendar system
     */
    ISLAMIC,
    /**
     *  Chinese calendar system
     */
    CHINESE,
    /**
     *  Japanese calendar system
     */
    JAPANESE
}
