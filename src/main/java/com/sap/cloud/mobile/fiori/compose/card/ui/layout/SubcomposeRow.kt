package com.sap.cloud.mobile.fiori.compose.card.ui.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

/**
 * [SubcomposeRow] is an experimental, minimal-feature placement mechanism for laying out its children in a single row.
 * Its real benefit is to measure its first child before measuring the second one, where the height of the first
 * measured child will be used to measure the second child, ensuring that the height of both children matches.
 *
 * @param modifier the modifier to apply to this layout.
 * @param content the slot composable allowing the calling composable to provide two subcomposable children.
 */
@Composable
fun SubcomposeRow(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = { }
) {
    // Two passes: the first measures the children to find the tallest one, and the second
    // re-measures them so that they are at least that tall.
    SubcomposeLayout(modifier) { constraints ->
        var size = IntSize.Zero

        // Sub-compose the first item, measure it, and track the overall width and height
        var placeables: List<Placeable> = subcompose(0, content).map { it.measure(constraints) }
        placeables.forEachIndexed { index, placeable ->
            println("Index: $index, placeable width: ${placeable.width}, height: ${placeable.height}")
        }
        placeables.forEach {
            // Widths add up and the height is the tallest child. For example, children of 100x40
            // and 50x60 give 150x60.
            size = IntSize(size.width + it.width, max(size.height, it.height))
        }
        // The second pass runs only when the content emits two or more root layouts. The whole
        // content is subcomposed again under slot 1.
        if (placeables.isNotEmpty() && placeables.size > 1) { // Second item already present?
            // Subcompose the second item with constraints reflecting the height requirements of the first item
            placeables = subcompose(1, content).map {
                // For example, with first-pass heights of 40 and 60, every child is re-measured
                // with minHeight 60.
                it.measure(Constraints(minHeight = size.height, maxHeight = constraints.maxHeight))
            }

            // Track the overall width and height again; height should not change
            size = IntSize.Zero
            placeables.forEach {
                size = IntSize(size.width + it.width, max(size.height, it.height))
            }
        }
        // With zero or one child, the first-pass result is placed; empty content gives 0x0.
        layout(size.width, size.height) {
            var offset = 0
            placeables.forEach {
                // Children sit side by side from offset 0, mirrored in right-to-left layouts.
                it.placeRelative(offset, 0)
                offset += it.width
            }
        }
    }
}
