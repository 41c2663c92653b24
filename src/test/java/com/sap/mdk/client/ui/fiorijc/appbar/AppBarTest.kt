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
        val model = AppBarModel(JSONObject("""{"Caption":"Orders","Subhead":"Open",
            "Items":[{"Caption":"Add","Index":0,"OnPress":"/Add.action"},{"Caption":"Sort","Index":1},{"Caption":"Hidden","Index":2,"Visible":false}]}"""),
            object : IAppBarCallback { override fun appBarItemPressed(itemIndex: Number) { pressed += itemIndex } })
        screen.activity.setContentView(AppBar().create(model, screen.activity))
        screen.idle()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("Orders", "Open")))
        assertTrue(screen.texts().none { it == "Hidden" })

        screen.tap("Add")
        assertEquals(listOf<Number>(0), pressed)
    }
}
