/*
 * Offers only two progress-view KPI sizes, unlike the three numeric KPI sizes.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.model

enum class FioriProgressViewKpiSize {
    LARGE, SMALL
}
