package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** The value labels along the bottom of the horizontal bar chart. */
public class FioriYAxisRendererHorizontalBarChart extends YAxisRendererHorizontalBarChart {
    public FioriYAxisRendererHorizontalBarChart(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /** Half the width of the last label: the room it needs past the content's right edge (pixels). */
    public float getSpaceForLastLabel() {
        if (mYAxis.mEntryCount == 0) return 0f;
        mAxisLabelPaint.setTextSize(mYAxis.getTextSize());
        mAxisLabelPaint.setTypeface(mYAxis.getTypeface());
        return Utils.calcTextWidth(mAxisLabelPaint, mYAxis.getValueFormatter().getAxisLabel(mYAxis.mEntries[mYAxis.mEntryCount - 1], mYAxis)) / 2f;
    }

    /** Each grid line is labelled with its own value: FioriYAxis.getFormattedLabel counts the axis' grid slots, not its entries. */
    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            c.drawText(mYAxis.getValueFormatter().getAxisLabel(mYAxis.mEntries[i], mYAxis), positions[i * 2], fixedPosition - offset, mAxisLabelPaint);
        }
    }
}
