/*
 * Describes a numeric KPI's trend indicator: its direction, color and accessibility text.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.model

import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors

/**
 * With no arguments, the trend points UP in NEUTRAL color.
 */
data class FioriNumericKpiTrend(
    val type: FioriNumericKpiTrendType = FioriNumericKpiTrendType.UP,
    val color: FioriSemanticColors = FioriSemanticColors.NEUTRAL,
    val contentDescription: String? = "",
)
