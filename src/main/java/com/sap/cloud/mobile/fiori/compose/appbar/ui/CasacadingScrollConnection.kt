/*
 * Nested scroll connection that moves a FioriToolbarState's primary and extended offsets before
 * the child scrolls, and passes the results to a ScrollDelegate. Drag deltas feed a velocity
 * tracker. On fling, the tracked velocity is flung through the toolbar state, and its animation
 * spec predicts how far the fling still travels, which decides whether recovery starts at once or
 * stays pending. Each pre-scroll copies the primary offset into the shared offsetY state.
 * onScrolling reports true while dragging and false once motion settles.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.absoluteValue

/**
 * Connection to cascading scrolling
 */
internal open class CasacadingScrollConnection(
    private val offsetY: MutableState<Int>,
    private val toolbarState: FioriToolbarState,
    private val flingBehavior: FlingBehavior,
    protected val onScrolling: ((Boolean) -> Unit)? = null) : NestedScrollConnection {

    protected val scrollDelegate = ScrollDelegate(offsetY, toolbarState)
    protected val tracker = RelativeVelocityTracker(CurrentTimeProviderImpl())
    /**
     * Fling travel predicted by the animation spec. While pendingRecover is set, each non-drag
     * pre-scroll delta is subtracted from it.
     */
    protected var leftFlingOffset = 1.0f
    /**
     * While true, non-drag scrolling counts down leftFlingOffset and reports scrolling finished
     * once it is within 1 of zero. Otherwise the inspector reports it.
     */
    protected var pendingRecover = false
    protected val scrollingInspector = Inspector()
    override suspend fun onPreFling(available: Velocity): Velocity {
        // Only a positive tracked velocity is flung through the toolbar. A non-positive one is
        // kept unchanged as capturedVel.
        val vel = tracker.reset()
        val capturedVel = if (vel > 0.0f) {
            toolbarState.fling(flingBehavior, vel)
        } else {
            vel
        }
        if (toolbarState.animationSpec != null) {
            val spec = toolbarState.animationSpec!!
            // This is the travel from 0 at capturedVel. Zero means nothing is left to move, so
            // recovery starts now.
            leftFlingOffset = spec.getTargetValue(0.0f, capturedVel)
            if (leftFlingOffset == 0.0f) {
                scrollDelegate.startRecovering()
                onScrolling?.invoke(false)
            } else {
                pendingRecover = true
                // Positive travel first fills the primary bar (up to -primaryOffsetY) and then the
                // extended bar (up to -extendedOffsetY). If travel is left after both,
                // pendingRecover is cleared. For example, travel 100 with primaryOffsetY -30 and
                // extendedOffsetY -50 leaves 20, so it is cleared.
                if (leftFlingOffset > 0.0f) {
                    val coerce = leftFlingOffset.coerceAtMost(0 - toolbarState.primaryOffsetY)
                    if (leftFlingOffset - coerce > 0.0f) {
                        if (leftFlingOffset - coerce - (leftFlingOffset - coerce).coerceAtMost(0 - toolbarState.extendedOffsetY) > 0.0f) {
                        pendingRecover = false
                    }
                    }
                } else {
                    // Negative travel mirrors this, using the extended bar's room first and then
                    // the primary bar's, each bounded by its max height.
                    val coerce = leftFlingOffset.coerceAtLeast(0 - toolbarState.maxExtendedHeight - toolbarState.extendedOffsetY)
                    if (leftFlingOffset - coerce < 0.0f) {
                        if (leftFlingOffset - coerce - (leftFlingOffset - coerce).coerceAtLeast(0 - toolbarState.maxPrimaryHeight - toolbarState.primaryOffsetY) < 0.0f) {
                            pendingRecover = false
                        }
                    }
                }
            }
        }
        // The part of the available velocity not kept in capturedVel is reported as consumed.
        return Velocity(0f, available.y - capturedVel)
    }
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // A drag feeds the tracker, cancels any recovery and reports scrolling started.
        if (source == NestedScrollSource.Drag) {
            tracker.delta(available.y)
            scrollDelegate.stopRecovering()
            onScrolling?.invoke(true)
        } else {
            if (pendingRecover) {
                leftFlingOffset -= available.y
                if (leftFlingOffset.absoluteValue <= 1.0f) {
                    onScrolling?.invoke(false)
                }
            } else {
                scrollingInspector.invokeAtLast {
                    onScrolling?.invoke(false)
                }
            }
        }
        val old = toolbarState.extendedOffsetY
        val newValue = toolbarState.dispatchRawDelta(available.y) //moves the toolbar offsets
        // This is how far the extended part alone moved during the dispatch.
        val delta = toolbarState.extendedOffsetY - old
        // Once the extended bar is fully collapsed, the delegate gets the dispatch result minus
        // the extended movement. Otherwise it gets the negated current offsetY.
        val result = if (toolbarState.extendedOffsetY == (0-toolbarState.maxExtendedHeight)) {
            newValue - delta
        } else {
            -offsetY.value.toFloat()
        }
        scrollDelegate.doScroll(result)

        // Keeps the shared offsetY in step with the primary offset, truncated to Int.
        if (offsetY.value != toolbarState.primaryOffsetY.toInt()) {
            offsetY.value = toolbarState.primaryOffsetY.toInt()
        }

        // The dispatch result is reported only when the primary bar is fully collapsed or the
        // extended offset is 0.
        return Offset(0f,
            if (toolbarState.primaryOffsetY == 0.0f - toolbarState.maxPrimaryHeight || toolbarState.extendedOffsetY == 0.0f) {
                newValue
            } else {
                available.y
            }) //otherwise the whole delta is consumed here
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset { //leftover downward scroll expands the toolbar
        var offset = 0f
        // Non-positive leftovers are ignored and reported as zero consumption.
        if (available.y > 0.0f) {
            offset = toolbarState.dispatchRawDelta(available.y)
            scrollDelegate.doScroll(offset)
        }
        return Offset(0f, offset)
    }

    /**
     * Recovery is started on the delegate before the cascade recovery runs against the given
     * state.
     */
    internal open suspend fun recover(toolbarState: FioriToolbarState) {
        scrollDelegate.startRecovering()
        scrollDelegate.recoverCasacade(toolbarState)
    }
}
