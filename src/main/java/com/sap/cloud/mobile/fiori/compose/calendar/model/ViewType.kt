package com.sap.cloud.mobile.fiori.compose.calendar.model

/**
 * Can be set to [ViewType.MONTH] or [ViewType.WEEK] or [ViewType.EXPANDABLE] to display calendar
 * accordingly
 */
enum class ViewType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    WEEK,
    MONTH,
    EXPANDABLE
}
