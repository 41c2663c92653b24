/*
 * Draws the column chart's bars through FioriColumnBarBuffer instances instead of the base bar
 * buffers. It builds one buffer per data set, and the inherited drawing code then fills and reads
 * them.
 */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.buffer.FioriColumnBarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the columns of the column chart, feeding them through the column buffer (zero parts of stacks stay empty). */
public class FioriBarChartRenderer extends BarChartRenderer {
    public FioriBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    /**
     * Rebuilds the buffers from the current bar data, so each call sizes them to the data's
     * present sets and entries.
     */
    @Override
    public void initBuffers() {
        BarData barData = mChart.getBarData();
        mBarBuffers = new BarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            // Each bar takes four floats (left, top, right, bottom), and each stack part is its
            // own bar; 5 entries stacked 3 high give 5 * 4 * 3 = 60 floats, unstacked 5 * 4 = 20.
            mBarBuffers[i] = new FioriColumnBarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1), barData.getDataSetCount(), set.isStacked());
        }
    }
}
