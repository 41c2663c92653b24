/* Stand-in for the chart library's HorizontalBarBuffer: bars lying along the value axis. */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarBuffer extends BarBuffer {
    public HorizontalBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    /**
     * Each entry gives one bar here, stacked or not; the chart library adds a rectangle per stack
     * value.
     */
    @Override
    public void feed(IBarDataSet data) {
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float y = e.getY();
            float bottom = x - barWidthHalf;
            float top = x + barWidthHalf;
            float left, right;
            if (mInverted) {
                left = y >= 0 ? y : 0;
                right = y <= 0 ? y : 0;
            } else {
                right = y >= 0 ? y : 0;
                left = y <= 0 ? y : 0;
            }
            if (right > 0) right *= phaseY; else left *= phaseY;
            addBar(left, top, right, bottom);
        }
        reset();
    }
}
