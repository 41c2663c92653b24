/*
 * Robolectric tests of the scatter, bar and donut chart views built with the shared chartContext,
 * find, draw and drawnTexts helpers. Each test adds data, calls updateGraph, then checks either
 * the inner chart located by find (data sets, legend entries, lookups, selection callbacks) or the
 * texts captured by drawnTexts. Because drawnTexts draws the view itself before capturing, no
 * separate draw call is needed before it.
 */
package com.sap.cloud.mobile.fiori.chart

import android.graphics.Color
import com.github.mikephil.charting.data.FioriSelectedDataRange
import com.github.mikephil.charting.data.FioriSelectedDataSet
import com.github.mikephil.charting.highlight.Highlight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartKindsTest {
    private val context = chartContext()

    @Test
    fun scatterPointInTheLastXGroupIsFoundByItsY() {
        val scatter = ScatterChartView(context)
        // Two points share x = 3, with y values 2 and 6, so an x-only lookup alone cannot tell
        // them apart.
        scatter.addDataSet(floatArrayOf(1f, 2f, 3f, 3f), floatArrayOf(4f, 1f, 2f, 6f), arrayOf<Any>("a", "b", "c", "d"), "#0A6ED1", "Sites")
        scatter.updateGraph()
        draw(scatter)
        val set = find(scatter, ScatterChart::class.java)!!.data.getDataSetByIndex(0)
        // The lookup uses x 3 and y 6 as a hint, and the test expects the point (3, 6) rather than
        // (3, 2) from the same x group.
        assertEquals(6f, set.getEntryForXValue(3f, 6f).y)
    }

    @Test
    fun barChartSelectionReachesTheListener() {
        val view = BarChartView(context)
        // Two sets of three values. The largest value is 12, which gives the expected value-axis
        // labels 0 to 12 in steps of 2.
        view.addDataSet(floatArrayOf(12f, 7f, 9f), "Plant A")
        view.addDataSet(floatArrayOf(5f, 11f, 2f), "Plant B")
        view.setXLabels(listOf("Pumps", "Valves", "Motors"))
        view.updateGraph()
        var selected: FioriSelectedDataSet? = null
        view.setDataSelectedListener(object : FioriDataSelectedListener {
            override fun onDataSelected(dataSelected: FioriSelectedDataSet) { selected = dataSelected }
            override fun onDataRangeSelected(dataSelectedRange: FioriSelectedDataRange) {}
        })
        draw(view)
        val chart = find(view, BarChart::class.java)!!
        assertEquals(2, chart.legend.entries.size)
        // Each grid line of the value axis carries its own value.
        assertEquals(listOf("0", "2", "4", "6", "8", "10", "12"), drawnTexts(view).filter { it.toFloatOrNull() != null })
        // This is the third entry of "Plant B", with value 2.
        val entry = chart.data.getDataSetByIndex(1).getEntryForIndex(2)
        // A NaN y with data set index 1 asks for a highlight by x only on the second set. The
        // trailing true makes the chart call the selection listener.
        chart.highlightValue(Highlight(entry.x, Float.NaN, 1), true)
        assertNotNull(selected)
        // Redraws with the highlight in place, so any exception thrown while drawing a selection
        // fails the test.
        draw(view)
    }

    @Test
    fun scatterAndDonutChartsDrawTheirData() {
        val scatter = ScatterChartView(context)
        scatter.addDataSet(floatArrayOf(1f, 2f, 3f), floatArrayOf(4f, 1f, 6f), arrayOf<Any>("a", "b", "c"), "#0A6ED1", "Sites")
        // The second set has a different size, x positions and colour, so each legend entry must
        // keep its own set's label and colour.
        scatter.addDataSet(floatArrayOf(1.5f, 2.5f), floatArrayOf(2f, 5f), arrayOf<Any>("d", "e"), "#E76500", "Depots")
        scatter.updateGraph()
        draw(scatter)
        val scatterChart = find(scatter, ScatterChart::class.java)!!
        assertEquals(2, scatterChart.data.dataSetCount)
        // The legend names each set in the colour it was given.
        assertEquals(listOf("Sites", "Depots"), scatterChart.legend.entries.map { it.label })
        // The expected colours are parsed from the same hex strings passed to addDataSet.
        assertEquals(listOf(Color.parseColor("#0A6ED1"), Color.parseColor("#E76500")), scatterChart.legend.entries.map { it.formColor })

        val donut = DonutChartView(context)
        donut.setData(40f, "Open")
        donut.setData(35f, "Closed")
        donut.setData(25f, "Blocked")
        // The values 40, 35 and 25 sum to 100, so each slice's share equals its value: "40.0%",
        // "35.0%" and "25.0%".
        donut.setEnableLegendPercentageValue(true)
        donut.updateGraph()
        val donutTexts = drawnTexts(donut)
        val donutChart = find(donut, DonutChart::class.java)!!
        assertEquals(3, donutChart.data.dataSet.entryCount)
        assertEquals(3, donutChart.legend.entries.size)
        // Each slice's share shows under its name in the legend.
        assertTrue(donutTexts.toString(), donutTexts.containsAll(listOf("40.0%", "35.0%", "25.0%")))
    }

    @Test
    fun barChartShowsEveryYLabel() {
        val view = BarChartView(context)
        view.addDataSet(floatArrayOf(12f, 7f, 9f), "Plant A")
        view.setXLabels(listOf("Pumps", "Valves", "Motors"))
        // Five custom labels replace the numeric value-axis labels that the largest value of 12
        // would otherwise give.
        view.setYLabels(listOf("None", "Few", "Some", "Many", "All"))
        view.updateGraph()
        assertTrue(drawnTexts(view).containsAll(listOf("None", "Few", "Some", "Many", "All")))
    }

    @Test
    fun resettingADonutRemovesItsSlices() {
        val donut = DonutChartView(context)
        donut.setData(40f, "Open")
        donut.setData(60f, "Closed")
        donut.updateGraph()
        assertTrue(drawnTexts(donut).contains("Open"))
        // Resets the inner chart directly rather than the view. The drawnTexts call below redraws,
        // so the check sees the chart's state after the reset.
        find(donut, DonutChart::class.java)!!.resetDataSet()
        assertFalse(drawnTexts(donut).contains("Open"))
    }
}
