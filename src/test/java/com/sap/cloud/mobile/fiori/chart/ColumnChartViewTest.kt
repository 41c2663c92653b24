package com.sap.cloud.mobile.fiori.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.github.mikephil.charting.data.FioriSelectedDataRange
import com.github.mikephil.charting.data.FioriSelectedDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.sap.cloud.mobile.fiori.chartheader.ChartHeaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ColumnChartViewTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun draw(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 900)
        view.draw(Canvas(Bitmap.createBitmap(1080, 900, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun selectingAColumnReachesTheListener() {
        val view = ColumnChartView(context)
        view.addDataSet(floatArrayOf(4f, 8f, 6f), "North")
        view.addDataSet(floatArrayOf(3f, 5f, 9f), "South")
        view.setXLabels(listOf("Jan", "Feb", "Mar"))
        view.updateGraph()
        var selected: FioriSelectedDataSet? = null
        view.setDataSelectedListener(object : FioriDataSelectedListener {
            override fun onDataSelected(dataSelected: FioriSelectedDataSet) { selected = dataSelected }
            override fun onDataRangeSelected(dataSelectedRange: FioriSelectedDataRange) {}
        })
        draw(view)
        val chart = find(view, ColumnChart::class.java)!!
        assertEquals(2, chart.legend.entries.size)

        val entry = chart.data.getDataSetByIndex(0).getEntryForIndex(1)
        chart.highlightValue(Highlight(entry.x, Float.NaN, 0), true)
        assertNotNull(selected)
        assertEquals(listOf(8f, 5f), selected!!.yValues.toList())
        draw(view)
    }

    @Test
    fun chartHeaderShowsTitleSummaryAndAMiniChart() {
        val header = ChartHeaderView(context)
        header.setPlotType(ChartHeaderView.PlotType.COLUMN)
        header.setTitle("Sales")
        header.setSummaryLabel("1.2k")
        header.setTrendLabel("+4%")
        header.setChartPlotData(mapOf<Int, Any>(0 to floatArrayOf(1f, 3f, 2f)), listOf("Units"), listOf("A", "B", "C"))
        draw(header)
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(header)
        assert(texts.containsAll(listOf("Sales", "1.2k", "+4%"))) { texts.toString() }
        assertEquals(3, find(header, ColumnChart::class.java)!!.data.getDataSetByIndex(0).entryCount)
    }
}
