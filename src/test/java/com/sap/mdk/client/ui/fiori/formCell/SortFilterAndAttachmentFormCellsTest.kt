/*
 * Robolectric tests for the sorter, filter, multi-sort and attachment form cells, each built into
 * a real form by form() and driven through its views. callback(name) tags every valueChanged
 * report with the cell's name and appends it to the shared `changes`, so the tests check reports
 * by their order. The multi-sort tests drag rows with synthetic touch events and read the JSON
 * "Items" each report carries. The attachment test goes through the add button's popup menu and
 * the started chooser, then hands the result back through ActivityHandler.onActivityResult, as the
 * host does.
 */
package com.sap.mdk.client.ui.fiori.formCell

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell
import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
import com.sap.cloud.mobile.fiori.formcell.FilterFormCell
import com.sap.cloud.mobile.fiori.formcell.MultiSortFormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.activityHandler.ActivityHandler
import com.sap.mdk.client.ui.fiori.formCell.models.AttachmentModel
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.FilterModel
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.MultiSorterModel
import com.sap.mdk.client.ui.fiori.formCell.models.SorterModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKAttachmentFormCell
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SortFilterAndAttachmentFormCellsTest {
    /**
     * Reports from every cell of the test, tagged with the cell's name and kept in the order they
     * were made.
     */
    private val changes = mutableListOf<Pair<String, Any?>>()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
    }.setup().get()

    // The host's callback of one cell: records the values the cell reports.
    private fun callback(name: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, method, args ->
        if (method.name == "valueChanged") changes += name to args!![0]
        // Every proxied call returns null, including calls other than valueChanged.
        null
    } as IFormCellCallback

    // A form of one section holding the given cells, as the host builds it, laid out; returns the cell views.
    private fun form(vararg models: BaseFormCellModel): List<View> {
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val container = FormCellContainer()
        // The row count follows the number of models, so two models give [2] and each model gets a
        // row.
        val view = container.create(JSONObject("""{"numberOfSections":1,"numberOfRowsInSection":[${models.size}],"sectionNames":[""]}"""), activity, root)
        root.addView(view)
        // Rows follow the order of the models, which the tests rely on when they destructure the
        // result.
        models.forEach(container::addFormCell)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        val list = view.findViewById<RecyclerView>(R.id.recycle_view)
        // Only attached children are returned, so a row lying past the 2000-pixel layout height
        // would be missing.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Depth-first search in child order: a view that matches is returned without searching inside
     * it, and a non-matching view that is not a ViewGroup gives an empty list.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList()

    @Test
    fun sorterAndFilterCellsShowTheirChoiceAndReportAnotherOne() {
        // The destructuring relies on form() returning the sorter row first and the filter row
        // second.
        val (sorter, filter) = form(
            SorterModel(JSONObject("""{"_Name":"SortBy","Caption":"Sort By","SortByItems":["Name","Date"],"Value":[0]}"""), callback("SortBy")),
            FilterModel(JSONObject("""{"_Name":"Status","Caption":"Status","AllowMultipleSelection":true,"FilterItems":["Open","In Progress","Closed"],"Value":[0]}"""), callback("Status")),
        )
        val sortChips = (sorter as ChoiceFormCell).all(Chip::class.java)
        val filterChips = (filter as FilterFormCell).all(Chip::class.java)
        // Value [0] checks only the first chip in each cell.
        assertEquals(listOf(true, false), sortChips.map { it.isChecked })
        assertEquals(listOf("Open", "In Progress", "Closed"), filterChips.map { it.text.toString() })
        assertEquals(listOf(true, false, false), filterChips.map { it.isChecked })

        // Sort chip 1 reports the plain Int 1; filter chip 2 then reports [0, 2]; unchecking
        // filter chip 0 then reports [2].
        sortChips[1].performClick()
        filterChips[2].performClick()
        filterChips[0].performClick()

        // The sorter reports a single index, while the filter reports an IntArray of every checked
        // index.
        assertEquals(listOf<Any?>("SortBy" to 1), changes.take(1))
        assertEquals(listOf("Status", "Status"), changes.drop(1).map { it.first })
        assertArrayEquals(intArrayOf(0, 2), changes[1].second as IntArray)
        assertArrayEquals(intArrayOf(2), changes[2].second as IntArray)
    }

    @Test
    fun multiSorterReportsReorderedCriteriaAndFlippedDirection() {
        // With AllowEmptySelection false, the cell refuses to clear the last selected criterion,
        // as the end of the test checks.
        val cell = form(MultiSorterModel(JSONObject("""{"_Name":"SortCriteria","Caption":"Sort","AllowEmptySelection":false,"Items":[
            {"displayValue":"Name","selected":true,"ascending":true,"ascendingLabel":"A-Z","descendingLabel":"Z-A"},
            {"displayValue":"Date","selected":false,"ascending":false,"ascendingLabel":"Oldest","descendingLabel":"Newest"}]}"""),
            callback("SortCriteria"))).single() as MultiSortFormCell
        // Labels and toggles are found by their ids and come back in row order.
        val labels = cell.all(TextView::class.java).filter { it.id == com.sap.cloud.mobile.fiori.R.id.filter_text }
        val toggles = cell.all(TextView::class.java).filter { it.id == com.sap.cloud.mobile.fiori.R.id.filter_toggle }
        assertEquals(listOf("Name", "Date"), labels.map { it.text.toString() })
        // The toggle shows ascendingLabel when ascending is true and descendingLabel otherwise, so
        // Name gives "A-Z" and Date gives "Newest".
        assertEquals(listOf("A-Z", "Newest"), toggles.map { it.text.toString() })
        assertEquals(listOf(true, false), cell.all(CheckBox::class.java).map { it.isChecked })

        // Drag "Name" by its label below "Date".
        val row = labels[0].parent as View
        // All events of one gesture share the same down time and differ only in event time.
        val t = SystemClock.uptimeMillis()
        labels[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // Moving down by one row height places "Name" below "Date".
        labels[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10f, 10f + row.height, 0))
        labels[0].dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, 10f + row.height, 0))
        // Flip "Name" to descending.
        toggles[0].performClick()

        // Parses the "Items" array of the i-th report into a list of JSON objects.
        fun items(i: Int) = (changes[i].second as JSONObject).getJSONArray("Items").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        // Exactly two reports: one for the drag and one for the flip.
        assertEquals(2, changes.size)
        assertEquals(listOf("Date", "Name"), items(0).map { it.getString("displayValue") })
        // "order" is renumbered from 0 to follow the new row order.
        assertEquals(listOf(0, 1), items(0).map { it.getInt("order") })
        assertEquals(listOf(false, true), items(0).map { it.getBoolean("selected") })
        assertEquals(listOf("Oldest", "A-Z"), items(0).map { it.getString("ascendingLabel") })
        assertEquals(listOf(false, true), items(0).map { it.getBoolean("ascending") })
        // The second report has Name's ascending flag turned off, and Date stays descending.
        assertEquals(listOf(false, false), items(1).map { it.getBoolean("ascending") })
        // toggles[0] is still the Name row's toggle, now showing its descending label.
        assertEquals("Z-A", toggles[0].text.toString())

        // Clearing the only criterion is refused: the cell goes back to it and nothing is reported.
        cell.all(CheckBox::class.java)[1].performClick()
        // The count stays at 2, so the refused uncheck reported nothing.
        assertEquals(2, changes.size)
        assertEquals(listOf(false, true), cell.all(CheckBox::class.java).map { it.isChecked })
        // The toggles are queried again because the rows were rebound after the reorder: Date
        // stays "Newest" and Name keeps "Z-A".
        assertEquals(listOf("Newest", "Z-A"), cell.all(TextView::class.java).filter { it.id == com.sap.cloud.mobile.fiori.R.id.filter_toggle }.map { it.text.toString() })
    }

    @Test
    fun multiSorterDragsACriterionPastTwoOthersInOneGesture() {
        val cell = form(MultiSorterModel(JSONObject("""{"_Name":"SortCriteria","Caption":"Sort","Items":[
            {"displayValue":"Name","selected":true,"ascending":true,"ascendingLabel":"A-Z","descendingLabel":"Z-A"},
            {"displayValue":"Date","selected":false,"ascending":true,"ascendingLabel":"Oldest","descendingLabel":"Newest"},
            {"displayValue":"Size","selected":false,"ascending":true,"ascendingLabel":"Small","descendingLabel":"Large"}]}"""),
            callback("SortCriteria"))).single() as MultiSortFormCell
        // The first label found is the "Name" row's.
        val label = cell.all(TextView::class.java).first { it.id == com.sap.cloud.mobile.fiori.R.id.filter_text }
        val height = (label.parent as View).height
        // The label's window position minus the cell's, plus a 10-pixel inset, gives a point
        // inside the label in the cell's own coordinates.
        val at = IntArray(2).also(label::getLocationInWindow)
        val origin = IntArray(2).also(cell::getLocationInWindow)
        val x = at[0] - origin[0] + 10f
        val y = at[1] - origin[1] + 10f

        // One gesture on the cell, as the window delivers it: "Name" by its label down past "Date" and "Size".
        val t = SystemClock.uptimeMillis()
        // Events go to the cell rather than to the label, so the cell's own touch routing decides
        // which row moves.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + height, 0))
        // Each move adds one more row height, so the drag crosses two rows within one gesture.
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + 2 * height, 0))
        cell.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + 2 * height, 0))

        // Only the last report is read, because the gesture may report more than once on its way
        // down.
        val items = (changes.last().second as JSONObject).getJSONArray("Items").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertEquals(listOf("Date", "Size", "Name"), items.map { it.getString("displayValue") })
    }

    @Test
    fun attachmentCellAddsAFileChosenThroughItsAddAction() {
        // A temp file whose name starts with "report" and ends with ".pdf", given some content.
        val file = File.createTempFile("report", ".pdf").apply { writeText("%PDF-1.4") }
        // "%d" in AttachmentTitle is replaced by the attachment count, which gives "Files (0)" at
        // first.
        val cell = form(AttachmentModel(JSONObject("""{"_Name":"Files","Caption":"Files","AttachmentTitle":"Files (%d)",
            "AttachmentAddTitle":"Add","AttachmentActionType":["AddPhoto","SelectFile"],"AllowedFileTypes":["pdf"]}"""),
            callback("Files"))).single() as MDKAttachmentFormCell
        assertEquals("Files (0)", cell.key.toString())

        // The add button offers the actions; the user picks "Select File".
        cell.all(TextView::class.java).single { it.text.toString() == "Add" }.performClick()
        // Reads the popup menu that the tap on "Add" opened.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The two action types become the menu titles, in the order they are listed.
        assertEquals(listOf("Add Photo", "Select File"), (0 until menu.menu.size()).map { menu.menu.getItem(it).title.toString() })
        // Calls the menu's listener directly with item 1, "Select File".
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))

        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        // AllowedFileTypes ["pdf"] sets the chooser's MIME type.
        assertEquals("application/pdf", chooser.intent.type)
        assertEquals(AttachmentFormCell.REQUEST_CODE, chooser.requestCode)

        // The host hands the chooser's result to ActivityHandler.
        ActivityHandler.onActivityResult(chooser.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)), activity)

        // Each attachment's thumbnail carries the file name as its content description.
        assertEquals(listOf(file.name), cell.all(ImageView::class.java).mapNotNull { it.contentDescription?.toString() })
        assertEquals("Files (1)", cell.key.toString())
        // single() requires that exactly one report was made for the added file.
        val (name, reported) = changes.single()
        assertEquals("Files", name)
        // The report is a map that holds the full list under "Value" and the new file's details
        // under "AddedAttachments".
        val added = ((reported as Map<*, *>)["Value"] as JSONArray).getJSONObject(0)
        assertEquals(file.name, added.getString("filename"))
        assertEquals("application/pdf", added.getString("contentType"))
        assertEquals(Uri.fromFile(file).toString(), (reported["AddedAttachments"] as JSONObject).getString("urlString"))
    }
}
