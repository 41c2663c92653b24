/*
 * Robolectric tests of the sort-and-filter dialog, built from filter-cell states remembered inside
 * the composition. The tests edit the cells through clicks, SetProgress and SetText, and each step
 * is followed by an idle. onDraftChange receives criteria while editing, but onApply fires only
 * when the "Show N Results" button is clicked. The applied criteria are then read per cell id. The
 * list picker test also opens the cell's picker, checks rows in it and confirms with its footer
 * button. The @After step lets the closing sheets and dialogs finish animating.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.material3.Text
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.FooterData
import com.sap.cloud.mobile.fiori.compose.listpicker.model.ListPickerItem
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderValue
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriListPickerFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSliderFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterCriteria
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSwitchFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.SliderType
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriChipFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriListPickerFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriSliderFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriSortFilterDialogUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.rememberFioriSwitchFilterUiState
import com.sap.cloud.mobile.fiori.compose.switch_.model.ToggleLabel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FioriSortFilterDialogTest {

    /**
     * The sheets and dialogs animate closed: run the main looper until they are done, so nothing of Compose's main
     * dispatcher (one per JVM) is left on it when the looper is dropped at the test's end.
     */
    @After
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun dialogFromChipSliderAndSwitchCellsAppliesTheEditedCriteria() {
        // This stays null until the results button is clicked, which the test checks mid-way.
        var applied: FioriSortFilterCriteria? = null
        val drafts = mutableListOf<FioriSortFilterCriteria>()
        val screen = ComposeScreen {
            // Each state is created with remember inside the composition, so it survives
            // recomposition.
            val status = rememberFioriChipFilterUiState(
                "status", listOf(ChipData(0, "Open"), ChipData(1, "Closed")), FioriChipFilterConfig.Builder().setLabel("Status").build()
            )
            val distance = rememberFioriSliderFilterUiState(
                "distance", 10f, 10f, FioriSliderValue(10f, 0f..50f), FioriSliderFilterConfig.Builder().setSliderLabel("Distance").build()
            )
            // The price cell is the editable kind; distance, which comes before it, is a plain
            // slider.
            val price = rememberFioriSliderFilterUiState(
                "price", 10f, 10f, FioriSliderValue(10f, 0f..50f),
                FioriSliderFilterConfig.Builder().setSliderLabel("Price").setSliderType(SliderType.EDITABLESLIDER).build()
            )
            val favourites = rememberFioriSwitchFilterUiState(
                "favourites", false, false, FioriSwitchFilterConfig.Builder().setLabel(ToggleLabel("Favourites", "Favourites")).build()
            )
            FioriSortFilterDialog(
                title = "Filter",
                state = rememberFioriSortFilterDialogUiState(
                    initialFilteredResultNum = 4, initialTotalResultNum = 9, filterCellUiStateList = listOf(status, distance, price, favourites)
                ),
                onApply = { applied = it },
                onDraftChange = { drafts += it },
            )
        }
        // Texts and content descriptions are searched together, so a label is found however it is
        // exposed.
        val shown = screen.texts() + screen.descriptions()
        assertTrue(shown.toString(), shown.containsAll(listOf("Filter", "Results 4 of 9", "Status", "Distance", "Favourites")))

        screen.click("Closed")
        // The first SetProgress node is the distance slider, since cells are drawn in list order
        // before price.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.SetProgress) != null }
            .config[SemanticsActions.SetProgress].action!!.invoke(30f)
        screen.idle()
        // The only text field is the editable price slider's; 25 is typed into it.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("25"))
        screen.idle()
        // Clicking the label toggles the switch from its starting false.
        screen.click("Favourites")
        // The edits produced drafts, but nothing has been applied yet.
        assertTrue(drafts.isNotEmpty())
        assertEquals(null, applied)

        screen.click("Show 4 Results")
        val filters = applied!!.filters.associateBy { it.id }
        assertEquals(listOf("Closed"), filters["status"]!!.stringValues)
        assertEquals(listOf(30f), filters["distance"]!!.floatValues)
        // ?. makes a missing price entry fail as a mismatch instead of throwing.
        assertEquals(listOf(25f), filters["price"]?.floatValues)
        assertEquals(listOf(true), filters["favourites"]!!.booleanValues)
    }

    @Test
    fun listPickerCellOpensItsPickerAndTheItemsChosenAreApplied() {
        var applied: FioriSortFilterCriteria? = null
        val warehouses = listOf("Warehouse 01", "Warehouse 02", "Warehouse 03")
        val screen = ComposeScreen {
            // the state's remember function is internal to the module: an app gets it the same way only from inside
            val location = rememberFioriListPickerFilterUiState(
                "location", emptyList(),
                FioriListPickerFilterConfig.Builder().setLabel("Location").setPickerTitle("Locations")
                    .setFooterData(FooterData(buttonText = "Select"))
                    .setListPickerItems(warehouses.mapIndexed { i, w -> ListPickerItem({ Text(w) }, w, i) }).build()
            )
            FioriSortFilterDialog(
                title = "Filter",
                state = rememberFioriSortFilterDialogUiState(
                    initialFilteredResultNum = 2, initialTotalResultNum = 5, filterCellUiStateList = listOf(location)
                ),
                onApply = { applied = it },
                onDraftChange = {},
            )
        }
        // Clicking the cell opens its picker, titled Locations.
        screen.click("Location")
        // Picker rows are the clickable checkbox nodes, one per warehouse.
        val rows = screen.nodes().filter {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Checkbox && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        assertEquals(3, rows.size)
        // The first and third rows are checked, with an idle after each click.
        listOf(rows[0], rows[2]).forEach { it.config[SemanticsActions.OnClick].action!!.invoke(); screen.idle() }
        // The footer button confirms the choice and closes the picker.
        screen.click("Select")
        // the cell shows what was chosen
        assertTrue(screen.texts().toString(), "Warehouse 01, Warehouse 03" in screen.texts())

        screen.click("Show 2 Results")
        // single() fails unless there is exactly one location filter; its values are the indices 0
        // and 2.
        assertEquals(listOf(0, 2), applied!!.filters.single { it.id == "location" }.intValues)
    }
}
