package com.sap.cloud.mobile.fiori.compose.common

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.sap.cloud.mobile.fiori.compose.button.ui.FioriOutlinedButton
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriAssistChip
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriQuickViewChip
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriSuggestionChip
import com.sap.cloud.mobile.fiori.compose.chip.ui.FioriToggleChip
import com.sap.cloud.mobile.fiori.compose.divider.ui.FioriDivider
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import com.sap.cloud.mobile.fiori.compose.theme.FioriIcons
import com.sap.cloud.mobile.fiori.compose.theme.FioriTheme

import kotlin.math.roundToInt

/**
 * FioriFlowRow arranges its children in rows (horizontally), positioning items until the current row runs out of remaining space. At that point, a line break is added and the algorithm continues in a new row.
 * Items are laid out in the order in which they're passed as content. In the absence of a [FioriFlowRowScope.separator] modifier, the algorithm doesn't run validations on the passed content.
 *
 * ```
 * FioriFlowRow(
 *     modifier = Modifier
 *         .width(type1WidthDp)
 *         .height(FioriTheme.dimensions.sizeSolidButton3XL)
 *         .background(color = Color.Yellow)
 *         .testTagsAsResourceId()
 *         .testTag(MODIFIER_FLOW_ROW_1_OPEN_CHIP),
 *     innerVerticalSpacing = innerVerticalSpacing)
 * ) {
 *    FioriAssistChip(
 *        onClick = { },
 *        text = "AssistChip"
 *    )
 *
 *    FioriOutlinedIconButton(onClick = { }, icon = FioriIcons.Default.Close)
 *
 *    FioriDivider(orientation = Orientation.Vertical, modifier = Modifier
 *        .height(FioriTheme.dimensions.sizeSolidButton3XL)
 *        .separator(true)
 *    )
 *
 *    FioriOutlinedButton(onClick = { }, text = "Outlined")
 *
 *    FioriAssistChip(
 *        onClick = { },
 *        text = "AssistChip"
 *    )
 * }
 * ```
 *
 * Whenever a visually separating item is needed between two items, the [FioriFlowRowScope.separator] modifier can be used.
 * In this case, the algorithm validates that there are no consecutive separators placed and that no separators are placed at the start or at the end of any given line.
 *
 * ```
 * FioriFlowRow(
 *     modifier = Modifier
 *         .width(type6WidthDp)
 *         .height(FioriTheme.dimensions.sizeSolidButton3XL)
 *         .background(color = Color.Yellow)
 *         .testTagsAsResourceId()
 *         .testTag(MODIFIER_FLOW_ROW_7_NAVIGATION_LINKS),
 *    innerVerticalSpacing = innerVerticalSpacing)
 * ) {
 *     FioriTextButton(
 *         onClick = {},
 *         text = "First Link",
 *     )
 *
 *     FioriDivider(orientation = Orientation.Vertical, modifier = Modifier
 *         .height(FioriTheme.dimensions.sizeSolidButton3XL)
 *         .separator(true))
 *
 *     FioriTextButton(
 *         onClick = {},
 *         text = "Medium Link",
 *     )
 *
 *     FioriDivider(orientation = Orientation.Vertical, modifier = Modifier
 *         .height(FioriTheme.dimensions.sizeSolidButton3XL)
 *         .separator(true))
 *
 *     FioriTextButton(
 *         onClick = {},
 *         text = "The Largest Link",
 *     )
 * }
 * ```
 *
 * @param modifier the [Modifier] to be applied to this FlowRow
 * @param innerVerticalSpacing the vertical spacing in between rows
 * @param body the body content is placed in a scope giving access to [FioriFlowRowScope] here
 */

