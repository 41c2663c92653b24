/*
 * Builds a two-section form through FormCellContainer as the host does and checks what it shows
 * and reports. It also checks the container's later calls: updateCell, updateCells, the validation
 * view, redraw, setFocus and destroy. Each model gets a proxy callback that records (cell name,
 * value) pairs from valueChanged. Models are built once per test instance and shared with the
 * container, so a test can change a model with redraw and then ask the container to refresh. After
 * each container call, layout is re-run and the looper idled so that the RecyclerView rebinds
 * before the assertions read its children.
 */
package com.sap.mdk.client.ui.fiori.formCell

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.formcell.SwitchFormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.NoteModel
import com.sap.mdk.client.ui.fiori.formCell.models.SimplePropertyModel
import com.sap.mdk.client.ui.fiori.formCell.models.SwitchModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class FormCellContainerTest {
    /**
     * Pairs of (cell name, value), in the order the cells report them.
     */
    private val changes = mutableListOf<Pair<String, Any?>>()

    // The host's callback of one cell: records the values the cell reports.
    private fun callback(name: String) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, method, args ->
        if (method.name == "valueChanged") changes += name to args!![0]
        // Every call other than valueChanged, and valueChanged itself, returns null to the caller.
        null
    } as IFormCellCallback

    /**
     * The theme is set on the activity before setup runs onCreate, so the views are created with
     * it.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
    }.setup().get()

    private val container = FormCellContainer()
    private val name = SimplePropertyModel(JSONObject("""{"_Name":"PumpName","Caption":"Name","Value":"Pump 7"}"""), callback("PumpName"))
    private val active = SwitchModel(JSONObject("""{"_Name":"Active","Caption":"Active","Value":true}"""), callback("Active"))
    private val note = NoteModel(JSONObject("""{"_Name":"Remarks","Caption":"Remarks","Value":"Leaks at the valve"}"""), callback("Remarks"))

    // Builds the form as the host does: the container, then one model per row, then lays it out.
    private fun form(): RecyclerView {
        val root = FrameLayout(activity)
        activity.setContentView(root)
        // Two sections of 2 and 1 rows named "Pump" and "Notes"; the addFormCell order below must
        // fill them row by row: name and switch in section 0, the note in section 1.
        val view = container.create(JSONObject("""{"numberOfSections":2,"numberOfRowsInSection":[2,1],"sectionNames":["Pump","Notes"]}"""), activity, root)
        root.addView(view)
        listOf(name, active, note).forEach(container::addFormCell)
        return layout(view)
    }

    /**
     * Measures and lays out at an exact 1080×4000, tall enough for every row to have a child view,
     * then idles posted work before handing back the list.
     */
    private fun layout(view: View): RecyclerView {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        return view.findViewById(R.id.recycle_view)
    }

    /**
     * Only the list's attached children are searched, and only direct children, in on-screen
     * order.
     */
    private inline fun <reified T : View> RecyclerView.cells(): List<T> =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>()

    @Test
    fun formShowsEachCellInItsSectionAndReportsChangedValues() {
        val list = form()

        // Pump caption, name, switch; a separator, Notes caption, note.
        assertEquals(6, list.adapter!!.itemCount)
        // Only the two section captions are plain TextViews among the children.
        assertEquals(listOf("Pump", "Notes"), list.cells<TextView>().map { it.text.toString() })
        // Destructuring takes the first two elements: the simple-property cell first, then the
        // note cell.
        val (nameCell, noteCell) = list.cells<MDKSimplePropertyFormCell>() + list.cells<com.sap.cloud.mobile.fiori.formcell.NoteFormCell>()
        assertEquals("Pump 7", nameCell.value.toString())
        val switch = list.cells<SwitchFormCell>().single()
        assertEquals(true, switch.value)

        // Setting the text and clicking the switch each report at once, in this order; the switch
        // goes from true to false.
        nameCell.valueView.setText("Pump 8")
        switch.performClick()

        assertEquals(listOf("PumpName" to "Pump 8", "Active" to false), changes)
        assertEquals("Leaks at the valve", (noteCell as com.sap.cloud.mobile.fiori.formcell.NoteFormCell).value.toString())
    }

    @Test
    fun containerUpdatesValidatesRedrawsAndDestroys() {
        val list = form()

        // updateCell: the host changed the model's value and asks for a redraw.
        name.redraw(JSONObject("""{"_Name":"PumpName","Caption":"Name","Value":"Pump 9","_redraw":true}"""))
        // The model has been changed in place; the container is told which one to rebind.
        container.updateCell(name)
        layout(list.parent as View)
        assertEquals("Pump 9", list.cells<MDKSimplePropertyFormCell>().single().value.toString())

        // updateCells: the host changed two models and asks for both at once.
        name.redraw(JSONObject("""{"_Name":"PumpName","Caption":"Name","Value":"Pump 10","_redraw":true}"""))
        note.redraw(JSONObject("""{"_Name":"Remarks","Caption":"Remarks","Value":"Sealed","_redraw":true}"""))
        // Both changed models are passed in one JSONArray; the third argument is null here.
        container.updateCells(list.parent as View, JSONArray().put(name).put(note), null)
        layout(list.parent as View)
        assertEquals("Pump 10", list.cells<MDKSimplePropertyFormCell>().single().value.toString())
        assertEquals("Sealed", list.cells<com.sap.cloud.mobile.fiori.formcell.NoteFormCell>().single().value.toString())

        // set/resetCellValidateView on row 0 of section 0.
        name.redraw(JSONObject("""{"_Name":"PumpName","Caption":"Name","Value":"","Validation":{"Message":"A name is required","Visible":true}}"""))
        // The model now carries a visible validation message, which the call applies to the cell
        // already on screen.
        container.setCellValidateView(0, 0, name)
        val nameCell = list.cells<MDKSimplePropertyFormCell>().single()
        assertTrue(nameCell.isErrorEnabled)
        assertEquals("A name is required", nameCell.error.toString())
        container.resetCellValidateView(0, 0)
        // The same cell instance is checked again without a relayout, so the reset takes effect
        // synchronously.
        assertFalse(nameCell.isErrorEnabled)

        // redraw: hiding the switch removes its row.
        active.redraw(JSONObject("""{"_Name":"Active","Caption":"Active","Value":true,"IsVisible":false}"""))
        // With the switch's model now not visible, the item count is expected to drop from 6 to 5.
        container.redraw(list.parent as View, null)
        layout(list.parent as View)
        assertEquals(5, list.adapter!!.itemCount)
        assertTrue(list.cells<SwitchFormCell>().isEmpty())

        // setFocus on the note (row 0 of section 1) focuses its text.
        container.setFocus(0, 1, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.cells<com.sap.cloud.mobile.fiori.formcell.NoteFormCell>().single().valueView.hasFocus())

        // Destroying is expected to detach the adapter from the list and to clear the container's
        // own reference too.
        container.destroy()
        assertNull(list.adapter)
        assertNull(container._adapter)
    }
}
