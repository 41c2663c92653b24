package com.sap.cloud.mobile.fiori.chart

import com.github.mikephil.charting.data.FioriSelectedDataRange
import com.github.mikephil.charting.data.FioriSelectedDataSet
import com.github.mikephil.charting.highlight.Highlight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartKindsTest {
    private val context = chartContext()

    @Test
    fun barChartSelectionReachesTheListener() {
        val view = BarChartView(context)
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
        val entry = chart.data.getDataSetByIndex(1).getEntryForIndex(2)
        chart.highlightValue(Highlight(entry.x, Float.NaN, 1), true)
        assertNotNull(selected)
        draw(view)
    }

    @Test
    fun scatterAndDonutChartsDrawTheirData() {
        val scatter = ScatterChartView(context)
        scatter.addDataSet(floatArrayOf(1f, 2f, 3f), floatArrayOf(4f, 1f, 6f), arrayOf<Any>("a", "b", "c"), "#0A6ED1", "Sites")
        scatter.addDataSet(floatArrayOf(1.5f, 2.5f), floatArrayOf(2f, 5f), arrayOf<Any>("d", "e"), "#E76500", "Depots")
        scatter.updateGraph()
        draw(scatter)
        val scatterChart = find(scatter, ScatterChart::class.java)!!
        assertEquals(2, scatterChart.data.dataSetCount)
        assertEquals(2, scatterChart.legend.entries.size)

        val donut = DonutChartView(context)
        donut.setData(40f, "Open")
        donut.setData(35f, "Closed")
        donut.setData(25f, "Blocked")
        donut.updateGraph()
        draw(donut)
        val donutChart = find(donut, DonutChart::class.java)!!
        assertEquals(3, donutChart.data.dataSet.entryCount)
        assertEquals(3, donutChart.legend.entries.size)
    }
}
