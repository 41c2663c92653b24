/*
 * Describes the text label shown with a numeric KPI.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.model

import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors

/**
 * Given only text, the label is END-aligned, uncolored and limited to 2 lines.
 */
data class FioriNumericKpiLabel (
    val text: String,
    val color: FioriSemanticColors? = null,
    val alignment: FioriNumericKpiAlignment = FioriNumericKpiAlignment.END,
    val maxLines: Int = 2
)
