/*
 * Checks that copying a SwipeAction with a new weight keeps its release behaviour: releaseTo stays
 * Reset while the weight becomes 2.0.
 */
package com.sap.cloud.mobile.fiori.compose.objectcell.util

import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

/** Copies of a swipe action. */
class SwipeActionTest {

    @Test
    fun copy_keepsTheReleaseBehaviour() {
        val action = SwipeAction(onSwipe = {}, icon = {}, background = Color.Red, releaseTo = ReleaseTo.Reset)
        val copy = action.copy(weight = 2.0)
        assertEquals(ReleaseTo.Reset, copy.releaseTo)
        assertEquals(2.0, copy.weight, 0.0)
    }
}
