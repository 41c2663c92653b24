package com.sap.cloud.mobile.fiori.compose.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Places its children in rows, wrapping to a new row when the current one is full.
 *
 * @param mainAxisSize [SizeMode.Expand] takes the full width, [SizeMode.Wrap] only what the rows need
 * @param horizontalArrangement how the items of each row are aligned
 * @param verticalArrangementSpacing space between rows
 * @param horizontalArrangementSpacing space between the items of a row
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    mainAxisSize: SizeMode = SizeMode.Wrap,
    horizontalArrangement: MainAxisAlignment = MainAxisAlignment.Start,
    verticalArrangementSpacing: Dp = 0.dp,
    horizontalArrangementSpacing: Dp = 0.dp,
    content: @Composable () -> Unit
) {
    val rowArrangement = when (horizontalArrangement) {
        MainAxisAlignment.Center -> Arrangement.spacedBy(horizontalArrangementSpacing, Alignment.CenterHorizontally)
        MainAxisAlignment.Start -> Arrangement.spacedBy(horizontalArrangementSpacing, Alignment.Start)
        MainAxisAlignment.End -> Arrangement.spacedBy(horizontalArrangementSpacing, Alignment.End)
        MainAxisAlignment.SpaceEvenly -> Arrangement.SpaceEvenly
        MainAxisAlignment.SpaceBetween -> Arrangement.SpaceBetween
        MainAxisAlignment.SpaceAround -> Arrangement.SpaceAround
    }
    androidx.compose.foundation.layout.FlowRow(
        modifier = if (mainAxisSize == SizeMode.Expand) modifier.fillMaxWidth() else modifier,
        horizontalArrangement = rowArrangement,
        verticalArrangement = Arrangement.spacedBy(verticalArrangementSpacing)
    ) {
        content()
    }
}
