/*
 * Builds the Compose app bar view from an AppBarModel parsed from JSON inside ComposeScreen's
 * activity. It checks the caption and subhead texts, that hidden items are not rendered, that a
 * tap reports the item's Index, and the action image counts kept by the bar's layout.
 */
package com.sap.mdk.client.ui.fiorijc.appbar

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.mdk.client.ui.fiorijc.appbar.models.AppBarModel
import com.sap.mdk.client.ui.fiorijc.appbar.views.AppBar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppBarTest {
    @Test
    fun appBarShowsItsCaptionAndReportsItemPresses() {
        val pressed = mutableListOf<Number>()
        val screen = ComposeScreen {}
        // The item with "Visible":false must not appear among the texts, and Add carries Index 0.
        val model = AppBarModel(JSONObject("""{"Caption":"Orders","Subhead":"Open",
            "Items":[{"Caption":"Add","Index":0,"OnPress":"/Add.action"},{"Caption":"Sort","Index":1},{"Caption":"Hidden","Index":2,"Visible":false}]}"""),
            object : IAppBarCallback { override fun appBarItemPressed(itemIndex: Number) { pressed += itemIndex } })
        screen.activity.setContentView(AppBar().create(model, screen.activity))
        screen.idle()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Orders", "Open")))
        assertTrue(screen.texts().none { it == "Hidden" })

        screen.tap("Add")
        // The callback receives the Index value from the item's JSON.
        assertEquals(listOf<Number>(0), pressed)
    }

    @Test
    fun bundledAndSubstitutedIconsAreCountedAsReportedImages() {
        val screen = ComposeScreen {}
        // The 998 menu icon and the 997 search icon are bundled; a modal page's left item without an image gets the help icon.
        listOf("""{"Caption":"Orders","Items":[{"Index":998,"Image":"res://outline_menu_24"},{"Caption":"Search","Index":997,"Image":"res://search"}]}""",
            """{"Caption":"Orders","IsModalPage":true,"Items":[{"Caption":"Help","Index":0,"Position":"Left"},{"Caption":"Add","Index":1}]}""").forEach { data ->
            val bar = AppBar()
            // A null callback is passed because this test presses nothing.
            screen.activity.setContentView(bar.create(AppBarModel(JSONObject(data), null), screen.activity))
            screen.idle()
            val layout = bar._layout!!
            // The JSON text is the failure message, so a failing case names itself. Both bars must
            // count two action images in total.
            assertEquals(data, 2, layout._topAppBarActionImageTotalCount)
            // An image count equal to the total means that every counted action image was
            // reported.
            assertEquals(data, layout._topAppBarActionImageTotalCount, layout._topAppBarActionImageCount)
        }
    }
}
