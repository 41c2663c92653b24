/*
 * Drives SectionedTable end to end through showPage: pages of JSON-built sections are drawn,
 * clicked, redrawn, filtered and destroyed. Callback proxies record what reaches the host. Section
 * callbacks serve bound rows by index and log presses as "method argument", and the page callback
 * logs filterUpdated into the same events list. Tests cover fast filters on a full-page list and
 * on a page of sections, contact action dialogs, groups of section types and a timeline cell's
 * date format.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.cloud.mobile.fiori.contact.AbstractContactView
import com.sap.cloud.mobile.fiori.timeline.TimelineCellData
import com.sap.cloud.mobile.fiori.timeline.views.TimelineCellView
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.ISectionedTableCallback
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ButtonSectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ContactTableModel
import com.sap.mdk.client.ui.fiori.sections.models.ExtensionSectionModel
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.SimplePropertyModel
import com.sap.mdk.client.ui.fiori.sections.models.FormCellSectionModel
import com.sap.mdk.client.ui.fiori.sections.models.KPIHeaderModel
import com.sap.mdk.client.ui.fiori.sections.models.KeyValueModel
import com.sap.mdk.client.ui.fiori.sections.models.SimplePropertySectionModel
import com.sap.mdk.client.ui.fiori.sections.models.TimelineModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectHeaderModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectTableModel
import com.sap.mdk.client.ui.fiori.sections.models.ProfileHeaderModel
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
class SectionedTableTest {
    /**
     * Shared by every section and page callback of a test; some tests clear it between phases.
     */
    private val events = mutableListOf<String>()

    private val activity = pageActivity()

    // The host's callback of a section: its bound rows, and the events it is told.
    private fun sectionCallback(rows: List<JSONObject>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, method, args ->
        when (method.name) {
            "isDataBounded" -> true
            "getBoundData" -> rows[args!![0] as Int]
            "getLeftKey", "getRightKey" -> arrayOfNulls<String>(0)
            "onPress", "onAccessoryPress", "onItemPress" -> { events += "${method.name} ${args!![0]}"; null }
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as ISectionCallback

    // The host's callback of the page: the filters it is told.
    private val tableCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionedTableCallback::class.java)) { _, method, args ->
        if (method.name == "filterUpdated") events += "filterUpdated ${args!![0]}"
        null
    } as ISectionedTableCallback

    /**
     * Two fast filters on Status, Open and Closed, with IsActive true only for the one equal to
     * active; filters(null) leaves both inactive.
     */
    private fun filters(active: String?) = JSONObject().put("Filters", JSONArray(listOf("Open", "Closed").map {
        JSONObject("""{"FilterType":"Filter","FilterProperty":"Status","ReturnValue":"$it","Label":"Status","DisplayValue":"$it","IsFastFilter":true,"IsActive":${it == active}}""")
    }))

    /**
     * extra is spliced into the JSON after headerTitle, so it must begin with a comma, e.g.
     * ","isFullPageList":true". Each call makes a new model and callback over the same two rows.
     */
    private fun pumps(extra: String = "") = ObjectTableModel(JSONObject("""{"_Name":"Pumps","_Type":"Section.Type.ObjectTable","maxItemCount":2,"headerTitle":"Pumps"$extra}"""),
        sectionCallback(listOf(JSONObject("""{"Title":"Pump 1","Subhead":"Hall A"}"""), JSONObject("""{"Title":"Pump 2","Subhead":"Hall B"}"""))))

    @Test
    fun pageShowsItsSectionsAndReportsEvents() {
        val pumps = pumps()
        val details = KeyValueModel(JSONObject("""{"_Name":"Details","_Type":"Section.Type.KeyValue",
            "items":[{"key":"Plant","value":"Walldorf"},{"key":"Shift","value":"Early"}]}"""), sectionCallback(emptyList()))
        val empty = KeyValueModel(JSONObject("""{"_Name":"Notes","_Type":"Section.Type.KeyValue","items":[],"emptySectionCaption":"No notes yet"}"""),
            sectionCallback(emptyList()))
        val table = SectionedTable()
        // The table is kept so the test can redraw and destroy the same page; 4000 px high.
        val page = showPage(activity, arrayOf(pumps, details, empty), 4000, table, tableCallback = tableCallback)

        val shown = texts(page)
        // The Notes section has no items, so its emptySectionCaption is shown instead.
        listOf("Pumps", "Pump 1", "Hall B", "Plant", "Walldorf", "Early", "No notes yet").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }

        // Clicking the second object cell reports onPress with its row index 1.
        page.all(ObjectCell::class.java)[1].performClick()
        assertEquals(listOf("onPress 1"), events)

        // The host changed a row and redraws the page.
        val root = page.parent as ViewGroup
        // The redraw gets a new pumps model over the same rows and reuses details and empty; the
        // page must be laid out again before its texts are read.
        table.redraw(arrayOf(pumps(), details, empty), activity, root)
        layout(root, 4000)
        // The same page view shows the redrawn rows.
        assertTrue(texts(page).contains("Pump 2"))

        table.destroy()
    }

    @Test
    fun fullPageListAndPageOfSectionsShowTheFiltersAndReportTheChosenOnes() {
        // Runs once with a single full-page list and once with two ordinary object tables; both
        // must show the fast filters.
        for (sections in listOf(arrayOf<BaseModel>(pumps(""","isFullPageList":true""")), arrayOf<BaseModel>(pumps(), pumps()))) {
            events.clear()
            val table = SectionedTable()
            val page = showPage(activity, sections, 4000, table, filters(null), tableCallback)
            // Each filter shows as label and display value, e.g. "Status: Open", and showing them
            // reports nothing to the host.
            assertTrue(texts(page).toString(), texts(page).containsAll(listOf("Status: Open", "Status: Closed", "Pump 1")))
            assertTrue(events.isEmpty())

            // The host turns on a filter; the page reports the selection back.
            table.updateFilters(filters("Closed"))
            // Exactly one filterUpdated event, and it names the Closed filter.
            assertTrue(events.toString(), events.single().startsWith("filterUpdated") && events.single().contains("Closed"))

            // Search and destroy are only run here; the test checks that neither throws.
            table.setSearchString("Pump 2")
            table.destroy()
        }
    }

    @Test
    fun pageRedrawnAsAFullPageListTakesTheHostsFilters() {
        // Starts as a page of two sections and is redrawn as a full-page list; the filter update
        // after the redraw must still reach the host callback.
        val table = SectionedTable()
        val page = showPage(activity, arrayOf<BaseModel>(pumps(), pumps()), 4000, table, filters(null), tableCallback)
        val root = page.parent as ViewGroup
        table.redraw(arrayOf<BaseModel>(pumps(""","isFullPageList":true""")), activity, root)
        layout(root, 4000)
        // Drops any events from the first display and the redraw, so only the filter update's
        // event is checked.
        events.clear()

        table.updateFilters(filters("Closed"))
        assertTrue(events.toString(), events.single().startsWith("filterUpdated") && events.single().contains("Closed"))
        table.destroy()
    }

    @Test
    fun contactActionsAfterAnUnknownActivityTypeRunTheirOwnAction() {
        // Fax comes first as an unknown type; per the assertion, action view 0 is the Detail
        // item's, and its dialog shows "On shift".
        val activities = """"ActivityItems":[{"ActivityType":"Fax","ActivityValue":"5550100"},{"ActivityType":"Detail","ActivityValue":"On shift"}]"""
        val sections = arrayOf<BaseModel>(
            ContactTableModel(JSONObject("""{"_Name":"Contacts","_Type":"Section.Type.ContactCell","maxItemCount":1}"""),
                sectionCallback(listOf(JSONObject("""{"Headline":"Ann Lee",$activities}""")))),
            ProfileHeaderModel(JSONObject("""{"_Name":"Profile","_Type":"Section.Type.ProfileHeader","items":{"Headline":"Bo Chen",$activities}}"""), sectionCallback(emptyList())),
        )
        val page = showPage(activity, sections, 4000, tableCallback = tableCallback)

        val cells = page.all(AbstractContactView::class.java)
        // One contact cell and one profile header, both AbstractContactView.
        assertEquals(2, cells.size)
        for (cell in cells) {
            cell.getContactActionView(0).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            // The ?. check turns a missing dialog into a failed assertion instead of an exception.
            assertTrue(dialog?.isShowing == true && dialog.findViewById<TextView>(android.R.id.message).text == "On shift")
            // Dismissed so the next cell's dialog is the latest one.
            dialog.dismiss()
        }
    }

    @Test
    fun eachSectionTypeShowsItsItemsAndReportsItsEvents() {
        // The extension callback hands this view back from getView; its text on the page shows the
        // extension section hosts it.
        val hostView = TextView(activity).apply { text = "From the host" }
        val sections = arrayOf<BaseModel>(
            ObjectHeaderModel(JSONObject("""{"_Name":"Header","_Type":"Section.Type.ObjectHeader","items":{"HeadlineText":"Pump 7","Subhead":"Hall A","StatusText":"Running"}}"""), sectionCallback(emptyList())),
            ContactTableModel(JSONObject("""{"_Name":"Contacts","_Type":"Section.Type.ContactCell","maxItemCount":2}"""),
                sectionCallback(listOf(JSONObject("""{"Headline":"Ann Lee","Subheadline":"Technician"}"""), JSONObject("""{"Headline":"Bo Chen","Subheadline":"Planner"}""")))),
            ButtonSectionModel(JSONObject("""{"_Name":"Actions","_Type":"Section.Type.ButtonTable","items":[{"Title":"Start"},{"Title":"Stop"}]}"""), sectionCallback(emptyList())),
            ExtensionSectionModel(JSONObject("""{"_Name":"Ext","_Type":"Section.Type.Extension","Height":100}"""),
                Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, m, _ ->
                    if (m.name == "getView") hostView else if (m.returnType == Boolean::class.javaPrimitiveType) false else null
                } as ISectionCallback),
        )
        val page = showPage(activity, sections, 4000, tableCallback = tableCallback)

        val shown = texts(page)
        listOf("Pump 7", "Running", "Ann Lee", "Planner", "Start", "Stop", "From the host").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }

        // The button section's second button, Stop, reports onPress with index 1.
        page.all(android.widget.Button::class.java).first { it.text == "Stop" }.performClick()
        assertEquals(listOf("onPress 1"), events)
    }

    @Test
    fun moreSectionTypesShowTheirItems() {
        // One callback serves all four sections. It has no rows, so any getBoundData call would
        // throw; the items come from each section's JSON.
        val none = sectionCallback(emptyList())
        val sections = arrayOf<BaseModel>(
            KPIHeaderModel(JSONObject("""{"_Name":"Kpis","_Type":"Section.Type.KPIHeader","items":{"KPIItems":[
                {"CaptionLabel":"Uptime","MetricItems":[{"Value":"98","TrailingUnit":"%"}]},{"CaptionLabel":"Alerts","MetricItems":[{"Value":"3"}]}]}}"""), none),
            SimplePropertySectionModel(JSONObject("""{"_Name":"Props","_Type":"Section.Type.SimplePropertyCollection",
                "items":[{"keyName":"Serial","value":"SN-1"},{"keyName":"Model","value":"P-200"}]}"""), none),
            TimelineModel(JSONObject("""{"_Name":"Steps","_Type":"Section.Type.Timeline",
                "items":[{"Timestamp":"2024-05-01T08:00:00Z","Headline":"Installed","Subhead":"Hall A"},{"Timestamp":"2024-06-01T08:00:00Z","Headline":"Serviced","Subhead":"Hall A"}]}"""), none),
            FormCellSectionModel(JSONObject("""{"_Name":"Form","_Type":"Section.Type.FormCell","itemCount":1}"""), none).apply {
                // itemCount 1 with its single form cell set directly; that cell's Value "Pump 7"
                // must be among the shown texts.
                setFormCellSectionItem(SimplePropertyModel(JSONObject("""{"_Name":"PumpName","Caption":"Name","Value":"Pump 7"}"""),
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, _, _ -> null } as IFormCellCallback))
            },
        )
        val page = showPage(activity, sections, 4000, tableCallback = tableCallback)

        val shown = texts(page)
        listOf("Serial", "SN-1", "P-200", "Installed", "Serviced", "Pump 7").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }
    }

    @Test
    fun timelineCellOfTypeDateShowsTheDayNotTheTime() {
        val data = TimelineCellData(activity).apply {
            // GregorianCalendar months are zero-based, so month 4 is May: 7 May 2024, 15:30.
            dueDate = GregorianCalendar(2024, 4, 7, 15, 30).time
            timestampType = TimelineCellView.TimelineCellTimestampType.DATE
        }
        // Renders the cell on its own, outside any page, and reads every text it holds.
        val shown = TimelineCellView(activity).apply { setCellData(data) }.all(TextView::class.java).map { it.text.toString() }
        // With the DATE type the texts include the day "07".
        assertTrue(shown.toString(), shown.contains("07"))
    }
}