@Composable
fun FioriFlowRow(
    modifier: Modifier = Modifier,
    innerVerticalSpacing: Dp = 0.dp,
    body: @Composable FioriFlowRowScope.() -> Unit
) {

    // Keyed on innerVerticalSpacing so that a new spacing value rebuilds the policy and the
    // captured spacing never goes stale.
    val measurePolicy = remember(innerVerticalSpacing) {
        MeasurePolicy { measurables, constraints ->

            // Track 1st and last separators indices to
            // exclude them if present
            var firstSeparatorIndex = 0
            // With no children this starts at -1, so both scans are skipped and the empty layout
            // below is returned.
            var lastSeparatorIndex = measurables.size - 1

            // Find the first separator index
            while (firstSeparatorIndex <= lastSeparatorIndex) {
                // Separators at the start of the content are dropped, since a line may not begin
                // with one.
                if (((measurables[firstSeparatorIndex].parentData) as? FioriFlowRowParentData)?.isSeparator == true) {
                    // This is a valid separator
                    firstSeparatorIndex++
                } else {
                    // We found the first relevant item
                    break
                }
            }

            // Find the last separator index
            while (lastSeparatorIndex >= firstSeparatorIndex) {
                // Trailing separators are dropped too. After this, the last relevant item is never
                // a separator, so the i+1 lookups below always stay in range.
                if (((measurables[lastSeparatorIndex].parentData) as? FioriFlowRowParentData)?.isSeparator == true) {
                    // This is a valid separator
                    lastSeparatorIndex--
                } else {
                    // We found the last relevant item
                    break
                }
            }

            // If there are no relevant measurables, return an empty layout
            if (firstSeparatorIndex > lastSeparatorIndex) {
                // Reached for empty content or content made only of separators.
                return@MeasurePolicy layout(0, 0) {}
            }

            // Get the relevant measurables
            val relevantMeasurables = measurables.subList(firstSeparatorIndex, lastSeparatorIndex + 1)

            // A run of consecutive separators collapses to its last one, which is always followed
            // by a non-separator item.
            val validMeasurables = mutableListOf<Measurable>()

            // Check if 2 separators are consecutive
            for (i in relevantMeasurables.indices) {
                // The current measurable is a separator
                if (((relevantMeasurables[i].parentData) as? FioriFlowRowParentData)?.isSeparator == true) {
                    // Keep the separator only if the next element isn't a separator too
                    if (((relevantMeasurables[i+1].parentData) as? FioriFlowRowParentData)?.isSeparator != true) {
                        validMeasurables.add(relevantMeasurables[i])
                    }
                } else {
                    // This is a valid measurable
                    // Add it to the list
                    validMeasurables.add(relevantMeasurables[i])
                }
            }

            // The full incoming max width is used as the row width, and the layout reports exactly
            // this width.
            val flowLayoutWidth = constraints.maxWidth

            // A null entry means the child has no FioriFlowRowParentData and is treated as a
            // normal item.
            val itemIsSeparator = validMeasurables.map {
                ((it.parentData) as? FioriFlowRowParentData)?.isSeparator
            }

            // Measure all the relevant measurables first
            val placeableListMeasuredByParent = validMeasurables.map {
                // Every child gets the parent's max constraints with no minimum, so a single item
                // can be as wide as the whole row.
                it.measure(constraints.copy(minWidth = 0, minHeight = 0))
            }

            // Starts at -1 so the first placed item opens line 0.
            var currentLineIndex = -1
            // X offset is incremental
            // Y offset is accumulative
            var xOffset = 0f
            var yOffset = 0f

            // Offset.Unspecified marks items that are never placed, such as dropped separators;
            // the placement pass skips them.
            val currentLinePositionsMap = MutableList(placeableListMeasuredByParent.size) {
                Offset.Unspecified
            }
            // Holds the tallest item height of each line, indexed by line.
            val lineHeightPerLineIndexMap = mutableListOf<Int>()

            for (i in placeableListMeasuredByParent.indices) {
                // An xOffset of zero marks the start of a line.
                if (xOffset == 0f) {
                    // A separator that would open a line is left unplaced.
                    if (itemIsSeparator[i] == true) {
                        // A separator at the start of a line
                        // is skipped
                    } else {
                        // Increase the current line
                        currentLineIndex++
                        // Add the line to the current line index
                        lineHeightPerLineIndexMap.add(0)
                        // Place the measurable
                        currentLinePositionsMap[i] = Offset(xOffset, yOffset)
                        // The first item of a line is placed even if it is wider than the row.
                        xOffset += placeableListMeasuredByParent[i].width
                        // Update the highest item value for the current line
                        lineHeightPerLineIndexMap[currentLineIndex] = maxOf(lineHeightPerLineIndexMap[currentLineIndex], placeableListMeasuredByParent[i].height)
                    }
                } else {
                    // A separator is kept only if it and the item after it both fit on this line,
                    // so a line never ends with a separator.
                    if (itemIsSeparator[i] == true) {
                        // Add current item width and next item width to check if it fits
                        val currentRemainingWidth = flowLayoutWidth - xOffset
                        // In range because validMeasurables never ends with a separator.
                        val nextItemWidth = placeableListMeasuredByParent[i+1].width
                        val currentItemWidth = placeableListMeasuredByParent[i].width

                        val availableWidth = currentRemainingWidth - currentItemWidth

                        // Example: row 300, xOffset 200, separator 1, next item 80. Remaining is
                        // 100 and available is 99, so 80 fits and the separator is placed. A next
                        // item of 100 would not fit.
                        if (nextItemWidth <= availableWidth) {
                            // Place the measurable
                            currentLinePositionsMap[i] = Offset(xOffset, yOffset)
                            xOffset += placeableListMeasuredByParent[i].width
                            // Update the highest item value for the current line
                            lineHeightPerLineIndexMap[currentLineIndex] = maxOf(lineHeightPerLineIndexMap[currentLineIndex], placeableListMeasuredByParent[i].height)
                        } else {
                            // Calculate the height previously consumed plus the vertical inner spacing between rows
                            // a new row should be used
                            yOffset += (lineHeightPerLineIndexMap[currentLineIndex] + innerVerticalSpacing.roundToPx())
                            // The separator is dropped and no line is opened here. The next item
                            // takes the start-of-line branch and opens the new line at the already
                            // advanced yOffset.
                            xOffset = 0f
                        }

                    } else if (placeableListMeasuredByParent[i].width <= (flowLayoutWidth - xOffset)) {
                        // Place the measurable
                        currentLinePositionsMap[i] = Offset(xOffset, yOffset)
                        // An item is placed on the current line only if it fits in the space that
                        // is left.
                        xOffset += placeableListMeasuredByParent[i].width
                        lineHeightPerLineIndexMap[currentLineIndex] = maxOf(lineHeightPerLineIndexMap[currentLineIndex], placeableListMeasuredByParent[i].height)
                    } else {
                        // Calculate the height previously consumed plus the vertical inner spacing between rows
                        // a new row should be used
                        yOffset += (lineHeightPerLineIndexMap[currentLineIndex] + innerVerticalSpacing.roundToPx())
                        // Otherwise the item wraps and opens a new line below, after the row gap.
                        currentLineIndex++
                        lineHeightPerLineIndexMap.add(0)
                        // Place the measurable
                        currentLinePositionsMap[i] = Offset(0f, yOffset)
                        xOffset = 0f + placeableListMeasuredByParent[i].width
                        lineHeightPerLineIndexMap[currentLineIndex] = maxOf(lineHeightPerLineIndexMap[currentLineIndex], placeableListMeasuredByParent[i].height)

                    }
                }

            }

            // The height is the sum of line heights plus a gap between each pair of lines.
            // Example: three lines of 40px with an 8px gap give 120 + 16 = 136. There is always at
            // least one line here.
            layout(
                width = flowLayoutWidth,height = lineHeightPerLineIndexMap.sum() + ((lineHeightPerLineIndexMap.size - 1) * innerVerticalSpacing.roundToPx())
            ) {
                // Place the measurables
                placeableListMeasuredByParent.forEachIndexed { index, placeable ->
                    if (currentLinePositionsMap[index] != Offset.Unspecified) {
                        // placeRelative mirrors the x position in right-to-left layouts, which the
                        // "ar" previews show.
                        placeable.placeRelative(
                            IntOffset(
                                currentLinePositionsMap[index].x.roundToInt(),
                                currentLinePositionsMap[index].y.roundToInt()
                            )
                        )
                    }
                }
            }
        }
    }

    // Draw
    Layout(
        content = { FioriFlowRowScopeInstance.body() },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

// Previews
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "ar")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, locale = "ar")
@Composable
private fun PreviewFioriFlowRow() {
    // This preview shows chips and a button split by one separator.
    FioriHorizonTheme {
        Column(
            modifier = Modifier.size(360.dp)
        ) {
            Text("Click on the chips to remove them", style = FioriTheme.typography.bodyS)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f),
                horizontalArrangement = Arrangement.Start
            ) {

                // The fixed 320dp width forces the items to wrap across several rows.
                FioriFlowRow(
                    modifier = Modifier
                        .padding(FioriTheme.dimensions.size300)
                        .width(320.dp)
                        .height(300.dp)
                        .background(color = Color.Yellow),
                    innerVerticalSpacing = FioriTheme.dimensions.size100
                ) {
                    FioriAssistChip(grow = false, fullWidth = false, onClick = { }, text = "Label", startIcon = FioriIcons.Default.MoreVert)
                    FioriSuggestionChip(grow = true, fullWidth = false, onClick = { }, text = "Label")
                    FioriToggleChip(grow = true, fullWidth = false, onClick = { }, text = "Label", selected = false)
                    FioriQuickViewChip(grow = true, fullWidth = false, onClick = { }, text = "Label", subText = "10")

                    // Marked as a separator, so it is kept only when the button after it fits on
                    // the same line.
                    FioriDivider(orientation = Orientation.Vertical, modifier = Modifier
                        .height(FioriTheme.dimensions.sizeSolidButton3XL)
                        .separator(true)
                    )

                    FioriOutlinedButton(grow = true, fullWidth = false, onClick = { }, text = "Label", startIcon = FioriIcons.Default.SunnySnowing)
                    FioriAssistChip(grow = true, fullWidth = false, onClick = { }, text = "Label", endIcon = FioriIcons.Default.MoreVert)
                    FioriSuggestionChip(grow = true, fullWidth = false, onClick = { }, text = "Label", startIcon = FioriIcons.Default.CollectionsBookmark)
                }
            }
        }
    }
}

