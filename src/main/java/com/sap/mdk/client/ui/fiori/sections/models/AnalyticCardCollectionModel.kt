/*
 * Builds one ChartCardDataModel for each entry of the section JSON's "items" array, in item order.
 * Both construction and update read the array and then convert every item through
 * AnalyticChartCardData. Series titles and plot values are kept in model fields from
 * prepareChartCardData until the ChartCardData constructor moves them into the card's plot data
 * set. Because of that, those two steps must run back to back for each item. Callers read the
 * built cards through chartDataArray and each item's styles by position through getStyles.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import android.graphics.Typeface

import com.sap.cloud.mobile.fiori.chartcard.ChartCardDataModel
import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.sections.AnalyticChartCardData
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType
import com.sap.mdk.client.ui.styling.NoDataTextStyle

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AnalyticCardCollectionModel(data: JSONObject, callback: ISectionCallback): BaseModel(data, callback) {
    /**
     * Each prepareChartCardData call overwrites _seriesTitles and _plotData. The ChartCardData
     * constructor then clears _plotData, so these fields only hold the series of the card being
     * built.
     */
    private var _charCardItems: JSONArray? = null
    private var _chartDataArray: ArrayList<ChartCardDataModel>? = null
    private var _seriesTitles: List<String>? = null
    private var _plotData: MutableList<FloatArray>? = null

    init {
        // This must come first, because setChartCardDataArray dereferences _charCardItems.
        setItems(data)
        setChartCardDataArray()
    }

    override fun sectionType(): SectionType {
        return SectionType.ANALYTIC_CARD_COLLECTION
    }

    /**
     * @see com.sap.mdk.client.ui.fiori.sections.Model.update
     */
    override fun update(data: JSONObject) {
        // If "items" is missing or is not an array, the assignment never happens. The cards are
        // then rebuilt from the previously stored items.
        try {
            setItems(data)
        } catch (exception: Exception) {
            mdcError("AnalyticCardCollectionModel: Can't redraw without items.", exception)
        }
        setChartCardDataArray()
        super.update(data)
    }

    /**
     * @see com.sap.mdk.client.ui.fiori.sections.Model.hasEmptySection
     */
    override fun hasEmptySection(): Boolean {
        // True only when a caption for the empty section is authored and no cards were built.
        return _data!!.has("emptySectionCaption") && _chartDataArray!!.isEmpty()
    }

    private fun setItems(data: JSONObject?) {
        _charCardItems = data?.getJSONArray("items")
    }

    private fun setChartCardDataArray() {
        val chartDataArray = ArrayList<ChartCardDataModel>()
        // A card is still added when an entry can't be read as an object, using null data. This
        // keeps card positions aligned with item positions for getStyles.
        for (i in 0 until _charCardItems!!.length()) {
            var chartCardObj: JSONObject? = null
            try {
                chartCardObj = _charCardItems!!.getJSONObject(i)
            } catch (e: JSONException) {
                mdcError("Error in AnalyticChartCardModel : ", e)
            }
            chartDataArray.add(prepareChartCardData(chartCardObj))
        }
        _chartDataArray = chartDataArray
    }

    private fun prepareChartCardData(chartCardObj: JSONObject?): ChartCardData {
        val analyticChartCardData = AnalyticChartCardData(chartCardObj)

        val chartType = analyticChartCardData.chartType.chartValue()
        val chartCardTitle = analyticChartCardData.title
        val chartCardTimestamp = analyticChartCardData.statusText
        val chartCardSummary = ChartCardDataModel.ChartCardSummary(analyticChartCardData.metric, analyticChartCardData.leadingUnit, analyticChartCardData.trailingUnit)
        val chartCardTrend = ChartCardDataModel.ChartCardTrend(analyticChartCardData.trendDirection, analyticChartCardData.trendTitle)
        var xLabelsList: List<String> = ArrayList()
        var yLabelsList: List<String> = ArrayList()
        // If any getter throws, the values assigned before it are kept and the rest stay as they
        // were. yLabelsList is always passed on empty.
        try {
            xLabelsList = analyticChartCardData.xLabels
            _seriesTitles = analyticChartCardData.seriesTitles
            _plotData = analyticChartCardData.dataSeries.toMutableList()
        } catch (e: Exception) {
            mdcError("Error in AnalyticChartCardModel : ", e)
        }

        // No data placeholder
        val noDataTextStr = analyticChartCardData.noChartDataPlaceholderText
        // No data placeholder styles
        val noDataTextStyle = NoDataTextStyle(analyticChartCardData.styles)
        // The font is always Typeface.DEFAULT; only the size and colour come from the card's
        // styles.
        val chartCardNoDataText = ChartCardDataModel.ChartCardNoDataText(noDataTextStr, noDataTextStyle.noDataTextFontSize, Typeface.DEFAULT, noDataTextStyle.noDataTextFontColor)

        return ChartCardData(chartType, chartCardTitle, chartCardTimestamp,
                chartCardSummary, chartCardTrend, xLabelsList, yLabelsList, chartCardNoDataText)
    }

    fun getStyles(position: Int): JSONObject? {
        // Reads the "Styles" object of the item at this position. The result is null when the item
        // has no such object.
        return _charCardItems!!.optJSONObject(position).optJSONObject("Styles")
    }

    private inner class ChartCardData: ChartCardDataModel {
        constructor(plotType: Int, chartCardTitle: String?,
                    chartCardTimestamp: String?, chartCardSummary: ChartCardDataModel.ChartCardSummary?,
                    chartCardTrend: ChartCardDataModel.ChartCardTrend?, xLabels: List<String>?,
                    yLabels: List<String>?, noDataText: ChartCardDataModel.ChartCardNoDataText?) :
                super(plotType, chartCardTitle, chartCardTimestamp,
                        chartCardSummary, chartCardTrend, xLabels?.toMutableList(), yLabels?.toMutableList(), noDataText) {
            // The argument is not used by the override. Clearing afterwards keeps this card's
            // series from being picked up by the next card.
            initializePlotDataSet(0)
            _plotData?.clear()
        }

        override fun initializePlotDataSet(numberOfDataSets: Int) {
            if (_plotData != null) {
                // With titles ["A","B"] and four series, the keys are "A", "B", " " and "  ". Each
                // series past the titles gets one more space. With no titles, every series gets a
                // space key. The space still grows for empty series, which are not added.
                val hasTitle = !_seriesTitles!!.isEmpty()
                val labelCount = _seriesTitles!!.size
                val dataSetSize = _plotData!!.size
                // Grows by one space per unauthored series-title so that each gets a distinct key
                var blankTitle = ""

                for (i in 0 until dataSetSize) {
                    var dataSetTitle = if (hasTitle && i < labelCount) _seriesTitles!![i] else ""
                    if (i >= labelCount) {
                        blankTitle += " "
                        dataSetTitle = blankTitle
                    }

                    if (_plotData!![i].isNotEmpty() && dataSetTitle != null) {
                        plotDataSet?.put(dataSetTitle, _plotData!![i])
                    }
                }
            }
        }
    }

    /**
     * This is non-null once init has finished, and the same list is replaced on each update.
     */
    internal val chartDataArray: ArrayList<ChartCardDataModel>?
        get() = _chartDataArray
}
