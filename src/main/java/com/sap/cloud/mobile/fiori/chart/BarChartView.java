package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The Fiori BarChartView provides a container to display a Fiori BarChart.
 */
public class BarChartView extends FioriChartViewLayout {
    /**
     * Created once in each constructor and never reassigned. Every public method forwards to it,
     * so this view holds no chart state of its own.
     */
    private final BarChart barChart;

    /**
     * Creates a new BarChartView.
     *
     * @param context The context the BarChartView is running in, through which it can
     * access the current theme, resources, etc.
     */
    public BarChartView(Context context) {
        super(context);
        // The chart is assigned before initialize so the layout receives a fully built chart. The
        // chart and the container share one context.
        barChart = new BarChart(context);
        initialize(context, barChart);
    }

    /**
     * Creates a new BarChartView.
     *
     * @param context The context the BarChartView is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that inflated the BarChartView.
     */
    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same attribute set goes to both the layout and the chart, so attributes from the XML
        // tag reach both of them.
        barChart = new BarChart(context, attrs);
        initialize(context, barChart);
    }

    /**
     * Creates a new BarChartView.
     *
     * @param context The context the BarChartView is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs the attributes of the XML tag that inflated the BarChartView.
     * @param defStyle An attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for
     *        the view. Can be 0 to not look for defaults.
     */
    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // defStyle is passed on unchanged, so both the layout and the chart resolve defaults from
        // the same theme style.
        barChart = new BarChart(context, attrs, defStyle);
        initialize(context, barChart);
    }

    public void setDataSelectedListener(FioriDataSelectedListener dataSelectedListener) {
        barChart.setDataSelectedListener(dataSelectedListener);
    }

    public void setDefaultZoomEnabled(boolean enabled) {
        barChart.setDefaultZoomEnabled(enabled);
    }

    public boolean isDefaultZoomEnabled() {
        return barChart.isDefaultZoomEnabled();
    }

    public void setXLabels(List<String> xLabels) {
        barChart.setXLabels(xLabels);
    }

    public void setLegendTextSize(float legendTextSize) {
        barChart.setLegendTextSize(legendTextSize);
    }

    public void setLegendValueFormatter(FioriLegendValueFormatter legendValueFormatter) {
        barChart.setLegendValueFormatter(legendValueFormatter);
    }

    public void setYLabels(List<String> yLabels) {
        barChart.setYLabels(yLabels);
    }

    public void setYAxisValueFormatter(ValueFormatter yAxisValueFormatter) {
        barChart.setYAxisValueFormatter(yAxisValueFormatter);
    }

    public void setXAxisLabel(String xAxisLabel) {
        barChart.setXAxisLabel(xAxisLabel);
    }

    public void setYAxisLabel(String yAxisLabel) {
        barChart.setYAxisLabel(yAxisLabel);
    }

    /**
     * Overridden so zoom requests go to the wrapped chart instead of through the inherited
     * implementation.
     */
    @Override
    public void zoom(float scaleX, float scaleY, float x, float y) {
        barChart.zoom(scaleX, scaleY, x, y);
    }

    public void updateGraph() {
        barChart.updateGraph();
    }

    public void resetDataSet() {
        barChart.resetDataSet();
    }

    public void addLegendSummaryHeader(String header) {
        barChart.addLegendSummaryHeader(header);
    }

    /**
     * This form also takes a legend summary. The two-argument form below passes only values and an
     * identifier.
     */
    public void addDataSet(float[] values, String dataset_label, String summary) {
        barChart.addDataSet(values, dataset_label, summary);
    }

    public void addDataSet(float[] values, String identifier) {
        barChart.addDataSet(values, identifier);
    }

    public void setNoDataText(String noDataText) {
        barChart.setNoDataText(noDataText);
    }

    public void setNoDataTextSize(float noDataTextSize) {
        barChart.setNoDataTextSize(noDataTextSize);
    }

    public void setNoDataTextColor(int noDataTextColor) {
        barChart.setNoDataTextColor(noDataTextColor);
    }

    public void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {
        barChart.setLegendAlignment(alignment);
    }
}
