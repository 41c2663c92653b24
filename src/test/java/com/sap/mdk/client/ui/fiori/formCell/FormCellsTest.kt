package com.sap.mdk.client.ui.fiori.formCell

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
import com.sap.cloud.mobile.fiori.formcell.SignatureCaptureFormCell
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.fiori.formCell.models.BaseFormCellModel
import com.sap.mdk.client.ui.fiori.formCell.models.IFormCellCallback
import com.sap.mdk.client.ui.fiori.formCell.models.InlineSignatureCaptureModel
import com.sap.mdk.client.ui.fiori.formCell.models.SegmentedModel
import com.sap.mdk.client.ui.fiori.formCell.views.MDKSignatureCaptureInline
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FormCellsTest {
    private val changes = mutableListOf<Any?>()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.MDK_Theme_Fiori_Horizon_NoActionBar)
    }.setup().get()

    // The host's callback: records the values the cells report.
    private val callback = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFormCellCallback::class.java)) { _, method, args ->
        if (method.name == "valueChanged") changes += args!![0]
        null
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

    private fun <T : View> View.all(type: Class<T>): List<T> =
        if (type.isInstance(this)) listOf(type.cast(this)!!)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all(type) } } ?: emptyList()

    @Test
    fun segmentedCellShowsTheChosenSegmentAndReportsAnotherOne() {
        val cell = form(SegmentedModel(JSONObject("""{"_Name":"Priority","Caption":"Priority","Segments":["Low","Medium","High"],"Value":1}"""), callback)) as ChoiceFormCell
        val chips = cell.all(Chip::class.java)

        assertEquals(listOf("Low", "Medium", "High"), chips.map { it.text.toString() })
        assertEquals(listOf(false, true, false), chips.map { it.isChecked })

        chips[2].performClick()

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
        assertTrue(cell.isSigned())

        cell.clickSave()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val reported = changes.single() as JSONObject
        assertEquals("image/png", reported.getString("contentType"))
    }
}
