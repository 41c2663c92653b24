/*
 * Turns a touch on a scatter chart into a highlight. getHighlight converts the touch pixels to
 * chart values. getHighlightsAtXValue gathers candidates from each data set that the legend marks
 * as selected and that allows highlighting. getHighlightForX then picks the nearer axis and the
 * candidate nearest in pixels. The y value is passed along so data sets can pick the nearest entry
 * by y as well as x.
 */
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

public class ScatterChartHighlighter extends ChartHighlighter {

    public ScatterChartHighlighter(ScatterChart chart) {
        super(chart);
    }

    protected List<Highlight> getHighlightsAtXValue(float xVal, float yVal, float x, float y) {

        // The buffer is shared across calls, so the next lookup overwrites the returned list.
        mHighlightBuffer.clear();

        BarLineScatterCandleBubbleData data = getData();

        if (data == null)
            return mHighlightBuffer;

        for (int i = 0, dataSetCount = data.getDataSetCount(); i < dataSetCount; i++) {

            // The chart's legend renderer must be a FioriLegendRenderer or this cast throws; its
            // buffer decides which data set indices take part.
            FioriLegendRenderer fioriLegendRenderer = (FioriLegendRenderer)((ScatterChart)mChart).getLegendRenderer();

            if(fioriLegendRenderer.getLegendBuffer().isSelectedItem(i)) {
                IDataSet dataSet = data.getDataSetByIndex(i);
                // don't include DataSets that cannot be highlighted
                if (!dataSet.isHighlightEnabled())
                    continue;
                mHighlightBuffer.addAll(buildHighlights(dataSet, i, xVal, yVal, DataSet.Rounding.CLOSEST));
            }
        }

        return mHighlightBuffer;
    }

    protected Highlight getHighlightForX(float xVal, float yVal, float x, float y) {

        List<Highlight> closestValues = getHighlightsAtXValue(xVal, yVal, x, y);

        if (closestValues.isEmpty())
            return null;

        float leftdist = getMinimumDistance(closestValues, y, YAxis.AxisDependency.LEFT);
        float rightdist = getMinimumDistance(closestValues, y, YAxis.AxisDependency.RIGHT);

        // Ties go to the right axis. With no right-axis candidates, that distance is
        // Float.MAX_VALUE, so the left axis wins.
        YAxis.AxisDependency axis = leftdist < rightdist ? YAxis.AxisDependency.LEFT
                : YAxis.AxisDependency.RIGHT;

        // Compares the chosen axis's candidates against the touch pixel, limited by the chart's
        // maximum highlight distance.
        Highlight detail = getClosestHighlightByPixel(closestValues, x, y,
                axis, mChart.getMaxHighlightDistance());

        return detail;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        MPPointD pos = getValsForTouch(x, y);
        float xVal = (float) pos.x;
        float yVal = (float) pos.y;
        // The pooled point is recycled only after its coordinates are copied, since the instance
        // may be reused afterwards.
        MPPointD.recycleInstance(pos);
        return getHighlightForX(xVal, yVal, x, y);
    }

    protected List<Highlight> buildHighlights(IDataSet set, int dataSetIndex, float xVal, float yVal,
                                              DataSet.Rounding rounding) {

        ArrayList<Highlight> highlights = new ArrayList<>();

        // An exact x match comes first. Failing that, the data set's nearest-entry lookup, which
        // also gets yVal, picks an x, and every entry at that x becomes a candidate.
        List<Entry> entries = set.getEntriesForXValue(xVal);
        if (entries.size() == 0) {
            // Try to find closest x-value and take all entries for that x-value
            final Entry closest = set.getEntryForXValue(xVal, yVal, rounding);
            if (closest != null) {
                entries = set.getEntriesForXValue(closest.getX());
            }
        }

        if (entries.size() == 0)
            return highlights;

        for (Entry e : entries) {
            // Pixels come from the transformer of the set's own axis, so right-axis sets map with
            // their own scale.
            MPPointD pixels = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY());

            highlights.add(new Highlight(e.getX(), e.getY(),
                    (float) pixels.x, (float) pixels.y,
                    dataSetIndex, set.getAxisDependency()));
        }

        return highlights;
    }
}
