package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lays out its children in rows that wrap; lines are [crossAxisSpacing] apart and at most [maxLines]
 * lines are shown. Items of a line sit at its top, whatever [crossAxisAlignment] asks.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRow(
    modifier: Modifier = Modifier,
    crossAxisAlignment: FlowCrossAxisAlignment = FlowCrossAxisAlignment.Start,
    crossAxisSpacing: Dp = 0.dp,
    maxLines: Int = Int.MAX_VALUE,
    content: @Composable () -> Unit
) {
    androidx.compose.foundation.layout.FlowRow(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(crossAxisSpacing),
        maxLines = maxLines
    ) {
        content()
    }
}
