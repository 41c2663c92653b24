/*
 * Builds pages of table-like sections under Robolectric and checks what they render and what they
 * report back. Each section gets a dynamic-proxy ISectionCallback from callback() that serves its
 * rows as JSON by index and writes every press, swipe, edit and load-more request as a string into
 * events or moreAskedBy. Each test drives the views with clicks, dialog buttons or synthetic drags
 * and then asserts on those lists in order. Data-table edits come back either from a
 * DatePickerDialog or from a DataTableListPickerActivity, whose result the test feeds back through
 * ActivityHandler.onActivityResult.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.`object`.DataTableCellView
import com.sap.cloud.mobile.fiori.`object`.DataTableRow
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.activityHandler.ActivityHandler
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.activities.DataTableListPickerActivity
import com.sap.mdk.client.ui.fiori.sections.adapters.DataTableAdapter
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.DataTableModel
import com.sap.mdk.client.ui.fiori.sections.models.GridTableModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectTableModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.time.Duration

// Table-like sections (object table, grid table, object collection) on one page, as the host builds it.
@RunWith(RobolectricTestRunner::class)
class TableSectionsTest {
    /**
     * Each entry reads "<section> <method> <args>". The list is synchronized because the
     * data-table test polls its size in a sleep loop while it waits for edit reports.
     */
    private val events = java.util.Collections.synchronizedList(mutableListOf<String>())
    /**
     * Gets one section name for each loadMoreItems call, so its size is the number of times more
     * rows were asked for.
     */
    private val moreAskedBy = mutableListOf<String>()

    /**
     * JUnit makes a new instance for every test method, so each test gets its own activity and
     * empty lists.
     */
    private val activity = pageActivity()

    /**
     * Row lookups use args[0] as an index into rows. The key methods drop "get" to read "LeftKey"
     * or "RightKey" from the row and return an empty array when that key is absent; for example,
     * {"Title":"Order 1","RightKey":["Delete"]} gives ["Delete"] on the right and nothing on the
     * left. Any other method returns false if its return type is a primitive boolean and null
     * otherwise, because a proxy returning null for a primitive throws. The list picker data is
     * fixed to the two units kWh and MWh.
     */
    private fun callback(section: String, rows: List<String>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, method, args ->
        when (method.name) {
            "isDataBounded" -> true
            "getBoundData" -> JSONObject(rows[args!![0] as Int])
            "getLeftKey", "getRightKey" -> JSONObject(rows[args!![0] as Int]).optJSONArray(method.name.removePrefix("get"))
                ?.let { keys -> Array<String?>(keys.length()) { keys.getString(it) } } ?: arrayOfNulls<String>(0)
            "footerPressed", "headerPressed" -> { events += "$section ${method.name}"; null }
            "loadMoreItems" -> { moreAskedBy += section; null }
            "onSwipe" -> { events += (args!![0] as Map<*, *>).let { "$section onSwipe ${it["actionName"]} ${it["index"]}" }; null }
            "headerItemPressed" -> { events += "$section ${method.name} ${args!!.joinToString(" ")}"; null }
            "onPress", "onAccessoryPress", "onDataTableItemChanged" -> { events += "$section ${method.name} ${args!![0]}"; null }
            "getDataTableListPickerBoundData" -> JSONObject("""{"caption":"Unit","pickerItems":["kWh","MWh"]}""")
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as ISectionCallback

    @Test
    fun tableSectionsShowTheirRowsAndReportPressesAccessoriesAndFooters() {
        // Each section has maxItemCount 2, which matches the two rows its callback serves.
        val sections = arrayOf<BaseModel>(
            ObjectTableModel(JSONObject("""{"_Name":"Orders","_Type":"Section.Type.ObjectTable","maxItemCount":2,
                "usesHeader":true,"headerTitle":"Orders","usesFooter":true,"footerTitle":"See all","footerStyle":"attribute","footerAttributeLabel":"12"}"""),
                callback("Orders", listOf("""{"Title":"Order 1","AccessoryType":"detailButton"}""", """{"Title":"Order 2","AccessoryType":"detailButton"}"""))),
            GridTableModel(JSONObject("""{"_Name":"Parts","_Type":"Section.Type.GridTable","maxItemCount":2,
                "headerGrid":{"items":[{"text":"Part"},{"text":"Qty"}]}}"""),
                callback("Parts", listOf("""{"items":[{"text":"Valve"},{"text":"4"}]}""", """{"items":[{"text":"Seal"},{"text":"9"}]}"""))),
            ObjectCollectionModel(JSONObject("""{"_Name":"Tools","_Type":"Section.Type.ObjectCollection","maxItemCount":2,"numberOfColumns":2}"""),
                callback("Tools", listOf("""{"Title":"Wrench"}""", """{"Title":"Drill"}"""))),
        )
        val page = showPage(activity, sections)

        val shown = texts(page)
        listOf("Orders", "Order 1", "Order 2", "See all", "(12)", "Valve", "Seal", "9", "Wrench", "Drill").forEach {
            // The footer attribute label "12" is expected on screen as "(12)".
            assertTrue("$it in $shown", shown.contains(it))
        }

        // The Orders section comes first, so cells[1] is its second row; its secondary action view
        // is the detail button given by AccessoryType.
        val cells = page.all(ObjectCell::class.java)
        cells[1].secondaryActionView.performClick()
        // The cell holding "Drill" is the second Tools row, so its press reports index 1.
        cells.first { it.all(TextView::class.java).any { t -> t.text == "Drill" } }.performClick()
        // The click goes to the parent of the footer title, which the test uses as the footer's
        // click target.
        page.all(TextView::class.java).first { it.text == "See all" }.let { it.parent as View }.performClick()
        // The events follow the order of the clicks. No header event is expected because the
        // header was never pressed.
        assertEquals(listOf("Orders onAccessoryPress 1", "Tools onPress 1", "Orders footerPressed"), events)
    }

    @Test
    fun dataTableShowsItsRowsAndReportsCellsEditedThroughTheirPickers() {
        // In inline edit mode the cells are typed by editType: the header cells are None, and each
        // row has a None, a Date and a List cell, with the list picker starting at index 0.
        val readings = DataTableModel(JSONObject("""{"_Name":"Readings","_Type":"Section.Type.DataTable","maxItemCount":2,"editMode":"Inline",
            "usesHeader":true,"headerDataTable":{"items":[{"value":"Meter","editType":"None"},{"value":"Read on","editType":"None"},{"value":"Unit","editType":"None"}]}}"""),
            callback("Readings", listOf(
                """{"items":[{"value":"M-1","editType":"None"},{"value":"2026-05-01","editType":"Date"},{"value":"kWh","editType":"List","listPicker":{"selectedIndex":0}}]}""",
                """{"items":[{"value":"M-2","editType":"None"},{"value":"2026-05-02","editType":"Date"},{"value":"kWh","editType":"List","listPicker":{"selectedIndex":0}}]}""")))
        val page = showPage(activity, arrayOf<BaseModel>(readings))

        val shown = texts(page)
        // The ISO dates in the rows are expected in display form, so "2026-05-01" shows as "May
        // 01, 2026".
        listOf("Meter", "Read on", "Unit", "M-1", "May 01, 2026", "M-2", "May 02, 2026", "kWh").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }

        // The date of row 0 through its date picker.
        val rows = page.all(DataTableRow::class.java)
        (rows[1].getColumn(1) as View).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, so month 5 is June, and the report below
            // carries "2026-06-03".
            updateDate(2026, 5, 3)
            // The positive button commits the date, which reports the change with selectedIndex -1
            // because the cell is not a list.
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The unit of row 1 through the list picker screen it starts; the result comes back through the host's activity handler.
        (rows[2].getColumn(2) as View).performClick()
        // Row 1 is rows[2] because rows[0] is the header row. Its list cell starts the picker for
        // a result from the page activity, so the shadow holds both the intent and the request
        // code.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DataTableListPickerActivity::class.java.name, started.intent.component!!.className)
        // Robolectric does not launch a started activity by itself, so the picker is built here
        // from the same intent.
        val controller = Robolectric.buildActivity(DataTableListPickerActivity::class.java, started.intent).setup()
        val picker = controller.get()
        // The window is laid out so that the RecyclerView binds view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        layout(picker.window.decorView)
        val list = picker.findViewById<RecyclerView>(com.sap.cloud.mobile.fiori.R.id.filterList)
        // The two entries are the kWh and MWh items from getDataTableListPickerBoundData.
        assertEquals(2, list.adapter!!.itemCount)
        // Position 1 is MWh.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picker is finished here only if the selection did not already finish it.
        if (!picker.isFinishing) picker.finish()
        // Hands the picker's result code and intent to the host's handler with the original
        // request code, as the system would on return.
        ActivityHandler.onActivityResult(started.requestCode, shadowOf(picker).resultCode, shadowOf(picker).resultIntent, activity)
        // Waits up to 100 × 20 ms = 2 s for the second report, since the list edit is not reported
        // by the time onActivityResult returns.
        repeat(100) { if (events.size < 2) Thread.sleep(20) }

        assertEquals("MWh", (rows[2].getColumn(2) as DataTableCellView).text.toString())
        // The date cell reports selectedIndex -1, and the list cell reports the index it picked.
        assertEquals(listOf("""Readings onDataTableItemChanged {"rowIndex":0,"columnIndex":1,"value":"2026-06-03","selectedIndex":-1}""",
            """Readings onDataTableItemChanged {"rowIndex":1,"columnIndex":2,"value":"MWh","selectedIndex":1}"""), events)
    }

    // A finger drawn across [list] from (x, y) by (dx, dy), then the time for the list to settle.
    private fun drag(list: RecyclerView, x: Float, y: Float, dx: Float, dy: Float) {
        // The gesture starts at the current uptime. Ten moves follow 16 ms apart, each adding a
        // tenth of (dx, dy), so the last move lands on (x + dx, y + dy) after 160 ms.
        var time = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        for (i in 1..10) {
            time += 16
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0))
        }
        // The finger lifts at the end point with the time of the last move, so the gesture has no
        // pause before release.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        // Advances the main looper by 2 s so that swipe, scroll and fling animations finish before
        // anything is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun objectTableRowsSwipedToTheirActionsReportThem() {
        // The context menu defines Delete, in deletion mode, and Done. Row 0 offers Delete on its
        // right side, and row 1 offers Done on its left side.
        val orders = ObjectTableModel(JSONObject("""{"_Name":"Orders","_Type":"Section.Type.ObjectTable","maxItemCount":2,
            "contextMenu":{"Items":[{"_Name":"Delete","Mode":"Deletion"},{"_Name":"Done"}]}}"""),
            callback("Orders", listOf("""{"Title":"Order 1","RightKey":["Delete"]}""", """{"Title":"Order 2","LeftKey":["Done"]}""")))
        val page = showPage(activity, arrayOf<BaseModel>(orders))
        // The page's parent is laid out again after each swipe, so the rows' positions are current
        // before the next drag.
        val root = page.parent as View

        // _container is the RecyclerView of the single ObjectTableSection.
        val list = page.all(ObjectTableSection::class.java).single()._container!!
        // Drags from 90% of the row width leftwards by 80%; for a 1000 px row that is 900 to 100.
        // This reveals row 0's right action, Delete.
        list.getChildAt(0).let { drag(list, it.width * 0.9f, it.top + it.height / 2f, -it.width * 0.8f, 0f) }
        layout(root)
        // Row 1 has nothing on its right side: a swipe to the left, off the row, does nothing.
        list.getChildAt(1).let { drag(list, it.width * 0.9f, it.top + it.height / 2f, -it.width.toFloat(), 0f) }
        layout(root)
        // Drags from 10% of the width rightwards by 80%, which reveals row 1's left action, Done.
        list.getChildAt(1).let { drag(list, it.width * 0.1f, it.top + it.height / 2f, it.width * 0.8f, 0f) }
        // Exactly two reports, so the off-row left swipe on row 1 added nothing.
        assertEquals(listOf("Orders onSwipe Delete 0", "Orders onSwipe Done 1"), events)
    }

    @Test
    fun objectTableReportsHeaderPressesAndAsksForMoreRowsAtItsEnd() {
        // The section is a full-page list of 40 rows with a label header item and a button header
        // item named AddOrder that carries an OnPress action.
        val orders = ObjectTableModel(JSONObject("""{"_Name":"Orders","_Type":"Section.Type.ObjectTable","maxItemCount":40,"isFullPageList":true,
            "headerItems":[{"_Type":"SectionHeaderItem.Type.Label","Title":"Open orders"},
                {"_Type":"SectionHeaderItem.Type.Button","_Name":"AddOrder","Title":"Add","Position":"Right","OnPress":"/AddOrder.action"}]}"""),
            callback("Orders", (1..40).map { """{"Title":"Order $it"}""" }))
        val page = showPage(activity, arrayOf<BaseModel>(orders), 2000)

        assertTrue(texts(page).contains("Open orders"))
        // The callback joins the header item's arguments with spaces, which gives "AddOrder
        // /AddOrder.action".
        page.all(TextView::class.java).first { it.text == "Add" }.performClick()
        page.findViewById<View>(R.id.section_header_layout).performClick()
        // The rows fill the page: no more are asked for until the list is scrolled to its end.
        assertEquals(listOf("Orders headerItemPressed AddOrder /AddOrder.action", "Orders headerPressed"), events)
        assertEquals(emptyList<String>(), moreAskedBy)

        val list = page.all(ObjectTableSection::class.java).single()._container!!
        // Makes at most 20 drags, each pulling the list up by 80% of its height from 90% down. It
        // drags only while the list can still scroll down, so it stops once the end is reached.
        repeat(20) { if (list.canScrollVertically(1)) drag(list, 500f, list.height * 0.9f, 0f, -list.height * 0.8f) }
        // Reaching the end asks for more rows exactly once.
        assertEquals(listOf("Orders"), moreAskedBy)
    }

    @Test
    fun fullPageDataTableAsksOnceForMoreRowsAtItsEndAndDropsAPickerResultAfterItIsGone() {
        val readings = DataTableModel(JSONObject("""{"_Name":"Readings","_Type":"Section.Type.DataTable","maxItemCount":60,"isFullPageList":true,
            "usesHeader":true,"headerDataTable":{"items":[{"value":"Meter","editType":"None"}]}}"""),
            callback("Readings", (1..60).map { """{"items":[{"value":"M-$it","editType":"None"}]}""" }))
        // The table is kept so the test can destroy it before the late picker result arrives.
        val table = SectionedTable()
        val page = showPage(activity, arrayOf<BaseModel>(readings), 2000, table)
        // No request is made while the page is only shown.
        assertEquals(emptyList<String>(), moreAskedBy)

        // Scrolled to its end and pulled on there once more, before the asked rows arrive.
        val list = page.all(RecyclerView::class.java).single { it.adapter is DataTableAdapter }
        // Selects the data table's own list by its adapter type.
        repeat(20) { if (list.canScrollVertically(1)) drag(list, 500f, list.height * 0.9f, 0f, -list.height * 0.8f) }
        drag(list, 500f, list.height * 0.9f, 0f, -list.height * 0.8f)
        // The callback never adds rows, so the list stays at its end. A single entry shows that
        // the extra pull there did not ask again.
        assertEquals(listOf("Readings"), moreAskedBy)

        // The page is gone when the list picker screen returns its choice.
        table.destroy()
        // Delivers a picker result with the adapter's request code after the table is destroyed.
        // The test has no assertion after this, so it passes as long as this call throws nothing.
        ActivityHandler.onActivityResult(DataTableAdapter.REQUEST_CODE.toInt(), Activity.RESULT_OK,
            Intent().putExtra("selectedIndex", 1).putExtra("value", "MWh"), activity)
    }
}
