package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.listpicker.model.FooterData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListPickerTest {

    private val warehouses = listOf("Warehouse 01", "Warehouse 02", "Warehouse 03")

    private fun SemanticsNode.click(screen: ComposeScreen) {
        config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
    }

    /** The item rows of the open picker: checkbox rows, in list order. */
    private fun ComposeScreen.rows() = nodes().filter {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox && it.config.getOrNull(SemanticsActions.OnClick) != null
    }

    private fun ComposeScreen.clickText(text: String) {
        var n: SemanticsNode? = node(text)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.click(this)
    }

    private fun ComposeScreen.checkedRows() = rows().map { it.config.getOrNull(SemanticsProperties.ToggleableState)?.name }

    @Test
    fun fieldOpensThePickerAndApplyReportsTheItemsChosen() {
        var selected: Set<Int>? = null
        val screen = ComposeScreen {
            ListPickerString(
                stringItems = warehouses,
                data = ListPickerData(label = "Location", hint = "Select a location", pickerTitle = "Locations",
                    footerData = FooterData(buttonText = "Apply")),
                onSelectionUpdated = { selected = it },
            )
        }
        assertTrue(screen.texts().containsAll(listOf("Location", "Select a location")))
        screen.clickText("Location")
        // The bottom sheet lists the three items under the picker's title, none chosen yet.
        assertTrue(screen.texts().containsAll(listOf("Locations", "Select All", "Apply")))
        assertEquals(3, screen.rows().size)

        screen.rows()[1].click(screen)
        screen.rows().last().click(screen)
        screen.clickText("Apply")
        assertEquals(setOf(1, 2), selected)
    }

    @Test
    fun selectAllChoosesEveryItemAndApplyReportsThem() {
        var selected: Set<Int>? = null
        val screen = ComposeScreen {
            ListPickerString(
                stringItems = warehouses,
                data = ListPickerData(label = "Location", footerData = FooterData(buttonText = "Apply")),
                onSelectionUpdated = { selected = it },
            )
        }
        screen.clickText("Location")
        screen.clickText("Select All")
        screen.clickText("Apply")
        assertEquals(setOf(0, 1, 2), selected)
    }
}
