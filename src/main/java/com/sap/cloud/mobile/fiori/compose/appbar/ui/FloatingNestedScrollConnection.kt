/*
 * Couples nested scrolling to a collapsible toolbar. Pre-scroll lets the toolbar take each delta
 * first, and post-scroll hands it only the downward leftovers. Pre-fling flings the toolbar for
 * positive velocities and predicts where the fling settles. offsetY mirrors
 * toolbarState.primaryOffsetY as an Int. onScrolling reports true during drags and false once
 * motion ends, either when the predicted fling offset is used up or after a half-second debounce
 * through the Inspector.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

class FloatingNestedScrollConnection(
    private val offsetY: MutableState<Int>,
    private val toolbarState: FioriToolbarState,
    private val flingBehavior: FlingBehavior,
    private val onScrolling: ((Boolean) -> Unit)? = null
) : NestedScrollConnection {
    /**
     * Shares offsetY and toolbarState, and is fed every delta that the toolbar takes in both
     * scroll passes.
     */
    private val scrollDelegate = ScrollDelegate(offsetY, toolbarState)
    /**
     * Set by onPreFling when the predicted settle offset fits inside the toolbar's remaining
     * range, and cleared by the next non-drag pre-scroll.
     */
    private var pendingRecover = false
    private var leftFlingOffset = 0f
    /**
     * Collects drag deltas; onPreFling resets it and uses the returned value as the fling
     * velocity.
     */
    private val tracker = RelativeVelocityTracker(CurrentTimeProviderImpl())
    private val scrollingInspector = Inspector()

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        var dx = 0f
        // Only downward leftovers reach the toolbar here, and the returned offset reports the
        // toolbar's share as consumed.
        if (available.y > 0) {
            dx = toolbarState.dispatchRawDelta(available.y)
            scrollDelegate.doScroll(dx)
        }
        return Offset(0f, dx)
    }

    internal suspend fun recover(height: Int) {
        // startRecovering must come before recover. A later drag in onPreScroll calls
        // stopRecovering.
        scrollDelegate.startRecovering()
        scrollDelegate.recover(height.toFloat())
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        when {
            source == NestedScrollSource.Drag -> {
                tracker.delta(available.y)
                scrollDelegate.stopRecovering()
                onScrolling?.invoke(true)
            }
            // Only the first non-drag delta after a fling is checked. For example, with a
            // prediction of 30 and a delta of 29.5, the remainder is 0.5, which is at most 1, so
            // scrolling is reported as stopped.
            pendingRecover -> {
                pendingRecover = false
                leftFlingOffset -= available.y
                if (abs(leftFlingOffset) <= 1) onScrolling?.invoke(false)
            }
            else -> {
                val runner: () -> Unit = { onScrolling?.invoke(false) }
                scrollingInspector.invokeAtLast(runner)
            }
        }
        val dx = toolbarState.dispatchRawDelta(available.y)
        scrollDelegate.doScroll(dx)
        if (offsetY.value != toolbarState.primaryOffsetY.toInt()) {
            // toInt truncates toward zero, so an offset of -12.7 is stored as -12.
            offsetY.value = toolbarState.primaryOffsetY.toInt()
        }
        // Only the toolbar's share is consumed when it is fully collapsed or expanded;
        // otherwise the whole delta is consumed.
        return Offset(
            0f,
            if (toolbarState.primaryOffsetY == -toolbarState.maxPrimaryHeight || toolbarState.primaryOffsetY == 0f)
                dx
            else
                available.y
        )
    }

    /**
     * Ignores the incoming velocity when picking the fling velocity and uses the tracker's value
     * instead.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        var flingVelocity = tracker.reset()
        if (flingVelocity > 0) {
            flingVelocity = toolbarState.fling(flingBehavior, flingVelocity)
        }
        // With no animationSpec, no prediction is made and pendingRecover keeps its previous
        // value.
        toolbarState.animationSpec?.apply {
            leftFlingOffset =
                getTargetValue(
                    0f,
                    flingVelocity
                ) // predict the return value of scroll animation before it begins.
            if (leftFlingOffset == 0f) {
                onScrolling?.invoke(false)
            } else {
                pendingRecover = true
                when {
                    leftFlingOffset > 0f -> {
                        // The bound is the distance left until the toolbar is fully expanded. For
                        // example, with primaryOffsetY at -40 and a prediction of 60, the limit is
                        // 40 and the overshoot of 20 cancels the pending check.
                        val limitedOffset = leftFlingOffset.coerceAtMost(maximumValue = -toolbarState.primaryOffsetY)
                        if (leftFlingOffset - limitedOffset > 0f) {
                            pendingRecover = false
                        }
                    }
                    else -> {
                        // The bound is the distance left until the toolbar is fully collapsed. For
                        // example, with maxPrimaryHeight 100 and offset -40, the bound is -60, so
                        // a prediction of -80 overshoots and cancels the check.
                        val limitedOffset = leftFlingOffset.coerceAtLeast(minimumValue = -toolbarState.maxPrimaryHeight - toolbarState.primaryOffsetY)
                        if (leftFlingOffset - limitedOffset < 0f) {
                            pendingRecover = false
                        }
                    }
                }
            }
        }
        // Reports as consumed the incoming velocity minus whatever velocity is left after the
        // toolbar's fling, or minus the tracker's value when no fling ran.
        return Velocity(0f, available.y - flingVelocity)
    }
}
