/* Stand-in for the chart library's BarHighlighter: also finds the stack part of a stacked bar that was touched. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.MPPointD;

public class BarHighlighter extends ChartHighlighter<BarDataProvider> {
    public BarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        Highlight high = super.getHighlight(x, y);
        if (high == null) return null;
        MPPointD pos = getValsForTouch(x, y);
        BarData barData = mChart.getBarData();
        IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
        if (set != null && set.isStacked()) {
            BarEntry e = set.getEntryForXValue((float) pos.x, (float) pos.y);
            if (e != null && e.getYVals() != null) {
                int stackIndex = e.getStackIndex((float) pos.y);
                // The chart library puts the highlight's pixel y at the top of the touched stack
                // segment; this stub uses the y of the whole bar.
                MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(high.getX(), high.getY());
                return new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, high.getDataSetIndex(), stackIndex, high.getAxis());
            }
        }
        return high;
    }

    @Override
    protected float getDistance(float x1, float y1, float x2, float y2) {
        return Math.abs(x1 - x2);
    }

    @Override
    protected com.github.mikephil.charting.data.BarLineScatterCandleBubbleData getData() {
        return mChart.getBarData();
    }
}
