/*
 * Robolectric tests of LineChartView selection: one x value through highlightValue, and a span of
 * x values through onRangeSelectedListener. The first test checks the listener's values, the
 * value-axis labels, and that the FioriLegendRenderer holds and draws the selected values. The
 * second test gives the data sets unequal lengths and checks that a range ending past the shorter
 * set still reaches the listener.
 */
package com.sap.cloud.mobile.fiori.chart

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

@RunWith(RobolectricTestRunner::class)
class LineChartViewTest {
    private val context = chartContext()

    @Test
    fun selectingValuesAndRangesReachesTheListenerAndTheLegend() {
        val view = LineChartView(context)
        view.addDataSet(floatArrayOf(10f, 20f, 30f, 25f), "Revenue")
        // The largest value is 300, which gives the expected axis labels 0 to 300 in steps of 50.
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
        val chart = find(view, LineChart::class.java)!!
        assertEquals(2, chart.legend.entries.size)
        // Each grid line of the value axis carries its own value.
        assertEquals(listOf("0", "50", "100", "150", "200", "250", "300"), drawnTexts(view).filter { it.toFloatOrNull() != null })

        // Here x = 2 is Q3, where Revenue is 30 and Costs is 300, which the next assertions
        // expect.
        chart.highlightValue(Highlight(2f, Float.NaN, 0), true)
        assertEquals(2f, selected!!.xValue)
        assertEquals(listOf(30f, 300f), selected!!.yValues.toList())
        // The cast assumes the chart draws its legend with FioriLegendRenderer. Any other renderer
        // throws ClassCastException here.
        val legend = chart.legendRenderer as FioriLegendRenderer
        assertNotNull(legend.selectedMultiValueData)
        draw(view)
        // After redrawing, the legend buffer must have a positive height, so the selected values
        // take up room in the legend.
        assertTrue(legend.legendBuffer.containingRect.height() > 0)

        // The range spans x 1 to 3. Revenue goes from 20 to 25, a difference of 5, and Costs goes
        // from 80 to 120, a difference of 40.
        chart.onRangeSelectedListener(arrayOf(Highlight(1f, Float.NaN, 0), Highlight(3f, Float.NaN, 0)))
        assertEquals(5f, range!!.getDifferentFor(0))
        assertEquals(40f, range!!.getDifferentFor(1))
    }

    @Test
    fun aRangeBeyondTheShorterDataSetStillReachesTheListener() {
        val view = LineChartView(context)
        view.addDataSet(floatArrayOf(10f, 20f, 30f, 25f), "Revenue")
        // Costs has entries only at x 0 and 1.
        view.addDataSet(floatArrayOf(100f, 80f), "Costs")
        view.setXLabels(listOf("Q1", "Q2", "Q3", "Q4"))
        view.updateGraph()
        var range: FioriSelectedDataRange? = null
        view.setDataSelectedListener(object : FioriDataSelectedListener {
            override fun onDataSelected(dataSelected: FioriSelectedDataSet) {}
            override fun onDataRangeSelected(dataSelectedRange: FioriSelectedDataRange) { range = dataSelectedRange }
        })
        draw(view)
        val chart = find(view, LineChart::class.java)!!
        // The range ends at x 3, where Costs has no entry, so only Revenue's difference of 25 - 20
        // = 5 is checked.
        chart.onRangeSelectedListener(arrayOf(Highlight(1f, Float.NaN, 0), Highlight(3f, Float.NaN, 0)))
        assertEquals(5f, range!!.getDifferentFor(0))
        // Drawing after a range beyond the shorter set must not throw.
        draw(view)
    }
}
