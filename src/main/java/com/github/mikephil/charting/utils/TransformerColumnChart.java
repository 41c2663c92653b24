package com.github.mikephil.charting.utils;

/**
 * The transformer of the column chart: the value range is widened by one bar width so the first
 * and last columns are drawn whole, and the x axis can run inverted.
 */
public class TransformerColumnChart extends TransformerLineChart {
    public TransformerColumnChart(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin, boolean xInverted, float barWidth) {
        prepareMatrixValuePx(xChartMin - barWidth / 2f, deltaX + barWidth, deltaY, yChartMin);
    }

    /** The group width (in values) is already kept free by the value matrix, so the offset matrix needs no extra room. */
    @Override
    public void prepareMatrixOffset(boolean yInverted, boolean xInverted, float offset) {
        super.prepareMatrixOffset(yInverted, xInverted, 0f);
    }
}
