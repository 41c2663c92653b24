package com.sap.cloud.mobile.fiori.compose.kpi.model

/**
 * FioriNumericKpiData uses SMALL when no size is given.
 */
enum class FioriNumericKpiSize {
    /**
     * Small size numeric KPI.
     */
    SMALL,

    /**
     * Medium size numeric KPI.
     */
    MEDIUM,

    /**
     * Large size numeric KPI.
     */
    LARGE
}
