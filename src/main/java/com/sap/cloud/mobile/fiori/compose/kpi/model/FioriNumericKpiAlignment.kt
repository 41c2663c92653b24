/*
 * Lists the horizontal alignments a numeric KPI label can take; labels default to END.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.model

enum class FioriNumericKpiAlignment {
    END, START, CENTER
}
