/*
 * Checks under Robolectric how the object cell list renders rows, reports clicks with the row
 * index, asks for more items, runs swipe actions and switches between read and select states.
 * Tests wrap FioriObjectCellList in a ComposeScreen and drive it either by tapping nodes or
 * through the swipe helper, which sends raw touch events to the activity's decor view. The cell
 * factory gives every row the same footnote and tag, plus a subheadline built from its headline.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriObjectCellData
import com.sap.cloud.mobile.fiori.compose.tag.model.FioriTagData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Drags the row showing [text] sideways by [dx] pixels with a finger, in small steps. */
internal fun ComposeScreen.swipe(text: String, dx: Float) {
    val start = node(text).boundsInWindow.center
    val time = SystemClock.uptimeMillis()
    val view = activity.window.decorView
    fun send(action: Int, step: Int) {
        // All events share one down time and only x moves: step n sits dx * n / 10 pixels from the
        // start. For dx = -300 each move adds -30 px, and the last move and the up event sit 300
        // px left of the start.
        val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, start.x + dx * step / 10, start.y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        // Idling 16 ms after every event moves Robolectric's clock forward, so successive events
        // carry later event times and pending frames run between moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    send(MotionEvent.ACTION_DOWN, 0)
    (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
    send(MotionEvent.ACTION_UP, 10)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

@RunWith(RobolectricTestRunner::class)
class FioriObjectCellTest {

    /**
     * For "Valve repair" the subheadline is "Valve repair details", which the first test looks
     * for.
     */
    private fun cell(headline: String, unread: Boolean = false, swipeable: Boolean = false) = FioriObjectCellData.Builder()
        .setHeadline(headline)
        .setDisplayReadIndicator(mutableStateOf(unread))
        .setCellSwipeable(swipeable)
        .setSubheadline("$headline details")
        .setFootnote("Due tomorrow")
        .setTags(listOf(FioriTagData("Urgent")))
        .build()

    @Test
    fun objectCellList_showsTheCellsAndAClickReachesOnClickWithItsIndex() {
        val clicked = mutableListOf<Pair<Int, String>>()
        val screen = ComposeScreen {
            FioriObjectCellList(
                cellList = listOf(cell("Pump check"), cell("Valve repair")),
                onClick = { index, data -> clicked += index to data.headline.toString() },
            )
        }
        // Texts and content descriptions are joined into one string, so each expected label passes
        // whether it is shown as text or announced as a description.
        val shown = (screen.texts() + screen.descriptions()).joinToString(" | ")
        listOf("Pump check", "Valve repair details", "Due tomorrow", "Urgent").forEach { assertTrue(shown, it in shown) }
        screen.tap("Valve repair")
        assertEquals(listOf(1 to "Valve repair"), clicked)
    }

    @Test
    fun objectCellList_asksForMoreItemsNearItsEnd() {
        var loads = 0
        ComposeScreen { FioriObjectCellList(cellList = listOf(cell("Only one")), loadMore = { loads++ }) }
        // A single row is already at the list's end, so composing it must call loadMore at least
        // once without any scrolling.
        assertTrue(loads > 0)
    }

    @Test
    fun swipingASwipeableCellPastTheThresholdRunsTheActionOfThatSide() {
        val swiped = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriObjectCellList(
                cellList = listOf(cell("Pump check", swipeable = true), cell("Valve repair", swipeable = true), cell("Fixed")),
                onSwipeToStart = { index, _ -> swiped += "start $index" },
                onSwipeToEnd = { index, _ -> swiped += "end $index" },
            )
        }
        screen.swipe("Valve repair", -300f)
        screen.swipe("Pump check", 300f)
        screen.swipe("Pump check", 20f) // short of the threshold
        screen.swipe("Fixed", -300f) // not swipeable
        // Only the first two swipes record anything, in order: dragging left (negative dx) runs
        // the start-side action for row 1, and dragging right runs the end-side action for row 0.
        // The 20 px drag and the drag on the unswipeable row add nothing.
        assertEquals(listOf("start 1", "end 0"), swiped)
    }

    @Test
    fun clickMarksAnUnreadCellRead_andInSelectModeAClickSelectsTheCell() {
        val cells = listOf(cell("Pump check", unread = true), cell("Valve repair", unread = true))
        val screen = ComposeScreen {
            FioriObjectCellList(
                cellList = cells,
                // as an app does: a long press turns on select mode for the list
                onLongPress = { _, _ -> cells.forEach { it.displaySelectBox.value = true } },
            )
        }
        fun headlineWeight(text: String): FontWeight? {
            val layout = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult fills the list with the node's current layout, and single()
            // fails the helper unless exactly one layout comes back.
            screen.node(text).config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layout)
            return layout.single().layoutInput.style.fontWeight
        }
        assertEquals(FontWeight.Bold, headlineWeight("Pump check"))
        screen.tap("Pump check")
        assertTrue(headlineWeight("Pump check") != FontWeight.Bold)
        assertEquals(FontWeight.Bold, headlineWeight("Valve repair"))

        // The long click runs through its semantics action on the clickable node, which calls
        // onLongPress and turns on the select boxes of both cells.
        screen.clickable("Valve repair").config[SemanticsActions.OnLongClick].action!!.invoke()
        screen.idle()
        screen.tap("Valve repair")
        // Pump check stays unselected because it was tapped before select mode was on, while the
        // tap on Valve repair selected that row.
        assertEquals(listOf(false, true), cells.map { it.isSelected.value })
        assertEquals(listOf(ToggleableState.Off, ToggleableState.On),
            screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) })
        // In select mode the tap did not mark the cell read, so its headline keeps the bold
        // weight.
        assertEquals(FontWeight.Bold, headlineWeight("Valve repair"))
    }
}
