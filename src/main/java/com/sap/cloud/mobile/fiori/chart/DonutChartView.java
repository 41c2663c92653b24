package com.sap.cloud.mobile.fiori.chart;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

import com.github.mikephil.charting.formatter.FioriLegendValueFormatter;

/**
 * Donut chart view with the shared spacer, title, status and divider header from
 * FioriBaseViewLayout. Every public method forwards to the one DonutChart it owns.
 */
public class DonutChartView extends FioriBaseViewLayout {

    private final DonutChart donutChart;

    public DonutChartView(Context context) {
        super(context);
        // The inner chart is built from the context only, so XML attributes reach the layout but
        // not the chart. initialize must follow so the chart is placed below the header.
        donutChart = new DonutChart(context);
        initialize(context, donutChart);
    }

    public DonutChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        donutChart = new DonutChart(context);
        initialize(context, donutChart);
    }

    public DonutChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        donutChart = new DonutChart(context);
        initialize(context, donutChart);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DonutChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        donutChart = new DonutChart(context);
        initialize(context, donutChart);
    }

    /**
     * @param height  Defines the height of donut chart
     * @param holeDonut defines the hole in donut chart
     */
    public void setData(float height, String holeDonut) {
        donutChart.setData(height,holeDonut );
    }

    /**
     * @param highlightLabel Defines the highlightLabel.
     * @param summaryLable  Defines the summary label.
     */
    public void setLegendHeader(String highlightLabel, String summaryLable) {
        donutChart.setLegendHeader(highlightLabel, summaryLable);
    }

    public void setLegendValueFormatter(FioriLegendValueFormatter f) {
        donutChart.setLegendValueFormatter(f);
    }

    public  void setEnableLegendPercentageValue(boolean enableLegendPercentageValue) {
        donutChart.setEnableLegendPercentageValue(enableLegendPercentageValue);
    }

    public void updateGraph() {
        donutChart.updateGraph();
    }
    public void setLegendHeaderEnable(boolean setVisible) {
        donutChart.setLegendHeaderEnable(setVisible);
    }

    /**
     * If Debug is ON, It shows the Bound of DonutChartView
     *
     * @param enable If true, Shows the rectangle of Chartview
     */
    public static void setDebugEnabled(boolean enable) {
        // This method is static, so the flag applies to every DonutChart, not only this view.
        DonutChart.setDebugEnabled(enable);
    }
}
