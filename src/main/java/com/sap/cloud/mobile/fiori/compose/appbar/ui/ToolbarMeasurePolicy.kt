/*
 * Measures the toolbar's children with no minimum size and unbounded height, then records their
 * heights in the shared FioriToolbarState. It sizes the layout from the stored primary height,
 * extended height and extended offset rather than from the current children alone. Placement is
 * handed to ToolbarLayout, which reads the same state, so the state is written during measure
 * before placement runs.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * The policy and its caller share the same state object, so heights written here are visible
 * wherever that state is read.
 */
class ToolbarMeasurePolicy(internal val toolbarState: FioriToolbarState): MeasurePolicy {

    @OptIn(ExperimentalMaterial3Api::class)
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // measure each measurable
        val placeables = measurables.map { measurable ->
            (measurable.measure(
                constraints.copy(
                    minWidth = 0,
                    minHeight = 0,
                    maxHeight = Constraints.Infinity
                )
            ))
        }
        // Heights are recorded only with three or more children; with two or fewer, the previously
        // stored heights stay in effect.
        if(placeables.size > 2) {
            if (toolbarState.toolbarType == TopAppBarType.LARGE && toolbarState.actionSource == ActionSource.FLOATING) {
                // With floating actions the primary row covers the first two placeables and there is no extended row
                val primaryRowSum = (placeables[0].height + placeables[1].height).toFloat()
                // Here the primary height only grows: if 120 is stored and the new sum is 100,
                // nothing changes, while a sum of 140 replaces it and clears the extended height
                // and offset.
                if(toolbarState.maxPrimaryHeight < primaryRowSum) {
                    toolbarState.maxPrimaryHeight = primaryRowSum
                    toolbarState.maxExtendedHeight = 0f
                    toolbarState.primaryOffsetY = 0f
                }
            } else {
                // Otherwise every pass overwrites both rows: the first child's height is the
                // primary row and the second child's height is the extended row.
                toolbarState.maxPrimaryHeight = placeables[0].height.toFloat()
                toolbarState.maxExtendedHeight = placeables[1].height.toFloat()
            }
        }
        // size of toolbar compensation for primary and extended toolbar
        val maxHeight = ((toolbarState.maxPrimaryHeight + toolbarState.maxExtendedHeight + toolbarState.extendedOffsetY).toInt())
        // Shortest child height, clamped to the incoming constraints, or 0 when there are no
        // children.
        val minHeight = placeables.minOfOrNull { it.height }?.coerceIn(constraints.minHeight, constraints.maxHeight) ?: 0
        // Widest child width, clamped the same way, so the toolbar is as wide as its widest child.
        val maxWidth = placeables.maxOfOrNull { it.width }?.coerceIn(constraints.minWidth, constraints.maxWidth) ?: 0

        // sets minimum height of toolbar
        toolbarState.minHeight = minHeight
        // computes toolbar size and layout
        return layout(maxWidth, maxHeight) {
            // Placement uses the heights stored above, so it must run after the state updates.
            ToolbarLayout(placeables, toolbarState, this)
        }
    }

}