/**
 * Same content as the previous preview, but without a separator.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "ar")
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, locale = "ar")
@Composable
private fun PreviewFioriFlowRowNoSeparator() {
    FioriHorizonTheme {
        Column(
            modifier = Modifier.size(360.dp)
        ) {
            Text("Click on the chips to remove them", style = FioriTheme.typography.bodyS)
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f),
                horizontalArrangement = Arrangement.Start
            ) {

                FioriFlowRow(
                    modifier = Modifier
                        .padding(FioriTheme.dimensions.size300)
                        .width(width = 320.dp)
                        .height(300.dp)
                        .background(color = Color.Yellow),
                    innerVerticalSpacing = FioriTheme.dimensions.size100
                ) {
                    FioriAssistChip(grow = false, fullWidth = false, onClick = { }, text = "Label", startIcon = FioriIcons.Default.MoreVert)
                    FioriSuggestionChip(grow = true, fullWidth = false, onClick = { }, text = "Label")
                    FioriToggleChip(grow = true, fullWidth = false, onClick = { }, text = "Label", selected = false)
                    FioriQuickViewChip(grow = true, fullWidth = false, onClick = { }, text = "Label", subText = "10")

                    // The fixed width here shows wrapping with an item of known size.
                    FioriOutlinedButton(grow = true, fullWidth = false, onClick = { }, text = "Label", startIcon = FioriIcons.Default.SunnySnowing, modifier = Modifier
                        .width(FioriTheme.dimensions.size600))
                    FioriAssistChip(grow = true, fullWidth = false, onClick = { }, text = "Label", endIcon = FioriIcons.Default.MoreVert)
                    FioriSuggestionChip(grow = true, fullWidth = false, onClick = { }, text = "Label", startIcon = FioriIcons.Default.CollectionsBookmark)
                }
            }
        }
    }
}
