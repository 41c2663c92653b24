package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.card.model.MobileCardExtendedHeaderRowData
import com.sap.cloud.mobile.fiori.compose.kpi.model.FioriNumericKpiData
import com.sap.cloud.mobile.fiori.compose.kpi.ui.FioriNumericKpi

// Places the extended header rows in a column beside a numeric KPI.
@Composable
private fun SideBySideLayout(
    list: List<MobileCardExtendedHeaderRowData>,
    data: FioriNumericKpiData,
    colors: MobileCardColors,
) {
    // With more than one header row, the KPI lines up with the bottom of the last row. With a
    // single row, both sides align to the top.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = if (list.size > 1) Alignment.Bottom else Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Because fill is false, this column takes only the width it needs, up to whatever space
        // remains, so the KPI column keeps its own width.
        Column(
            modifier = Modifier.weight(1f, false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Rows get an 8dp gap below them, and the last row gets none. On an empty list the
            // loop never runs, so last() is not called.
            list.forEach { row ->
                ExtendedHeaderRow(
                    data = row,
                    colors = colors,
                    modifier = Modifier.padding(start = 0.dp, bottom = if (row == list.last()) 0.dp else 8.dp),
                    nowrap = row.nowrap,
                    maxLines = row.maxLines,
                )
            }
        }
        // The KPI column is held at its minimum intrinsic width whatever the Row allows, with 12dp
        // kept between it and the header rows.
        Column(
            modifier = Modifier
                .requiredWidth(IntrinsicSize.Min)
                .wrapContentHeight()
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
        ) {
            FioriNumericKpi(data)
        }
    }
}

// Lays out one extended header row either on a single line or as a wrapping flow.
@Composable
private fun ExtendedHeaderRow(
    data: MobileCardExtendedHeaderRowData,
    colors: MobileCardColors,
    modifier: Modifier = Modifier,
    nowrap: Boolean = true,
    maxLines: Int = 2,
) {
    if (nowrap) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            ExtendedHeaderRowContent(data.items, nowrap, colors = colors)
        }
    } else {
        // Wrapped lines sit 8dp apart, and the flow stops at maxLines lines.
        FlowRow(
            modifier
                .height(IntrinsicSize.Min),
            crossAxisAlignment = FlowCrossAxisAlignment.Center,
            crossAxisSpacing = 8.dp,
            maxLines = maxLines,
        ) {
            ExtendedHeaderRowContent(data.items, nowrap, maxLines, colors)
        }
    }
}
