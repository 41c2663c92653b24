package com.sap.mdk.client.ui.data.sections

import com.sap.mdk.client.foundation.mdcError
import com.sap.mdk.client.ui.data.BaseData
import com.sap.mdk.client.ui.fiori.sections.ChartType
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Data wrapper for a chart card.
 *
 * The following properties are handled:
 *
 * - ChartType
 * - Styles
 * - Title
 * - TrendTitle
 * - StatusText
 * - LeadingUnit
 * - Metric
 * - TrailingUnit
 * - NoDataText (as [noChartDataPlaceholderText])
 * - DataSeries (Data, CategoryTitles)
 * - IsTrendUpward
 * - SeriesColor
 * - SeriesTitle
 */
class AnalyticChartCardData(data: JSONObject?) : BaseData(data) {
  /**
   * 'ChartType' - Type of the chart.
   * Default value: ChartType.LINE
   */
  val chartType: ChartType
    get() {
      val rawValue = data.optString("ChartType", ChartType.LINE.toString())
      // Matching is case-insensitive ("line" becomes "LINE"), and an empty value falls back to
      // LINE; any other value that is not a ChartType constant name makes valueOf throw.
      return ChartType.valueOf(rawValue.uppercase(Locale.ROOT).ifEmpty { ChartType.LINE.toString() })
    }

  /**
   * 'Title' - Title of the chart card.
   * Default value: ""
   */
  val title: String
    get() {
      return data.optString("Title", "")
    }

  /**
   * 'TrendTitle' - Chart's trend title.
   * Default value: ""
   */
  val trendTitle: String
    get() {
      return data.optString("TrendTitle", "")
    }

  /**
   * 'StatusText' - Status text.
   * Default value: ""
   */
  val statusText: String
    get() {
      return data.optString("StatusText", "")
    }

  /**
   * 'LeadingUnit' - Unit that is displayed as prefix.
   * Default value: ""
   */
  val leadingUnit: String
    get() {
      return data.optString("LeadingUnit", "")
    }

  /**
   * 'Metric' - The main metric of the card.
   * Default value: ""
   */
  val metric: String
    get() {
      return data.optString("Metric", "")
    }

  /**
   * 'TrailingUnit' - Unit that is displayed as suffix.
   * Default value: ""
   */
  val trailingUnit: String
    get() {
      return data.optString("TrailingUnit", "")
    }

  /**
   * 'NoDataText' - Placeholder text to display when no data is provided.
   * Default value: ""
   */
  val noChartDataPlaceholderText: String
    get() {
      return data.optString("NoDataText", "")
    }

  /**
   * 'IsTrendUpward' - Trend direction displayed next to the main number.
   * Default value: true
   */
  val trendDirection: Boolean
    get() {
      return data.optBoolean("IsTrendUpward", true)
    }

  /**
   * 'DataSeries':'CategoryTitles' - The x-axis labels.
   * Default value: []
   */
  val xLabels: List<String>
    get() {
      val xLabels = ArrayList<String>()
      try {
        val dataSeries = data.optJSONObject("DataSeries")
        if (dataSeries != null) {
          // CategoryTitles is read as a string and parsed again. A missing key gives "", which
          // fails to parse, is logged, and leaves the list empty.
          val categoryTitles = JSONArray(dataSeries.optString("CategoryTitles"))
          for (j in 0 until categoryTitles.length()) {
            // If a later entry fails, the labels read before it are kept and returned.
            xLabels.add(categoryTitles.getString(j))
          }
        }
      } catch (e: JSONException) {
        mdcError("Error in AnalyticChartCardData : ", e)
      }
      return xLabels
    }

  /**
   * 'SeriesColor' - An array of color values for the data series.
   * Default value: []
   */
  val seriesColor: JSONArray
    get() {
      var seriesColor = JSONArray()
      try {
        // getString throws when SeriesColor is missing; the error is logged and an empty array is
        // returned.
        seriesColor = JSONArray(data.getString("SeriesColor"))
      } catch (e: JSONException) {
        mdcError("Error in AnalyticChartCardData : ", e)
      }
      return seriesColor
    }

  /**
   * 'SeriesTitle' - Name of the data series.
   * Default value: []
   */
  val seriesTitles: List<String>
    get() {
      val seriesTitles = ArrayList<String>()
      try {
        // Reparsed from its string form. A missing SeriesTitle gives "", which fails to parse and
        // leaves the list empty after logging.
        val seriesTitle = JSONArray(data.optString("SeriesTitle"))
        for (j in 0 until seriesTitle.length()) {
          seriesTitles.add(seriesTitle.getString(j))
        }
      } catch (e: JSONException) {
        mdcError("Error in AnalyticChartCardData : ", e)
      }
      return seriesTitles
    }

  /**
   * 'DataSeries':'Data' - Array of arrays that contain the values for each data series.
   * Default value: []
   */
  val dataSeries: List<FloatArray>
    get() {
      val jsonArray = ArrayList<FloatArray>()
      try {
        val dataSeries = data.optJSONObject("DataSeries")
        if (dataSeries != null) {
          // Every element of Data must itself be an array of numbers. The first element that is
          // not stops parsing, and only the series built before it are returned.
          val data = JSONArray(dataSeries.optString("Data"))
          for (j in 0 until data.length()) {
            val innerArray = data.getJSONArray(j)
            val innerArraySize = innerArray.length()
            val jFloatArray = FloatArray(innerArraySize)
            for (k in 0 until innerArraySize) {
              // Values are narrowed from Double to Float, so precision beyond Float is lost.
              jFloatArray[k] = innerArray.getDouble(k).toFloat()
            }
            jsonArray.add(jFloatArray)
          }
        }
      } catch (e: JSONException) {
        mdcError("Error in AnalyticChartCardData : ", e)
      }
      return jsonArray
    }

  /**
   * 'Styles' -  Styling of the chart card.
   */
  val styles: JSONObject?
    get() {
      return data.optJSONObject("Styles")
    }
}
