package com.sap.cloud.mobile.fiori.compose.objectcell.util

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** Which swipe action a drag of a row reaches: by side, by weighted share of the width, never past the last. */
class ActionFinderTest {

    private fun action(weight: Double) = SwipeAction(onSwipe = {}, icon = {}, background = Color.Red, weight = weight)

    @Test
    fun dragOffset_picksTheActionByItsWeightedShareOfTheRow() {
        val (a, b, c) = listOf(action(1.0), action(1.0), action(2.0))
        val delete = action(1.0)
        val finder = ActionFinder(left = listOf(a, b, c), right = listOf(delete))
        assertNull(finder.actionAt(0f, 400))
        // shares of 400 px: 100, 100, 200
        assertSame(a, finder.actionAt(80f, 400)!!.value)
        assertSame(b, finder.actionAt(150f, 400)!!.value)
        assertSame(c, finder.actionAt(250f, 400)!!.value)
        assertSame(c, finder.actionAt(900f, 400)!!.value)
        // dragged left: the right-side actions
        assertEquals(SwipeActionMeta(delete, isOnRightSide = true), finder.actionAt(-30f, 400))
    }
}
