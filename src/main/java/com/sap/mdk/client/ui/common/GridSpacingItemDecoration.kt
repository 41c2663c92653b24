/*
 * Computes per-item offsets for a grid RecyclerView, so that the horizontal gap is split across
 * columns and, optionally, every row after the first gets a top gap. The gap is recomputed for
 * each item as sideSpacing minus that view's horizontal padding. As a result, the constructor
 * values of spacingUnit and topSpacing are overwritten before they are read.
 */
package com.sap.mdk.client.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

internal class GridSpacingItemDecoration(val sideSpacing: Int, val numberOfColumns: Int, private val applyTopSpacing: Boolean) : RecyclerView.ItemDecoration() {

    private var spacingUnit: Double = sideSpacing.toDouble() / numberOfColumns
    private var topSpacing = sideSpacing
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = 0
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        // Example: sideSpacing 24 with view padding 4+4 gives 16, and 3 columns give a spacingUnit
        // of about 5.33. Column 0 gets left 0 and right 11, column 1 gets 5 and 5, and column 2
        // gets 11 and 0, so the totals per column stay roughly equal.
        topSpacing = sideSpacing - view.paddingLeft - view.paddingRight
        if (topSpacing < 0) topSpacing = 0
        spacingUnit = topSpacing.toDouble() / numberOfColumns
        // The column index is this position modulo numberOfColumns.
        val adapterPosition = parent.getChildLayoutPosition(view)
        if (topSpacing > 0 && numberOfColumns > 1) {
            // In right-to-left layouts the two formulas trade sides, so column 0 sits at the right
            // edge with no right offset.
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.left = (topSpacing - (adapterPosition % numberOfColumns + 1) * spacingUnit).roundToInt()
                outRect.right = (adapterPosition % numberOfColumns * spacingUnit).roundToInt()
            } else {
                outRect.left = (adapterPosition % numberOfColumns * spacingUnit).roundToInt()
                outRect.right = (topSpacing - (adapterPosition % numberOfColumns + 1) * spacingUnit).roundToInt()
            }
        }
        // Items in the first row (position below numberOfColumns) get no top offset.
        if (applyTopSpacing && adapterPosition >= numberOfColumns) {
            outRect.top = topSpacing
        }
    }
}
