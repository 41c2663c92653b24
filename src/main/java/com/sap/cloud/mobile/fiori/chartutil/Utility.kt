package com.sap.cloud.mobile.fiori.chartutil

/**
 * Any utility functions used by the compose package are grouped in this class.
 * Please avoid addition of any system-specific modules
 */
class Utility {

    companion object {
        private const val ELLIPSIZE_STR = "\u2026"
        private const val SINGLE_SERIES = 1
        private const val DOUBLE_SERIES = 2
        private const val TRIPLE_SERIES = 3

        /**
         * Builds dataSetSize * 2 points. With dataSetSize 5 this gives 10 points, x running 0,
         * 0.005 … 0.045, and labels "0" to "9".
         */
        fun slimDownDataSet(
            dataSetSize: Int
        ): Triple<FloatArray, FloatArray, Array<String>> {

            // Generates two data points per requested set with random Y values
            val totalLen = dataSetSize * 2
            val yPoints = FloatArray(totalLen)
            val xPoints = FloatArray(totalLen)
            val xLabel = Array(totalLen) { "" }
            for (i in 0 until totalLen) {
                // Math.random() is in [0, 1), so y falls in [0, 5000). Multiplying by
                // SINGLE_SERIES (1) leaves the value unchanged.
                yPoints[i] = ((Math.random() * 5).toFloat()) * SINGLE_SERIES * 1000.0f

                // The x step grows with dataSetSize, so larger sets spread over a wider x range.
                xPoints[i] = (0.001f * i * dataSetSize)
                xLabel[i] = i.toString()
            }

            return Triple(xPoints, yPoints, xLabel)
        }

        fun slimDownDataSet(
            plotType: Int,
            plotDataSet: Map<String, Any>,
            xLabels: MutableList<String>?
        ): Map<String, Any> {

            // Caps depend on the plot type and on the series count, which is the map size. Every
            // branch except SCATTER reads the values as FloatArray. STACKED, HUNDRED_PERCENT and
            // unknown types get the line chart cap of 12.
            return when (plotType) {
                PlotType.COLUMN.value -> {
                    // Column charts with three or more series all share the cap of 3 points.
                    when (plotDataSet.size) {
                        SINGLE_SERIES -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, COLUMNCHART_MAX_DATA_POINTS)
                        DOUBLE_SERIES -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, COLUMNCHART_MAX_DATA_POINTS_2)
                        else -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, COLUMNCHART_MAX_DATA_POINTS_3)
                    }
                }
                PlotType.LINE.value -> {
                    // The data set is too big. Reduce it to just the first few data points
                    firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, LINECHART_MAX_DATA_POINTS)
                }
                PlotType.SCATTER.value -> {
                    // Scatter plot data is left as is
                    plotDataSet
                }
                PlotType.DONUT.value -> {
                    firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, DONUT_MAX_DATA_POINTS)
                }
                PlotType.BAR.value -> {
                    when (plotDataSet.size) {
                        SINGLE_SERIES -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, BAR_MAX_DATA_POINTS)
                        DOUBLE_SERIES -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, BAR_MAX_DATA_POINTS_2)
                        TRIPLE_SERIES -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, BAR_MAX_DATA_POINTS_3)
                        else -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, BAR_MAX_DATA_POINTS_2)
                    }
                }
                else -> firstNDataPoints(plotDataSet as MutableMap<String, FloatArray>, xLabels, LINECHART_MAX_DATA_POINTS)
            }
        }

        /**
         * Keeps the first dataPointCount values of each series, and a count of zero or less means
         * no cap. Empty series are kept as empty arrays. With series of 20 and 5 values and a cap
         * of 12, the result has 12 and 5, and xLabels is resized to 12.
         */
        private fun firstNDataPoints(
            plotDataSet: Map<String, FloatArray>,
            xLabels: MutableList<String>?,
            dataPointCount: Int
        ): MutableMap<String, FloatArray> {

            // Stays 0 when every series is empty, and then all xLabels are removed.
            var maxNumOfDataPoints = 0
            val consolidatedDataSet = mutableMapOf<String, FloatArray>()
            for (entry in plotDataSet) {
                // Each value is a series of data points on the x-axis. The largest series
                // decides the number of x-axis labels
                var dataList = entry.value.toMutableList()
                if (dataList.isNotEmpty()) {
                    // If it exceed max data points
                    if (dataPointCount > 0 && dataList.size > dataPointCount) {
                        // Get a list of first few items
                        dataList = dataList.subList(0, dataPointCount)
                    }
                    // Has the max number of data points increased
                    if (dataList.size > maxNumOfDataPoints) {
                        // If it is, consider this as the new data point size (this is x-axis)
                        maxNumOfDataPoints = dataList.size
                    }
                }
                // Update the data set with new values
                consolidatedDataSet[entry.key] = dataList.toFloatArray()
            }
            // xLabels is changed in place, so the caller's list is the one trimmed or padded.
            prepareXLabels(xLabels, maxNumOfDataPoints)
            return consolidatedDataSet
        }

        /**
         * Updates the xLabels to the max number of data points
         */
        private fun prepareXLabels(xLabels: MutableList<String>?, numDataPoints: Int) {
            // A null or empty list is left as is and never padded.
            if (!xLabels.isNullOrEmpty()) {
                // Removal runs from the last index down so the lower indices stay valid. An equal
                // size removes nothing.
                if (xLabels.size >= numDataPoints) {
                    // Remove the items beyond the number of data points
                    for (index in xLabels.size - 1 downTo numDataPoints) {
                        xLabels.removeAt(index)
                    }
                } else {
                    // Pad it with empty data to match the max number of data points
                    xLabels.addAll(Array(numDataPoints - xLabels.size) { "" }.toMutableList())
                }
            }
        }

        /**
         * A null list gives an empty list, and maxCharCount of zero or less turns trimming off.
         * For "Revenue" with 3, the result is "Rev…", which is maxCharCount + 1 characters.
         */
        fun ellipsizeLongLabels(labels: List<String>?, maxCharCount: Int): List<String> {
            if (labels == null) return mutableListOf()
            val labelList = mutableListOf<String>()
            for (label in labels) {
                // Add the labels to a collection
                if (label.isNullOrEmpty() || maxCharCount <= 0 || label.length <= maxCharCount) {
                    labelList.add(label)
                } else {
                    // Trim the label to maxCharCount and add ellipsis
                    labelList.add("${label.substring(0, maxCharCount)}$ELLIPSIZE_STR")
                }
            }
            return labelList
        }

        /**
         * True when every label is empty, and also true for an empty list.
         */
        fun isListOfNulls(list: List<String>) = list.all { it.isEmpty() }

        private const val LINECHART_MAX_DATA_POINTS = 12
        private const val COLUMNCHART_MAX_DATA_POINTS = 6
        private const val COLUMNCHART_MAX_DATA_POINTS_2 = 3
        private const val COLUMNCHART_MAX_DATA_POINTS_3 = 3
        private const val BAR_MAX_DATA_POINTS = 3
        private const val BAR_MAX_DATA_POINTS_2 = 2
        private const val BAR_MAX_DATA_POINTS_3 = 2
        private const val DONUT_MAX_DATA_POINTS = 1
    }

    /**
     * Enum to indicate the plotting area on the screen
     */
    enum class PlotType(val value: Int) {
        /**
         * These values are what slimDownDataSet compares plotType against.
         */
        LINE(0x0),
        COLUMN(0x1),
        BAR(0x2),
        STACKED(0x3),
        HUNDRED_PERCENT(0x4),
        DONUT(0x5),
        SCATTER(0x6)
    }
}
