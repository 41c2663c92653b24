package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The value-axis labels of the column and line charts, with the letter spacing of the chart's text style. */
public class FioriYAxisRenderer extends YAxisRenderer {
    public FioriYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public void setLetterSpacing(float spacing) {
        mAxisLabelPaint.setLetterSpacing(spacing);
    }

    /** Each grid line is labelled with its own value: FioriYAxis.getFormattedLabel counts the axis' grid slots, not its entries. */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = mYAxis.isDrawBottomYLabelEntryEnabled() ? 0 : 1;
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : (mYAxis.mEntryCount - 1);
        for (int i = from; i < to; i++) {
            c.drawText(mYAxis.getValueFormatter().getAxisLabel(mYAxis.mEntries[i], mYAxis), fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }
}
