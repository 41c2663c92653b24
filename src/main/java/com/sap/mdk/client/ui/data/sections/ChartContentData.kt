/*
 * Reads chart-content settings from the wrapped JSON data, parsing afresh on every property access
 * instead of caching results. Most ChartView and SummaryView readers catch parsing failures, log
 * them through mdcError and fall back to defaults such as an empty string, an empty list, the LINE
 * chart type or a height of 650. The two summary methods take a list of series, such as the one
 * dataSeries parses, and turn each series into one display string framed by the configured leading
 * and trailing units.
 */
package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.data.BaseData
import com.sap.mdk.client.ui.fiori.sections.ChartType
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Data wrapper for a chart content.
 *
 * The following properties are handled:
 * - Styles
 * - Title
 * - TrendTitle
 * - Subtitle
 * - StatusText
 * - ChartView - ChartType, 
 *               ChartHeight, 
 *               SeriesTitles, 
 *               Data, 
 *               CategoryTitles, 
 *               CategoryAxisTitle, 
 *               ValueAxisTitle, 
 *               NoDataText
 * - SummaryView - SelectedItem {Title, Value {LeadingUnit, TrailingUnit, Metric}}, 
 *                 AggregateItem {Title, Value (LeadingUnit, TrailingUnit, Metrics, Function)}
 */
class ChartContentData(data: JSONObject?) : BaseData(data) {
  /**
   * 'Styles' -  styling for the chart content.
   * Default - empty object
   */
  val styles: JSONObject
    get() {
      // A missing or non-object Styles value yields a fresh empty object, so callers never receive
      // null.
      val `object` = data.optJSONObject("Styles")
      return `object` ?: JSONObject()
    }

  /**
   * 'Title' - The chart title.
   */
  val title: String
    get() {
      return data.optString("Title") ?: ""
    }

  /**
   * 'TrendTitle' - The trend title.
   */
  val trendTitle: String
    get() {
      return data.optString("TrendTitle") ?: ""
    }

  /**
   * 'Subtitle' - The chart subtitle.
   */
  val subtitle: String
    get() {
      return data.optString("Subtitle") ?: ""
    }

  /**
   * 'StatusText' - The status text.
   */
  val statusText: String
    get() {
      return data.optString("StatusText") ?: ""
    }

  val chartType: String
    get() {
      // Starts as an empty object so that, when ChartView is absent and getJSONObject throws, the
      // optString below still runs and returns the LINE default.
      var chartView: JSONObject? = JSONObject()
      try {
        chartView = data.getJSONObject("ChartView")
      } catch (e: Exception) {
        mdcError("Error in ChartContentData : ", e)
      }
      // The value is returned as written in the JSON, with no case conversion.
      return chartView!!.optString("ChartType", ChartType.LINE.toString())
    }

  val chartHeight: Int
    get() {
      // 650 is used both when ChartView is missing (the catch path) and when it lacks ChartHeight.
      var height = 650
      try {
        val chartView = data.getJSONObject("ChartView")
        height = chartView.optInt("ChartHeight", 650)
      } catch (e: Exception) {
        mdcError("Error in ChartContentData : ", e)
      }
      return height
    }

  val chartSeriesTitles: List<String>
    get() {
      val seriesTitles = ArrayList<String>()
      try {
        val chartView = data.optJSONObject("ChartView")
        // optString turns a real JSON array back into its text, so the JSONArray constructor
        // accepts either an array or a string holding array text. A missing key gives "", which
        // fails to parse, so the catch leaves the list empty.
        val categoryTitles = JSONArray(chartView?.optString("SeriesTitles"))
        for (j in 0 until categoryTitles.length()) {
          seriesTitles.add(categoryTitles.getString(j))
        }
      } catch (e: Exception) {
        mdcError("Error in ChartContentData : ", e)
      }
      return seriesTitles
    }

