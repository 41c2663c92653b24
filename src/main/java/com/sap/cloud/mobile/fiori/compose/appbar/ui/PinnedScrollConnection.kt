/*
 * Passes nested-scroll deltas into the toolbar state and reports the start and end of scrolling
 * through onScrolling. Drags feed the inherited velocity tracker and stop any running recovery.
 * onPostScroll passes only downward leftovers to the toolbar and offsetY, and recover snaps the
 * extended part through recoverPinned.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import kotlin.math.abs

internal class PinnedScrollConnection(
    private val offsetY: MutableState<Int>,
    private val toolbarState: FioriToolbarState,
    flingBehavior: FlingBehavior,
    onScrolling: ((Boolean) -> Unit)? = null
) : CasacadingScrollConnection(offsetY, toolbarState, flingBehavior, onScrolling) {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        if (source == NestedScrollSource.Drag) {
            tracker.delta(delta)
            scrollDelegate.stopRecovering()
            this.onScrolling?.invoke(true)
        } else if (pendingRecover){
            leftFlingOffset -= delta
            if (abs(leftFlingOffset) <= 1.0f) {
                this.onScrolling?.invoke(false)
            }
        } else {
            scrollingInspector.invokeAtLast {
                this.onScrolling?.invoke(false)
            }
        }

        val parentOffset = toolbarState.dispatchRawDelta(delta)
        // At either end of the extended part (0 or minus its maximum height), only the amount the
        // toolbar reports is claimed. In between, the whole delta is claimed, so the content does
        // not scroll.
        return Offset(0f, if (toolbarState.extendedOffsetY == -toolbarState.maxExtendedHeight || toolbarState.extendedOffsetY == 0f) parentOffset else delta)
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        val delta = available.y
        return Offset(
            0f,
            (if (delta > 0) toolbarState.dispatchRawDelta(delta).apply { scrollDelegate.doScroll(this)
            } else 0f)
        )
    }

    override suspend fun recover(toolbarState: FioriToolbarState) {
        scrollDelegate.recoverPinned(toolbarState)
    }
}
