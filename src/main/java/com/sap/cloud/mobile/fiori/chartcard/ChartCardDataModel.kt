/*
 * Holds the shared state for a chart card: a plot type code from the companion constants, title,
 * timestamp, summary, trend, axis labels and no-data text, plus a mutable map of plot data that
 * subclasses fill through initializePlotDataSet. Summary and trend text are normalized once, in
 * their constructors, and the derived label properties read them back.
 */
package com.sap.cloud.mobile.fiori.chartcard

import android.graphics.Typeface

abstract class ChartCardDataModel(
    val plotType: Int,
    var chartCardTitle: String?,
    var chartCardTimestamp: String?,
    var chartCardSummary: ChartCardSummary?,
    var chartCardTrend: ChartCardTrend?,
    var xLabels: MutableList<String>? = mutableListOf(),
    var yLabels: MutableList<String>? = mutableListOf(),
    var noDataText: ChartCardNoDataText?,
) {

    class ChartCardSummary(value: String?, leftUnit: String?, rightUnit: String?) {
        /**
         * Joins the left unit plus one space, the value, then the right unit, skipping any part
         * that is null or blank and trimming the rest; e.g. value " 42 ", leftUnit "$" and
         * rightUnit "%" give "$ 42%", with no space before the right unit.
         */
        val summaryLabel: String = StringBuilder().let { builder ->
            builder.append(if (leftUnit != null && !checkTrimEmpty(leftUnit)) (leftUnit.trim { it <= ' ' } + WHITE_SPACE) else EMPTY_STRING)
            builder.append(if (value != null && !checkTrimEmpty(value)) value.trim { it <= ' ' } else EMPTY_STRING)
            builder.append(if (rightUnit != null && !checkTrimEmpty(rightUnit)) rightUnit.trim { it <= ' ' } else EMPTY_STRING)
            builder.toString()
        }
    }

    class ChartCardTrend(
        val isUpward: Boolean,
        trendLabel: String?,
    ) {
        /**
         * A null or whitespace-only label becomes empty; any other label is kept untrimmed.
         */
        val trendLabel: String = if (trendLabel == null || checkTrimEmpty(trendLabel)) EMPTY_STRING else trendLabel
    }

    class ChartCardNoDataText(
        val text: String?,
        val textSize: Int?,
        val typeface: Typeface?,
        val color: Int?
    )

    var emptyDataSetNames = false

    var plotDataSet = mutableMapOf<String, Any>()

    var customDataSetNames = mutableListOf<String>()

    var limitXLabels = true

    var defaultYGridSpacing = -1f

    protected abstract fun initializePlotDataSet(numberOfDataSets: Int)

    /**
     * Throws if chartCardSummary is null, so it must be set first; isChartCardTrendUpward needs
     * chartCardTrend set in the same way.
     */
    val chartCardSummaryLabel: String
        get() = chartCardSummary!!.summaryLabel

    val chartCardTrendLabel: String?
        get() = if (chartCardTrend != null) chartCardTrend!!.trendLabel else null

    val isChartCardTrendUpward: Boolean
        get() = chartCardTrend!!.isUpward

    companion object {
        const val LINE_CHART = 0

        const val COLUMN_CHART = 1

        const val HORIZONTAL_BAR_CHART = 2

        const val STACKED_CHART = 3

        const val HUNDRED_PERCENT_CHART = 4

        const val DONUT_CHART = 5

        const val SCATTER_CHART = 6

        const val BLANK_LABEL = "--"

        const val EMPTY_STRING: String = ""

        const val WHITE_SPACE = " "

        /**
         * True for null, empty or whitespace-only strings; stops at the first non-whitespace
         * character.
         */
        private fun checkTrimEmpty(str: String?): Boolean {
            if (str == null) {
                return true
            }
            for (i in 0 until str.length) {
                if (!Character.isWhitespace(str[i])) {
                    return false
                }
            }
            return true
        }
    }
}
