package com.sap.cloud.mobile.fiori.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.github.mikephil.charting.data.FioriSelectedDataRange
import com.github.mikephil.charting.data.FioriSelectedDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.renderer.FioriLegendRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LineChartViewTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)

    private fun findChart(view: View): LineChart? = when (view) {
        is LineChart -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findChart(view.getChildAt(it)) }
        else -> null
    }

    private fun draw(view: View): Bitmap {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 900)
        val bitmap = Bitmap.createBitmap(1080, 900, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun selectingValuesAndRangesReachesTheListenerAndTheLegend() {
        val view = LineChartView(context)
        view.addDataSet(floatArrayOf(10f, 20f, 30f, 25f), "Revenue")
        view.addDataSet(floatArrayOf(100f, 80f, 300f, 120f), "Costs")
        view.setXLabels(listOf("Q1", "Q2", "Q3", "Q4"))
        view.updateGraph()
        var selected: FioriSelectedDataSet? = null
        var range: FioriSelectedDataRange? = null
        view.setDataSelectedListener(object : FioriDataSelectedListener {
            override fun onDataSelected(dataSelected: FioriSelectedDataSet) { selected = dataSelected }
            override fun onDataRangeSelected(dataSelectedRange: FioriSelectedDataRange) { range = dataSelectedRange }
        })
        draw(view)
        val chart = findChart(view)!!
        assertEquals(2, chart.legend.entries.size)

        chart.highlightValue(Highlight(2f, Float.NaN, 0), true)
        assertEquals(2f, selected!!.xValue)
        assertEquals(listOf(30f, 300f), selected!!.yValues.toList())
        val legend = chart.legendRenderer as FioriLegendRenderer
        assertNotNull(legend.selectedMultiValueData)
        draw(view)
        assertTrue(legend.legendBuffer.containingRect.height() > 0)

        chart.onRangeSelectedListener(arrayOf(Highlight(1f, Float.NaN, 0), Highlight(3f, Float.NaN, 0)))
        assertEquals(5f, range!!.getDifferentFor(0))
        assertEquals(40f, range!!.getDifferentFor(1))
    }
}
