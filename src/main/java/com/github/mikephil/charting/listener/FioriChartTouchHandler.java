package com.github.mikephil.charting.listener;

/**
 *Interface to be used with ChartTouchListening classes.
 */
public interface FioriChartTouchHandler {

    /**
     * Called when a data point of the chart is selected.
     */
    public void onDataSelected(float x, float y);

    /**
     * Called when a touch point lies within the legend area.
     * The index of the item within legend is determined by touchedIndex parameter.
     */
    public void onLegendTouched(float x, float y, int touchedIndex);
}
