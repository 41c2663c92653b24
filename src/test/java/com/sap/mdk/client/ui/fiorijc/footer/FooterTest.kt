/*
 * Builds the Compose footer view from a FooterModel parsed from JSON. It checks the helper text
 * and visible item titles, that the hidden item is not rendered, and that a tap reports the item's
 * Index.
 */
package com.sap.mdk.client.ui.fiorijc.footer

import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.mdk.client.ui.fiorijc.footer.models.FooterModel
import com.sap.mdk.client.ui.fiorijc.footer.views.Footer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FooterTest {
    @Test
    fun footerShowsItsItemsAndReportsPresses() {
        val pressed = mutableListOf<Number>()
        val screen = ComposeScreen {}
        val model = FooterModel(JSONObject("""{"HelperText":"2 selected",
            "Items":[{"Title":"Approve","Index":0},{"Title":"Hidden","Index":1,"Visible":false},{"Title":"Reject","Index":2,"OnPress":"/Reject.action"}]}"""),
            object : IFooterCallback { override fun toolbarItemPressed(itemIndex: Number) { pressed += itemIndex } })
        screen.activity.setContentView(Footer().create(model, screen.activity))
        screen.idle()
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("2 selected", "Approve", "Reject")))
        assertTrue(screen.texts().none { it == "Hidden" })

        screen.tap("Reject")
        // Reject is reported as 2, its Index, even though it is only the second visible item
        // because the hidden Index 1 item is skipped.
        assertEquals(listOf<Number>(2), pressed)
    }
}
