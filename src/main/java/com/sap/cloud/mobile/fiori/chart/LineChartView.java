package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * This class provides view for line chart along with title and status
 *
 */

public class LineChartView extends FioriChartViewLayout {
    /**
     * The one chart this view wraps, and the same object getChartInstance returns once initialize
     * has run. Public methods forward to it.
     */
    private final LineChart lineChart;

    public LineChartView(Context context) {
        super(context);
        lineChart = new LineChart(context);
        initialize(context, lineChart);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike DonutChartView, the XML attributes go to the inner chart as well as to the
        // layout. No four-argument constructor is offered.
        lineChart = new LineChart(context, attrs);
        initialize(context, lineChart);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineChart = new LineChart(context, attrs, defStyleAttr);
        initialize(context, lineChart);
    }

    /**
     * Sets the listener that will be fired when the user selects a value or a range of values on the chart.
     *
     * @param    dataRangeListener  A listener class object that implements the FioriDataSelectedListener listener.
     */
    public void setDataSelectedListener(@NonNull FioriDataSelectedListener dataRangeListener) {
        // This one listener receives both single-value and range selections.
        lineChart.setDataSelectedListener(dataRangeListener);
    }

    /**
     * Enables to support the default zoom feature of Line chart.
     *
     * @param enable enable or disable default zoom level
     */
    public void setDefaultZoomEnabled(boolean enable) {
        lineChart.setDefaultZoomEnabled(enable);
    }

    /**
     * Returns the enable flag for the default zoom.
     *
     * @return enable or disable default zoom level
     */
    public boolean isDefaultZoomEnabled() {
        return lineChart.isDefaultZoomEnabled();
    }

    /**
     * Sets space to left for X AxisValues
     *
     */
    public void setXAxisSpaceLeft(float nextPixelWidth){
        lineChart.setXAxisSpaceLeft(nextPixelWidth);
    }

    /**
     * Sets space to right for X AxisValues
     *
     */
    public void setXAxisSpaceRight(float nextPixelWidth){
        lineChart.setXAxisSpaceRight(nextPixelWidth);
    }
    /**
     * These one-line setters only forward. LineChart decides how null or empty label lists are
     * handled.
     */
    public void setXLabels(List<String> labels) { lineChart.setXLabels(labels); }
    /**
     * The name uses a lower-case "l", unlike ScatterChartView's setXLabelOverlapEnable, so the two
     * views do not share this method name.
     */
    public void setXlabelOverlapEnable(boolean overlapEnable){ lineChart.setXlabelOverlapEnable(overlapEnable); }
    public void setOnlyLimitLabels(boolean enable) { lineChart.setOnlyLimitLabels(enable); }
    public void setOnlyLimitLabels(boolean enable, boolean firstDataSetVisible) { lineChart.setOnlyLimitLabels(enable, firstDataSetVisible); }
    public void resetDataSet(){ lineChart.resetDataSet(); }
    public void setLegendValueFormatter(FioriLegendValueFormatter f) { lineChart.setLegendValueFormatter(f); }
    public void setYAxisValueFormatter(@NonNull ValueFormatter yValueF) { lineChart.setYAxisValueFormatter(yValueF); }
    public void setYLabels(List<String> labels) { lineChart.setYLabels(labels); }
    public void setYAxisToRight() { lineChart.setYAxisToRight(); }
    public void setYAxisToLeft() { lineChart.setYAxisToLeft(); }

    /**
     * Zooms in or out by a certain scale in x and y.
     *
     * @param scaleX Multiples to scale on the x-axis
     * @param scaleY Multiples to scale on the y-axis
     * @param x The x-position to zoom in to.
     * @param y The y-position to zoom in to.
     */

    @Override
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // Calls the chart directly instead of going through the parent's BarLineChartBase cast.
        lineChart.zoom(scaleX, scaleY, x, y);
    }

    /**
     * Add title for the summary header
     *
     * @param summaryTitle Title of summary
     */

    public void addLegendSummaryHeader(String summaryTitle) {
        lineChart.addLegendSummaryHeader(summaryTitle);
    }

    /**
     * Adds dataset to the chart.
     *
     * @param yValues Values for Y direction
     * @param lineTitle title of the line
     * @param unit unit value
     */
    public void addDataSet(float[] yValues, String lineTitle, String unit) {
        lineChart.addDataSet(yValues, lineTitle, unit);
    }

    /**
     * Same as above, but without a unit.
     */
    public void addDataSet(float[] yValues, String lineTitle) {
        lineChart.addDataSet(yValues, lineTitle);
    }

    /**
     * update the chart graph
     *
     */
    public void updateGraph() {
        lineChart.updateGraph();
    }

    public void setLegendTextSize(float textsize) {
        lineChart.setLegendTextSize(textsize);
    }

    public void setXAxisLabel(@NonNull String xAxisTitle) {
        lineChart.setXAxisLabel(xAxisTitle);
    }

    public void setYAxisLabel(String yAxisTitle) {
        lineChart.setYAxisLabel(yAxisTitle);
    }

    public  void setXAxisDirection(boolean isXAxisDirectionInverted) {
        // Maps onto setXAxisInverted. Passing true inverts the X axis direction.
        lineChart.setXAxisInverted(isXAxisDirectionInverted);
    }

    public void setDefaultYGridSpacingEnabled(boolean isDefaultYGridSpacingEnabled) {
        lineChart.setDefaultYGridSpacingEnabled(isDefaultYGridSpacingEnabled);
    }

    public void setDefaultYGridSpacing(float defaultYGridSpacing) {
        lineChart.setDefaultYGridSpacing(defaultYGridSpacing);
    }
    /**
     * updateNoDataText set the text when no data is available
     *
     * @param noDataText updateNoDataText to be displayed on the lineChart
     */
    public void setNoDataText(String noDataText) {
        lineChart.setNoDataText(noDataText);
    }

    /**
     * updateNoDataTextSize set the text size when no data is available
     *
     * @param textSize updateNoDataTextSize to be displayed on the lineChart
     */
    public void setNoDataTextSize(float textSize) {
        lineChart.setNoDataTextSize(textSize);
    }

    /**
     * Sets the Color of the no data text.
     *
     * @param color color to be used for the text
     */
    public void setNoDataTextColor(@ColorInt int color) {
        lineChart.setNoDataTextColor(color);
    }


    /**
     * Returns the minimum value on X Axis
     */
    public float getXChartMin() {
        // Reads the axis field directly, so it returns whatever minimum the axis last computed or
        // was given.
        return lineChart.getXAxis().mAxisMinimum;
    }

    /**
     * Returns the value (Range) on X Axis
     */
    public float getXRange() {
        // In MPAndroidChart this is the absolute difference of the axis maximum and minimum. For
        // example, a minimum of 2 and a maximum of 10 give 8, so the axis spans getXChartMin() to
        // getXChartMin() + getXRange().
        return lineChart.getXAxis().mAxisRange;
    }

    public void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {
        lineChart.setLegendAlignment(alignment);
    }
}
