package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The Fiori ColumnChartView provides a container to display a Fiori ColumnChart.
 */
public class ColumnChartView extends FioriChartViewLayout  {
    /**
     * Created once in each constructor and never reassigned. Every public method forwards to it,
     * so this view holds no chart state of its own; options such as stacking live in the chart.
     */
    private final ColumnChart columnChart;

    /**
     * Creates a new ColumnChartView.
     *
     * @param context The context the ColumnChartView is running in, through which it can
     * access the current theme, resources, etc.
     */
    public ColumnChartView(Context context) {
        super(context);
        // The chart is assigned before initialize so the layout receives a fully built chart. The
        // chart and the container share one context.
        columnChart = new ColumnChart(context);
        initialize(context, columnChart);
    }

    /**
     * Creates a new ColumnChartView.
     *
     * @param context The context the ColumnChartView is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs the attributes of the XML tag that inflated the ColumnChartView.
     */
    public ColumnChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same attribute set goes to both the layout and the chart, so attributes from the XML
        // tag reach both of them.
        columnChart = new ColumnChart(context, attrs);
        initialize(context, columnChart);
    }

    /**
     * Creates a new ColumnChartView.
     *
     * @param context The context the ColumnChartView is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs the attributes of the XML tag that inflated the ColumnChartView.
     * @param defStyle An attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for
     *        the view. Can be 0 to not look for defaults.
     */
    public ColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed on unchanged, so both the layout and the chart resolve defaults from
        // the same theme style.
        columnChart = new ColumnChart(context, attrs, defStyle);
        initialize(context, columnChart);
    }

    public void setDataSelectedListener(FioriDataSelectedListener dataSelectedListener) {
        columnChart.setDataSelectedListener(dataSelectedListener);
    }

    public void setStacked(boolean isStacked) {
        columnChart.setStacked(isStacked);
    }

    public void setDefaultYGridSpacingEnabled(boolean enabled) {
        columnChart.setDefaultYGridSpacingEnabled(enabled);
    }

    public void setDefaultYGridSpacing(float spacing) {
        columnChart.setDefaultYGridSpacing(spacing);
    }

    public void setDefaultZoomEnabled(boolean enabled) {
        columnChart.setDefaultZoomEnabled(enabled);
    }

    public boolean isDefaultZoomEnabled() {
        return columnChart.isDefaultZoomEnabled();
    }

    public void setXAxisDirection(boolean isRight2Left) {
        columnChart.setXAxisDirection(isRight2Left);
    }

    public void setXLabels(List<String> xLabels) {
        columnChart.setXLabels(xLabels);
    }

    public void setXlabelOverlapEnable(boolean enable) {
        columnChart.setXlabelOverlapEnable(enable);
    }

    /**
     * This form leaves the indicator setting to ColumnChart. Use the two-argument form below to
     * choose it explicitly.
     */
    public void setOnlyLimitLabels(boolean limit) {
        columnChart.setOnlyLimitLabels(limit);
    }

    public void setOnlyLimitLabels(boolean limit, boolean isShowIndicator) {
        columnChart.setOnlyLimitLabels(limit, isShowIndicator);
    }

    public void setLegendTextSize(float legendTextSize) {
        columnChart.setLegendTextSize(legendTextSize);
    }

    public void setLegendValueFormatter(FioriLegendValueFormatter legendValueFormatter) {
        columnChart.setLegendValueFormatter(legendValueFormatter);
    }

    public void setYAxisValueFormatter(ValueFormatter yAxisValueFormatter) {
        columnChart.setYAxisValueFormatter(yAxisValueFormatter);
    }

    public void setYLabels(List<String> yLabels) {
        columnChart.setYLabels(yLabels);
    }

    /**
     * The axis side is chosen by which of these two methods is called; neither takes a parameter.
     */
    public void setYAxisToRight() {
        columnChart.setYAxisToRight();
    }

    public void setYAxisToLeft() {
        columnChart.setYAxisToLeft();
    }

    /**
     * Overridden so zoom requests go to the wrapped chart instead of through the inherited
     * implementation.
     */
    @Override
    public void zoom(float scaleX, float scaleY, float x, float y) {
        columnChart.zoom(scaleX, scaleY, x, y);
    }

    public void updateGraph() {
        columnChart.updateGraph();
    }

    public void resetDataSet() {
        columnChart.resetDataSet();
    }

    public void addLegendSummaryHeader(String header) {
        columnChart.addLegendSummaryHeader(header);
    }

    /**
     * This form also takes a legend summary. The two-argument form below passes only values and an
     * identifier.
     */
    public void addDataSet(float[] values, String dataset_label, String summary) {
        columnChart.addDataSet(values, dataset_label, summary);
    }

    public void addDataSet(float[] values, String identifier) {
        columnChart.addDataSet(values, identifier);
    }

    public void setXAxisLabel(String xAxisLabel) {
        columnChart.setXAxisLabel(xAxisLabel);
    }

    public void setYAxisLabel(String yAxisLabel) {
        columnChart.setYAxisLabel(yAxisLabel);
    }

    public void setNoDataText(String noDataText) {
        columnChart.setNoDataText(noDataText);
    }

    public void setNoDataTextSize(float noDataTextSize) {
        columnChart.setNoDataTextSize(noDataTextSize);
    }

    public void setNoDataTextColor(int noDataTextColor) {
        columnChart.setNoDataTextColor(noDataTextColor);
    }

    public void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {
        columnChart.setLegendAlignment(alignment);
    }

    public void setCentPercentage(boolean centPercentage) {
        columnChart.setCentPercentage(centPercentage);
    }
}
