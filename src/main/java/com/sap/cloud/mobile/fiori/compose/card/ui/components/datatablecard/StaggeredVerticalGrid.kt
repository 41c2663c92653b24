/*
 * Lays out composable children as a staggered grid, fitting as many columns of at most
 * maxColumnWidth as the width allows and dropping each child into the currently shortest column.
 * Each child's position is worked out during measurement, stored in a map keyed by its placeable,
 * then read back in the placement block. The measure policy is remembered and rebuilt only when
 * maxColumnWidth changes.
 */
package com.sap.cloud.mobile.fiori.compose.card.ui.components.datatablecard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

import kotlin.math.floor

@Composable
fun StaggeredVerticalGrid(
    modifier: Modifier = Modifier,
    maxColumnWidth: Dp,
    content: @Composable () -> Unit
) {

    val itemSpacingHorizontal = 16
    val itemSpacingVertical = 24
    val measurePolicy = remember(maxColumnWidth) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {

                val itemMeasurables = measurables
                val placeableLocations: MutableMap<Placeable, Pair<Int, Int>> = mutableMapOf()

                // Fails with IllegalStateException when the incoming width is unbounded, since the
                // column count is derived from maxWidth.
                check(constraints.hasBoundedWidth) { "Unbounded width not supported" }

                // For example, maxWidth 1000px and maxColumnWidth 300px give floor(3.33) = 3
                // columns, and a width narrower than one column falls back to 1.
                val columns = floor(constraints.maxWidth / maxColumnWidth.toPx()).toInt()
                    .takeIf { it > 0 } ?: 1
                // Integer division: (1000 - 16 * 2) / 3 = 322px per column.
                val columnWidth =
                    (constraints.maxWidth - itemSpacingHorizontal * (columns - 1)) / columns
                val itemConstraints = constraints.copy(maxWidth = columnWidth)
                val colHeights = IntArray(columns) { 0 } // track each column's height
                val placeables = ArrayList<Placeable>(itemMeasurables.size)

                for (measurable in itemMeasurables) {
                    // Get the shortest column
                    val column = shortestColumn(colHeights)
                    // Measure each item with the column width as its max width
                    val placeable = measurable.measure(itemConstraints)
                    // x is column * (columnWidth + spacing), so column 2 starts at 2 * 322 + 32 =
                    // 676; y is that column's running height.
                    placeableLocations[placeable] = Pair(
                        column * columnWidth + (column * itemSpacingHorizontal),
                        colHeights[column]
                    )

                    // Track that column's height so we can make future placement decisions
                    colHeights[column] += placeable.height + itemSpacingVertical
                    placeables.add(placeable)
                }

                // With no children all heights stay 0, so the result is clamped up to minHeight.
                val height = colHeights.maxOrNull()?.coerceIn(constraints.minHeight, constraints.maxHeight)
                    ?: constraints.minHeight

                return layout(constraints.maxWidth, height) {
                    placeables.forEach { placeable ->
                        val (x, y) = placeableLocations.getValue(placeable)
                        placeable.place(
                            x = x,
                            y = y
                        )
                    }
                }
            }
        }
    }

    Layout(
        content = content,
        measurePolicy = measurePolicy,
        modifier = modifier
    )
}

/**
 * Returns the index of the column with the min height
 */
private fun shortestColumn(colHeights: IntArray): Int {
    var minHeight = Int.MAX_VALUE
    var column = 0

    colHeights.forEachIndexed { index, height ->
        if (height < minHeight) {
            minHeight = height
            column = index
        }
    }

    return column
}
