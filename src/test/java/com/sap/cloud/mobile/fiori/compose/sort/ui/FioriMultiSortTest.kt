/*
 * Robolectric tests of the multi-sort list, driven by real touch events rather than semantics
 * actions. show() renders the content, finds the first compose root in the window and keeps it and
 * its view. nodes() and clickable() read semantics from that root, and touch()/tap() send
 * MotionEvents to the view, so show() must run before any of them. Each test has its own three
 * criteria and change counter, because JUnit creates a new instance for every test method. One
 * test selects a row and flips its order by tapping; the other long-presses and drags a row to
 * move it.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriMultiSortData
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FioriMultiSortTest {

    /**
     * Both fields are set by show(); using them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var composeView: View
    private lateinit var root: ViewRootForTest

    /**
     * Each criterion is a separate state object, so changing one recomposes the rows that read it.
     */
    private fun criterion(label: String) = mutableStateOf(
        FioriMultiSortData(criterionLabel = label, ascendingOrderLabel = "Ascending", descendingOrderLabel = "Descending")
    )

    private val value = FioriMultiSortValue(mutableListOf(criterion("Priority"), criterion("Due Date"), criterion("Name")))
    /**
     * Counts onValueChange calls made during the test.
     */
    private var changes = 0

    private fun show(content: @Composable () -> Unit) {
        resumeComposeDispatcher()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        idle()
        // Depth-first search that returns the first ViewRootForTest found, or null; the !! below
        // makes show() fail when there is none.
        fun find(v: View): ViewRootForTest? =
            (v as? ViewRootForTest) ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        root = find(activity.window.decorView)!!
        // Touches go to this view, whose coordinates match boundsInRoot.
        composeView = root.view
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        node(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    /**
     * Also gathers the texts of descendants, so a clickable row matches the labels drawn inside
     * it.
     */
    private fun SemanticsNode.allTexts(): List<String> =
        (config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + children.flatMap { it.allTexts() }

    /** The innermost clickable node that shows [text] (the last one found in drawing order). */
    private fun clickable(text: String, index: Int = 0): SemanticsNode =
        nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && text in it.allTexts() }
            .groupBy { it.boundsInRoot.top }.values.map { it.last() }.sortedBy { it.boundsInRoot.top }[index]

    private fun touch(action: Int, x: Float, y: Float, time: Long) {
        // The down time and the event time are the same; the 0 is the meta state.
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        composeView.dispatchTouchEvent(event)
        // The event is returned to the pool after dispatch.
        event.recycle()
    }

    private fun tap(node: SemanticsNode) {
        val c = node.boundsInRoot.center
        val time = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, c.x, c.y, time)
        // The up event comes 50 ms after the down, far shorter than a long press, so it counts as
        // a tap.
        touch(MotionEvent.ACTION_UP, c.x, c.y, time + 50)
        idle()
    }

    @Test
    fun criteriaRowsSelectOnTapAndTheirOrderLabelFlipsAscendingAndDescending() {
        show { FioriMultiSort(value = value, onValueChange = { changes++ }, label = "Sort By") }
        val texts = nodes().flatMap { it.allTexts() }
        assertTrue(texts.containsAll(listOf("Sort By", "Priority", "Due Date", "Name")))

        tap(clickable("Due Date"))
        // Tapping a row selects that criterion only.
        assertEquals(listOf("Due Date"), value.getSelectedSortCriteria().map { it.criterionLabel })

        // A selected criterion shows its order label: ascending to descending and back.
        tap(clickable("Ascending"))
        // Every criterion starts ascending, and tapping the order label flips the selected one,
        // the second, to descending.
        assertEquals(listOf(true, false, true), value.getSortCriteriaList().map { it.isAscendingOrder })
        tap(clickable("Descending"))
        assertEquals(listOf(true, true, true), value.getSortCriteriaList().map { it.isAscendingOrder })
        // At least one change per tap; the exact count is not checked.
        assertTrue(changes >= 3)
    }

    @Test
    fun longPressingACriterionAndDraggingItDownMovesItBelowTheNext() {
        show { FioriMultiSort(value = value, onValueChange = { changes++ }, label = "Sort By") }
        // The drag starts at the centre of the Priority row; only y changes afterwards.
        val x = clickable("Priority").boundsInRoot.center.x
        var y = clickable("Priority").boundsInRoot.center.y
        touch(MotionEvent.ACTION_DOWN, x, y, SystemClock.uptimeMillis())
        // the long-press timeout is a coroutine delay on kotlinx's default thread: it runs in real time
        repeat(40) { Thread.sleep(25); idle() }
        // 15 moves of 6 px carry the finger 90 px down, with one 16 ms frame of looper time after
        // each.
        repeat(15) {
            y += 6f
            touch(MotionEvent.ACTION_MOVE, x, y, SystemClock.uptimeMillis())
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        touch(MotionEvent.ACTION_UP, x, y, SystemClock.uptimeMillis())
        // One second of looper time lets the drop settle before the order is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("Due Date", "Priority", "Name"), value.getSortCriteriaList().map { it.criterionLabel })
        // The whole drag reports exactly one change.
        assertEquals(1, changes)
    }
}
