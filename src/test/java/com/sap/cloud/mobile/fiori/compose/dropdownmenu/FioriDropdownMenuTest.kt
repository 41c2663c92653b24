/*
 * Checks OverflowDropdownButton. Its items stay hidden until the "More" button is tapped, after
 * which all three show. Tapping a disabled item reports nothing, while tapping an enabled one
 * reports its text to onItemClick.
 */
package com.sap.cloud.mobile.fiori.compose.dropdownmenu

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FioriDropdownMenuTest {

    @Test
    fun overflowButton_opensItsMenu_andAnItemClickReachesOnItemClick() {
        val clicked = mutableListOf<String>()
        val items = listOf(FioriMenuItem("Rename"), null, FioriMenuItem("Delete"), FioriMenuItem("Locked", enabled = false))
        // filterNotNull drops the null entry, so three items reach the menu.
        val screen = ComposeScreen { OverflowDropdownButton(menuItems = items.filterNotNull(), onItemClick = { clicked += it.text }) }
        assertFalse(screen.texts().contains("Rename"))
        screen.tap("More")
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Rename", "Delete", "Locked")))
        // Locked is tapped before Delete, so if the disabled item did fire, it would show up first
        // in clicked.
        screen.tap("Locked")
        screen.tap("Delete")
        assertEquals("a disabled item is not clicked", listOf("Delete"), clicked)
    }
}
