/*
 * Exercises ListPickerString through ComposeScreen semantics: opening the picker from its field,
 * choosing rows, Select All, Reset, search, single selection on a wide screen, and the field's
 * required and error markings. Rows are checkbox-role nodes with a click action. Text targets are
 * clicked by climbing to the nearest clickable ancestor, and every click is followed by idle.
 * rows() and radios() are called again after each click instead of being kept, so every lookup
 * reads the tree as it stands. onSelectionUpdated receives a set of item indices.
 */
package com.sap.cloud.mobile.fiori.compose.listpicker.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.listpicker.model.FooterData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ResetSelectionsData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.SearchData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ValidationData
import androidx.compose.ui.semantics.SemanticsProperties.TestTag
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertFalse
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ListPickerTest {

    /**
     * Three items, so the indices onSelectionUpdated can report are 0, 1 and 2.
     */
    private val warehouses = listOf("Warehouse 01", "Warehouse 02", "Warehouse 03")

    /**
     * Invokes the node's click action directly, then idles so the next lookup sees the result. It
     * throws if the node has no OnClick.
     */
    private fun SemanticsNode.click(screen: ComposeScreen) {
        config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()
    }

    /** The item rows of the open picker: checkbox rows, in list order. */
    private fun ComposeScreen.rows() = nodes().filter {
        // Only nodes with both the checkbox role and a click action count, which gives three rows
        // for three items, as the first test checks.
        it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox && it.config.getOrNull(SemanticsActions.OnClick) != null
    }

    private fun ComposeScreen.clickText(text: String) {
        // Finds the node by its text and climbs to the first ancestor with OnClick. The !! throws
        // if none exists.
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
        // Before the picker is opened, the field shows its label and its hint.
        assertTrue(screen.texts().containsAll(listOf("Location", "Select a location")))
        screen.clickText("Location")
        // The bottom sheet lists the three items under the picker's title, none chosen yet.
        assertTrue(screen.texts().containsAll(listOf("Locations", "Select All", "Apply")))
        assertEquals(3, screen.rows().size)

        // Selects Warehouse 02 and Warehouse 03, indices 1 and 2.
        screen.rows()[1].click(screen)
        screen.rows().last().click(screen)
        screen.clickText("Apply")
        assertEquals(setOf(1, 2), selected)
        // After Apply, the picker title is gone from the texts.
        assertFalse("Apply closes the picker: ${screen.texts()}", "Locations" in screen.texts())
        // opened again, the picker shows the saved selection
        screen.clickText("Location")
        // The reopened picker counts the two saved choices in its "Selected (2)" text.
        assertTrue(screen.texts().toString(), "Selected (2)" in screen.texts())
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
        // Select All followed by Apply reports every index: 0, 1 and 2.
        assertEquals(setOf(0, 1, 2), selected)
    }

    /**
     * True when any node's test tag equals tag. It tells the bottom-sheet form apart from the
     * dialog form.
     */
    private fun ComposeScreen.hasTag(tag: String) = nodes().any { it.config.getOrNull(TestTag) == tag }

    @Test
    fun bottomSheet_searchNarrowsTheList_andResetRestoresTheFirstSelection() {
        var selected: Set<Int>? = null
        // Index 0 starts selected, and both search and reset are enabled.
        val screen = ComposeScreen {
            ListPickerString(
                stringItems = warehouses,
                data = ListPickerData(label = "Location", selectedItems = mutableSetOf(0), searchData = SearchData(enabled = true),
                    resetSelectionsData = ResetSelectionsData(enabled = true), footerData = FooterData(buttonText = "Apply")),
                onSelectionUpdated = { selected = it },
            )
        }
        screen.clickText("Location")
        assertTrue("a phone shows the picker in a bottom sheet", screen.hasTag(LIST_PICKER_BOTTOM_SHEET))
        // Adding Warehouse 03 to the preselected Warehouse 01 gives two selected items.
        screen.rows().last().click(screen)
        assertTrue(screen.texts().toString(), "Selected (2)" in screen.texts())
        // Reset returns to the starting selection {0}, which Apply then reports.
        screen.clickText("Reset")
        screen.clickText("Apply")
        assertEquals(setOf(0), selected)

        screen.clickText("Location")
        screen.clickText("Search")
        // The first node that accepts SetText is taken as the search field.
        val field = screen.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("03"))
        // Time is moved forward so the expanding search bar and the filtered list settle before
        // the rows are read.
        screen.advance(1000) // the search bar expands
        // Each row's state description begins with its item text, followed by a comma. distinct
        // merges nodes repeated for the same item, leaving only the items that match "03".
        val shown = screen.rows().map { it.config[SemanticsProperties.StateDescription].substringBefore(",") }.distinct()
        assertEquals(listOf("Warehouse 03"), shown)
        // ListPickerData here sets no pickerTitle, and no text may read "null".
        assertFalse("a picker without a title shows none", "null" in screen.texts())
    }

    /**
     * The 900dp-wide configuration opens the picker without the bottom-sheet tag, and
     * isSingleSelect gives one radio-button node per item.
     */
    @Test
    @Config(qualifiers = "w900dp-h700dp")
    fun tabletDialog_singleSelectionKeepsOnlyTheLastItemChosen() {
        var selected: Set<Int>? = null
        val screen = ComposeScreen {
            ListPickerString(
                stringItems = warehouses,
                data = ListPickerData(label = "Location", isSingleSelect = true, footerData = FooterData(buttonText = "Apply")),
                onSelectionUpdated = { selected = it },
            )
        }
        screen.clickText("Location")
        assertFalse("a tablet shows the picker in a dialog", screen.hasTag(LIST_PICKER_BOTTOM_SHEET))
        // A lambda, so each call re-reads the tree after the latest click.
        val radios = { screen.nodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.RadioButton } }
        assertEquals(3, radios().size)
        radios()[0].click(screen)
        radios()[2].click(screen)
        // Choosing item 2 after item 0 clears item 0, so only the last item chosen stays selected.
        assertEquals(listOf(false, false, true), radios().map { it.config[SemanticsProperties.Selected] })
        screen.clickText("Apply")
        assertEquals(setOf(2), selected)
    }

    @Test
    fun requiredField_marksItsLabel_andReportsTheValidationMessageAsAnError() {
        val screen = ComposeScreen {
            ListPickerString(
                stringItems = warehouses,
                data = ListPickerData(label = "Location", isRequired = true,
                    validationData = ValidationData(enabled = true, isError = true, message = "Choose a location")),
            )
        }
        // isRequired adds an asterisk to the visible label and "Required" to its description.
        assertTrue(screen.texts().toString(), "Location*" in screen.texts())
        assertTrue(screen.descriptions().toString(), "Location Required" in screen.descriptions())
        // The validation message is exposed once, as the Error semantics property.
        assertEquals(listOf("Choose a location"), screen.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Error) })
    }
}
