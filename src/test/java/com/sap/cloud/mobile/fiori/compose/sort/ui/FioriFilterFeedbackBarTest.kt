/*
 * Robolectric tests of the filter feedback bar and of its chip data. The first test builds three
 * chips, each with a fast filter (a switch, a chip group and an editable slider). It renders the
 * bar in one row through ComposeScreen, opens chips and presses Apply by clicking texts, and then
 * reads the criteria passed to onApply. The second test writes a chip to a Parcel and reads it
 * back. The @After step lets the closing sheets finish their animations.
 */
package com.sap.cloud.mobile.fiori.compose.sort.ui

import androidx.compose.runtime.mutableStateListOf
import com.sap.cloud.mobile.fiori.compose.ComposeScreen
import com.sap.cloud.mobile.fiori.compose.chip.model.ChipData
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriChipFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipData
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriFilterChipValue
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSortFilterCriteria
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSwitchFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSliderFilterConfig
import com.sap.cloud.mobile.fiori.compose.sort.model.FioriSliderFilterUiState
import com.sap.cloud.mobile.fiori.compose.sort.model.SliderType
import com.sap.cloud.mobile.fiori.compose.slider.ui.FioriSliderValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.os.Parcel
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FioriFilterFeedbackBarTest {

    /**
     * The sheets and dialogs animate closed: run the main looper until they are done, so nothing of Compose's main
     * dispatcher (one per JVM) is left on it when the looper is dropped at the test's end.
     */
    @After
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun barShowsActiveAndAlwaysChipsWithACounterAndAFastFilterAppliesItsCriteria() {
        val applied = mutableListOf<FioriSortFilterCriteria>()
        val priorities = listOf(ChipData(0, "High"), ChipData(1, "Low"))
        // Chip 1 is not marked alwaysExist; the counter below shows 1, one active filter.
        val value = FioriFilterChipValue(mutableListOf(
            FioriFilterChipData(1, "Favourites", fastFilterList = listOf(FioriSwitchFilterUiState("favourites", true, false))),
            FioriFilterChipData(2, "Priority", alwaysExist = true, fastFilterList = listOf(
                FioriChipFilterUiState("priority", mutableStateListOf(*priorities.toTypedArray()), mutableStateListOf(*priorities.toTypedArray()))
            )),
            FioriFilterChipData(3, "Distance", alwaysExist = true, fastFilterList = listOf(FioriSliderFilterUiState(
                "distance", FioriSliderValue(10f, 0f..50f), 10f, 10f,
                FioriSliderFilterConfig.Builder().setSliderLabel("Distance").setSliderType(SliderType.EDITABLESLIDER).build()
            ))),
        ))
        val screen = ComposeScreen {
            FioriFilterFeedbackBar(value = value, onApply = { applied += it }, singleRow = true)
        }
        // the counter chip counts the one active filter; the always-present chip shows beside it
        assertTrue(screen.texts().toString(), screen.texts().containsAll(listOf("1", "Filter", "Priority")))
        // Clicking the chip opens its sheet; High is chosen there and Apply confirms it.
        screen.click("Priority")
        screen.click("High")
        screen.click("Apply")
        // associateBy keys the filters by id; if two had the same id, the last one would win.
        val filters = applied.last().filters.associateBy { it.id }
        assertEquals(listOf("High"), filters["priority"]!!.stringValues)
        // The untouched favourites filter also appears in the applied criteria, with its value
        // true.
        assertEquals(listOf(true), filters["favourites"]!!.booleanValues)

        // a value typed into an editable slider is what Apply hands over
        screen.click("Distance")
        // Only the editable slider's field in the open sheet has SetText; 25 is typed into it.
        screen.nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("25"))
        // The typed value must reach the state before Apply reads it.
        screen.idle()
        screen.click("Apply")
        assertEquals(listOf(25f), applied.last().filters.associateBy { it.id }["distance"]?.floatValues)
        // once per Apply
        assertEquals(2, applied.size)
    }

    @Test
    fun aChipWithItsOwnLabelIsSavedToAParcelAndReadBack() {
        // The chip is built with an overrideText lambda as well as its plain text.
        val chip = FioriFilterChipData(
            1, "Favourites", fastFilterList = listOf(FioriSwitchFilterUiState("favourites", true, false)),
            overrideText = { "Favourites only" }
        )
        val parcel = Parcel.obtain()
        chip.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0)
        val restored = FioriFilterChipData.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // The restored chip has its plain text and the id of its fast filter.
        assertEquals("Favourites", restored.text)
        assertEquals(listOf("favourites"), restored.fastFilterList.map { it.id })
    }
}
