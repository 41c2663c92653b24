package com.sap.cloud.mobile.fiori.compose.card.model

import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData

/**
 * Card extended header component data
 * - rows: An array of extended header rows
 * - numericKpi: Data of numeric KPI to show inside extended header
 */

data class MobileCardExtendedHeaderData(
    val rows: List<MobileCardExtendedHeaderRowData> = listOf(),
    val numericKpi: FioriNumericKpiData? = null
)
