/*
 * Checks the Fiori calendar in week and month views inside a Robolectric activity. It covers which
 * day labels show, that a tapped date reaches onDateSelectionChanged, and that month view falls
 * back to a week on a compact-height window. It also covers that selected dates are clamped to the
 * range, and how Back to today and Next month move the selection. show composes into a fresh
 * activity, nodes walks every Compose root's unmerged semantics tree, and click invokes the
 * nearest OnClick action directly rather than sending touches. Every test uses data: a US-locale
 * range from 1 Jan 2024 to 31 Dec 2026, opened on 15 Jan 2025.
 */
package com.sap.cloud.mobile.fiori.compose.calendar.ui

import com.sap.cloud.mobile.fiori.compose.resumeComposeDispatcher
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.cloud.mobile.fiori.compose.calendar.model.FioriCalendarData
import com.sap.cloud.mobile.fiori.compose.calendar.model.ViewType
import com.sap.cloud.mobile.fiori.compose.theme.FioriHorizonTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.os.SystemClock
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class FioriCalendarTest {

    /**
     * Replaced by every show call, so nodes reads only the latest screen; a test that calls show
     * twice sees only the second.
     */
    private lateinit var activity: ComponentActivity

    private fun show(content: @Composable () -> Unit) {
        resumeComposeDispatcher()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { FioriHorizonTheme(darkTheme = false) { content() } }
        idle()
    }

    /**
     * Advances the main looper five times by 50 ms, 250 ms of looper time in all, running tasks
     * that become due within that span.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * Collects every node of every Compose root under the decor view, parents before children; the
     * first { } lookups in the tests rely on this order.
     */
    private fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
        fun walk(v: View) {
            if (v is ViewRootForTest) node(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return out
    }

    /**
     * Returns a node's Text entries as plain strings, or an empty list when it has none.
     */
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()
    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag)

    /** The day numbers the date labels show, in screen order. */
    private fun dayLabels() = nodes().filter { it.tag() == "CALENDAR_DATE_LABEL_TEST_TAG" }.flatMap { it.texts() }

    /**
     * Climbs from node to its nearest ancestor with OnClick and calls that action's lambda through
     * semantics, so no touch dispatch is involved. !! fails the test if the action has no lambda.
     * It then idles so callbacks and recomposition finish.
     */
    private fun click(node: SemanticsNode) {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        assertNotNull("nothing clickable around $node", n)
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * clear() zeroes every field first, giving midnight in the default time zone. The month
     * argument is 1-based, so date(2025, 1, 15) sets Calendar month 0.
     */
    private fun date(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance(Locale.US).apply { clear(); set(year, month - 1, day) }.time

    /**
     * The range is wide enough that the clamp test can pick dates outside it at both ends.
     */
    private fun data(viewType: ViewType) = FioriCalendarData(
        locale = Locale.US,
        viewType = viewType,
        startDate = date(2024, 1, 1),
        endDate = date(2026, 12, 31),
        initialVisibleDate = date(2025, 1, 15),
        initialSelectedDate = date(2025, 1, 15),
    )

    @Test
    fun weekView_showsTheWeek_andATappedDateReachesOnDateSelectionChanged() {
        var selected: Date? = null
        show { FioriCalendar(state = rememberFioriCalendarState(data(ViewType.WEEK)), onDateSelectionChanged = { selected = it }) }
        // 15 January 2025 is a Wednesday; the week starts on Sunday
        assertEquals((12..18).map { "$it" }, dayLabels())

        // 17 is the Friday of the shown week; the callback must report the same midnight date that
        // date() builds.
        click(nodes().first { it.tag() == "CALENDAR_DATE_LABEL_TEST_TAG" && it.texts() == listOf("17") })
        assertEquals(date(2025, 1, 17), selected)
        assertTrue("the header names the month", nodes().any { it.texts().contains("January 2025") })
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun monthView_showsTheWholeMonth() {
        // The tall window qualifier matters: on the default compact height, month view shows a
        // single week, as the next test checks.
        show { FioriCalendar(state = rememberFioriCalendarState(data(ViewType.MONTH))) }
        val days = dayLabels()
        // containsAll leaves room for labels beyond 1 to 31 in the grid.
        assertTrue(days.toString(), days.containsAll((1..31).map { "$it" }))
        assertTrue(nodes().any { it.texts().contains("January 2025") })
    }

    @Test
    fun monthView_onACompactHeightWindow_showsTheWeekUnlessMonthViewInLandscapeIsSet() {
        // Robolectric's default window is 470dp high, a compact height
        show { FioriCalendar(state = rememberFioriCalendarState(data(ViewType.MONTH))) }
        // The same week as in week view, 12 to 18, around the visible date 15 Jan.
        assertEquals((12..18).map { "$it" }, dayLabels())

        // The second show builds a new activity; the copied data differs only in
        // showMonthViewInLandscapeMode.
        show { FioriCalendar(state = rememberFioriCalendarState(data(ViewType.MONTH).copy(showMonthViewInLandscapeMode = true))) }
        assertTrue(dayLabels().containsAll((1..31).map { "$it" }))
    }

    @Test
    fun updateSelectedDate_keepsTheSelectionInsideStartAndEndDates() {
        // Captured from inside the composition so the test can pass the live state to the update
        // function.
        lateinit var state: FioriCalendarState
        show {
            state = rememberFioriCalendarState(data(ViewType.WEEK))
            FioriCalendar(state = state)
        }
        // 1 Jun 2030 is after endDate, so the selection is clamped to 31 Dec 2026; 1 Jun 2020 is
        // clamped to 1 Jan 2024; 3 Mar 2025 is inside the range and kept as is.
        fioriCalendarUpdateSelectedDate(state, date(2030, 6, 1))
        assertEquals(date(2026, 12, 31), state.selectedDate.value)
        fioriCalendarUpdateSelectedDate(state, date(2020, 6, 1))
        assertEquals(date(2024, 1, 1), state.selectedDate.value)
        fioriCalendarUpdateSelectedDate(state, date(2025, 3, 3))
        assertEquals(date(2025, 3, 3), state.selectedDate.value)
        // run the apply notification these writes posted: left on the looper, it is dropped and Compose's main
        // dispatcher (one per JVM) waits for it forever, so later Compose tests no longer recompose
        idle()
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun monthView_aTappedDateReachesOnDateSelectionChanged_backToTodayShowsAndSelectsToday() {
        // the device's clock: 10 March 2025, 9:30
        SystemClock.setCurrentTimeMillis(date(2025, 3, 10).time + 9 * 3600_000L + 1800_000L)
        val selections = mutableListOf<Date>()
        lateinit var state: FioriCalendarState
        show {
            state = rememberFioriCalendarState(data(ViewType.MONTH))
            FioriCalendar(state = state, onDateSelectionChanged = { selections += it })
        }
        click(nodes().first { it.tag() == "CALENDAR_DATE_LABEL_TEST_TAG" && it.texts() == listOf("20") })
        // A single tap on 20 in the January grid reports exactly one selection, 20 Jan 2025.
        assertEquals(listOf(date(2025, 1, 20)), selections)

        // the first tap brings today's month into view, the second selects today
        val backToToday = { click(nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Back to today") == true }) }
        // backToToday looks the control up again on each call, because the previous tap recomposed
        // the screen.
        backToToday()
        assertTrue(nodes().flatMap { it.texts() }.toString(), nodes().any { it.texts().contains("March 2025") })
        backToToday()
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // The comparison uses only the formatted day, so any time of day the selection carries
        // does not matter.
        assertEquals("2025-03-10", day.format(state.selectedDate.value))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun monthView_theSelectionStaysOnStart_andMovesToTheNextMonthWithIt() {
        // the device's clock: 10 March 2025
        SystemClock.setCurrentTimeMillis(date(2025, 3, 10).time + 9 * 3600_000L)
        lateinit var state: FioriCalendarState
        show {
            state = rememberFioriCalendarState(data(ViewType.MONTH))
            FioriCalendar(state = state)
        }
        // Before any navigation, the selection is still the initial 15 Jan, not today.
        assertEquals(date(2025, 1, 15), state.selectedDate.value)

        click(nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Next month") == true })
        assertTrue(nodes().any { it.texts().contains("February 2025") })
        // After Next month, the selection moves to the first of February, not to 15 Feb.
        assertEquals(date(2025, 2, 1), state.selectedDate.value)
    }
}
