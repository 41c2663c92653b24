/*
 * Robolectric tests that build a one-section form through FormCellContainer, add a
 * ListPickerModel, tap the list-picker row and drive the picker activity it starts. The proxy
 * callbacks share state with the tests: `callback` returns the host activity when asked for one
 * and appends each valueChanged or searchUpdated report to `reported`. Each test goes through the
 * same order: openPicker, then work on the picker's `filterList`, then finish and destroy the
 * picker controller and idle the looper. Only after that does it read `cell.value` and `reported`,
 * since the choice reaches the cell once the picker has closed.
 */
package com.sap.mdk.client.ui.fiori.formCell

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.cloud.mobile.fiori.formcell.GenericListPickerFormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKObjectCellListPickerFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKStringListPickerFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.IListPickerFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.ListPickerModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ListPickerFormCellTest {
    /**
     * Pairs of callback method name and first argument, in the order the cell reported them; the
     * tests expect exactly one entry after a single choice.
     */
    private val reported = mutableListOf<Pair<String, Any?>>()

    /**
     * The theme is set on the activity before setup() runs onCreate, so every view built later in
     * the test inflates with it.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
    }.setup().get()

    // The host's callback: records what the cell reports, and is the cell's foreground activity.
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, method, args ->
        when (method.name) {
            "valueChanged", "searchUpdated" -> { reported += method.name to args!![0]; null }
            "getForegroundActivity", "getForegroundAppCompatActivity" -> activity
            else -> null
        }
    } as IFormCellCallback

    // The host's list-picker callback: the items are in the model already.
    private val pickerCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IListPickerFormCellCallback::class.java)) { _, _, _ -> null } as IListPickerFormCellCallback

    /**
     * Runs the tasks queued on the main looper, so posted work such as adapter updates and the
     * picker's hand-back is done before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layout(view: View) {
        // Measures exactly 1080 by 2000 and lays the view out; without this pass the RecyclerView
        // binds no rows, and getChildAt(0) or findViewHolderForAdapterPosition would return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2000)
        idle()
    }

    // Builds a form with one list picker, as the host sends it, taps it and opens the picker screen it starts.
    private fun openPicker(json: String): Pair<GenericListPickerFormCell<*, *>, ActivityController<MDKStringListPickerFormCellActivity>> {
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val container = FormCellContainer()
        // The form has one section of one row, which matches the single model added below.
        val view = container.create(JSONObject("""{"numberOfSections":1,"numberOfRowsInSection":[1],"sectionNames":[""]}"""), activity, root)
        root.addView(view)
        val model = ListPickerModel(JSONObject(json), callback)
        // The picker callback is set before addFormCell, so the model already carries it when the
        // cell is bound.
        model.setListPickerCallbackInterface(pickerCallback)
        container.addFormCell(model)
        layout(view)
        // The only row of the form is child 0.
        val cell = view.findViewById<RecyclerView>(R.id.recycle_view).getChildAt(0) as GenericListPickerFormCell<*, *>

        cell.performClick()
        // nextStartedActivity takes the intent that the click recorded, and a second call would
        // return null; the same intent is passed on so the picker activity gets its extras.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MDKStringListPickerFormCellActivity::class.java.name, intent.component!!.className)
        // setup() runs create, start and resume on the picker built from that intent.
        val picker = Robolectric.buildActivity(MDKStringListPickerFormCellActivity::class.java, intent).setup()
        layout(picker.get().window.decorView)
        return cell to picker
    }

    @Test
    fun pickerOpensItsListAndReportsTheChosenItem() {
        // Single selection, three items and an empty starting value.
        val (cell, controller) = openPicker("""{"_Name":"Part","Caption":"Part","AllowMultipleSelection":false,"PickerItems":["Pump","Valve","Motor"],"Value":[]}""")
        val picker = controller.get()
        val list = picker.findViewById<RecyclerView>(com.sap.cloud.mobile.fiori.R.id.filterList)
        assertEquals(3, list.adapter!!.itemCount)

        // Adapter position 1 is "Valve"; its view holder exists only because layout ran inside
        // openPicker.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.finish()
        // The choice reaches the cell only after the picker is finished and its lifecycle is
        // ended.
        controller.pause().stop().destroy()
        idle()

        // The cell holds the chosen index as the string "1", while the report carries it as an
        // IntArray [1].
        assertEquals(listOf("1"), cell.value)
        // single() fails if the cell reported more than once.
        assertEquals(listOf(1), reported.map { (it.second as IntArray).toList() }.single())
    }

    @Test
    fun chosenItemIsKeptWhenThePickerIsRecreated() {
        val (cell, controller) = openPicker("""{"_Name":"Part","Caption":"Part","AllowMultipleSelection":false,"PickerItems":["Pump","Valve","Motor"],"Value":[]}""")
        controller.get().findViewById<RecyclerView>(com.sap.cloud.mobile.fiori.R.id.filterList).findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // e.g. the device is turned
        controller.recreate()
        // recreate() replaces the picker with a new instance, which needs its own layout pass
        // before it is finished.
        layout(controller.get().window.decorView)
        controller.get().finish()
        controller.pause().stop().destroy()
        idle()

        // The selection made before the recreate still reaches the cell.
        assertEquals(listOf("1"), cell.value)
    }

    @Test
    fun searchInThePickerFiltersItsList() {
        // Search is enabled and AllowMultipleSelection is left out.
        val (_, controller) = openPicker("""{"_Name":"Part","Caption":"Part","PickerItems":["Pump","Valve","Motor"],"Value":[],"Search":{"Enabled":true}}""")
        val picker = controller.get()
        val list = picker.findViewById<RecyclerView>(com.sap.cloud.mobile.fiori.R.id.filterList)

        // Passing false only changes the query text and does not submit it.
        picker.fioriSearchView!!.setQuery("Val", false)
        // The search runs on a timer thread after its delay, then the list redraws.
        Thread.sleep(1000)
        // Runs the redraw that the search task posted to the main looper.
        idle()

        // Of Pump, Valve and Motor, only "Valve" contains "Val".
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun objectCellRowsReusedForSquareImagesDropTheCircleOfTheirEarlierRow() {
        // The first 50 items have a circular detail image, the last 50 a square one.
        val items = (0 until 100).joinToString(",") { """{"DisplayValue":{"Title":"Part $it","DetailImageText":"P $it","DetailImageIsCircular":${it < 50}},"ReturnValue":"$it"}""" }
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val container = FormCellContainer()
        val view = container.create(JSONObject("""{"numberOfSections":1,"numberOfRowsInSection":[1],"sectionNames":[""]}"""), activity, root)
        root.addView(view)
        // UsesObjectCells makes the tap start the object-cell picker activity, which is built
        // next.
        val model = ListPickerModel(JSONObject("""{"_Name":"Part","Caption":"Part","UsesObjectCells":true,"PickerItems":[$items],"Value":[]}"""), callback)
        model.setListPickerCallbackInterface(pickerCallback)
        container.addFormCell(model)
        layout(view)
        (view.findViewById<RecyclerView>(R.id.recycle_view).getChildAt(0) as GenericListPickerFormCell<*, *>).performClick()
        val picker = Robolectric.buildActivity(MDKObjectCellListPickerFormCellActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        layout(picker.get().window.decorView)
        val list = picker.get().findViewById<RecyclerView>(com.sap.cloud.mobile.fiori.R.id.filterList)

        // scrolling to the end binds the cells of circular rows to square ones
        list.scrollBy(0, 100000)

        // Keeps only the rows bound at positions 50 and above, which are the square-image items.
        val squareRows = (0 until list.childCount).map { list.getChildAt(it) as ObjectCell }.filter { list.getChildAdapterPosition(it) >= 50 }
        // Makes sure the check below is not passing on an empty list.
        assertTrue(squareRows.isNotEmpty())
        // the image's frame has the row's own outline: none for a square image
        assertEquals(listOf<Int?>(null), squareRows.map { ((it.detailImageTextView.parent as View).background as GradientDrawable?)?.shape }.distinct())
    }
}
