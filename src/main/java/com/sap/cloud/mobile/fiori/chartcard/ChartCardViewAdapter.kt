/*
 * A RecyclerView adapter that shows a list of chart cards, each with a title, timestamp, optional
 * summary and trend text and one chart. getItemViewType returns the model's plotType, and that
 * value picks both the layout and holder inflated in onCreateViewHolder and the set*Chart method
 * run in onBindViewHolder. Every card gets the same LayoutParams, computed once during
 * construction from the screen width, and the card height stored then is read by every set*Chart
 * method to size its chart. The span lists and the X label truncation settings live on the adapter
 * and affect only cards bound after they change.
 */
package com.sap.cloud.mobile.fiori.chartcard

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.material.color.MaterialColors
import com.sap.cloud.mobile.fiori.chart.BarChart
import com.sap.cloud.mobile.fiori.chart.ColumnChart
import com.sap.cloud.mobile.fiori.chart.DonutChart
import com.sap.cloud.mobile.fiori.chart.LineChart
import com.sap.cloud.mobile.fiori.chart.R
import com.sap.cloud.mobile.fiori.chart.ScatterChart
import com.sap.cloud.mobile.fiori.chartutil.Utility

/**
 * mDataSet is only read, never modified, and layoutType is used only while the constructor
 * computes the shared card width.
 */
