/*
 * Snaps a linear RecyclerView so that an item lines up with the edge chosen by gravity, and
 * mirrors horizontal distances for right-to-left layouts. RecyclerView calls findSnapView to pick
 * the target item, then calculateDistanceToFinalSnap to get the offset to it. Both go through
 * OrientationHelpers that are created lazily and cached. For a LinearLayoutManager, the item is
 * chosen by how much of the edge item still shows. Other layout managers fall back to
 * LinearSnapHelper.
 */
package com.sap.cloud.mobile.fiori.chartcard

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager

internal class ChartCardSnapHelper(private var gravity: Int, isRtl: Boolean) : LinearSnapHelper() {
    private var horizontalHelper: OrientationHelper? = null
    private var verticalHelper: OrientationHelper? = null
    private val isRtL: Boolean = isRtl

    init {
        // Map absolute horizontal gravities to their relative equivalents
        if (gravity == Gravity.LEFT) {
            gravity = Gravity.START
        } else if (gravity == Gravity.RIGHT) {
            gravity = Gravity.END
        }
    }

    /**
     * Returns {x, y} offsets, with 0 for an axis that can't scroll; horizontally any gravity but
     * START measures to the end edge, and vertically any gravity but TOP measures to the bottom
     * edge.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: LayoutManager, targetView: View): IntArray? {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.START) {
                out[0] = distanceToStart(targetView, getChartCardHorizontalHelper(layoutManager))
            } else {
                out[0] = distanceToEnd(targetView, getChartCardHorizontalHelper(layoutManager))
            }
        } else {
            out[0] = 0
        }
        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP) {
                out[1] = distanceToStart(targetView, getChartCardVerticalHelper(layoutManager))
            } else {
                out[1] = distanceToEnd(targetView, getChartCardVerticalHelper(layoutManager))
            }
        } else {
            out[1] = 0
        }
        return out
    }

    override fun findSnapView(layoutManager: LayoutManager): View? {
        return when (layoutManager) {
            is LinearLayoutManager -> {
                // TOP and BOTTOM use the vertical helper, and START and END use the horizontal
                // one; any other gravity snaps to the start horizontally.
                when (gravity) {
                    Gravity.START -> findStartView(layoutManager, getChartCardHorizontalHelper(layoutManager))
                    Gravity.END -> findEndView(layoutManager, getChartCardHorizontalHelper(layoutManager))
                    Gravity.TOP -> findStartView(layoutManager, getChartCardVerticalHelper(layoutManager))
                    Gravity.BOTTOM -> findEndView(layoutManager, getChartCardVerticalHelper(layoutManager))
                    else -> findStartView(layoutManager, getChartCardHorizontalHelper(layoutManager))
                }
            }
            else -> {
                super.findSnapView(layoutManager)
            }
        }
    }

    /**
     * In RTL this measures from the decorated end against endAfterPadding.
     */
    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return if (isRtL) {
            helper.getDecoratedEnd(targetView) - helper.endAfterPadding
        } else {
            helper.getDecoratedStart(targetView) - helper.startAfterPadding
        }
    }

    /**
     * Mirror of distanceToStart; e.g. in LTR an item ending at 980 with endAfterPadding 1000 gives
     * -20.
     */
    private fun distanceToEnd(targetView: View, helper: OrientationHelper): Int {
        return if (isRtL) {
            helper.getDecoratedStart(targetView) - helper.startAfterPadding
        } else {
            helper.getDecoratedEnd(targetView) - helper.endAfterPadding
        }
    }

    private fun findStartView(layoutManager: LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstChild = layoutManager.findFirstVisibleItemPosition()
            val isLastItem = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
            // NO_POSITION means no item is laid out, so nothing is snapped.
            if (firstChild == RecyclerView.NO_POSITION) {
                return null
            }
            val child = layoutManager.findViewByPosition(firstChild)
            // Keeps the first visible item if its decorated end is positive and at least half its
            // size; e.g. a 300px item ending at 160 is kept, while one ending at 120 gives the
            // next item, or null if the last item is already fully visible.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 &&
                helper.getDecoratedEnd(child) > 0
            ) {
                return child
            } else {
                return if (isLastItem) {
                    null
                } else {
                    layoutManager.findViewByPosition(firstChild + 1)
                }
            }
        }
        return super.findSnapView(layoutManager)
    }

    private fun findEndView(layoutManager: LayoutManager, helper: OrientationHelper): View? {
        if (layoutManager is LinearLayoutManager) {
            val lastChild = layoutManager.findLastVisibleItemPosition()
            val isFirstItem = layoutManager.findFirstCompletelyVisibleItemPosition() == 0
            if (lastChild == RecyclerView.NO_POSITION) {
                return null
            }
            val child = layoutManager.findViewByPosition(lastChild)
            // Keeps the last visible item if its midpoint is within totalSpace; e.g. with
            // totalSpace 1000, a 300px item starting at 800 (midpoint 950) is kept, while one
            // starting at 900 gives the previous item, or null if the first item is fully visible.
            if (helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2 <=
                helper.totalSpace
            ) {
                return child
            } else {
                return if (isFirstItem) {
                    null
                } else {
                    layoutManager.findViewByPosition(lastChild - 1)
                }
            }
        }
        return super.findSnapView(layoutManager)
    }

    /**
     * The first call creates the helper, and later calls return it even if a different
     * layoutManager is passed; the horizontal getter works the same way.
     */
    private fun getChartCardVerticalHelper(layoutManager: LayoutManager): OrientationHelper {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }

    private fun getChartCardHorizontalHelper(layoutManager: LayoutManager): OrientationHelper {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return horizontalHelper!!
    }
}