  // ChartView.Data - Array of arrays that contain the values for each data series.
  val dataSeries: List<FloatArray>
    get() {
      val dataSeries = ArrayList<FloatArray>()
      try {
        val chartView = data.optJSONObject("ChartView")
        // Each inner array becomes one FloatArray. A non-numeric entry throws inside the loop, so
        // series parsed before it are kept and later ones dropped; for example, [[1,2],[3,"x"]]
        // yields only [1.0, 2.0].
        val outerArray = JSONArray(chartView?.optString("Data"))
        for (j in 0 until outerArray.length()) {
          val innerArray = outerArray.getJSONArray(j)
          val innerArraySize = innerArray.length()
          val jFloatArray = FloatArray(innerArraySize)
          for (k in 0 until innerArraySize) {
            jFloatArray[k] = innerArray.getDouble(k).toFloat()
          }
          dataSeries.add(jFloatArray)
        }
      } catch (e: Exception) {
        mdcError("Error in ChartContentData : ", e)
      }
      return dataSeries
    }

  val xLabels: List<String>
    get() {
      val xLabels = ArrayList<String>()
      try {
        val chartView = data.optJSONObject("ChartView")
        val categoryTitles = JSONArray(chartView?.optString("CategoryTitles"))
        for (j in 0 until categoryTitles.length()) {
          xLabels.add(categoryTitles.getString(j))
        }
      } catch (e: Exception) {
        mdcError("Error in ChartContentData : ", e)
      }
      return xLabels
    }
  
  val noChartDataPlaceholderText: String
    get() {
      try {
        // getJSONObject throws when ChartView is missing, which routes to the logged "" fallback.
        // The axis-title getters below follow the same pattern.
        val chartView = data.getJSONObject("ChartView")
        return chartView.optString("NoDataText", "")
      } catch (e: JSONException) {
        mdcError("Error in ChartContentData : ", e)
      }
      return ""
    }
  
  val xAxisTitle: String
    get() {
      try {
        val chartView = data.getJSONObject("ChartView")
        return chartView.optString("CategoryAxisTitle", "")
      } catch (e: JSONException) {
        mdcError("Error in ChartContentData : ", e)
      }
      return ""
    }
  
  val yAxisTitle: String
    get() {
      try {
        val chartView = data.getJSONObject("ChartView")
        return chartView.optString("ValueAxisTitle", "")
      } catch (e: JSONException) {
        mdcError("Error in ChartContentData : ", e)
      }
      return ""
    }
  
  val summaryViewAggregateItemTitle: String
    get() {
      try {
        val summaryView = data.getJSONObject("SummaryView")
        val aggregateItem = summaryView.getJSONObject("AggregateItem")
        return aggregateItem.optString("Title")
      } catch (e: Exception) {
        mdcError("Error in ChartContentData : ", e)
      }
      return ""
    }
  
  /**
   * Only checks whether the key exists; the content of SummaryView is not validated here.
   */
  val isSummaryViewPresent: Boolean
    get() {
      try {
        if (data.has("SummaryView")) {
          return true
        }
      } catch (e: Exception) {
        mdcError("Error in ChartContentData : ", e)
      }
      return false
    }
  