@Suppress("NotifyDataSetChanged")
open class ChartCardViewAdapter(private val mActivity: Activity, private val mDataSet: List<ChartCardDataModel>, layoutType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Chart debug mode
    var isDebugMode: Boolean = false

    /**
     * Card height in pixels, written by configureLayoutParams and read by every set*Chart method.
     * Kotlin runs property initializers in declaration order, so this zero is assigned before the
     * mLayoutParams initializer overwrites it. Declaring this field below mLayoutParams would
     * reset the computed height to 0.
     */
    private var mChartCardHeight = 0

    /**
     * Formatter for the Y axis labels of line, scatter and column charts.
     */
    var yLabelValueFormatter: ValueFormatter? = null

    /**
     * Max number of characters of the X axis labels before truncating.
     */
    private var mMaxCharacterCountXLabel = 0

    /**
     * If enable truncating or not.
     */
    private var mIfTruncateXLabel = false

    /**
     * Chart card title text style. Default to [R.style.FioriTextStyle_H2]
     */
    val defaultTitleStyle = TextAppearanceSpan(mActivity.applicationContext, R.style.FioriTextStyle_H2)
    /**
     * Spans applied over the whole title text, in list order. The list starts with the default
     * text appearance and grows only through setChartCardTitleStyle, so added spans are layered on
     * top of the default rather than replacing it.
     */
    private val titleStyles = mutableListOf<Any>(defaultTitleStyle)

    /**
     * Chart card summary Label text style. Default to [R.style.FioriTextStyle_H5]
     */
    val defaultSummaryStyle = TextAppearanceSpan(mActivity.applicationContext, R.style.FioriTextStyle_H5)
    /**
     * Unlike the title and trend lists, this list is public, so callers can add or remove summary
     * spans directly as well as through setChartCardSummaryStyle.
     */
    val summaryStyles = mutableListOf<Any>(defaultSummaryStyle)

    /**
     * Chart card trend Label text style. Default to [R.style.FioriTextStyle_Caption]
     */
    val defaultTrendStyle = TextAppearanceSpan(mActivity.applicationContext, R.style.FioriTextStyle_Caption)
    /**
     * Trend spans, starting from the caption appearance. The same list and span objects are used
     * for every card bound.
     */
    private val trendStyles = mutableListOf<Any>(defaultTrendStyle)

    /**
     * Apply style to each TextView via `TextAppearance`.
     *
     * @property useSpannableStrings   Switch if text included in chart card be converted to [SpannableStrings] or not.
     */
    var useSpannableStrings = true

    /**
     * Add layout parameters.
     * Current implementation includes 2 constants. [CHART_WIDTH_KEEP_RATIO] defines the ratio requirement for reform. [CHART_CARD_PERFECT_RATIO] defines the final ratio for keeping.
     * @property mLayoutParams    The standard width and height of all chart cards.
     */
    private val mLayoutParams: ViewGroup.LayoutParams = configureLayoutParams(layoutType)

    /**
     * Stacked and 100% stacked types share the plain column layout and holder, and their
     * differences are applied later in setColumnChart. Any unknown plotType falls back to the line
     * chart layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ChartCardDataModel.LINE_CHART -> {
                inflateLineChartViewHolder(parent)
            }
            ChartCardDataModel.COLUMN_CHART -> {
                inflateColumnChartViewHolder(parent)
            }
            ChartCardDataModel.HORIZONTAL_BAR_CHART -> {
                inflateHorizontalBarChartViewHolder(parent)
            }
            ChartCardDataModel.STACKED_CHART -> {
                inflateColumnChartViewHolder(parent)
            }
            ChartCardDataModel.HUNDRED_PERCENT_CHART -> {
                inflateColumnChartViewHolder(parent)
            }
            ChartCardDataModel.DONUT_CHART -> {
                inflateDonutChartViewHolder(parent)
            }
            ChartCardDataModel.SCATTER_CHART -> {
                inflateScatterChartViewHolder(parent)
            }
            else -> inflateLineChartViewHolder(parent)
        }
    }

    /**
     * The casts here must mirror the mapping in onCreateViewHolder. If a type is inflated as one
     * holder class but cast to another, binding throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardDataModel: ChartCardDataModel = this.mDataSet[position]
        val chartCardViewHolder: ChartCardViewHolder = when (holder.itemViewType) {
            ChartCardDataModel.LINE_CHART -> holder as LineChartCardViewHolder
            ChartCardDataModel.COLUMN_CHART -> holder as ColumnChartCardViewHolder
            ChartCardDataModel.HORIZONTAL_BAR_CHART -> holder as HorizontalBarChartCardViewHolder
            ChartCardDataModel.STACKED_CHART -> holder as ColumnChartCardViewHolder
            ChartCardDataModel.HUNDRED_PERCENT_CHART -> holder as ColumnChartCardViewHolder
            ChartCardDataModel.DONUT_CHART -> holder as DonutChartCardViewHolder
            ChartCardDataModel.SCATTER_CHART -> holder as ScatterCardViewHolder
            else -> holder as LineChartCardViewHolder
        }
        // Text and chart are always filled with spannable text first. Plain text is produced
        // afterwards, if required.
        configureChartCardView(chartCardViewHolder, cardDataModel)
        // purge spannable strings, if need
        if (!useSpannableStrings) {
            // This runs after configuration, so it replaces the styled text just set with plain
            // strings.
            removeTextStyleSpans(chartCardViewHolder)
        }
    }

    override fun getItemCount(): Int = mDataSet.size

    /**
     * The plotType returned here drives both the holder class chosen at creation and the chart
     * set-up dispatch at bind time.
     */
    override fun getItemViewType(position: Int): Int {
        return mDataSet[position].plotType
    }

    /**
     * Looks up the four text views that every card layout shares. Each layout inflated by this
     * adapter must contain these ids, or a non-null property receives null and holder construction
     * fails.
     */
    abstract class ChartCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chartCardTitle: TextView = itemView.findViewById(R.id.chart_card_title)
        val chartCardTimeStamp: TextView = itemView.findViewById(R.id.chart_card_timestamp)
        val chartCardSummaryValue: TextView = itemView.findViewById(R.id.chart_card_summary_value)
        val chartCardTrend: TextView = itemView.findViewById(R.id.chart_card_trend)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself. Replacing the layout
     * params with the shared mLayoutParams gives every card the same fixed pixel size, whatever
     * the XML declares.
     */
    private fun inflateLineChartViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val lineChartCardView = LayoutInflater.from(parent.context).inflate(R.layout.line_chart_card, parent, false)
        lineChartCardView.layoutParams = mLayoutParams
        return LineChartCardViewHolder(lineChartCardView)
    }

    // Used for column, stacked column and 100% stacked column charts
    class ColumnChartCardViewHolder(itemView: View) : ChartCardViewHolder(itemView) {
        /**
         * All card layouts use the same chart_card_chart id, but the view class behind it differs
         * per layout, so each holder reads it as its own chart type.
         */
        val columnChart: ColumnChart = itemView.findViewById(R.id.chart_card_chart)
    }

    private fun inflateColumnChartViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val columnChartCardView = LayoutInflater.from(parent.context).inflate(R.layout.column_chart_card, parent, false)
        columnChartCardView.layoutParams = mLayoutParams
        return ColumnChartCardViewHolder(columnChartCardView)
    }

    private fun inflateHorizontalBarChartViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val horizontalBarChartCardView = LayoutInflater.from(parent.context).inflate(R.layout.horizontal_bar_chart_card, parent, false)
        horizontalBarChartCardView.layoutParams = mLayoutParams
        return HorizontalBarChartCardViewHolder(horizontalBarChartCardView)
    }

    class HorizontalBarChartCardViewHolder(itemView: View) : ChartCardViewHolder(itemView) {
        val barChart: BarChart = itemView.findViewById(R.id.chart_card_chart)
    }

    private fun inflateDonutChartViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val donutChartCardView = LayoutInflater.from(parent.context).inflate(R.layout.donut_chart_card, parent, false)
        donutChartCardView.layoutParams = mLayoutParams
        return DonutChartCardViewHolder(donutChartCardView)
    }

    private fun inflateScatterChartViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.scatter_chart_card, parent, false)
        itemView.layoutParams = mLayoutParams
        return ScatterCardViewHolder(itemView)
    }

    class LineChartCardViewHolder(itemView: View) : ChartCardViewHolder(itemView) {
        val lineChart: LineChart = itemView.findViewById(R.id.chart_card_chart)
    }

    class ScatterCardViewHolder(itemView: View) : ChartCardViewHolder(itemView) {
        val scatterChart: ScatterChart = itemView.findViewById(R.id.chart_card_chart)
    }

    class DonutChartCardViewHolder(itemView: View) : ChartCardViewHolder(itemView) {
        val donutChart: DonutChart = itemView.findViewById(R.id.chart_card_chart)
    }

    /**
     * Set max number of characters for X labels. It applies to line, scatter, column and bar charts.
     * To disable truncation pass 0 or negative value.
     *
     * @param maxCharacterCountXLabel The number of characters included in X labels before truncating.
     */
    fun setMaxCharacterCountXLabel(maxCharacterCountXLabel: Int) {
        // Only cards bound after this call use the new limit, because nothing here refreshes cards
        // already on screen. For example, passing 0 turns truncation off, and passing 10 turns it
        // on with a limit of 10.
        mMaxCharacterCountXLabel = maxCharacterCountXLabel
        mIfTruncateXLabel = maxCharacterCountXLabel > 0
    }

    /**
     * Configure the parameters with consideration of: Column number: 1, 2 or 3 based on the screen size; Margin of device;
     *
     * @param layoutType    Number of gutters subtracted from each card width.
     * @return Proper [ViewGroup.LayoutParams] of chart card.
     */
    private fun configureLayoutParams(layoutType: Int): ViewGroup.LayoutParams {
        // Resources return dimensions in pixels, so every width below is in pixels. Only the
        // column thresholds are in dp.
        val displayMetrics = mActivity.resources.displayMetrics
        // The screen width in dp is truncated to an integer before it is compared with 600 and
        // 840.
        val widthDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
        val totalWidth: Double
        val columnCount: Double
        val sideMargin: Double
        val cardContentHorizontalMargin = mActivity.resources.getDimension(R.dimen.chart_card_view_gutter).toDouble()
        // Screen width in dp decides 1, 2 or 3 columns; n columns are separated by n - 1 gutters.
        if (widthDp < 600) {
            columnCount = 1.0
            sideMargin = mActivity.resources.getDimension(R.dimen.chart_card_view_device_margin).toDouble()
            // NUM_COLUMN_MEDIUM is used here as the count of side margins, left and right, not as
            // a column count. One column has no gutter, so totalWidth = widthPixels - 2 * margin.
            totalWidth = displayMetrics.widthPixels.toDouble() - sideMargin * NUM_COLUMN_MEDIUM
        } else {
            if (widthDp < 840) {
                columnCount = NUM_COLUMN_MEDIUM.toDouble()
                sideMargin = mActivity.resources.getDimension(R.dimen.chart_card_view_device_margin).toDouble()
                // Two columns: both side margins are removed, plus the one gutter between the
                // columns.
                totalWidth = displayMetrics.widthPixels.toDouble() - sideMargin * NUM_COLUMN_MEDIUM - cardContentHorizontalMargin
            } else {
                columnCount = NUM_COLUMN_LARGE.toDouble()
                sideMargin = mActivity.resources.getDimension(R.dimen.chart_card_view_device_margin_large).toDouble()
                // Three columns use the larger device margin and remove the two gutters between
                // the columns.
                totalWidth = displayMetrics.widthPixels.toDouble() - sideMargin * NUM_COLUMN_MEDIUM - NUM_COLUMN_MEDIUM * cardContentHorizontalMargin
            }
        }
        // Each card also loses layoutType gutters. Worked example: 1080 px at density 2 is 540 dp,
        // which gives one column. If the margin resolved to 32 px and layoutType were 0,
        // totalWidth = 1080 - 64 = 1016 and the card width is 1016 px.
        val chartCardWidth = (totalWidth / columnCount - layoutType * cardContentHorizontalMargin).toInt()

        // The default height is 240 dp converted to pixels, so 480 px at density 2.
        mChartCardHeight = (CHART_MIN_HEIGHT * displayMetrics.density).toInt()
        // Cards wider than 320 dp take a 4:3 shape instead. In the example, 1016 px / 2 = 508 dp >
        // 320, so the height becomes 1016 * 3/4 = 762 px. A 600 px card at density 2 is 300 dp, so
        // it keeps 480 px.
        if (chartCardWidth / displayMetrics.density > CHART_WIDTH_KEEP_RATIO) {
            mChartCardHeight = (chartCardWidth * CHART_CARD_PERFECT_RATIO).toInt()
        }
        return ViewGroup.LayoutParams(chartCardWidth, mChartCardHeight)
    }

    /**
     * A bind function for drawing given chart card view parameter to corresponding [ChartCardViewHolder].
     */
    private fun configureChartCardView(holder: ChartCardViewHolder, cardDataModel: ChartCardDataModel) {
        val chartCardTitle: TextView = holder.chartCardTitle
        val chartCardTimeStamp: TextView = holder.chartCardTimeStamp
        val chartCardSummaryValue: TextView = holder.chartCardSummaryValue
        val chartCardTrend: TextView = holder.chartCardTrend

        // The chart is held as Chart<*> here and cast back per plotType below. The casts hold
        // because the holder class and plotType both come from getItemViewType.
        val chart: Chart<*> = when {
            holder is ScatterCardViewHolder -> {
                holder.scatterChart
            }
            holder is LineChartCardViewHolder -> {
                holder.lineChart
            }
            holder is ColumnChartCardViewHolder -> {
                holder.columnChart
            }
            holder is HorizontalBarChartCardViewHolder -> {
                holder.barChart
            }
            holder is DonutChartCardViewHolder -> {
                holder.donutChart
            }
            else -> {
                (holder as LineChartCardViewHolder).lineChart
            }
        }

        // chart card title and time stamp
        setTextWithStyle(chartCardTitle, cardDataModel.chartCardTitle ?: "--", titleStyles)
        // Unlike the title above, which falls back to "--" when null and gets styled, the
        // timestamp is assigned as plain unstyled text.
        chartCardTimeStamp.text = cardDataModel.chartCardTimestamp

        // An empty summary label hides both the summary and the trend, so a trend is only ever
        // shown together with a summary.
        when (cardDataModel.chartCardSummaryLabel.isEmpty()) {
            true -> {
                chartCardSummaryValue.visibility = View.GONE
                chartCardTrend.visibility = View.GONE
            }
            false -> {
                chartCardSummaryValue.visibility = View.VISIBLE
                setTextWithStyle(chartCardSummaryValue, cardDataModel.chartCardSummaryLabel, summaryStyles)
                when {
                    // The trend label is force-unwrapped here, so a null trend label with a
                    // non-empty summary throws NullPointerException. An empty trend label just
                    // hides the trend view.
                    cardDataModel.chartCardTrendLabel!!.isEmpty() -> {
                        chartCardTrend.visibility = View.GONE
                    }
                    else -> {
                        // The colour is read from the theme attribute. If the theme does not
                        // define the attribute, MaterialColors falls back to the given resource
                        // colour.
                        when (cardDataModel.isChartCardTrendUpward) {
                            true -> {
                                chartCardTrend.setTextColor(
                                    MaterialColors.getColor(
                                        mActivity,
                                        R.attr.sap_fiori_color_semantic_positive,
                                        mActivity.resources.getColor(R.color.sap_ui_positive_text, null)
                                    )
                                )
                                // When spans are in use, a matching colour span is added as well,
                                // so the trend text shows the same semantic colour through its
                                // spans.
                                if (useSpannableStrings) {
                                    trendStyles.add(
                                        ForegroundColorSpan(
                                            MaterialColors.getColor(
                                                mActivity,
                                                R.attr.sap_fiori_color_semantic_positive,
                                                mActivity.resources.getColor(R.color.sap_ui_positive_text, null)
                                            )
                                        )
                                    )
                                }
                            }
                            // The negative attribute and fallback colour come from the
                            // com.sap.cloud.mobile.fiori R class, not the chart module's R used
                            // for the positive case.
                            false -> {
                                chartCardTrend.setTextColor(
                                    MaterialColors.getColor(
                                        mActivity,
                                        com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_semantic_negative,
                                        mActivity.resources.getColor(com.sap.cloud.mobile.fiori.R.color.sap_ui_negative_text, null)
                                    )
                                )
                                if (useSpannableStrings) {
                                    trendStyles.add(
                                        ForegroundColorSpan(
                                            MaterialColors.getColor(
                                                mActivity,
                                                com.sap.cloud.mobile.fiori.R.attr.sap_fiori_color_semantic_negative,
                                                mActivity.resources.getColor(com.sap.cloud.mobile.fiori.R.color.sap_ui_negative_text, null)
                                            )
                                        )
                                    )
                                }
                            }
                        }
                        // use SpannableStrings to apply TextAppearanceStyle
                        setTextWithStyle(chartCardTrend, cardDataModel.chartCardTrendLabel!!, trendStyles)
                        // The view is made visible only after its text is set, because an earlier
                        // bind of this recycled holder may have hidden it.
                        chartCardTrend.visibility = View.VISIBLE
                    }
                }
            }
        }

        // set each chart card based on plot type
        when (cardDataModel.plotType) {
            // Stacked and 100% stacked cards both go through setColumnChart. The two flags tell
            // them apart: (true, false) means stacked and (true, true) means 100% stacked.
            ChartCardDataModel.LINE_CHART -> {
                @Suppress("UNCHECKED_CAST")
                setLineChart(chart as LineChart, cardDataModel)
            }
            ChartCardDataModel.COLUMN_CHART -> {
                @Suppress("UNCHECKED_CAST")
                setColumnChart(chart as ColumnChart, cardDataModel, false, false)
            }
            ChartCardDataModel.HORIZONTAL_BAR_CHART -> {
                @Suppress("UNCHECKED_CAST")
                setBarChart(chart as BarChart, cardDataModel)
            }
            ChartCardDataModel.STACKED_CHART -> {
                @Suppress("UNCHECKED_CAST")
                setColumnChart(chart as ColumnChart, cardDataModel, true, false)
            }
            ChartCardDataModel.HUNDRED_PERCENT_CHART -> {
                @Suppress("UNCHECKED_CAST")
                setColumnChart(chart as ColumnChart, cardDataModel, true, true)
            }
            ChartCardDataModel.DONUT_CHART -> {
                @Suppress("UNCHECKED_CAST")
                setDonutChart(chart as DonutChart, cardDataModel)
            }
            ChartCardDataModel.SCATTER_CHART -> {
                @Suppress("UNCHECKED_CAST")
                setScatterChart(chart as ScatterChart, cardDataModel)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                setLineChart(chart as LineChart, cardDataModel)
            }
        }
    }

    /**
     * An encapsulation of adding style to provided TextView based on [SpannableString] method.
     *
     * @param textView    TextView to be applied SpannableStyles to.
     * @param text        The text value.
     * @param textStyles    List of TextStyles added to TextView.
     */
    private fun setTextWithStyle(textView: TextView, text: String, textStyles: MutableList<Any>) {
        // Each span covers the full text range from 0 to text.length. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text later inserted at either edge is not covered. Empty text
        // gives zero-length spans.
        val contentSpannable = SpannableStringBuilder(text)
        for (textStyle in textStyles) {
            contentSpannable.setSpan(textStyle, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // BufferType.SPANNABLE keeps the spans on the view's text.
        textView.setText(contentSpannable, TextView.BufferType.SPANNABLE)
        // Card text is forced onto one line and cut with an ellipsis at the end, so long titles,
        // summaries and trends never wrap.
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Only ForegroundColorSpan, RelativeSizeSpan and StyleSpan are kept, and any other object is
     * silently ignored. Spans are appended, never replaced, and apply to cards bound afterwards.
     */
    fun setChartCardTitleStyle(span: Any) {
        when (span) {
            is ForegroundColorSpan -> {
                titleStyles.add(span)
            }
            is RelativeSizeSpan -> {
                titleStyles.add(span)
            }
            is StyleSpan -> {
                titleStyles.add(span)
            }
        }
    }

    /**
     * Same filtering and appending as the title setter, applied to summaryStyles.
     */
    fun setChartCardSummaryStyle(span: Any) {
        when (span) {
            is ForegroundColorSpan -> {
                summaryStyles.add(span)
            }
            is RelativeSizeSpan -> {
                summaryStyles.add(span)
            }
            is StyleSpan -> {
                summaryStyles.add(span)
            }
        }
    }

    /**
     * Same filtering and appending as the title setter, applied to trendStyles.
     */
    fun setChartCardTrendStyle(span: Any) {
        when (span) {
            is ForegroundColorSpan -> {
                trendStyles.add(span)
            }
            is RelativeSizeSpan -> {
                trendStyles.add(span)
            }
            is StyleSpan -> {
                trendStyles.add(span)
            }
        }
    }

    /**
     * toString() drops every span, leaving plain text. The trend colour set through setTextColor
     * stays, and so do the single-line and ellipsis settings from setTextWithStyle.
     */
    private fun removeTextStyleSpans(holder: ChartCardViewHolder) {
        holder.chartCardTitle.text = holder.chartCardTitle.text.toString()
        holder.chartCardTimeStamp.text = holder.chartCardTimeStamp.text.toString()
        holder.chartCardSummaryValue.text = holder.chartCardSummaryValue.text.toString()
        holder.chartCardTrend.text = holder.chartCardTrend.text.toString()
    }

    /**
     * An encapsulation of plotting a ScatterChart based on the incoming [ChartCardDataModel].
     *
     * @param chart    ScatterChart instance to be set with new properties.
     * @param dataModel    Encapsulation of parameters need for chart.
     */
    private fun setScatterChart(chart: ScatterChart, dataModel: ChartCardDataModel) {

        // For scatter charts the slimmed map is read as name → Triple, and the three parts are
        // passed unchanged to addDataSet. The cast is unchecked, so a differently shaped map only
        // fails when its values are used. A null plotDataSet throws at the force-unwrap.
        val slimMap = Utility.slimDownDataSet(dataModel.plotType,
            dataModel.plotDataSet!!, dataModel.xLabels) as MutableMap<String, Triple<FloatArray, FloatArray, Array<String>>>

        var xLabels: List<String>? = dataModel.xLabels
        // limitThreeYLabels blanks entries in the model's own yLabels list. Running it again on
        // rebind gives the same result.
        var yLabels = limitThreeYLabels(dataModel.yLabels)
        val dataSetNames: List<String>

        // The chart is reset before anything is configured or added, because recycled holders
        // carry the chart from their previous card.
        chart.resetDataSet()
        LineChart.setDebugEnabled(isDebugMode)

        // Judge if dataSetName is provided from given data model.
        dataSetNames = if (dataModel.customDataSetNames.isNullOrEmpty()) {
            emptyList()
        } else {
            prepareDataSetNames(dataModel)
        }

        // When truncation is on, labels longer than mMaxCharacterCountXLabel are shortened by
        // Utility before they reach the chart.
        if (mIfTruncateXLabel) {
            xLabels = Utility.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel)
        }
        // A null or empty label list is replaced with a single blank label, so the chart always
        // receives at least one X label.
        if (xLabels.isNullOrEmpty()) {
            chart.setXLabels(mutableListOf(" "))
        } else {
            chart.setXLabels(xLabels)
        }
        chart.setXLabelOverlapEnable(true)
        chart.setOnlyLimitLabels(dataModel.limitXLabels, false)

        // When the model gives no Y labels, the chart draws 5 labels on each axis, with the count
        // forced. The custom formatter applies only in that case.
        if (yLabels.isNullOrEmpty()) {
            chart.axisLeft.setLabelCount(LABEL_COUNT, true)
            chart.axisRight.setLabelCount(LABEL_COUNT, true)
            yLabelValueFormatter?.let {
                chart.setYAxisValueFormatter(it)
            }
        } else {
            chart.setYLabels(yLabels)
        }

        chart.setDefaultYGridSpacingEnabled(true)
        // The chart is at least 5/6 of the card height, so 762 px becomes 635 px.
        chart.minimumHeight = (mChartCardHeight * CHART_CARD_HEIGHT_RATIO).toInt()
        // The NO_LEGEND offset is used when the data set names were found to be all null and the
        // legend is hidden.
        chart.setExtraTopOffset(if (!dataModel.emptyDataSetNames) LINECHART_EXTRA_TOP_OFFSET else LINECHART_EXTRA_TOP_OFFSET_NO_LEGEND)
        chart.setExtraBottomOffset(LINECHART_EXTRA_BOTTOM_OFFSET)
        chart.setLegendTextSize(LEGEND_TEXT_SIZE)
        chart.setTouchEnabled(false)

        if (dataModel.noDataText != null) {
            setNoDataText(chart, dataModel.noDataText!!)
        }

        // Names are matched by position in the map's iteration order. When custom names exist,
        // prepareDataSetNames has sized the list to plotDataSet.size. Without custom names, each
        // map key becomes the data set name.
        var index = 0
        for ((key, value) in slimMap) {
            if (dataSetNames.isNotEmpty()) {
                chart.addDataSet(value.first, value.second, value.third, dataSetNames[index])
            } else {
                chart.addDataSet(value.first, value.second, value.third, key)
            }
            index++
        }

        // Legend placement is set after the data sets have been added.
        chart.legend.setXOffset(LEGEND_X_OFFSET)
        chart.legend.setYOffset(LEGEND_Y_OFFSET)
        chart.legend.setXEntrySpace(LEGEND_X_EXTRA)
        chart.legend.setWordWrapEnabled(true)

        chart.xAxisLabelRenderer.setLineSpacing(LINECHART_X_AXIS_LINE_SPACING)

        chart.setLegendEnabled(!dataModel.emptyDataSetNames)
        // The custom grid spacing is applied only when it is positive. A value of 0 or less skips
        // the call.
        chart.setDefaultYGridSpacingEnabled(false)
        if (dataModel.defaultYGridSpacing > 0) {
            chart.setDefaultYGridSpacing(dataModel.defaultYGridSpacing)
        }
        // updateGraph comes last, so it sees all the axis, legend and data settings above.
        chart.updateGraph()
    }

    /**
     * An encapsulation of plotting a LineChart based on the incoming [ChartCardDataModel].
     *
     * @param chart    LineChart instance to be set with new properties.
     * @param dataModel    Encapsulation of parameters need for chart.
     */
    private fun setLineChart(chart: LineChart, dataModel: ChartCardDataModel) {

        // Same flow as setScatterChart, but each map value is a single FloatArray per data set
        // name.
        val slimMap = Utility.slimDownDataSet(dataModel.plotType,
            dataModel.plotDataSet!!, dataModel.xLabels) as MutableMap<String, FloatArray>

        var xLabels: List<String>? = dataModel.xLabels
        var yLabels = limitThreeYLabels(dataModel.yLabels)
        val dataSetNames: List<String>

        chart.resetDataSet()
        LineChart.setDebugEnabled(isDebugMode)

        // Judge if dataSetName is provided from given data model.
        dataSetNames = if (dataModel.customDataSetNames.isNullOrEmpty()) {
            emptyList()
        } else {
            prepareDataSetNames(dataModel)
        }

        if (mIfTruncateXLabel) {
            xLabels = Utility.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel)
        }
        if (xLabels.isNullOrEmpty()) {
            chart.setXLabels(mutableListOf(" "))
        } else {
            chart.setXLabels(xLabels)
        }
        chart.setXlabelOverlapEnable(true)
        // The second argument is false for line charts. Column charts pass !isStacked here
        // instead.
        chart.setOnlyLimitLabels(dataModel.limitXLabels, false)

        if (yLabels.isNullOrEmpty()) {
            chart.axisLeft.setLabelCount(LABEL_COUNT, true)
            chart.axisRight.setLabelCount(LABEL_COUNT, true)
            yLabelValueFormatter?.let {
                chart.setYAxisValueFormatter(it)
            }
        } else {
            chart.setYLabels(yLabels)
        }

        chart.setDefaultYGridSpacingEnabled(true)
        chart.minimumHeight = (mChartCardHeight * CHART_CARD_HEIGHT_RATIO).toInt()
        chart.setExtraTopOffset(if (!dataModel.emptyDataSetNames) LINECHART_EXTRA_TOP_OFFSET else LINECHART_EXTRA_TOP_OFFSET_NO_LEGEND)
        chart.setExtraBottomOffset(LINECHART_EXTRA_BOTTOM_OFFSET)
        chart.setLegendTextSize(LEGEND_TEXT_SIZE)
        chart.setTouchEnabled(false)

        if (dataModel.noDataText != null) {
            setNoDataText(chart, dataModel.noDataText!!)
        }

        var index = 0
        for ((key, value) in slimMap) {
            if (dataSetNames.isNotEmpty()) {
                chart.addDataSet(value, dataSetNames[index])
            } else {
                chart.addDataSet(value, key)
            }
            index++
        }

        chart.legend.setXOffset(LEGEND_X_OFFSET)
        chart.legend.setYOffset(LEGEND_Y_OFFSET)
        chart.legend.setXEntrySpace(LEGEND_X_EXTRA)
        chart.legend.setWordWrapEnabled(true)

        chart.xAxisLabelRenderer.setLineSpacing(LINECHART_X_AXIS_LINE_SPACING)

        chart.setLegendEnabled(!dataModel.emptyDataSetNames)
        chart.setDefaultYGridSpacingEnabled(false)
        if (dataModel.defaultYGridSpacing > 0) {
            chart.setDefaultYGridSpacing(dataModel.defaultYGridSpacing)
        }
        chart.updateGraph()
    }

    /**
     * An encapsulation of plotting a ColumnChart based on the incoming [ChartCardDataModel]. It also includes plotting a Stacked ColumnChart.
     *
     * @param chart    ColumnChart to be set with corresponding dataset.
     * @param dataModel    Encapsulation of parameters need for chart.
     * @param isStacked    If column chart to produce is stacked.
     * @param isHundredPercentStacked    If column chart to produce is 100% stacked.
     */
    private fun setColumnChart(chart: ColumnChart, dataModel: ChartCardDataModel, isStacked: Boolean, isHundredPercentStacked: Boolean) {

        // Handles plain, stacked and 100% stacked columns, told apart only by the two flags.
        val slimMap = Utility.slimDownDataSet(dataModel.plotType,
            dataModel.plotDataSet!!, dataModel.xLabels) as MutableMap<String, FloatArray>

        var xLabels: List<String>? = dataModel.xLabels
        var yLabels = limitThreeYLabels(dataModel.yLabels)
        val dataSetNames: List<String>

        chart.resetDataSet()
        ColumnChart.setDebugEnabled(isDebugMode)

        // Judge if dataSetName is provided from given data model.
        dataSetNames = if (dataModel.customDataSetNames.isNullOrEmpty()) {
            emptyList()
        } else {
            prepareDataSetNames(dataModel)
        }

        if (mIfTruncateXLabel) {
            xLabels = Utility.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel)
        }
        if (xLabels.isNullOrEmpty()) {
            chart.setXLabels(mutableListOf(" "))
        } else {
            chart.setXLabels(xLabels)
        }
        chart.setXlabelOverlapEnable(true)
        // Only unstacked column charts pass true as the second argument.
        chart.setOnlyLimitLabels(dataModel.limitXLabels, !isStacked)

        // Model Y labels are used only for plain column charts. Stacked and 100% charts ignore
        // them and use the formatter, if one is set.
        if (yLabels.isNullOrEmpty()) {
            chart.axisLeft.setLabelCount(LABEL_COUNT, true)
            chart.axisRight.setLabelCount(LABEL_COUNT, true)
            yLabelValueFormatter?.let {
                chart.setYAxisValueFormatter(it)
            }
        } else
            if (!isHundredPercentStacked && !isStacked) {
                chart.setYLabels(yLabels)
            } else {
                yLabelValueFormatter?.let {
                    chart.setYAxisValueFormatter(it)
                }
            }

        chart.setDefaultYGridSpacingEnabled(true)
        chart.minimumHeight = (mChartCardHeight * CHART_CARD_HEIGHT_RATIO).toInt()
        // Column charts use their own top and bottom offsets, with a separate value when the
        // legend is hidden.
        chart.setExtraTopOffset(if (!dataModel.emptyDataSetNames) COLUMNCHART_EXTRA_TOP_OFFSET else COLUMNCHART_EXTRA_TOP_OFFSET_NO_LEGEND)
        chart.setExtraBottomOffset(COLUMNCHART_EXTRA_BOTTOM_OFFSET)
        chart.setLegendTextSize(LEGEND_TEXT_SIZE)
        chart.setTouchEnabled(false)

        chart.legend.setXOffset(LEGEND_X_OFFSET)
        chart.legend.setYOffset(LEGEND_Y_OFFSET)
        chart.legend.setXEntrySpace(LEGEND_X_EXTRA)

        chart.xAxisLabelRenderer.setLineSpacing(COLUMNCHART_X_AXIS_LINE_SPACING)

        chart.legend.setWordWrapEnabled(true)

        if (dataModel.noDataText != null) {
            setNoDataText(chart, dataModel.noDataText!!)
        }

        var index = 0
        for ((key, value) in slimMap) {
            if (dataSetNames.isNotEmpty()) {
                chart.addDataSet(value, dataSetNames[index])
            } else {
                chart.addDataSet(value, key)
            }
            index++
        }
        chart.setLegendEnabled(!dataModel.emptyDataSetNames)
        // 100% stacked turns on both stacking and the percentage mode and adds a small left
        // offset. Plain stacked only sets the stacked flag. These run after the data sets are
        // added.
        if (isHundredPercentStacked) {
            chart.setStacked(true)
            chart.setCentPercentage(isHundredPercentStacked)
            chart.setExtraLeftOffset(COLUMNCHART_EXTRA_LEFT_OFFSET)
        } else {
            chart.setStacked(isStacked)
        }
        chart.setDefaultYGridSpacingEnabled(false)
        if (dataModel.defaultYGridSpacing > 0) {
            chart.setDefaultYGridSpacing(dataModel.defaultYGridSpacing)
        }
        chart.updateGraph()
    }

    /**
     * An encapsulation of plotting a BarChart based on the incoming [ChartCardDataModel].
     *
     * @param chart    BarChart to be set with corresponding dataset.
     * @param dataModel    Encapsulation of parameters need for chart.
     */
    private fun setBarChart(chart: BarChart, dataModel: ChartCardDataModel) {
        // Bar charts skip the label overlap, limit-labels and Y formatter settings that the other
        // axis charts use.
        val slimMap = Utility.slimDownDataSet(dataModel.plotType,
            dataModel.plotDataSet!!, dataModel.xLabels) as MutableMap<String, FloatArray>

        var xLabels: List<String>? = dataModel.xLabels
        var yLabels = limitThreeYLabels(dataModel.yLabels)
        val dataSetNames: List<String>

        chart.resetDataSet()
        BarChart.setDebugEnabled(isDebugMode)

        // Judge if dataSetName is provided from given data model.
        dataSetNames = if (dataModel.customDataSetNames.isNullOrEmpty()) {
            emptyList()
        } else {
            prepareDataSetNames(dataModel)
        }

        if (mIfTruncateXLabel) {
            xLabels = Utility.ellipsizeLongLabels(xLabels, mMaxCharacterCountXLabel)
        }
        if (xLabels.isNullOrEmpty()) {
            chart.setXLabels(mutableListOf(" "))
        } else {
            chart.setXLabels(xLabels)
        }

        // Without model Y labels, 5 labels are forced on each axis and no value formatter is
        // applied.
        if (yLabels.isNullOrEmpty()) {
            chart.axisLeft.setLabelCount(LABEL_COUNT, true)
            chart.axisRight.setLabelCount(LABEL_COUNT, true)
        } else {
            chart.setYLabels(yLabels)
        }

        chart.minimumHeight = (mChartCardHeight * CHART_CARD_HEIGHT_RATIO).toInt()
        chart.setExtraTopOffset(if (!dataModel.emptyDataSetNames) BARCHART_EXTRA_TOP_OFFSET else BARCHART_EXTRA_TOP_OFFSET_NO_LEGEND)
        chart.setExtraBottomOffset(BARCHART_EXTRA_BOTTOM_OFFSET)
        chart.setLegendTextSize(LEGEND_TEXT_SIZE)
        chart.setTouchEnabled(false)

        chart.legend.setXOffset(LEGEND_X_OFFSET)
        chart.legend.setYOffset(LEGEND_Y_OFFSET)
        chart.legend.setXEntrySpace(LEGEND_X_EXTRA)
        // Bar charts also shift the X axis by 8 and the right axis by -1.
        chart.xAxis.setXOffset(BARCHART_X_AXIS_X_OFFSET)
        chart.axisRight.setYOffset(-1f)
        chart.legend.setWordWrapEnabled(true)

        if (dataModel.noDataText != null) {
            setNoDataText(chart, dataModel.noDataText!!)
        }

        var index = 0
        for ((key, value) in slimMap) {
            if (dataSetNames.isNotEmpty()) {
                chart.addDataSet(value, dataSetNames[index])
            } else {
                chart.addDataSet(value, key)
            }
            index++
        }
        chart.setLegendEnabled(!dataModel.emptyDataSetNames)
        chart.updateGraph()
    }

    /**
     * An encapsulation of plotting a DonutChart based on the incoming [ChartCardDataModel].
     *
     * @param chart    DonutChart to be set with corresponding dataset.
     * @param dataModel    Encapsulation of parameters need for chart.
     */
    private fun setDonutChart(chart: DonutChart, dataModel: ChartCardDataModel) {

        // The donut chart has no X or Y labels, so xLabels only reach the slimming call.
        val slimMap = Utility.slimDownDataSet(dataModel.plotType,
            dataModel.plotDataSet!!, dataModel.xLabels) as MutableMap<String, FloatArray>

        val dataSetNames: List<String>

        DonutChart.setDebugEnabled(isDebugMode)

        chart.resetDataSet()

        chart.setLegendTextSize(LEGEND_TEXT_SIZE)
        // Offsets are calculated right after the legend text size is set and before the remaining
        // layout values are applied.
        chart.calculateOffsets()

        // Judge if dataSetName is provided from given data model.
        dataSetNames = if (dataModel.customDataSetNames.isNullOrEmpty()) {
            emptyList()
        } else {
            prepareDataSetNames(dataModel)
        }

        // The chart's own summary label is cleared.
        chart.setSummaryLabel("")
        chart.minimumHeight = (mChartCardHeight * CHART_CARD_HEIGHT_RATIO).toInt()
        chart.setExtraTopOffset(if (!dataModel.emptyDataSetNames) DONUTCHART_EXTRA_TOP_OFFSET else DONUTCHART_EXTRA_TOP_OFFSET_NO_LEGEND)
        chart.setExtraBottomOffset(DONUTCHART_EXTRA_BOTTOM_OFFSET)
        chart.legend.setXOffset(LEGEND_X_OFFSET)
        chart.legend.setYOffset(LEGEND_Y_OFFSET)
        chart.legend.setXEntrySpace(LEGEND_X_EXTRA)
        chart.setTouchEnabled(false)
        chart.legend.setWordWrapEnabled(true)
        chart.setLegendHeaderEnable(false)
        // A minimum thickness of 0 is passed to the chart.
        chart.setPieMinimumThickness(0.0f)

        if (dataModel.noDataText != null) {
            setNoDataText(chart, dataModel.noDataText!!)
        }
        var index = 0
        // setData is called once for each map entry with only the first value of its array. An
        // empty array throws ArrayIndexOutOfBoundsException, and values after the first are
        // ignored.
        for ((key, value) in slimMap) {
            if (dataSetNames.isNotEmpty()) {
                chart.setData(value[0], dataSetNames[index])
            } else {
                chart.setData(value[0], key)
            }
            index++
        }
        // The legend offsets and word wrap are applied a second time, after the data has been set.
        chart.legend.setXOffset(LEGEND_X_OFFSET)
        chart.legend.setYOffset(LEGEND_Y_OFFSET)
        chart.legend.setXEntrySpace(LEGEND_X_EXTRA)
        chart.legend.setWordWrapEnabled(true)
        chart.setLegendEnabled(!dataModel.emptyDataSetNames)
        chart.updateGraph()
    }

    /**
     * Judge if customized dataSet names in [ChartCardDataModel] are all null. Then mark this as "emptyDataSetNames" if they are.
     * Otherwise the names are cut or padded with the last name to the size of the plot data set.
     */
    private fun prepareDataSetNames(dataModel: ChartCardDataModel): List<String> {
        // Fits the custom names to the plot data set size, so the set*Chart methods can index them
        // by position.
        val tempNamesArray = arrayListOf<String>()
        val newNames = if (dataModel.customDataSetNames == null) {
            emptyList()
        } else {
            dataModel.customDataSetNames!!
        }

        // If every name is null, the model's emptyDataSetNames flag is set and an empty list is
        // returned, so callers fall back to map keys and hide the legend. This method only ever
        // sets the flag to true and never clears it.
        if (Utility.isListOfNulls(newNames)) {
            dataModel.emptyDataSetNames = true
        } else {
            // A null or empty plotDataSet also yields an empty list, but without setting the flag.
            val columnCount = dataModel.plotDataSet?.size
            if (columnCount != null && columnCount > 0) {
                // Extra names are cut off and missing names repeat the last name. With names [A,
                // B] and 4 data sets the result is [A, B, B, B]. With names [A, B, C] and 2 data
                // sets it is [A, B].
                if (newNames.size >= columnCount) {
                    tempNamesArray.addAll(newNames.subList(0, columnCount).toList())
                } else {
                    val restElements = MutableList(columnCount - newNames.size) {
                        _ -> newNames.last()
                    }
                    tempNamesArray.addAll(newNames)
                    tempNamesArray.addAll(restElements)
                }
            }
        }
        return tempNamesArray.toList()
    }

    /**
     * Limit the Y-Axis Labels' count to 3 elements: the first (or second), the middle and the last item of the list. Other item would be set as a blank space: " ".
     *
     * @param labels    List of Y-Axis Labels needs to be simplified.
     * @return List included labels mentioned in above.
     */
    private fun limitThreeYLabels(labels: MutableList<String>?): List<String> {
        // A null list gives a new empty list. A non-null list is modified in place and returned.
        if (labels == null) {
            return ArrayList()
        }
        val maxIndex = labels.size
        // Worked example with 5 labels: midIndex = 2 and firstIndex = 0, so indexes 0, 2 and 4
        // stay and 1 and 3 become " ". With 6 labels: midIndex = 3 and firstIndex = 1, so 1, 3 and
        // 5 stay.
        val midIndex = maxIndex / 2
        // Keep index 1 for an even size and index 0 for an odd size, so the three kept labels are evenly spaced.
        val firstIndex = if ((maxIndex and 1) == 0) 1 else 0

        // With 2 labels, the first, middle and last index all equal 1, so only index 1 stays. With
        // 0 or 1 labels nothing is blanked.
        for (i in 0 until maxIndex) {
            if (i != firstIndex && i != midIndex && i != maxIndex - 1) {
                labels[i] = " "
            }
        }
        return labels
    }

    /**
     * An encapsulation of adding charts' insufficient data prompt from provided [ChartCardDataModel].
     */
    private fun setNoDataText(chart: Any, noDataText: ChartCardDataModel.ChartCardNoDataText) {
        // Only the listed classes are matched, and the first matching branch wins. Text reaches
        // bar, line, column and donut charts, while size, typeface and colour reach only bar, line
        // and column charts.
        if (noDataText.text != null) {
            when {
                chart is BarChart -> {
                    chart.setNoDataText(noDataText.text)
                }
                chart is LineChart -> {
                    chart.setNoDataText(noDataText.text)
                }
                chart is ColumnChart -> {
                    chart.setNoDataText(noDataText.text)
                }
                chart is DonutChart -> {
                    chart.setNoDataText(noDataText.text)
                }
            }
        }
        if (noDataText.textSize != null) {
            when {
                chart is BarChart -> {
                    // The size is truncated toward zero before use, so 14.7 becomes 14.0.
                    chart.setNoDataTextSize(noDataText.textSize!!.toInt().toFloat())
                }
                chart is LineChart -> {
                    chart.setNoDataTextSize(noDataText.textSize!!.toInt().toFloat())
                }
                chart is ColumnChart -> {
                    chart.setNoDataTextSize(noDataText.textSize!!.toInt().toFloat())
                }
            }
        }
        if (noDataText.typeface != null) {
            when {
                chart is BarChart -> {
                    chart.setNoDataTextTypeface(noDataText.typeface)
                }
                chart is LineChart -> {
                    chart.setNoDataTextTypeface(noDataText.typeface)
                }
                chart is ColumnChart -> {
                    chart.setNoDataTextTypeface(noDataText.typeface)
                }
            }
        }
        if (noDataText.color != null) {
            when {
                chart is BarChart -> {
                    chart.setNoDataTextColor(noDataText.color)
                }
                chart is LineChart -> {
                    chart.setNoDataTextColor(noDataText.color)
                }
                chart is ColumnChart -> {
                    chart.setNoDataTextColor(noDataText.color)
                }
            }
        }
    }

    companion object {
        private const val NUM_COLUMN_LARGE = 3
        private const val NUM_COLUMN_MEDIUM = 2
        /**
         * Chart minimum height as a share of card height: 5/6.
         */
        private const val CHART_CARD_HEIGHT_RATIO = 5f / 6
        /**
         * Card height per unit of width for cards wider than CHART_WIDTH_KEEP_RATIO dp.
         */
        private const val CHART_CARD_PERFECT_RATIO = 3f / 4
        /**
         * Width threshold in dp above which the 3/4 height rule replaces the fixed minimum height.
         */
        private const val CHART_WIDTH_KEEP_RATIO = 320
        /**
         * Default card height in dp, converted to pixels with the screen density.
         */
        private const val CHART_MIN_HEIGHT = 240
        /**
         * Number of Y axis labels forced on each axis when the model provides none.
         */
        private const val LABEL_COUNT = 5

        // Plenty amount of constants of chart UI parameters.

        private const val LINECHART_X_AXIS_LINE_SPACING = 8f
        /**
         * Each chart type has its own top offset. The NO_LEGEND variant is used when
         * emptyDataSetNames hides the legend.
         */
        private const val LINECHART_EXTRA_TOP_OFFSET = -16f
        private const val LINECHART_EXTRA_TOP_OFFSET_NO_LEGEND = -42f
        private const val LINECHART_EXTRA_BOTTOM_OFFSET = -36f

        /**
         * Legend placement values shared by all chart types.
         */
        private const val LEGEND_X_OFFSET = 0f
        private const val LEGEND_Y_OFFSET = -18f
        private const val LEGEND_X_EXTRA = 16f
        private const val LEGEND_TEXT_SIZE = 12f

        private const val COLUMNCHART_X_AXIS_LINE_SPACING = 8f
        private const val COLUMNCHART_EXTRA_TOP_OFFSET = -16f
        private const val COLUMNCHART_EXTRA_TOP_OFFSET_NO_LEGEND = -28f
        private const val COLUMNCHART_EXTRA_BOTTOM_OFFSET = -36f
        private const val COLUMNCHART_EXTRA_LEFT_OFFSET = 2f

        /**
         * Donut top offsets follow the same legend and no-legend pairing as the other charts.
         */
        private const val DONUTCHART_EXTRA_TOP_OFFSET = 2f
        private const val DONUTCHART_EXTRA_TOP_OFFSET_NO_LEGEND = -20f
        private const val DONUTCHART_EXTRA_BOTTOM_OFFSET = -10f

        /**
         * Bar chart offsets. BARCHART_X_AXIS_X_OFFSET is passed to the X axis in setBarChart.
         */
        private const val BARCHART_EXTRA_TOP_OFFSET = -10f
        private const val BARCHART_EXTRA_TOP_OFFSET_NO_LEGEND = -21f
        private const val BARCHART_EXTRA_BOTTOM_OFFSET = -33f
        private const val BARCHART_X_AXIS_X_OFFSET = 8f
    }
}
