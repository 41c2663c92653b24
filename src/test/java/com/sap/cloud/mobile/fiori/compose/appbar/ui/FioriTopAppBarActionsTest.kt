/*
 * Two Robolectric tests of the top app bar inside a screen built by ComposeScreen. The first gives
 * the bar a back leading action and four actions, all writing into one shared list. It taps a
 * visible action, opens the overflow menu through "More" to reach a hidden action, then taps Back,
 * and checks the callbacks fired in tap order. The second puts the bar in a FioriScaffold with the
 * Floating strategy over a long list. It drags the list up with synthetic touch events and checks
 * that the scaffold's offset and the toolbar state's offset agree and that the title moved up.
 */
package com.sap.cloud.mobile.fiori.compose.appbar.ui

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.appbar.model.ActionImage
import com.sap.cloud.mobile.fiori.compose.appbar.model.FioriTopAppBarModel
import com.sap.cloud.mobile.fiori.compose.appbar.model.LeadingAction
import com.sap.cloud.mobile.fiori.compose.appbar.model.TopAppBarAction
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriTopAppBarActionsTest {

    @Test
    fun navigationAction_actionAndOverflowMenuItem_reachTheirCallbacks() {
        // Callbacks append here in the order they fire; the back action appends lowercase "back",
        // so the entry cannot be confused with the "Back" content description that is tapped.
        val clicks = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriTopAppBar(
                toolbarState = rememberFioriToolbarState(),
                leadingAction = LeadingAction(
                    ActionImage(FioriIcon(R.drawable.ic_sap_icon_navigation_left_arrow, contentDescription = "Back")),
                    action = { clicks += "back" }
                ),
                content = FioriTopAppBarModel(title = "Inbox"),
                actions = listOf("Edit", "Share", "Delete", "Archive").map { name -> TopAppBarAction(title = name, action = { clicks += name }) }
            )
        }
        // "Edit" is tapped directly, while "Archive" is only reached after "More" opens the
        // overflow menu; "More" itself adds nothing to clicks, which is why three entries are
        // expected.
        screen.tap("Edit")
        screen.tap("More")
        screen.tap("Archive")
        screen.tap("Back")
        assertEquals(listOf("Edit", "Archive", "back"), clicks)
    }

    @Test
    fun scaffold_scrollingTheBodyUp_collapsesTheBar() {
        // It is assigned inside the composition and read only after the screen has been built.
        lateinit var state: FioriScaffoldState
        val screen = ComposeScreen {
            // The bar below gets state.toolbarState, so the scaffold and the bar work on one
            // toolbar state and their offsets can be compared afterwards.
            state = rememberFioriToolbarScaffoldState(createToolbarState().value).value
            FioriScaffold(
                state = state,
                topBar = { FioriTopAppBar(toolbarState = state.toolbarState, content = FioriTopAppBarModel(title = "Inbox"), actions = emptyList()) },
                scrollStrategy = FioriScrollStrategy.Floating
            ) {
                // The body holds 60 rows labelled "Message 0" to "Message 59".
                LazyColumn { items(60) { Text("Message $it") } }
            }
        }
        // The title's position is taken before the drag so the later check can compare against it.
        val barTop = screen.node("Inbox").boundsInWindow.top
        // a finger drags the list up by 400 px
        val x = screen.node("Message 3").boundsInWindow.center.x
        val y = screen.node("Message 3").boundsInWindow.center.y
        val root = screen.activity.window.decorView
        val time = SystemClock.uptimeMillis()
        // Event n is stamped 16 ms per step after the down event and sits 40 px per step above the
        // start point, so step 10 comes 160 ms after the down. Each event goes to the decor view
        // and is recycled right after dispatch.
        fun send(action: Int, step: Int) = MotionEvent.obtain(time, time + step * 16L, action, x, y - step * 40f, 0).also { root.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, 0)
        (1..10).forEach { send(MotionEvent.ACTION_MOVE, it); screen.idle() }
        // The up event reuses step 10, so the finger lifts where the last move ended.
        send(MotionEvent.ACTION_UP, 10)
        screen.idle()

        // the bar is pushed up by its own height and the body follows it
        assertTrue("bar offset ${state.offsetY}", state.offsetY < 0 && state.offsetY == state.toolbarState.primaryOffsetY.toInt())
        assertTrue(screen.node("Inbox").boundsInWindow.top < barTop)
    }
}
