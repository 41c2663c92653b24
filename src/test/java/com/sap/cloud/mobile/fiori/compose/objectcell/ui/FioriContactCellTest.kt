package com.sap.cloud.mobile.fiori.compose.objectcell.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.R
import com.sap.cloud.mobile.fiori.compose.common.FioriIcon
import com.sap.cloud.mobile.fiori.compose.objectcell.model.Action
import com.sap.cloud.mobile.fiori.compose.objectcell.model.FioriContactCellData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FioriContactCellTest {

    @Test
    fun contactCell_showsTheContactAndItsActionsReachTheirCallbacks() {
        val clicks = mutableListOf<String>()
        val data = FioriContactCellData.Builder()
            .setHeadline("Ada Lovelace")
            .setSubheadline("Engineer")
            .setContactActions(listOf(
                Action(FioriIcon(resId = R.drawable.ic_sap_icon_call, contentDescription = "Call"), onClick = { clicks += "call" }),
                Action(FioriIcon(resId = R.drawable.ic_sap_icon_email, contentDescription = "Email"), onClick = { clicks += "email" }),
            ))
            .build()
        val screen = ComposeScreen { FioriContactCell(cellData = data, onClick = { clicks += "cell" }) }
        val shown = (screen.texts() + screen.descriptions()).joinToString(" | ")
        listOf("Ada Lovelace", "Engineer").forEach { assertTrue(shown, it in shown) }
        screen.tap("Email")
        screen.tap("Call")
        screen.tap("Ada Lovelace")
        assertEquals(listOf("email", "call", "cell"), clicks)
    }

    @Test
    fun contactCellList_swipingARowRunsTheActionOfThatSide() {
        val swiped = mutableListOf<String>()
        val screen = ComposeScreen {
            FioriContactCellList(
                cellList = listOf("Ada Lovelace", "Alan Turing").map { FioriContactCellData.Builder().setHeadline(it).setCellSwipeable(true).build() },
                onSwipeToStart = { index, _ -> swiped += "start $index" },
                onSwipeToEnd = { index, _ -> swiped += "end $index" },
            )
        }
        // a finger drags the row sideways in small steps, as FioriObjectCellTest does
        fun swipe(text: String, dx: Float) {
            val start = screen.node(text).boundsInWindow.center
            val time = SystemClock.uptimeMillis()
            fun send(action: Int, step: Int) {
                val event = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, start.x + dx * step / 10, start.y, 0)
                screen.activity.window.decorView.dispatchTouchEvent(event)
                event.recycle()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            }
            send(MotionEvent.ACTION_DOWN, 0)
            (1..10).forEach { send(MotionEvent.ACTION_MOVE, it) }
            send(MotionEvent.ACTION_UP, 10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        swipe("Alan Turing", -300f)
        swipe("Ada Lovelace", 300f)
        assertEquals(listOf("start 1", "end 0"), swiped)
    }
}
