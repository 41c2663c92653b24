/*
 * Bundles one numeric KPI's value text with optional prefix, suffix, color, trend, icon and label.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.model

import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors

/**
 * Only value is required, so FioriNumericKpiData("42") yields a SMALL KPI without decorations,
 * sized intrinsically.
 */
data class FioriNumericKpiData(
    val value: String,
    val size: FioriNumericKpiSize = FioriNumericKpiSize.SMALL,
    val valueBeforePrefix: String? = null,
    val prefix: String? = null,
    val suffix: String? = null,
    val color: FioriSemanticColors? = null,
    val trend: FioriNumericKpiTrend? = null,
    val icon: FioriIcon? = null,
    val label: FioriNumericKpiLabel? = null,
    val useIntrinsicSize: Boolean = true
)
