/*
 * Fills a Fiori ChartHeaderView from ChartContentData. Its only public method,
 * configureChartHeaderView, sets the plot type, texts, plot data, x labels and the styled no-data
 * text. Two private helpers derive the plot type from the chart-type string and a map of non-empty
 * series keyed by position.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.graphics.Typeface

import com.sap.cloud.mobile.fiori.chartcard.ChartCardDataModel
import com.sap.cloud.mobile.fiori.chartheader.ChartHeaderView
import com.sap.mdk.client.ui.data.sections.ChartContentData
import com.sap.mdk.client.ui.styling.NoDataTextStyle

import java.util.HashMap
import java.util.Locale

import org.json.JSONObject

/**
 * Class for configuring the Fiori chart header and body content.
 */
class ChartHeaderViewConfigurator {

    /**
     * Configures the chart header's content
     *
     * @param chartHeaderView The chart header view to be configured
     * @param chartData The model that contains the chart data to set into the view
     *
     */
    public fun configureChartHeaderView(chartHeaderView: ChartHeaderView,
                                        chartData: ChartContentData,
                                        styles: JSONObject?) {

        chartHeaderView.setPlotType(getPlotType(chartData))
        chartHeaderView.setTitle(chartData.title)
        chartHeaderView.setSummaryLabel(chartData.subtitle)
        chartHeaderView.setTrendLabel(chartData.trendTitle)

        val plotData = getPlotDataSet(chartData)

        // With no non-empty series, setChartPlotData is not called at all, rather than being given
        // an empty map.
        if (plotData.isNotEmpty()) {
            chartHeaderView.setChartPlotData(plotData)
        }

        chartHeaderView.setXLabels(chartData.xLabels)

        val noDataTextStyle = NoDataTextStyle(styles)
        // Font size and color come from the styles JSON through NoDataTextStyle, while the
        // typeface is the platform default.
        val noDataTextFontConfig = ChartCardDataModel.ChartCardNoDataText(chartData.noChartDataPlaceholderText, noDataTextStyle.noDataTextFontSize, Typeface.DEFAULT, noDataTextStyle.noDataTextFontColor)

        chartHeaderView.setNoDataText(noDataTextFontConfig)
    }

    /**
     * Matches case-insensitively using the default locale, so "Column" gives COLUMN. A null, empty
     * or unrecognized type gives LINE.
     */
    private fun getPlotType(chartData: ChartContentData?): ChartHeaderView.PlotType {

        var chartViewPlotType = ChartHeaderView.PlotType.LINE

        val chartType = chartData?.chartType

        if (chartType != null && chartType.isNotEmpty()) {

            when (chartType.lowercase(Locale.getDefault())) {

                "line" -> {
                    chartViewPlotType = ChartHeaderView.PlotType.LINE
                }

                "column" -> {
                    chartViewPlotType = ChartHeaderView.PlotType.COLUMN
                }

                "bar" -> {
                    chartViewPlotType = ChartHeaderView.PlotType.BAR
                }

                else -> {
                    chartViewPlotType = ChartHeaderView.PlotType.LINE
                }

            } //end of when-else
        }

        return chartViewPlotType
    }

    /**
     * Keys keep each series' original index, so gaps remain: series [[1,2], [], [3]] yield keys 0
     * and 2 only.
     */
    private fun getPlotDataSet(chartData: ChartContentData) : Map<Int, Any> {

        val plotDataSet: MutableMap<Int, Any> = HashMap()

        val mDatasourceSet = chartData.dataSeries

        for (index in mDatasourceSet.indices) {

            val dataSource = mDatasourceSet[index]

            if (dataSource.isNotEmpty()) {
                plotDataSet[index] = dataSource
            }
        }

        return plotDataSet
    }


}
