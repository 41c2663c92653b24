/*
 * Renders a section header with a text button in a ComposeScreen. It checks that the header text
 * is shown and that tapping the button's title calls onClick exactly once.
 */
package com.sap.cloud.mobile.fiori.compose.common

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.button.model.FioriButtonContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriHeaderTest {

    @Test
    fun sectionHeader_withATextAction_reachesOnClick() {
        // Counting calls means a doubled delivery would fail the equality check.
        var clicks = 0
        val screen = ComposeScreen { FioriHeader(text = "Open tasks", textButton = FioriButtonContent(title = "See all"), onClick = { clicks++ }) }
        assertTrue("Open tasks" in screen.texts())
        screen.tap("See all")
        assertEquals(1, clicks)
    }
}
