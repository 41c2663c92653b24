/*
 * Checks one form cell type at a time: each test builds a one-row form through FormCellContainer,
 * gets the row's view, drives it with touches, clicks, dialogs or activity results, and reads what
 * the host callback recorded. A single proxy stands in for the host. It records values from
 * valueChanged and views from onPress, returns the test activity as the foreground activity, and
 * returns hostView for an extension cell to show. Some cells post their report or need time since
 * boot, so tests idle the main looper for a set time before checking. The signature tests also
 * draw strokes with synthetic motion events, and one reads the drawn pixels back.
 */
package com.sap.mdk.client.ui.fiori.formCell

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell
import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.activityHandler.ActivityHandler
import com.sap.mdk.client.ui.fiori.formCell.activities.MDKSignatureCaptureFormCellActivity
import com.sap.mdk.client.ui.fiori.formCell.adapters.SignatureCaptureAdapter
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.ButtonModel
import com.sap.mdk.client.ui.fiori.formCell.models.DateTimeModel
import com.sap.mdk.client.ui.fiori.formCell.models.DurationModel
import com.sap.mdk.client.ui.fiori.formCell.models.ExtensionModel
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.ISignatureCaptureFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.InlineSignatureCaptureModel
import com.sap.mdk.client.ui.fiori.formCell.models.SegmentedModel
import com.sap.mdk.client.ui.fiori.formCell.models.SignatureCaptureModel
import com.sap.mdk.client.ui.fiori.formCell.models.TitleModel
import com.sap.mdk.client.ui.fiori.formCell.views.ExtensionFormCell
import com.sap.mdk.client.ui.fiori.formCell.views.MDKButtonFormCell
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSignatureCaptureInline
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSimplePropertyFormCell
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class FormCellsTest {
    /**
     * Values passed to valueChanged, in order; a test that checks it twice clears it in between.
     */
    private val changes = mutableListOf<Any?>()
    /**
     * The view each onPress passes as its second argument.
     */
    private val presses = mutableListOf<View?>()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
    }.setup().get()

    // The host's view an extension cell shows.
    private val hostView = TextView(activity).apply { text = "Pump map" }

    // The host's callback: records the values and presses the cells report; gives the foreground activity and the host view.
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, method, args ->
        when (method.name) {
            "valueChanged" -> { changes += args!![0]; null }
            "onPress" -> { presses += args!![1] as View?; null }
            "getForegroundActivity", "getForegroundAppCompatActivity" -> activity
            "getView" -> hostView
            else -> null
        }
    } as IFormCellCallback

    // A form of one cell, as the host builds it, laid out; returns the cell's view.
    private fun form(model: BaseFormCellModel): View {
        val root = FrameLayout(activity)
        activity.setContentView(root)
        val container = FormCellContainer()
        val view = container.create(JSONObject("""{"numberOfSections":1,"numberOfRowsInSection":[1],"sectionNames":[""]}"""), activity, root)
        root.addView(view)
        container.addFormCell(model)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        return view.findViewById<RecyclerView>(R.id.recycle_view).getChildAt(0)
    }

    /**
     * Depth-first search of this view and its descendants; a matching view's own children are not
     * searched further.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun signatureKeepsTheWidthOfASlowSegmentAfterAFastOne() {
        val cell = form(InlineSignatureCaptureModel(JSONObject("""{"_Name":"Signature","Caption":"Signature"}"""), callback))
            .all(SignatureCaptureFormCell::class.java).single()
        val pad = cell.all(SignatureCaptureFormCell.SignaturePad::class.java).single()

        // A slow move to the right, then a fast one.
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 80f, 0))
        // The first move is 50 px in 500 ms, or 0.1 px/ms; the next is 500 px in 10 ms, or 50
        // px/ms.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 60f, 80f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_MOVE, 560f, 80f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 520, MotionEvent.ACTION_UP, 560f, 80f, 0))

        // Across the slow part the ink is still about 6 px thick.
        val strokes = cell.getTransparentSignatureBitmap(false)
        // Column x = 25 lies inside the slow segment, which runs from 10 to 60; at least 5 of the
        // 21 rows from 70 to 90 must be more than half opaque.
        assertTrue((70..90).count { Color.alpha(strokes.getPixel(25, it)) > 128 } >= 5)
    }

    @Test
    fun segmentedCellShowsTheChosenSegmentAndReportsAnotherOne() {
        // Value 1 is a zero-based segment index, so "Medium" should start checked.
        val cell = form(SegmentedModel(JSONObject("""{"_Name":"Priority","Caption":"Priority","Segments":["Low","Medium","High"],"Value":1}"""), callback)) as ChoiceFormCell
        val chips = cell.all(Chip::class.java)

        assertEquals(listOf("Low", "Medium", "High"), chips.map { it.text.toString() })
        assertEquals(listOf(false, true, false), chips.map { it.isChecked })

        chips[2].performClick()

        // The third chip is reported by its index 2, not by its label.
        assertEquals(listOf<Any?>(2), changes)
    }

    @Test
    fun inlineSignatureIsReportedOnceSaved() {
        val cell = form(InlineSignatureCaptureModel(JSONObject("""{"_Name":"Signature","Caption":"Signature"}"""), callback)) as MDKSignatureCaptureInline
        val pad = cell.all(SignatureCaptureFormCell.SignaturePad::class.java).single()

        // A stroke across the pad.
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200f, 60f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300f, 80f, 0))
        // The cell counts as signed as soon as a stroke is drawn; nothing is reported before save.
        assertTrue(cell.isSigned())

        cell.clickSave()
        // The report is expected within 300 ms of save, so only that much time is run on the
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val reported = changes.single() as JSONObject
        assertEquals("image/png", reported.getString("contentType"))
    }

    @Test
    fun titleCellShowsItsValueWithoutCaptionAndReportsEdits() {
        val cell = form(TitleModel(JSONObject("""{"_Name":"Title","Caption":"Title","Value":"Inspection","PlaceHolder":"Title"}"""), callback)) as MDKSimplePropertyFormCell

        assertEquals("Inspection", cell.value.toString())
        // A title cell hides its caption view.
        assertEquals(View.GONE, cell.keyView.visibility)

        cell.valueView.setText("Inspection of pump 7")

        assertEquals(listOf<Any?>("Inspection of pump 7"), changes)
    }

    @Test
    fun pickerCellsShowTheirValueAndReportThePickedDateAndDuration() {
        val date = form(DateTimeModel(JSONObject("""{"_Name":"Due","Caption":"Due","Mode":"date","Value":"2026-03-14T10:00:00"}"""), callback)) as DateTimePickerFormCell
        // The value string is parsed as UTC and shown in the default date format and time zone, as
        // the cell is expected to show it.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertEquals(DateFormat.getDateInstance().format(utc.parse("2026-03-14T10:00:00")!!), date.valueView.text.toString())

        date.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar months are zero-based, hence Calendar.APRIL; the cell is expected to report a
        // Date and to redisplay it.
        picker.updateDate(2026, Calendar.APRIL, 2)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val picked = Calendar.getInstance().apply { time = changes.single() as Date }
        assertEquals(listOf(2026, Calendar.APRIL, 2), listOf(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)))
        assertEquals(DateFormat.getDateInstance().format(picked.time), date.valueView.text.toString())
        changes.clear()

        // 5400 s = 1 h 30 min; minutes are picked in steps of 15.
        val duration = form(DurationModel(JSONObject("""{"_Name":"Effort","Caption":"Effort","Value":5400,"MinuteInterval":15}"""), callback)) as DurationPickerFormCell
        assertEquals("1 h 30 min", duration.valueView.text.toString())

        duration.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's first two number pickers are hours and minutes, in that order.
        val (hours, minutes) = dialog.window!!.decorView.all(NumberPicker::class.java)
        hours.value = 2
        // 3 is a position among the 15-minute steps: 3 × 15 = 45 min, so the report is 2 × 3600 +
        // 45 × 60 = 9900 s.
        minutes.value = 3
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Any?>(2 * 3600 + 45 * 60), changes)
        assertEquals("2 h 45 min", duration.valueView.text.toString())
    }

    @Test
    fun buttonCellReportsItsPressAndExtensionCellShowsTheHostView() {
        val button = form(ButtonModel(JSONObject("""{"_Name":"Submit","Title":"Submit","ButtonType":"Primary"}"""), callback)) as MDKButtonFormCell
        assertEquals("Submit", button.buttonFormCell!!.text.toString())

        button.buttonFormCell!!.performClick()
        // A button press is reported through valueChanged with a null value.
        assertEquals(listOf<Any?>(null), changes)

        val extension = form(ExtensionModel(JSONObject("""{"_Name":"Map","Height":120}"""), callback)) as ExtensionFormCell
        // The host view is expected to sit in a wrapper whose parent is the extension cell, and
        // the height of 120 must give it a non-zero size.
        assertEquals(extension, hostView.parent.parent)
        assertTrue(hostView.height > 0)

        (hostView.parent as View).performClick()
        // Pressing the wrapper reports the wrapper itself as onPress's view.
        assertEquals(listOf(hostView.parent), presses)
    }

    @Test
    fun disabledButtonCellShowsItsImageResizedAndDimmed() {
        // A 40×40 PNG, encoded as a data URI and shown at 10×10.
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val image = "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)
        val button = form(ButtonModel(JSONObject("""{"_Name":"Submit","Title":"Submit","Enabled":false,"Image":"$image","ImageSize":{"Width":10,"Height":10}}"""), callback)) as MDKButtonFormCell

        // With Enabled false, the icon's alpha is expected to be 128 of 255.
        assertEquals(128, button.buttonFormCell!!.icon.alpha)
    }

    @Test
    fun signatureDrawnInItsActivityReachesTheCellAndTheHost() {
        val cell = form(SignatureCaptureModel(JSONObject("""{"_Name":"Sign","Caption":"Signature","InitialStatusText":"Tap to sign","CapturedStatusText":"Signed","ShowXMark":true}"""), callback)) as MDKSimplePropertyFormCell
        assertEquals("Tap to sign", cell.value.toString())

        // The pen at the end of the cell opens the capture screen (taps within 500 ms of boot count as a double tap).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cell.findViewById<View>(com.sap.cloud.mobile.fiori.R.id.text_input_end_icon).performClick()
        // The cell starts the capture screen from the test activity that the callback returned.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MDKSignatureCaptureFormCellActivity::class.java.name, intent.component!!.className)
        // Built from the very intent the cell sent, so the extras it passes (e.g. the caption as
        // title) are what the screen sees.
        val screen = Robolectric.buildActivity(MDKSignatureCaptureFormCellActivity::class.java, intent).setup().get()
        assertEquals("Signature", screen.title.toString())
        val decor = screen.window.decorView
        // The pad must be laid out and have a size before strokes can be drawn on it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 2000)

        // A stroke across the pad, then Done.
        val pad = decor.all(SignatureCaptureFormCell.SignaturePad::class.java).single()
        val t = SystemClock.uptimeMillis()
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200f, 60f, 0))
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300f, 80f, 0))
        shadowOf(screen).clickMenuItem(R.id.submit_menu_item)
        // The submit item is expected to save and finish the screen, leaving its result on the
        // shadow.
        assertTrue(screen.isFinishing)

        // The host hands the screen's result on.
        val result = shadowOf(screen)
        // Passes the screen's result through ActivityHandler under the adapter's REQUEST_CODE, as
        // the host does; the cell's update is then given 300 ms of looper time.
        ActivityHandler.onActivityResult(SignatureCaptureAdapter.REQUEST_CODE.toInt(), result.resultCode, result.resultIntent, activity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        // The status text switches from InitialStatusText to CapturedStatusText.
        assertEquals("Signed", cell.value.toString())
        val reported = changes.single() as JSONObject
        assertEquals("image/png", reported.getString("contentType"))
        val png = reported.get("content") as ByteArray
        // The reported content must be raw PNG bytes that decode to a bitmap.
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.size) != null)
    }

    @Test
    fun signatureInAModalPageAsksTheHostForItsCapturePage() {
        val asked = mutableListOf<String>()
        val model = SignatureCaptureModel(JSONObject("""{"_Name":"Sign","Caption":"Signature"}"""), callback)
        // Answers getModalFrameTag with "Edit" and returns null for the other calls, recording
        // each method name in order.
        model._signatureCallback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISignatureCaptureFormCellCallback::class.java)) { _, method, _ ->
            asked += method.name
            if (method.name == "getModalFrameTag") "Edit" else null
        } as ISignatureCaptureFormCellCallback
        // The form is on the host's modal page "Edit", above another one.
        val pages = listOf("List", "Edit", "Other").map { tag -> DialogFragment().also { it.show(activity.supportFragmentManager, tag) } }
        val cell = form(model) as MDKSimplePropertyFormCell

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        cell.findViewById<View>(com.sap.cloud.mobile.fiori.R.id.text_input_end_icon).performClick()

        // The cell is expected to ask for the modal frame tag and then for a capture page, and
        // nothing else.
        assertEquals(listOf("getModalFrameTag", "createSignatureCaptureFragmentPage"), asked)
        assertEquals(pages[1], model.modalPageFragment)
        // The capture page is expected to be the fragment tagged "Edit", and no capture activity
        // may be started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
