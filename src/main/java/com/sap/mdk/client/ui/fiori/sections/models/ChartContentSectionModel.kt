/*
 * Wraps a chart section's JSON for the chart view. The "items" object is parsed into a
 * ChartContentData at construction and on every update. Each property reads through to that parsed
 * object, so all of them return null until a parse succeeds. The data series is kept in dataSeries
 * from the same parse. The summary and selected-item values are recomputed from dataSeries on each
 * access.
 */
package com.sap.mdk.client.ui.fiori.sections.models

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.sections.ChartContentData
import com.sap.mdk.client.ui.fiori.sections.ChartType
import com.sap.mdk.client.ui.fiori.sections.ISectionCallback
import com.sap.mdk.client.ui.fiori.sections.SectionType

import java.util.Locale

import org.json.JSONObject

/**
 * create a model from json data and update
 */
class ChartContentSectionModel(data: JSONObject?, callback: ISectionCallback?) : BaseModel(data, callback) {
    /**
     * Null until the first successful parse; a failed parse leaves the previous value in place.
     */
    private var _chartContentData: ChartContentData? = null

    init {
        setItems(data)
    }

    override fun sectionType(): SectionType {
        return SectionType.CHART_CONTENT
    }

    /**
     * Re-parses the items first, then always passes the same JSON to the base update, even when
     * parsing failed.
     */
    override fun update(data: JSONObject) {
        try {
            setItems(data)
        } catch (e: Exception) {
            mdcError("AnalyticCardCollectionModel: Can't redraw without items.", e)
        }
        super.update(data)
    }

    val styles: JSONObject?
        get() = _chartContentData?.styles

    val title: String?
    get() {
        return _chartContentData?.title
    }

    val statusText: String?
        get() = _chartContentData?.statusText

    /**
     * @return - "LINE" when "chartType" is empty, otherwise the value of "chartType"
     */
    val chartType: ChartType?
        get() = _chartContentData?.chartType?.let {
            // Empty text maps to LINE. Any other value is upper-cased (locale-independent) and
            // must then equal a ChartType constant name, or valueOf throws from this getter.
            if (it.isEmpty()) ChartType.LINE else ChartType.valueOf(it.uppercase(Locale.ROOT))
        }

    val chartHeight: Int?
    get() {
        return _chartContentData?.chartHeight
    }

    val chartSeriesTitles: List<String>?
        get() = _chartContentData?.chartSeriesTitles

    val xLabels: List<String>?
        get() = _chartContentData?.xLabels

    val noChartDataPlaceholderText: String?
        get() = _chartContentData?.noChartDataPlaceholderText

    val xAxisTitle: String?
        get() = _chartContentData?.xAxisTitle

    val yAxisTitle: String?
        get() = _chartContentData?.yAxisTitle

    /**
     * Set only by setItems, together with _chartContentData, so the two always describe the same
     * parse.
     */
    var dataSeries: List<FloatArray>? = null
    private set

    /**
     * Never assigned in this class, so selectedItemValues always reads index 0.
     */
    private var selectedItemIndex = 0

    fun getSelectedItemIndex() = selectedItemIndex

    private fun setItems(data: JSONObject?) {
        try {
            // A null data or missing "items" object passes null to ChartContentData; if that
            // constructor throws, both assignments below are skipped and the old chart stays.
            val chartContentData = ChartContentData(data?.optJSONObject("items"))
            _chartContentData = chartContentData
            dataSeries = chartContentData.dataSeries
        } catch (nxe: Exception) {
            mdcError("Exception in ChartContentSectionModel", nxe)
        }
    }

    val summaryViewAggregateItemTitle: String?
        get() = _chartContentData?.summaryViewAggregateItemTitle

    val isSummaryViewPresent: Boolean?
        get() = _chartContentData?.isSummaryViewPresent

    /**
     * Computed on each read from the current dataSeries, so it follows the latest successful
     * update.
     */
    val summaryViewAggregateItemValues: List<String>?
        get() = _chartContentData?.getSummaryViewAggregatedItemValues(dataSeries)

    val selectedItemTitle: String?
        get() = _chartContentData?.getSelectedItemTitle()

    val selectedItemLeadingUnit: String?
        get() = _chartContentData?.getSelectedItemLeadingUnit()

    val selectedItemTrailingUnit: String?
        get() = _chartContentData?.getSelectedItemTrailingUnit()

    val selectedItemValues: List<String?>?
        get() = _chartContentData?.getSelectedItemValues(dataSeries, selectedItemIndex)

}
