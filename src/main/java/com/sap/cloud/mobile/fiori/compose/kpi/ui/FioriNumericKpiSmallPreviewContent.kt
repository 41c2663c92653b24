/*
 * Stacks four small numeric KPIs top to bottom in a full-width, start-aligned column, with a 10 dp
 * spacer between each pair. The first two show the caller's data as given. The last two are built
 * here from identical sample data: value "24", SMALL size, a document icon and a neutral,
 * end-aligned "Files OK" label with 1 as the last label argument. They differ only in icon tint
 * and in the arguments passed to FioriNumericKpi.
 */
package com.sap.cloud.mobile.fiori.compose.kpi.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.common.FioriSemanticColors
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiAlignment
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiLabel
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiSize

/**
 * Only the first two entries depend on the arguments, so sample values for the other two must be
 * edited in this function.
 */
@Composable
internal fun FioriNumericKpiSmallPreviewContent(
    data: FioriNumericKpiData,
    dataWithIcon: FioriNumericKpiData
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FioriNumericKpi(data = data)
        // Each gap is its own Spacer rather than column spacing, so one gap can be changed without
        // affecting the others.
        Spacer(modifier = Modifier.height(10.dp))
        FioriNumericKpi(data = dataWithIcon)
        Spacer(modifier = Modifier.height(10.dp))
        // Tints the icon blue and passes no colors argument, so this entry shows the fixed sample
        // with FioriNumericKpi's own colors.
        FioriNumericKpi(
            data = FioriNumericKpiData(
                value = "24",
                size = FioriNumericKpiSize.SMALL,
                icon = FioriIcon(resId = R.drawable.ic_sap_icon_document, tint = Color.Blue),
                label = FioriNumericKpiLabel(
                    "Files OK",
                    FioriSemanticColors.NEUTRAL,
                    FioriNumericKpiAlignment.END,
                    1
                )
            ),
            modifier = Modifier
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Leaves the icon tint as Color.Unspecified and sets valueColor to red through
        // FioriNumericKpiDefaults.colors, so it can be compared with the entry above, whose data
        // is otherwise the same.
        FioriNumericKpi(
            data = FioriNumericKpiData(
                value = "24",
                size = FioriNumericKpiSize.SMALL,
                icon = FioriIcon(resId = R.drawable.ic_sap_icon_document, tint = Color.Unspecified),
                label = FioriNumericKpiLabel(
                    "Files OK",
                    FioriSemanticColors.NEUTRAL,
                    FioriNumericKpiAlignment.END,
                    1
                )
            ),
            colors = FioriNumericKpiDefaults.colors(valueColor = Color.Red)
        )
    }
}
