package com.github.mikephil.charting.utils;

/**
 * The transformer of the line and scatter charts: the offset matrix also flips the x axis when it
 * is inverted (values then grow from right to left).
 */
public class TransformerLineChart extends Transformer {
    public TransformerLineChart(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    /**
     * @param yInverted the y axis grows downwards
     * @param xInverted the x axis grows leftwards
     * @param offset    extra room (pixels) kept before the first value
     */
    public void prepareMatrixOffset(boolean yInverted, boolean xInverted, float offset) {
        prepareMatrixOffset(yInverted);
        if (offset != 0f) mMatrixOffset.preTranslate(offset, 0f);
        if (xInverted) {
            float centerX = mViewPortHandler.contentLeft() + mViewPortHandler.contentWidth() / 2f;
            mMatrixOffset.postScale(-1f, 1f, centerX, 0f);
        }
    }
}
