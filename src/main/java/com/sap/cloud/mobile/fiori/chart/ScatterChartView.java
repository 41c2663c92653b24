package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.github.mikephil.charting.buffer.FioriLegendComponent;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.FioriMultiValueSelectedListener;
import com.github.mikephil.charting.renderer.FioriXAxisLabelRenderer;
import com.github.mikephil.charting.renderer.FioriYAxisRenderer;
import com.sap.cloud.mobile.fiori.chartutil.PopOverValueFormatter;

import java.util.List;

/**
 * Scatter chart view with the shared header. Its methods forward to the one ScatterChart it owns,
 * which getChartInstance also returns after initialize.
 */
public class ScatterChartView extends FioriChartViewLayout {
    private final ScatterChart scatterChart;

    public ScatterChartView(Context context) {
        super(context);
        scatterChart = new ScatterChart(context);
        initialize(context, scatterChart);
    }

    public ScatterChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML attributes go to the inner chart as well as to the layout. No four-argument
        // constructor is offered.
        scatterChart = new ScatterChart(context, attrs);
        initialize(context, scatterChart);
    }

    public ScatterChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scatterChart = new ScatterChart(context, attrs, defStyleAttr);
        initialize(context, scatterChart);
    }

    /**
     * Enables to support the default zoom feature of ScatterChart.
     *
     * @param enable enable or disable default zoom level
     */
    public void setDefaultZoomEnabled(boolean enable) {
        scatterChart.setDefaultZoomEnabled(enable);
    }

    /**
     * Returns the enable flag for the default zoom.
     *
     * @return enable or disable default zoom level
     */
    public boolean isDefaultZoomEnabled() {
        return scatterChart.isDefaultZoomEnabled();
    }

    /**
     * If Debug is ON, It shows the Bound of ScatterView
     *
     * @param enable If true, Shows the rectangle of Chartview
     */
    public static void setDebugEnabled(boolean enable) {
        // This method is static, so the flag applies to every ScatterChart, not only this view.
        ScatterChart.setDebugEnabled(enable);
    }

    /**
     * Sets the position for ScatterView Legend.
     *
     * @param alignment is a value from FioriLegendComponent.ALIGNMENT indicating the Legend position.
     */
    public void setLegendAlignment(FioriLegendComponent.ALIGNMENT alignment) {
        scatterChart.setLegendAlignment(alignment);
    }

    /**
     * Returns the underlying ScatterData that is used by the chart.
     */
    public ScatterData getScatterData() {
        return scatterChart.getScatterData();
    }

    /**
     * Sets the label for X Axis
     *
     *  @param xAxisTitle Title of X axis.
     */
    public void setXAxisLabel(String xAxisTitle) {

        scatterChart.setXAxisLabel(xAxisTitle);
    }

    /**
     * Sets the label for Y Axis
     *
     *  @param yAxisTitle Title of Y axis.
     */

    public void setYAxisLabel(String yAxisTitle) {

        scatterChart.setYAxisLabel(yAxisTitle);
    }

    /**
     * Sets the AxisLabelTypeface for X Axis
     *
     *  @param axisLabelTypeface is to set Axis labels
     */
    public void setAxisLabelFont(Typeface axisLabelTypeface) {
        scatterChart.setAxisLabelFont(axisLabelTypeface);

    }

    /**
     * Gets the Y Axis renderer
     */
    public FioriYAxisRenderer getYAxisRenderer() {
        return  scatterChart.getYAxisRenderer();
    }

    /**
     * Gets the X Axis Label renderer
     */
    public FioriXAxisLabelRenderer getXAxisLabelRenderer() {
        return  scatterChart.getXAxisLabelRenderer();
    }

    /**
     * Sets the AxisLableTextSize
     *
     *  @param textSize is to set Axis lable text size
     */
    public void setAxisLabelTextSize(float textSize) {
        scatterChart.setAxisLabelTextSize(textSize);
    }

    /**
     * Sets the listener that will be fired when the user selects a multiple values on the chart.  The multi-value selection is calculated
     * by selecting multiple data points on chart.
     *
     * @param    fioriMultiValueSelectedListener  A listener class object that implements the FioriMultiValueSelectedListener listener.
     */
    public void setMultiValueSelectedListener(FioriMultiValueSelectedListener fioriMultiValueSelectedListener) {
        // This listener is separate from FioriDataSelectedListener and reports selections made up
        // of several points.
        scatterChart.setMultiValueSelectedListener(fioriMultiValueSelectedListener);

    }

    /**
     * These one-line setters only forward. ScatterChart decides how null or empty lists and
     * formatters are handled.
     */
    public void setXLabels(List<String>xLabels) { scatterChart.setXLabels(xLabels); }
    public void setXLabelOverlapEnable(boolean showValuesNeverOverlap){ scatterChart.setXLabelOverlapEnable(showValuesNeverOverlap); }
    public void setOnlyLimitLabels(boolean enable) { scatterChart.setOnlyLimitLabels(enable); }
    /**
     * The second flag keeps its name as ScatterChart receives it.
     */
    public void setOnlyLimitLabels(boolean enable, boolean isvalue) { scatterChart.setOnlyLimitLabels(enable, isvalue); }
    public void resetDataSet(){ scatterChart.resetDataSet(); }
    public void setLegendValueFormatter(FioriLegendValueFormatter f) { scatterChart.setLegendValueFormatter(f); }
    public void setYLabels(List<String> labels) { scatterChart.setYLabels(labels); }
    public void setYAxisValueFormatter(ValueFormatter yValueF) { scatterChart.setYAxisValueFormatter(yValueF); }

    @Override
    public void resetZoom() {
        // Goes straight to the chart instead of through the parent's BarLineChartBase cast.
        scatterChart.resetZoom();
    }

    public void setYAxisToRight() { scatterChart.setYAxisToRight(); }
    public void setYAxisToLeft() { scatterChart.setYAxisToLeft(); }

    /**
     * Add title for the summary header
     *
     * @param summaryTitle Title of summary
     */

    public void addLegendSummaryHeader(String summaryTitle) {scatterChart.addLegendSummaryHeader(summaryTitle);}



    /**
     * Adds dataset to the chart.
     *
     * @param xvalues Values for X direction
     * @param yvalues Values for Y direction
     * @param tagsforPopover PopoverValues
     * @param datacolor datacolor color value
     * @param strDataSetLable DataSetLable value
     */
    public void addDataSet(float[] xvalues, float[] yvalues, @NonNull Object[] tagsforPopover, @NonNull String datacolor, String strDataSetLable) {
        // The popover tags and the data color are marked non-null. The data set label carries no
        // such annotation, and the four-argument overload leaves it out.
        scatterChart.addDataSet(xvalues, yvalues, tagsforPopover, strDataSetLable, Color.parseColor(datacolor));
    }

    /**
     * Gets the X Axis of the scatter chart.
     *
     */
    public XAxis getXAxis() {
        return scatterChart.getXAxis();
    }



    /**
     * update NoDataText set the text when no data is available
     *
     * @param noDataText updateNoDataText to be displayed on the ScatterChart
     */

    public void setNoDataText(String noDataText) {
        scatterChart.setNoDataText(noDataText);
    }

    /**
     * Sets the Color of the no data text.
     *
     * @param color color to be used for the text
     */

    public void setNoDataTextColor(@ColorInt int color) {
        scatterChart.setNoDataTextColor(color);
    }

    /**
     * Adds dataset to the chart.
     *
     * @param xvalues Values for X direction
     * @param yvalues Values for Y direction
     * @param tagsPopover PopoverValues
     * @param datacolor datacolor color value
     */
    public void addDataSet(float[] xvalues, float[] yvalues, @NonNull Object[] tagsPopover, @NonNull String datacolor) {
        // Same as the five-argument overload, without a data set label.
        scatterChart.addDataSet(xvalues, yvalues, tagsPopover, datacolor);
    }

    /**
     * update the chart graph
     *
     */
    public void updateGraph() {
        scatterChart.updateGraph();
    }

    /**
     * @param axisLabelTextSize Sets the AxisLableTextSize
     *
     */
    public void setXAxisLabelTextSize(float axisLabelTextSize) {
        // Routes through this class's setAxisLabelTextSize rather than the chart. Both setters
        // therefore have the same effect, and a subclass that overrides setAxisLabelTextSize also
        // changes this one.
        this.setAxisLabelTextSize(axisLabelTextSize);
    }

    /**
     * @param isXAxisDirectionInverted Sets the flag to Invert X axis
     *
     */

    public  void setXAxisInverted (boolean isXAxisDirectionInverted){
        // Passing true inverts the X axis direction.
        scatterChart.setXAxisInverted(isXAxisDirectionInverted);
    }

    /**
     *
     * @param isDefaultYGridSpacingEnabled Sets the flag to enable Default Y GridSpacing
     */

    public void setDefaultYGridSpacingEnabled(boolean isDefaultYGridSpacingEnabled) {
        scatterChart.setDefaultYGridSpacingEnabled(isDefaultYGridSpacingEnabled);
    }

    /**
     *
     * @param defaultYGridSpacing Sets the Default Y GridSpacing
     */

    public void setDefaultYGridSpacing(float defaultYGridSpacing) {
        // Whether this spacing is used likely depends on setDefaultYGridSpacingEnabled. That
        // decision is made in ScatterChart.
        scatterChart.setDefaultYGridSpacing(defaultYGridSpacing);
    }

    /**
     *
     * @param textSize updateNoDataTextSize to be displayed on the ScatterChart
     */
    public void setNoDataTextSize(float textSize) {
        scatterChart.setNoDataTextSize(textSize);
    }
    /**
     *
     * @param textSize updateTextSize of legend
     */
    public void setLegendTextSize(float textSize) {
        scatterChart.setLegendTextSize(textSize);
    }

    /**
     * Defines the visibility of legend in the scatter chart.
     *
     *
     * @param checked flag indicating if ScatterChart legend is visible or not.
     */
    public void setLegendEnabled(boolean checked) {
        scatterChart.setLegendEnabled(checked);

    }

    /**
     * Sets the orientation of the Legend.
     */
    public final void setLegendOrientation(Legend.LegendOrientation orientation) {
        // This method is final, so subclasses cannot change how the orientation reaches the chart.
        scatterChart.setLegendOrientation(orientation);
    }

    /**
     * Sets the Popoverheader text\format needed
     *
     */
    public void setPopoverHeaderTextFormatter(PopOverValueFormatter popoverHeaderTextFormatter) {
        // The popover header, titles and value formatters are only passed on here. ScatterChart
        // decides how and when they are shown.
        scatterChart.setPopoverHeaderTextFormatter(popoverHeaderTextFormatter);
    }

    /**
     * Sets the Popover X value title text
     *
     */
    public void setPopoverXvalueTitleText(CharSequence xvaluetitletext) {
        scatterChart.setPopoverXvalueTitleText(xvaluetitletext);
    }

    /**
     * Sets the PopoverXvalueFormatter
     *
     */
    public void setPopoverXValueFormatter(ValueFormatter popoverXValueFormatter) {
        scatterChart.setPopoverXValueFormatter(popoverXValueFormatter);
    }

    /**
     * Sets the setPopoverYvalueTitleText
     *
     */
    public void setPopoverYValueTitleText(CharSequence popoveryValueTitleText) {
        scatterChart.setPopoverYValueTitleText(popoveryValueTitleText);
    }

    /**
     * Sets the Popover Y Value Formatter
     * @param popOveryValueFormatter formatter for the popover Y value
     */

    public void setPopoverYValueFormatter (ValueFormatter popOveryValueFormatter) {
        scatterChart.setPopoverYValueFormatter(popOveryValueFormatter);

    }




}