  fun getSummaryViewAggregatedItemValues(dataSeries: List<FloatArray>?): List<String> {
    val summaryViewAggregatedItemValues = ArrayList<String>()
    var aggregatedItemValue: JSONObject? = null
    var leadingUnit = ""
    var trailingUnit = ""
    // Without an AggregateItem.Value the units stay empty and every series is summed.
    var function = FUNCTION_SUM
    try {
      val summaryView = data.getJSONObject("SummaryView")
      val aggregateItem = summaryView.getJSONObject("AggregateItem")
      aggregatedItemValue = aggregateItem?.getJSONObject("Value")
    } catch (e: Exception) {
      mdcError("Error in ChartContentData : ", e)
    }
  
    if (aggregatedItemValue != null) {
      leadingUnit = aggregatedItemValue.optString("LeadingUnit", "") ?: ""
      trailingUnit = aggregatedItemValue.optString("TrailingUnit", "") ?: ""
      // Precedence is Metrics, then Function, then SUM. When Metrics is present, any Function
      // entry is ignored and the internal marker selects the values as written.
      function = if (aggregatedItemValue != null && aggregatedItemValue.has("Metrics")) {
        METRIC_DEFINED_TO_BE_USED_AS_IS
      } else if (aggregatedItemValue.has("Function")) {
        aggregatedItemValue.optString("Function")
      } else {
        FUNCTION_SUM
      }
    }
  
    if (!dataSeries.isNullOrEmpty()) {
      val dataSeriesLength = dataSeries.size
      for (index in 0 until dataSeriesLength) {
        var aggregatedValue = ""
        // Uppercasing lets "max" or "Average" match the constants, and any unrecognised name falls
        // through to summing.
        val aggregationFunction = function.uppercase(Locale.ROOT)
        when (aggregationFunction) {
          METRIC_DEFINED_TO_BE_USED_AS_IS -> {
            try {
              var metric: String? = null
              if (aggregatedItemValue != null) {
                val substitutedValues = aggregatedItemValue.optJSONArray("Metrics")
                if (substitutedValues != null) {
                  // Metrics is indexed by series position. If it has fewer entries than there are
                  // series, getString throws, the value stays "" and the entry holds only the
                  // units. A non-array Metrics gives the same units-only entry.
                  metric = substitutedValues.getString(index)
                }
              }
              aggregatedValue = metric ?: ""
            } catch (e: JSONException) {
              mdcError("Error in ChartContentData : ", e)
            }
          }
          FUNCTION_MAX -> aggregatedValue = getMaxOfDataSeries(dataSeries[index])
          FUNCTION_MIN -> aggregatedValue = getMinOfDataSeries(dataSeries[index])
          // An empty series sums to 0.0, while MIN, MAX and AVERAGE return "" for it.
          FUNCTION_SUM -> aggregatedValue =
            sumOfDataSeries(dataSeries[index]).toString()
          FUNCTION_AVERAGE -> aggregatedValue = getAverageOfDataSeries(dataSeries[index])
          else -> aggregatedValue = sumOfDataSeries(dataSeries[index]).toString()
        }
  
        // The value is passed through CommonUtil.stripTrailingZeroes before the units are
        // attached. For example, summing [1.5, 2.5] gives "4.0", which is cleaned and then wrapped
        // as leadingUnit + value + trailingUnit.
        aggregatedValue = CommonUtil.stripTrailingZeroes(aggregatedValue)
        val aggregateItemValue = "$leadingUnit$aggregatedValue$trailingUnit"
        summaryViewAggregatedItemValues.add(aggregateItemValue)
      }
    }
    return summaryViewAggregatedItemValues
  }
  
  /**
   * Returns one string per series for the category at categoryIndex. If SummaryView, SelectedItem
   * or Value is missing, the result is an empty list.
   */
  fun getSelectedItemValues(
    dataSeries: List<FloatArray>?,
    categoryIndex: Int
  ): List<String> {
    val summarySelectedItemValues = ArrayList<String>()
    val summaryView = data.optJSONObject("SummaryView")
    var aggregatedItemValue: JSONObject? = null
    if (summaryView != null) {
      val selectedItem = summaryView.optJSONObject("SelectedItem")
      if (selectedItem != null) {
        aggregatedItemValue = selectedItem.optJSONObject("Value")
      }
      if (aggregatedItemValue != null) {
        val leadingUnit = aggregatedItemValue.optString("LeadingUnit", "") ?: ""
        val trailingUnit = aggregatedItemValue.optString("TrailingUnit", "") ?: ""
        if (dataSeries != null) {
          for (index in dataSeries.indices) {
            var metric: String? = null
            // A Metric array overrides the chart values. When its entry for a series is missing or
            // unreadable, metric stays null and that series is skipped, so the list can be shorter
            // than dataSeries.
            if (aggregatedItemValue.has("Metric")) {
              try {
                val substitutedValues = aggregatedItemValue.optJSONArray("Metric")
                if (substitutedValues != null) {
                  metric = substitutedValues.getString(index)
                }
              } catch (e: Exception) {
                mdcError("Error in ChartContentData : ", e)
              }
            } else {
              // categoryIndex must be within the bounds of every series. This index access is
              // outside any try block, so an out-of-range index propagates to the caller.
              metric = dataSeries[index][categoryIndex].toString()
            }
            if (metric != null) {
              metric = CommonUtil.stripTrailingZeroes(metric)
              val metricValue = "$leadingUnit$metric$trailingUnit"
              summarySelectedItemValues.add(metricValue)
            }
          }
        }
      }
    }
    return summarySelectedItemValues
  }
  
