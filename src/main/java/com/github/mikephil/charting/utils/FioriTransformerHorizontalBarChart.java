package com.github.mikephil.charting.utils;

/**
 * The transformer of the horizontal bar chart: values along x, categories along y; either axis can
 * run inverted (categories from the top down when the y axis is inverted).
 */
public class FioriTransformerHorizontalBarChart extends TransformerHorizontalBarChart {
    private final boolean mXAxisInverted;
    private final boolean mYAxisInverted;

    public FioriTransformerHorizontalBarChart(ViewPortHandler viewPortHandler, boolean xAxisInverted, boolean yAxisInverted) {
        super(viewPortHandler);
        mXAxisInverted = xAxisInverted;
        mYAxisInverted = yAxisInverted;
    }

    @Override
    public void prepareMatrixOffset(boolean inverted) {
        super.prepareMatrixOffset(inverted != mXAxisInverted);
        if (mYAxisInverted) {
            float centerY = mViewPortHandler.contentTop() + mViewPortHandler.contentHeight() / 2f;
            mMatrixOffset.postScale(1f, -1f, 0f, centerY);
        }
    }
}
