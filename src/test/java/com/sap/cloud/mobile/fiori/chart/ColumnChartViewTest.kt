/*
 * Robolectric tests of ColumnChartView and of the mini column chart inside ChartHeaderView. The
 * first test selects one column and expects the listener to get the values of every data set at
 * that x. The header tests read texts from TextViews rather than from the canvas. They also call
 * setChartPlotData repeatedly and check that one ColumnChart instance follows the new data and
 * legend state.
 */
package com.sap.cloud.mobile.fiori.chart

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.mikephil.charting.data.FioriSelectedDataRange
import com.github.mikephil.charting.data.FioriSelectedDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.sap.cloud.mobile.fiori.chartheader.ChartHeaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColumnChartViewTest {
    private val context = chartContext()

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

        // This is the Feb entry (index 1) of "North". Only its x value is used for the highlight.
        val entry = chart.data.getDataSetByIndex(0).getEntryForIndex(1)
        chart.highlightValue(Highlight(entry.x, Float.NaN, 0), true)
        assertNotNull(selected)
        // Selection by x collects the value of each set at Feb: 8 from North and 5 from South, in
        // data set order.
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
        // Map key 0 gives a single data set of three values. "Units" and A, B, C are passed as the
        // legend and x labels.
        header.setChartPlotData(mapOf<Int, Any>(0 to floatArrayOf(1f, 3f, 2f)), listOf("Units"), listOf("A", "B", "C"))
        draw(header)
        val texts = mutableListOf<String>()
        // The header shows its title, summary and trend in TextViews, so the test walks the view
        // tree instead of using drawnTexts.
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(header)
        // On failure the message lists every text found.
        assert(texts.containsAll(listOf("Sales", "1.2k", "+4%"))) { texts.toString() }
        assertEquals(3, find(header, ColumnChart::class.java)!!.data.getDataSetByIndex(0).entryCount)
    }

    @Test
    fun chartHeaderTakesNewPlotDataOnTheSameView() {
        val header = ChartHeaderView(context)
        header.setPlotType(ChartHeaderView.PlotType.COLUMN)
        // The first call passes null legend labels; the second call passes neither legend nor x
        // labels.
        header.setChartPlotData(mapOf<Int, Any>(0 to floatArrayOf(1f, 3f), 1 to floatArrayOf(2f, 4f)), null, listOf("A", "B"))
        header.setChartPlotData(mapOf<Int, Any>(0 to floatArrayOf(1f, 3f), 1 to floatArrayOf(2f, 4f), 2 to floatArrayOf(5f, 6f)))
        // The chart is found once, and the later checks on this same instance show the header
        // reuses it across setChartPlotData calls.
        val chart = find(header, ColumnChart::class.java)!!
        assertEquals(3, chart.data.dataSetCount)
        // With no legend labels given, the legend is expected to be off.
        assertFalse(chart.legend.isEnabled)
        header.setChartPlotData(mapOf<Int, Any>(0 to floatArrayOf(1f, 3f)), listOf("Units"), listOf("A", "B"))
        // Passing legend labels to the same header is expected to re-enable the legend of the
        // already-found chart.
        assertTrue(chart.legend.isEnabled)
    }

    @Test
    fun everyYLabelShowsOnItsGridLine() {
        val view = ColumnChartView(context)
        view.addDataSet(floatArrayOf(4f, 8f, 6f), "North")
        view.setXLabels(listOf("Jan", "Feb", "Mar"))
        // Five labels are given while the largest value is 8, so the labels replace the numeric
        // axis labels.
        view.setYLabels(listOf("None", "Few", "Some", "Many", "All"))
        view.updateGraph()
        assertTrue(drawnTexts(view).containsAll(listOf("None", "Few", "Some", "Many", "All")))
    }
}