  fun getSelectedItemTitle(): String {
    try {
      val summaryView = data.getJSONObject("SummaryView")
      val selectedItem = summaryView.getJSONObject("SelectedItem")
      return selectedItem.optString("Title")
    } catch (e: JSONException) {
      mdcError("Error in ChartContentData : ", e)
    }
  
    return ""
  }
  
  /**
   * Each step uses getJSONObject, so a missing SummaryView, SelectedItem or Value ends in the
   * logged "" fallback.
   */
  fun getSelectedItemLeadingUnit(): String {
    try {
      val summaryView = data.getJSONObject("SummaryView")
      val selectedItem = summaryView.getJSONObject("SelectedItem")
      val value = selectedItem.getJSONObject("Value")
      return value.optString("LeadingUnit", "")
    } catch (e: JSONException) {
      mdcError("Error in ChartContentData : ", e)
    }
  
    return ""
  }
  
  fun getSelectedItemTrailingUnit(): String {
    try {
      val summaryView = data.getJSONObject("SummaryView")
      val selectedItem = summaryView.getJSONObject("SelectedItem")
      val value = selectedItem.getJSONObject("Value")
      return value.optString("TrailingUnit", "")
    } catch (e: JSONException) {
      mdcError("Error in ChartContentData : ", e)
    }
  
    return ""
  }
  
  // Returns the sum of the values, 0 for null or empty input
  private fun sumOfDataSeries(arrayOfData: FloatArray?): Float? {
    // Null and empty input both give 0F. Only a non-empty array reaches sum().
    if (arrayOfData?.size == 0) {
      return 0F
    } else if (arrayOfData?.isNotEmpty() == true) {
      return arrayOfData.sum()
    }
    return 0F
  }
  
  /**
   * The sum is divided by the element count; for example, [1, 2, 4] gives 7 / 3, printed as the
   * Float text 2.3333333.
   */
  private fun getAverageOfDataSeries(arrayOfData: FloatArray?): String {
    return if (arrayOfData !== null && arrayOfData.isNotEmpty()) {
      (sumOfDataSeries(arrayOfData)?.div(arrayOfData.size)).toString()
    } else {
      ""
    }
  }
  
  private fun getMinOfDataSeries(arrayOfData: FloatArray?): String {
    return if (arrayOfData != null && arrayOfData.isNotEmpty()) {
      val mapValuesFloatList = arrayOfData.toList()
      // Sorting ascending places the minimum first.
      val sortedList = mapValuesFloatList.sorted()
      sortedList[0].toString()
    } else {
      ""
    }
  }
  
  private fun getMaxOfDataSeries(arrayOfData: FloatArray?): String {
    return if (arrayOfData != null && arrayOfData.isNotEmpty()) {
      val mapValuesFloatList = arrayOfData.toTypedArray().toList()
      val sortedList = mapValuesFloatList.sorted()
      // The last element of the ascending sort is the maximum.
      sortedList[arrayOfData.size - 1].toString()
    } else {
      ""
    }
  }
  
  companion object {
    /**
     * Internal marker chosen when Metrics exists. It is already uppercase, so it survives the
     * uppercase step and matches its own branch.
     */
    private const val METRIC_DEFINED_TO_BE_USED_AS_IS = "METRIC_DEFINED_TO_BE_USED_AS_IS"
    private const val FUNCTION_SUM = "SUM"
    private const val FUNCTION_MAX = "MAX"
    private const val FUNCTION_MIN = "MIN"
    private const val FUNCTION_AVERAGE = "AVERAGE"
  }
  
}
