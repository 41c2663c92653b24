/* Stand-in for the chart library's pie highlighter: the slice under the touch angle, if the touch is on the ring. */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieHighlighter implements IHighlighter {
    protected PieChart mChart;

    public PieHighlighter(PieChart chart) {
        mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        float touchDistanceToCenter = mChart.distanceToCenter(x, y);
        if (touchDistanceToCenter > mChart.getRadius()) return null;
        if (mChart.isDrawHoleEnabled() && touchDistanceToCenter < mChart.getRadius() * mChart.getHoleRadius() / 100f) return null;
        // The chart library divides the touch angle by the animator's y phase before this lookup;
        // this stub does not.
        int index = mChart.getIndexForAngle(mChart.getAngleForPoint(x, y));
        IPieDataSet set = mChart.getData() == null ? null : mChart.getData().getDataSet();
        if (index < 0 || set == null || index >= set.getEntryCount()) return null;
        PieEntry entry = set.getEntryForIndex(index);
        return new Highlight(index, entry.getY(), x, y, 0, set.getAxisDependency());
    }
}
