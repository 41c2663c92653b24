package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.FioriSelectedDataSet;

/**
 * Formats the values the chart legend shows for a selection: the x value of the header, each data
 * set's y value and the change over a selected range. Subclasses format them their own way.
 */
public class FioriLegendValueFormatter {
    public String formatXValue(float value) {
        return FioriSelectedDataSet.getDecimalFormattedData(value);
    }

    public String formatYValue(float value) {
        return FioriSelectedDataSet.getDecimalFormattedData(value);
    }

    public String formatRangeValue(float value) {
        String text = FioriSelectedDataSet.getDecimalFormattedData(Math.abs(value));
        return (value >= 0 ? "+" : "-") + text;
    }
}
