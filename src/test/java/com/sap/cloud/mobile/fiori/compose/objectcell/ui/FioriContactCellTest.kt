/*
 * Checks that FioriContactCell shows its headline and subheadline, and that taps on its call and
 * email actions and on the cell itself reach their callbacks in tap order. It also checks that
 * FioriContactCellList, with swipeable rows, reports which row was swiped and in which direction.
 * Both tests render through ComposeScreen.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.ui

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
        // Texts and content descriptions are joined into one string that is used both for the
        // substring checks and as the failure message.
        val shown = (screen.texts() + screen.descriptions()).joinToString(" | ")
        listOf("Ada Lovelace", "Engineer").forEach { assertTrue(shown, it in shown) }
        // The action icons have no text, so they are reached by their content descriptions "Email"
        // and "Call".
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
        // A negative offset is reported through onSwipeToStart for the row at index 1, and a
        // positive one through onSwipeToEnd for index 0, as the assertion below requires.
        screen.swipe("Alan Turing", -300f)
        screen.swipe("Ada Lovelace", 300f)
        assertEquals(listOf("start 1", "end 0"), swiped)
    }
}
