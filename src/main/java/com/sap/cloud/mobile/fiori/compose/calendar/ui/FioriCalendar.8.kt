package com.sap.cloud.mobile.fiori.compose.calendar.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FlowRow
import com.sap.cloud.mobile.fiori.compose.common.MainAxisAlignment
import com.sap.cloud.mobile.fiori.compose.common.SizeMode

@Composable
private fun CalendarLegendGroup(
    legendData: List<Pair<@Composable () -> Unit, String>>,
    breakpointReached: Boolean,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles
) {
    Spacer(Modifier.height(styles.legendGroupPaddingVertical()))
    var legendGroupPaddingHorizontal = styles.legendGroupPaddingHorizontal()
    var legendItemPadding = styles.legendItemPadding()
    // On wide layouts the tablet paddings replace the phone values, and the row below is centred
    // rather than start-aligned.
    if (breakpointReached) {
        legendGroupPaddingHorizontal = styles.tabletLegendGroupPaddingHorizontal()
        legendItemPadding = styles.tabletLegendItemPadding()
    }
    FlowRow(
        modifier = Modifier.padding(start = legendGroupPaddingHorizontal, end = legendGroupPaddingHorizontal),
        mainAxisSize = SizeMode.Expand,
        horizontalArrangement = if (breakpointReached) MainAxisAlignment.Center else MainAxisAlignment.Start,
        verticalArrangementSpacing = legendItemPadding,
        horizontalArrangementSpacing = styles.legendRowPadding(),
    ) {
        var i = 0
        val legendDataSize = legendData.size
        // Every index is visited, but only indices 0 to 5 are composed. An empty list composes no
        // items, yet both spacers are still emitted.
        while (i < legendDataSize) {
            // At most six legend items are shown
            if (i < 6) {
                CalendarLegend(legendData[i].first, legendData[i].second, colors, textStyles, styles = styles)
            }
            ++i
        }
    }

    Spacer(Modifier.height(styles.legendGroupPaddingVertical()))
}


@Composable
private fun CalendarLegend(
    icon: @Composable () -> Unit,
    text: String,
    colors: FioriCalendarColors,
    textStyles: FioriCalendarTextStyles,
    styles: FioriCalendarStyles
) {
    val label = stringResource(
        R.string.calendar_legend_label,
        text,
    )
    // Merging descendants makes the icon, spacer and text a single accessibility node.
    Row(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon()
        Spacer(modifier = Modifier.width(width = styles.legendIconPadding()))
        Text(
            text = text,
            modifier = Modifier
                .semantics {
                    // The description is the formatted legend label, so screen readers announce it
                    // instead of the raw text.
                    contentDescription = label
                }
                .testTag("CALENDAR_LEGEND_TEST_TAG"),
            color = colors.legendTextColor(),
            textAlign = TextAlign.Center,
            style = textStyles.legendTextStyle(),
        )
    }
}


/**
 * Returns the Dp as a bare float in dp units, which is what dateLabelDpSet expects back.
 */
private fun dateLabelDpGet(state: MutableState<Dp>) = state.value.value
private fun dateLabelDpSet(state: MutableState<Dp>, value: Float) {
    state.value = value.dp
}
/**
 * Exposes the packed ULong colour value; passing it to dateLabelColorSet rebuilds the same Color.
 */
private fun dateLabelColorGet(state: MutableState<Color>) = state.value.value
private fun dateLabelColorSet(state: MutableState<Color>, value: ULong) {
    state.value = Color(value)
}
