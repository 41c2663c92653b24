package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.data.FioriSelectedPieChartDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.FioriLegendRenderer;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Pie touch listener where taps toggle highlights and legend selection instead of replacing a
 * single highlight.
 */
public class FioriPieRadarChartTouchListener extends PieRadarChartTouchListener
{
    public FioriPieRadarChartTouchListener(PieRadarChartBase<?> chart)
    {
        super(chart);
    }

    /**
     * Finds the first highlight in the given list that is equal to the current selection.
     * @return the matching highlight, or null if there is none
     */
    public Highlight presentHighLight (ArrayList<Highlight> highLights, Highlight currentSelection){
        Iterator<Highlight> itr = highLights.iterator();
        Highlight highlight = null;
        while(itr.hasNext())
        {
            highlight = itr.next();
            // Returns the first match only; returns null for an empty list.
            if(highlight.equalTo(currentSelection))
                return highlight;
        }
        return null;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        // Taken before the position checks below and may be null when no slice is hit.
        Highlight h = ((PieRadarChartBase<?>)mChart).getHighlightByTouchPoint(e.getX(), e.getY());

        // These casts require PieData and a FioriLegendRenderer with a
        // FioriSelectedPieChartDataSet, otherwise a ClassCastException is thrown.
        PieData data =(PieData) mChart.getData();
        FioriLegendRenderer legendRenderer = (FioriLegendRenderer) ((PieRadarChartBase<?>)mChart).getLegendRenderer();
        FioriSelectedPieChartDataSet selectedMultiValueData =(FioriSelectedPieChartDataSet) legendRenderer.getSelectedMultiValueData();

        // Checks to eliminate adding an index if touch is registered outside of pie chart
        if (!mChart.getViewPortHandler().getContentRect().contains(e.getX(), e.getY())){
            return true;
        }
        double radius = ((PieRadarChartBase<?>)mChart).getRadius();
        MPPointF centroidPointF = mChart.getViewPortHandler().getContentCenter();
        // Distance from the content center. For example, a center at (200,200) and a touch at
        // (230,240) give 50. The hole radius is a percentage of radius: with a radius of 100 and a
        // hole of 50, taps closer than 50 are ignored.
        double distance = Math.sqrt( Math.pow(centroidPointF.getX() - e.getX(), 2) + Math.pow(centroidPointF.getY() - e.getY(),2));
        // Checks to eliminate adding an index if touch is registered on the hole of the pie chart
        if (distance < radius *((PieChart)mChart).getHoleRadius()/100)
            return true;

        // A touch outside the pie but inside the content area clears all selections
        if (distance > radius && mChart.getViewPortHandler().getContentRect().contains(e.getX(), e.getY())){
            ((FioriLegendRenderer) ((PieRadarChartBase<?>)mChart).getLegendRenderer()).getLegendBuffer().removeAllSelected();
            ((FioriSelectedPieChartDataSet)((FioriLegendRenderer) ((PieRadarChartBase<?>)mChart).getLegendRenderer()).getSelectedMultiValueData()).initialize();
            // Passing null clears every highlight, matching the cleared legend state.
            mChart.highlightValues(null);

            return true;
        }
        if(h!=null)
        {
            // The highlight's x is used as the entry index, truncated to int.
            int i = (int) h.getX();
            // Toggled even when the index is at or beyond the entry count, unlike the legend add
            // below.
            selectedMultiValueData.toggleIncluded(i);

            // only select a legend label that lies within the range of the data
            if (i < data.getEntryCount()) {
                ((FioriLegendRenderer) ((PieRadarChartBase<?>)mChart).getLegendRenderer()).getLegendBuffer().exclusiveAdd((int) h.getX());
            }

            ((FioriLegendRenderer) ((PieRadarChartBase<?>)mChart).getLegendRenderer()).getLegendBuffer().turnOn(data.getEntryCount());

        }

        // Reached only by taps on the pie ring itself, so taps outside the content area, in the
        // hole or outside the pie are never reported to the gesture listener.
        mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = ((PieRadarChartBase<?>)mChart).getOnChartGestureListener();
        if (l != null)
        {
            l.onChartSingleTapped(e);
        }

        // By this point the legend and selection state have already been toggled, even though no
        // highlight is applied.
        if (!((PieRadarChartBase<?>)mChart).isHighlightPerTapEnabled())
        {
            return false;
        }

        // With existing highlights a tap toggles its slice; otherwise the base highlight logic
        // runs.
        if (((PieRadarChartBase<?>)mChart).getHighlighted() != null)
        {
            /**
             * If the user chooses to tap where a previous element exists then that element is removed from the array
             * else it is added
             */

            ArrayList<Highlight> highlighted = new ArrayList<>(Arrays.asList(((PieRadarChartBase<?>)mChart).getHighlighted()));
            /**
             * presentHighlightOnCurrentPoint will hold the highlight if one already exists on the touched point.
             * This eliminates the need to add the same data to the array more than once.
             */
            Highlight presentHighlightOnCurrentPoint = presentHighLight(highlighted, h);
            /**
             * The current point is already a part of the highlights,
             * hence removing it.
             */
            if (presentHighlightOnCurrentPoint != null) {
                // Removes the instance found above, so only the first equal highlight is removed.
                highlighted.remove(presentHighlightOnCurrentPoint);
            }
            else
            {
                // Not highlighted yet, so add it if there is a point.
                if (h != null)
                    highlighted.add(h);
            }

            Highlight [] ha = new Highlight[highlighted.size()];
            ha = highlighted.toArray(ha);


            mChart.highlightValues(ha);


        }
        else
        {
            performHighlight(h, e);
        }

        return true;
    }
}
