/*
 * Tests that a tap on a step of StepperProgress reports that step's index. The test adds three
 * named steps to a StepList and finds the second step by its spoken description. It then sends a
 * real down/up pair to the centre of that step through the window's decor view. onNodeClick should
 * receive the zero-based index 1.
 */
package com.sap.cloud.mobile.fiori.compose.stepprogress

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepProgressTest {

    @Test
    fun tappingANodeReportsItsIndex() {
        val steps = StepList().apply { listOf("Address", "Payment", "Review").forEach { addNodeData(StepsNodeData(it)) } }
        val clicked = mutableListOf<Int>()
        val screen = ComposeScreen { StepperProgress(stepList = steps, onNodeClick = { clicked += it }) }
        // Each node is announced by its number and name, and taps on it report its index.
        val node = screen.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Step 2, Payment") == true }
        // Window coordinates are used because the events go to the decor view, which fills the
        // window.
        val center = node.boundsInWindow.center
        val view = screen.activity.window.decorView
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val event = MotionEvent.obtain(time, time + 10, action, center.x, center.y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        screen.idle()
        // Index 1 is Payment, the second step, counted from zero.
        assertEquals(listOf(1), clicked)
    }
}
