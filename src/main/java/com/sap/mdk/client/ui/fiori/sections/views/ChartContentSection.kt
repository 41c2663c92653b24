/*
 * Shows one of three chart views (column, bar or line) inside a section, filled from a
 * ChartContentSectionModel. initialize stores the model and creates the header and footer helpers.
 * It then calls configureCharts, which copies the model's values into private fields, hides and
 * resets all three chart views, and hands off by chart type to a configure method. That method
 * sizes, labels, fills and redraws the chosen view. redraw re-reads the model the same way, while
 * destroy drops the model, views and helpers, after which configureCharts and
 * configureHeaderAndFooter do nothing.
 */
package com.sap.mdk.client.ui.fiori.sections.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.github.mikephil.charting.formatter.FioriLegendValueFormatter
import com.sap.cloud.mobile.fiori.chart.BarChartView
import com.sap.cloud.mobile.fiori.chart.ColumnChartView
import com.sap.cloud.mobile.fiori.chart.LineChartView
import com.sap.mdk.client.ui.R
import com.sap.mdk.client.ui.common.CommonUtil
import com.sap.mdk.client.ui.fiori.sections.ChartType
import com.sap.mdk.client.ui.fiori.sections.models.BaseModel
import com.sap.mdk.client.ui.fiori.sections.models.ChartContentSectionModel
import com.sap.mdk.client.ui.styling.NoDataTextStyle

import java.text.DecimalFormat

import org.json.JSONObject

