/* Stand-in for the chart library's PercentFormatter: one decimal and a % sign. */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    public DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    private com.github.mikephil.charting.charts.PieChart pieChart;

    public PercentFormatter() {
    }

    /** For a pie chart: a slice's label is its value, shown as a percentage when the chart uses percent values. */
    public PercentFormatter(com.github.mikephil.charting.charts.PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getPieLabel(float value, com.github.mikephil.charting.data.PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) return getFormattedValue(value);
        return mFormat.format(value);
    }

    @Override
    public String getFormattedValue(float value) {
        return mFormat.format(value) + " %";
    }
}
