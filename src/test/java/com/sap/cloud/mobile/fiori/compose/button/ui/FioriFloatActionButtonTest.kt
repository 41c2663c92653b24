/*
 * Exercises the floating action buttons through ComposeScreen. A regular FAB expands into mini
 * FABs whose clicks report their index and item. A disabled small FAB ignores taps and stays
 * closed. A long press on the extended FAB shows its tooltip. The main item and the two sub items
 * are shared fields: taps address them by description, and their tooltips are the labels looked
 * for on screen. The long-press test builds its own touch events, because the finger must stay
 * down while real time passes between down and up.
 */
package com.sap.cloud.mobile.fiori.compose.button.ui

import android.os.Looper
import android.view.InputDevice
import android.view.View
import android.view.ViewGroup
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.ui.platform.ViewRootForTest
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.button.model.FABItem
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FioriFloatActionButtonTest {

    /**
     * "Add" is the description the tests tap; "Create" is the tooltip that only a long press
     * should reveal.
     */
    private val main = FABItem(FioriIcon(Icons.Filled.Add), description = "Add", tooltip = "Create")
    /**
     * The order fixes the indices: Edit is 0 and Share is 1, the index that onSubFABClick
     * receives.
     */
    private val subs = listOf(
        FABItem(FioriIcon(Icons.Filled.Edit), description = "Edit", tooltip = "Edit item"),
        FABItem(FioriIcon(Icons.Filled.Share), description = "Share", tooltip = "Share item"),
    )

    @Test
    fun fab_clickReachesOnClickAndExpandsToMiniFabs_whoseClicksReachOnSubFABClick() {
        val clicks = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriFloatActionButton(
                buttonContent = main, subFABs = subs,
                onClick = { clicks += "main" }, onSubFABClick = { index, item -> clicks += "$index ${item.description}" }
            )
        }
        // Before any tap the mini FABs are collapsed, so their tooltip labels are absent.
        assertFalse(screen.texts().contains("Share item"))
        screen.tap("Add")
        // The message prints every shown text, so a failure shows what actually appeared after the
        // expansion.
        assertTrue("the mini FABs show with their labels: ${screen.texts()}", screen.texts().containsAll(listOf("Edit item", "Share item")))
        screen.tap("Share")
        // The list also records order: the main click first, then Share as "1 Share", with index 1
        // taken from subs.
        assertEquals(listOf("main", "1 Share"), clicks)
    }

    @Test
    fun disabledFab_ignoresClicks() {
        var clicks = 0
        val screen = ComposeScreen { FioriSmallFloatActionButton(buttonContent = main, subFABs = subs, enabled = false, onClick = { clicks++ }) }
        screen.tap("Add")
        assertEquals(0, clicks)
        // Being disabled also keeps the menu shut: the sub FAB labels never appear.
        assertFalse(screen.texts().contains("Edit item"))
    }

    @Test
    fun longPressOnTheFab_showsItsTooltip() {
        val screen = ComposeScreen { FioriExtendedFloatActionButton(buttonContent = com.sap.cloud.mobile.fiori.compose.button.model.ExtendFABItem(FioriIcon(Icons.Filled.Add), label = "New", description = "Add", tooltip = "Create")) }
        // The label "New" shows as text from the start, while the tooltip "Create" must still be
        // hidden.
        assertTrue(screen.texts().contains("New"))
        assertFalse(screen.texts().contains("Create"))
        val node = screen.clickable("Add")
        // Breadth-first walk: each step replaces the current level of views with all their
        // children, and ifEmpty returns null on an empty level, which ends generateSequence.
        // Flattening yields views level by level, and the first ViewRootForTest is the Compose
        // host.
        val root = generateSequence(listOf<View>(screen.activity.window.decorView)) { views ->
            views.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null }
        }.flatten().first { it is ViewRootForTest }
        val c = node.boundsInWindow.center
        // A single pointer with id 0 and the finger tool type, passed to the full obtain overload
        // so each event carries a finger tool type and a touchscreen source.
        val finger = MotionEvent.PointerProperties().apply { id = 0; toolType = MotionEvent.TOOL_TYPE_FINGER }
        // Builds a one-pointer event at the node's centre with the given down time and the current
        // event time, dispatches it to the root, then recycles it. Passing the same down to both
        // calls makes them one gesture.
        fun touch(action: Int, down: Long) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 1, arrayOf(finger),
            arrayOf(MotionEvent.PointerCoords().apply { x = c.x; y = c.y }), 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0)
            .also { root.dispatchTouchEvent(it); it.recycle() }
        // The down time is taken once and reused for the up event below.
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, down)
        screen.idle()
        // the long-press timeout runs on the coroutine clock, which is the real one
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The up comes after ten rounds of 100 ms real sleep plus 100 ms of looper time, about one
        // second of hold.
        touch(MotionEvent.ACTION_UP, down)
        screen.idle()
        // The tooltip text should appear only after the hold; before it, "Create" was checked to
        // be absent.
        assertTrue("the tooltip shows: ${screen.texts()}", screen.texts().contains("Create"))
    }
}
