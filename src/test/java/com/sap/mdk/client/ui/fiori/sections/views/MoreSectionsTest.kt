/*
 * Shows chart content, analytic card collection and image sections together, and an object table
 * alone, each on a page built by showPage. The tests check texts, touches and the logged callback
 * events. One test builds chart models under the Turkish default locale, where case mapping of "i"
 * differs, and checks that chart type and aggregate function names still parse. Callback proxies
 * serve rows only when given some, answer the key getters with empty arrays, and log press and
 * selection events as "section method argument".
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sap.cloud.mobile.fiori.chartcard.ChartCardView
import com.sap.cloud.mobile.fiori.`object`.ObjectCell
import com.sap.mdk.client.ui.fiori.sections.ChartType
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.models.AnalyticCardCollectionModel
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ChartContentSectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ImageSectionModel
import com.sap.mdk.client.ui.fiori.sections.models.ObjectTableModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Locale

// Chart and image sections (chart content, analytic card collection, image) on one page, as the host builds it; object table selection.
@RunWith(RobolectricTestRunner::class)
class MoreSectionsTest {
    private val events = mutableListOf<String>()

    private val activity = pageActivity()

    /**
     * isDataBounded is true only when rows are given, so only the object table is bound, to its
     * two rows. getBoundData parses the row at the asked index, and Boolean methods get false
     * because a proxy may not return null for a primitive.
     */
    private fun callback(section: String, rows: List<String> = emptyList()) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISectionCallback::class.java)) { _, method, args ->
        when (method.name) {
            "isDataBounded" -> rows.isNotEmpty()
            "getBoundData" -> JSONObject(rows[args!![0] as Int])
            "getLeftKey", "getRightKey" -> arrayOfNulls<String>(0)
            "onPress", "onItemPress", "onSelectionChanged", "onSelectionModeChanged" -> { events += "$section ${method.name} ${args!![0]}"; null }
            else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        }
    } as ISectionCallback

    /**
     * Trims each text so padded labels compare exactly; within this class it is used instead of
     * the shared texts helper.
     */
    private fun texts(view: View) = view.all(TextView::class.java).filter { it.isShown }.map { it.text.toString().trim() }

    @Test
    fun chartAndImageSectionsShowTheirItemsAndReportPresses() {
        val sections = arrayOf<BaseModel>(
            ChartContentSectionModel(JSONObject("""{"_Name":"Output","_Type":"Section.Type.ChartContent","items":{"Title":"Output per week","StatusText":"Week 20",
                "ChartView":{"ChartType":"Column","SeriesTitles":["Hall A","Hall B"],"CategoryTitles":["Mon","Tue"],"Data":[[4,6],[3,5]]}}}"""), callback("Output")),
            AnalyticCardCollectionModel(JSONObject("""{"_Name":"Cards","_Type":"Section.Type.AnalyticCardCollection","items":[
                {"ChartType":"Line","Title":"Pressure","Metric":"12","TrailingUnit":"bar","DataSeries":{"CategoryTitles":["Mon","Tue"],"Data":[[11,12]]},"SeriesTitle":["P"]},
                {"ChartType":"Column","Title":"Flow","Metric":"40","TrailingUnit":"l/s","DataSeries":{"CategoryTitles":["Mon","Tue"],"Data":[[38,40]]},"SeriesTitle":["F"]}]}"""), callback("Cards")),
            ImageSectionModel(JSONObject("""{"_Name":"Plan","_Type":"Section.Type.Image","items":{"Image":"res://plan","Height":80,"OnPress":"/Zoom.action"}}"""), callback("Plan")),
        )
        val page = showPage(activity, sections)

        val shown = texts(page)
        // A metric and its trailing unit are read as one text with no space: "12" and "bar" as
        // "12bar".
        listOf("Output per week", "Week 20", "Pressure", "12bar", "Flow", "40l/s").forEach {
            assertTrue("$it in $shown", shown.contains(it))
        }
        // Sections with content show no empty-section text.
        assertTrue(page.all(EmptySection::class.java).none { it.isShown })

        // The first RecyclerView inside the only chart card view lists the analytic cards, one per
        // JSON item, so two here.
        val cards = page.all(ChartCardView::class.java).single().all(RecyclerView::class.java).first()
        assertEquals(2, cards.adapter!!.itemCount)
        // A tap on the second card, as the chart card view reads it from the list's touches.
        val card = cards.getChildAt(1)
        // Centre of the second card in the RecyclerView's coordinates, which dispatchTouchEvent
        // expects.
        val (x, y) = (card.left + card.width / 2f) to (card.top + card.height / 2f)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            // Down and up share down time 0 and event time 10 ms at one point, a short press with
            // no movement; meta state 0.
            cards.dispatchTouchEvent(MotionEvent.obtain(0, 10, it, x, y, 0))
        }
        // The image section holds exactly one ImageView; its OnPress makes the click log onPress
        // with index 0.
        page.all(ImageSection::class.java).single().all(ImageView::class.java).single().performClick()
        assertEquals(listOf("Cards onPress 1", "Plan onPress 0"), events)
    }

    @Test
    fun chartsReadTheirTypeAndFunctionInATurkishLocaleAndKeepTheirSeries() {
        val locale = Locale.getDefault()
        // The finally block puts the saved locale back, so later tests keep it even when an
        // assertion here fails.
        Locale.setDefault(Locale("tr", "TR"))
        try {
            val content = ChartContentSectionModel(JSONObject("""{"_Name":"Output","_Type":"Section.Type.ChartContent","items":{
                "ChartView":{"ChartType":"line","Data":[[4,6],[3,5]]},"SummaryView":{"AggregateItem":{"Value":{"Function":"min"}}}}}"""), callback("Output"))
            // Lowercase "line" must still map to ChartType.LINE under the Turkish locale.
            assertEquals(ChartType.LINE, content.chartType)
            // The min function over series [4,6] and [3,5] gives one value per series: "4" and
            // "3".
            assertEquals(listOf("4", "3"), content.summaryViewAggregateItemValues)
            // Building the cards reads each card's chart type.
            AnalyticCardCollectionModel(JSONObject("""{"_Name":"Cards","_Type":"Section.Type.AnalyticCardCollection","items":[
                {"ChartType":"line","Title":"Pressure","DataSeries":{"CategoryTitles":["Mon","Tue"],"Data":[[11,12]]},"SeriesTitle":["P"]}]}"""), callback("Cards"))
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun objectTableEntersSelectionOnLongPressAndReportsSelectedRows() {
        // longPressToEnable Multiple lets a long press switch the table into multiple selection.
        val orders = ObjectTableModel(JSONObject("""{"_Name":"Orders","_Type":"Section.Type.ObjectTable","maxItemCount":2,"longPressToEnable":"Multiple"}"""),
            callback("Orders", listOf("""{"Title":"Order 1"}""", """{"Title":"Order 2"}""")))
        val page = showPage(activity, arrayOf<BaseModel>(orders))
        // The FrameLayout root that showPage created; it is laid out again after the mode change.
        val root = page.parent as View

        // Per the expected events, the long press reports the mode change and selects row 0. The
        // re-layout then lets the cells redraw in selection mode, so the tap on row 1 selects it
        // and logs no onPress.
        page.all(ObjectCell::class.java)[0].performLongClick()
        layout(root)
        page.all(ObjectCell::class.java)[1].performClick()
        assertEquals(listOf("""Orders onSelectionModeChanged {"selectionMode":"Multiple"}""", """Orders onSelectionChanged {"row":0,"action":"Select"}""",
            """Orders onSelectionChanged {"row":1,"action":"Select"}"""), events)
    }
}
