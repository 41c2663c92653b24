/*
 * Composes two numeric KPIs: one with a prefix, suffix, trend and label, and one with an icon.
 * Through the semantics tree it checks that neither exposes separate texts and that each is read
 * as a single content description. It also checks that exactly one trend tag and one icon tag
 * exist. The second KPI carries the down trend too, so the single trend tag shows that its icon
 * takes the trend's place.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiLabel
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiTrend
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiTrendType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriNumericKpiTest {

    @Test
    fun numericKpi_isReadAsOneDescription_andAnIconTakesThePlaceOfTheTrend() {
        val down = FioriNumericKpiTrend(FioriNumericKpiTrendType.DOWN, FioriSemanticColors.NEGATIVE, "down")
        val screen = ComposeScreen {
            Column {
                FioriNumericKpi(FioriNumericKpiData(value = "42", prefix = "$", suffix = "K", trend = down, label = FioriNumericKpiLabel("Revenue")))
                FioriNumericKpi(FioriNumericKpiData(value = "7", trend = down,
                    icon = FioriIcon(resId = R.drawable.ic_sap_icon_accept, contentDescription = "done")))
            }
        }
        // the value's pieces are not read one by one, only the KPI's whole description
        assertEquals(emptyList<String>(), screen.texts())
        // Blank descriptions are filtered out. The exact strings, spaces included, fix the order
        // in which each KPI's pieces are read.
        assertEquals(listOf("Revenue down  $ 42 K", " done   7 "), screen.descriptions().filter { it.isNotBlank() })
        val tags = screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
        // One trend tag across both KPIs: the first shows its trend, and the second, which has an
        // icon, does not.
        assertEquals(1, tags.count { it == KPI_TREND_TAG })
        assertEquals(1, tags.count { it == KPI_ICON_TAG })
    }
}
