/*
 * Shows a card collection, an object card collection and a calendar section together on one page.
 * It then finds what they render through the Compose semantics trees rather than through Android
 * views, and clicks nodes by their text. Each section's callback is a proxy that serves bound rows
 * by index and logs onPress, onPrimaryAction and onSelectedDateChange as "section method argument"
 * into one shared list. The first test checks the texts shown and the order of the four logged
 * events. The second checks that the single fragment shown for each collection section is gone
 * once its SectionedTable is destroyed.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiorijc.sections.models.CalendarSectionModel
import com.sap.mdk.client.ui.fiorijc.sections.models.CardCollectionModel
import com.sap.mdk.client.ui.fiorijc.sections.models.ObjectCardCollectionModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sap.mdkclient.Screens
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

// Sections drawn with Compose (card collection, object card collection, calendar) on one page.
@RunWith(RobolectricTestRunner::class)
class ComposeSectionsTest {
    /**
     * Shared log filled by every callback proxy in the order events arrive; the assertions compare
     * it by position.
     */
    private val events = mutableListOf<String>()

    private val activity = pageActivity()

    /**
     * isDataBounded is always true and getBoundData parses rows[index], so an index past the given
     * rows throws. Methods with a primitive Boolean return get false, since a proxy may not return
     * null for a primitive type; all others get null.
     */
    private fun callback(section: String, rows: List<String> = emptyList()) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, method, args ->
        when (method.name) {
            "isDataBounded" -> true
            "getBoundData" -> JSONObject(rows[args!![0] as Int])
            "onPress", "onPrimaryAction", "onSelectedDateChange" -> { events += "$section ${method.name} ${args!![0]}"; null }
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as ISectionCallback

    private fun layout(view: View) = repeat(3) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 6000)
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /**
     * Collects every Compose root under the view depth first, so the nodes of each section's own
     * root are searched.
     */
    private fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    /**
     * A node's readable labels: its Text entries followed by its content descriptions; an absent
     * property adds nothing.
     */
    private fun SemanticsNode.labels() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())

    private fun descriptions(): List<String> {
        // Walks the unmerged tree, so descriptions of children merged into a clickable parent are
        // still listed; the assertions add these to the Screens.text output.
        fun all(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + n.children.flatMap(::all)
        return roots(activity.window.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    // Clicks the Compose node showing the text or description (or the nearest clickable one around it).
    private fun click(text: String) {
        // Depth-first search that carries the nearest clickable ancestor down. A node with OnClick
        // becomes the candidate, and the first node labelled exactly with the text returns that
        // candidate. A match with no clickable node at or above it returns null, so the search
        // goes on to the next sibling.
        fun find(n: SemanticsNode, clickable: SemanticsNode?): SemanticsNode? {
            val here = if (n.config.getOrNull(SemanticsActions.OnClick) != null) n else clickable
            if (n.labels().any { it == text }) return here
            return n.children.firstNotNullOfOrNull { find(it, here) }
        }
        // Fails with every shown text and description in the message when no clickable node
        // carries the label.
        val node = roots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, null) }
            ?: throw AssertionError("$text not in ${Screens.text(activity) + descriptions()}")
        // Invokes the semantics click action directly instead of sending touches, then idles 250
        // ms of virtual time so the callback and recomposition run.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    /**
     * The 411 x 891 dp qualifiers give the Compose sections a phone-sized screen.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun composeSectionsShowTheirItemsAndReportEvents() {
        val sections = arrayOf<BaseModel>(
            CardCollectionModel(JSONObject("""{"_Name":"Cards","_Type":"Section.Type.CardCollection","maxItemCount":2}"""), callback("Cards", listOf(
                """{"Header":{"Title":"Pump 1","Subtitle":"Hall A"},"Footer":{"PrimaryAction":{"Title":"Start"}},"disableSelectionStyle":false}""",
                """{"Header":{"Title":"Pump 2","Subtitle":"Hall B"},"Footer":{"PrimaryAction":{"Title":"Stop"}},"disableSelectionStyle":false}"""))),
            ObjectCardCollectionModel(JSONObject("""{"_Name":"Valves","_Type":"Section.Type.ObjectCardCollection","maxItemCount":2}"""), callback("Valves", listOf(
                """{"Title":"Valve 1","Subhead":"Open","disableSelectionStyle":false}""", """{"Title":"Valve 2","Subhead":"Closed","PrimaryAction":{"Title":"Close"}}"""))),
            CalendarSectionModel(JSONObject("""{"_Name":"Dates","_Type":"Section.Type.Calendar",
                "items":{"CalendarType":"Month","SelectedDate":"2024-05-10T00:00:00","OnSelectedDateChange":"/Date.action"}}"""), callback("Dates")),
        )
        val page = showPage(activity, sections)

        val shown = Screens.text(activity) + descriptions()
        // A card's header title and subtitle are read as one label, e.g. "Pump 1 Hall A"; "Close"
        // comes from Valve 2's primary action.
        listOf("Pump 1 Hall A", "Pump 2 Hall B", "Stop", "Valve 1", "Closed", "Close").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }

        click("Stop")
        click("Valve 1")
        click("Close")
        // 15 is a day in the month of the selected date 2024-05-10, so clicking it reports a
        // change to 2024-05-15.
        click("15")
        // Indexes are zero-based and follow the click order: Stop is card 1's primary action,
        // Valve 1 is object card 0, and Close is object card 1's action. The calendar event is
        // checked by prefix and date only.
        assertEquals(events.toString(), listOf("Cards onPrimaryAction 1", "Valves onPress 0", "Valves onPrimaryAction 1"), events.take(3))
        assertTrue(events.toString(), events[3].startsWith("Dates onSelectedDateChange") && events[3].contains("2024-05-15"))
    }

    @Test
    fun destroyingThePageRemovesTheCardCollectionFragment() {
        // Each collection model is shown alone in a fresh SectionedTable, and exactly one fragment
        // must exist while it is shown.
        listOf<BaseModel>(
            CardCollectionModel(JSONObject("""{"_Name":"Cards","_Type":"Section.Type.CardCollection","maxItemCount":1}"""),
                callback("Cards", listOf("""{"Header":{"Title":"Pump 1"}}"""))),
            ObjectCardCollectionModel(JSONObject("""{"_Name":"Valves","_Type":"Section.Type.ObjectCardCollection","maxItemCount":1}"""),
                callback("Valves", listOf("""{"Title":"Valve 1"}""")))).forEach { model ->
            val table = SectionedTable()
            showPage(activity, arrayOf(model), table = table)
            assertEquals(1, activity.supportFragmentManager.fragments.size)

            table.destroy()
            // Idling after destroy() lets pending fragment transactions run before the fragments
            // are counted.
            shadowOf(Looper.getMainLooper()).idle()
            // The model's class name labels the failure, so it tells which section left a fragment
            // behind.
            assertEquals(model.javaClass.simpleName, 0, activity.supportFragmentManager.fragments.size)
        }
    }
}