class ChartContentSection : LinearLayout, ISectionView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initialize(model: BaseModel) {
        // The cast throws ClassCastException for any other model type. The header and footer
        // helpers must exist before configureHeaderAndFooter runs, because it dereferences them
        // with !!.
        _model = model as ChartContentSectionModel
        _footer = SectionFooter()
        _header = SectionHeader()
        _model?.setView(this)
        // This must follow the _model assignment, since configureCharts reads everything through
        // _model.
        configureCharts()
        configureHeaderAndFooter()
    }

    /**
     * This and the other empty overrides below do nothing for this section; chart content is
     * refreshed only through redraw.
     */
    override fun hideLazyLoadingIndicator() {
    }

    override fun hideSeparator() {
    }

    override fun refreshIndicators() {
    }

    override fun reloadData(itemCount: Int) {
    }

    override fun reloadRow(index: Int) {
    }

    override fun setIndicatorState(data: JSONObject?) {
    }

    override fun setSelectionMode(mode: String?) {
    }

    override fun updateLayoutForConfigChange() {
    }

    override fun updateProgressBar() {
    }

    override fun updateRow(index: Int, data: JSONObject?) {
    }

    /**
     * Reads the model on every call, so a redraw picks up changed values. The three chart views
     * are looked up among this layout's children.
     */
    fun configureCharts() {
        _model?.let {
            _chartType = it.chartType
            _chartTitle = it.title
            _chartStatusText = it.statusText
            _xLabels = it.xLabels
            _noDataPlaceholderText = it.noChartDataPlaceholderText
            _noDataTextStyle = NoDataTextStyle(it.styles)
            _data = it.dataSeries
            _dataSeriesTitle = it.chartSeriesTitles
            _summaryViewValues = it.summaryViewAggregateItemValues
            _summaryViewTitle = it.summaryViewAggregateItemTitle
            // A missing height becomes 0, which later produces a chart laid out 0 pixels tall.
            _chartHeight = it.chartHeight ?: 0
            _xAxisTitle = it.xAxisTitle
            _yAxisTitle = it.yAxisTitle
            _columnChartView = findViewById(R.id.column_chart)
            // Each view is hidden and emptied first, so only the chosen type becomes visible and
            // repeated calls do not stack data sets.
            _columnChartView?.apply {
                visibility = GONE
                resetDataSet()
            }
            _lineChartView = findViewById(R.id.line_chart)
            _lineChartView?.apply {
                visibility = GONE
                resetDataSet()
            }
            _barChartView = findViewById(R.id.bar_chart)
            _barChartView?.apply {
                visibility = GONE
                resetDataSet()
            }
            _isSummaryViewPresent = it.isSummaryViewPresent ?: false

            // Any type other than COLUMN or BAR, including null, falls back to the line chart.
            when (_chartType) {
                ChartType.COLUMN -> {
                    configureColumnChartView()
                }
                ChartType.BAR -> {
                    configureBarChartView()
                }
                else ->
                {
                    configureLineChartView()
                }
            }
        }
    }

    /**
     * Formatter shared by the bar and column charts. formatXValue truncates v to a label index:
     * with labels [Q1, Q2, Q3], v = 1.7 gives "Q2" and v = 3 gives "". It throws if _xLabels is
     * null.
     */
    fun valueFormatter(): FioriLegendValueFormatter {
        return object : FioriLegendValueFormatter() {
            override fun formatXValue(v: Float): String {
                if (_xLabels!!.isNotEmpty() && v.toInt() < _xLabels!!.size) {
                    return _xLabels!![v.toInt()]
                }
                return ""
            }

            override fun formatYValue(v: Float): String {
                // A missing leading or trailing unit contributes an empty string around the float
                // text, which is passed through stripTrailingZeroes.
                return "${_model?.selectedItemLeadingUnit ?: ""}" +
                    CommonUtil.stripTrailingZeroes(v.toString()) +
                    "${_model?.selectedItemTrailingUnit ?: ""}"
            }

            override fun formatRangeValue(v: Float): String {
                // A new DecimalFormat is built on each call. Positive values use the first
                // subpattern, so 1234.5 formats as "+1,234.50"; negatives use the second
                // subpattern's prefix.
                val decimalFormat = DecimalFormat(DECIMAL_FORMAT_STRING)
                return decimalFormat.format(v.toDouble())
            }
        }
    }

    /**
     * Disables the other two chart views and then builds the bar chart from the copied fields.
     */
    fun configureBarChartView() {
        _lineChartView?.isEnabled = false
        _columnChartView?.isEnabled = false
        val section_scale = resources.displayMetrics.density
        // Converts the model height from dp to pixels: 200 at density 2.0 gives 400.
        val height = (_chartHeight * section_scale).toInt()
        val barChart = _barChartView
        barChart?.apply {
            visibility = VISIBLE
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
            )
            setXLabels(_xLabels)
            setChartTitle(this@ChartContentSection._chartTitle.orEmpty())
            setStatusString(_chartStatusText.orEmpty())
            // Here the y-axis title goes to the x-axis label and the x-axis title to the y-axis
            // label, the reverse of the line and column charts.
            setXAxisLabel(_yAxisTitle)
            setYAxisLabel(_xAxisTitle)
            setNoDataText(_noDataPlaceholderText)
            _noDataTextStyle?.let {
                setNoDataTextSize(it.noDataTextFontSize.toFloat())
                setNoDataTextColor(it.noDataTextFontColor)
            } // end of let

            setLegendValueFormatter(valueFormatter())
            // Series i is named by title i, or "" when there are fewer titles. Empty arrays are
            // skipped, but the summary value is still taken at index i, so _summaryViewValues must
            // be non-null and cover every index that holds a non-empty series.
            _data?.let { dataList ->
                dataList.forEachIndexed { index, dataArray ->
                    val xAxis = _dataSeriesTitle?.takeIf { index < it.size }?.get(index) ?: ""
                    dataArray.takeIf { it.isNotEmpty() }?.let { dataSet ->
                        addDataSet(dataSet, xAxis, _summaryViewValues!![index])
                    }
                }
            }
            if (_isSummaryViewPresent) {
                addLegendSummaryHeader(_summaryViewTitle)
            }
            // Called last so the chart renders after all data sets and the legend header are in
            // place.
            updateGraph()
        }
    }

    /**
     * Same flow as the bar chart, with axis titles in natural order, the y axis on the left and
     * the view brought to the front.
     */
    fun configureLineChartView() {
        _columnChartView?.isEnabled = false
        _barChartView?.isEnabled = false
        val section_scale = resources.displayMetrics.density
        val height = (_chartHeight * section_scale).toInt()
        val lineChart = _lineChartView
        lineChart?.apply {
            visibility = VISIBLE
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
            )
            bringToFront()
            setXLabels(_xLabels)
            setChartTitle(this@ChartContentSection._chartTitle.orEmpty())
            setStatusString(_chartStatusText.orEmpty())
            setYAxisToLeft()
            setXAxisLabel(_xAxisTitle.orEmpty())
            setYAxisLabel(_yAxisTitle)
            setNoDataText(_noDataPlaceholderText)

            this@ChartContentSection._noDataTextStyle?.let {
                setNoDataTextSize(it.noDataTextFontSize.toFloat())
                setNoDataTextColor(it.noDataTextFontColor)
            }
            // The formatter here behaves like valueFormatter() but tests the label count against
            // zero directly.
            setLegendValueFormatter(object : FioriLegendValueFormatter() {

                // The line chart gives entry i the x value i, so v truncates to its label index, as
                // on the x axis; the half-unit padding of the x range is not part of the mapping.
                override fun formatXValue(v: Float): String {
                    val labelCount = _xLabels!!.size
                    val xvalue = v.toInt()
                    return if (labelCount != 0 && xvalue < labelCount) _xLabels!![xvalue] else ""
                }

                override fun formatYValue(v: Float): String {
                    return "${_model?.selectedItemLeadingUnit ?: ""}" +
                        CommonUtil.stripTrailingZeroes(v.toString()) +
                        "${_model?.selectedItemTrailingUnit ?: ""}"
                }

                override fun formatRangeValue(v: Float): String {
                    val decimalFormat = DecimalFormat(DECIMAL_FORMAT_STRING)
                    return decimalFormat.format(v.toDouble())
                }
            })
            // Same naming and summary-index rules as the bar chart. Here _dataSeriesTitle must be
            // non-null, because its size is read with !!.
            _data?.let {
                if (it.size > 0) {
                    for (i in it.indices) {
                        val dataSetName = if (i < _dataSeriesTitle!!.size) _dataSeriesTitle!![i] else ""
                        if (_data!![i].isNotEmpty()) {
                            addDataSet(_data!![i], dataSetName, _summaryViewValues!![i])
                        }
                    }
                }
            }
            if (_isSummaryViewPresent) {
                addLegendSummaryHeader(_summaryViewTitle)
            }
            updateGraph()
        }
    }

    /**
     * Same flow as the line chart without bringToFront. It uses the shared valueFormatter().
     */
    fun configureColumnChartView() {
        _lineChartView?.isEnabled = false
        _barChartView?.isEnabled = false
        val section_scale = resources.displayMetrics.density
        val height = (_chartHeight * section_scale).toInt()
        val columnChart = _columnChartView
        columnChart?.apply {
            visibility = VISIBLE
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
            )
            setXLabels(_xLabels)
            setChartTitle(this@ChartContentSection._chartTitle.orEmpty())
            setStatusString(_chartStatusText.orEmpty())
            setYAxisToLeft()
            setXAxisLabel(_xAxisTitle)
            setYAxisLabel(_yAxisTitle)
            setNoDataText(_noDataPlaceholderText)
            _noDataTextStyle?.let {
                setNoDataTextSize(it.noDataTextFontSize.toFloat())
                setNoDataTextColor(it.noDataTextFontColor)
            } // end of let

            setLegendValueFormatter(valueFormatter())
            _data?.let {
                if (it.isNotEmpty()) {
                    for (i in it.indices) {
                        val dataSetName = if (i < _dataSeriesTitle!!.size) _dataSeriesTitle!![i] else ""
                        if (_data!![i].isNotEmpty()) {
                            addDataSet(_data!![i], dataSetName, _summaryViewValues!![i])
                        }
                    }
                }
            }
            if (_isSummaryViewPresent) {
                addLegendSummaryHeader(_summaryViewTitle)
            }
            updateGraph()
        }
    }

    /**
     * Each part is configured only when the model supplies a header or footer model.
     */
    fun configureHeaderAndFooter() {
        _model?.let {
            it.headerModel()?.let {
                configureHeader()
            }

            it.footerModel()?.let {
                configureFooter()
            }
        }
    }

    fun configureHeader() {
        _model?.let {
            it.headerModel()?.let {
                // After the helper configures the header, the spacing card above the section is
                // hidden when the header model reports that no header is used.
                _header!!.configureHeader(this, it)
                val headerModel = it
                if (!headerModel.usesHeader()) {
                    this.findViewById<View>(R.id.before_section_spacing_card).visibility = View.GONE
                }
            }
        }
    }

    fun configureFooter() {
        _model?.let {
            it.footerModel()?.let {
                // Mirrors configureHeader, hiding the spacing card below the section when the
                // footer is not used.
                _footer!!.configureFooter(this, it)
                val footerModel = it
                if (!footerModel.usesFooter()) {
                    this.findViewById<View>(R.id.after_section_spacing_card).visibility = View.GONE
                }
            }
        }
    }

    /**
     * The data argument is ignored; the chart is rebuilt entirely from the current model.
     */
    override fun redraw(data: JSONObject?) {
        configureCharts()
    }

    override fun destroy() {
        // After this call, configureCharts and the header and footer methods return without doing
        // anything, because _model is null.
        _model = null
        _lineChartView = null
        _columnChartView = null
        _barChartView =null
        _footer = null
        _header = null
    }

    @JvmField
    var _model: ChartContentSectionModel? = null
    @JvmField
    var _lineChartView: LineChartView? = null
    @JvmField
    var _columnChartView: ColumnChartView? = null
    var _barChartView: BarChartView? = null
    var _footer: SectionFooter? = null
    var _header: SectionHeader? = null
    /**
     * These fields are written only by configureCharts and read by the configure methods and
     * formatters.
     */
    private var _data: List<FloatArray>? = null
    private var _dataSeriesTitle: List<String>? = null
    private var _summaryViewValues: List<String>? = null
    private var _summaryViewTitle: String? = null
    private var _isSummaryViewPresent: Boolean = false
    private var _chartHeight: Int = 0
    private var _xLabels: List<String>? = null
    private var _chartTitle: String? = null
    private var _xAxisTitle: String? = null
    private var _yAxisTitle: String? = null
    private var _noDataPlaceholderText: String? = null
    private var _noDataTextStyle: NoDataTextStyle? = null
    private var _chartStatusText: String? = null
    private var _chartType: ChartType? = null

    companion object {
        /**
         * The zeros require at least four integer digits and two decimals, with an explicit sign
         * in both subpatterns.
         */
        private const val DECIMAL_FORMAT_STRING = "+#,##0,000.00; -#,##0,000.00"
    }
}
