/*
 * Turns relative scroll deltas into a velocity by summing them into a running position that starts
 * from zero and timing each sample.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker

internal class RelativeVelocityTracker(private val timeProvider: CurrentTimeProvider) {
    private var lastY: Float? = null
    private val tracker = VelocityTracker()

    fun delta(delta: Float) {
        val moveY = (lastY ?: 0f) + delta
        tracker.addPosition(
            timeProvider.now(),
            Offset(0f, moveY)
        )
        lastY = moveY
    }

    fun reset(): Float {
        lastY = null
        // Velocity is read before tracking resets, and the next delta starts again from zero.
        return tracker.calculateVelocity().apply { tracker.resetTracking() }.y
    }
}
