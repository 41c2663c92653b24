package com.sap.cloud.mobile.fiori.compose.kpi.model

/**
 * There are only two directions. FioriNumericKpiTrend uses UP when no type is given.
 */
enum class FioriNumericKpiTrendType {
    /**
     * Trend is in the up direction.
     */
    UP,

    /**
     * Trend is in the down direction.
     */
    DOWN
}
