/*
 * Gesture callbacks for a line chart where only a long press does anything. It sets the chart's
 * highlight-begun flag, highlights the value under the finger and redraws. Every other callback
 * returns without effect. The flag set here is read through isHighlightBegun() by the line-chart
 * touch listener to enter two-finger range selection.
 */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.FioriLineChart;
import com.github.mikephil.charting.highlight.Highlight;

public class FioriLineChartGestureListener implements OnChartGestureListener {

    private FioriLineChart controllingChart;

    /**
     * The private no-argument constructor forces callers to supply a chart, because the long-press
     * callback dereferences controllingChart.
     */
    private FioriLineChartGestureListener(){
    }


    public FioriLineChartGestureListener(FioriLineChart chartType) {
        this.controllingChart = chartType;
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        controllingChart.setHighlightBegun(true);
        // A one-element array holds the single point under the press; the touch listener later
        // replaces it with a two-point range.
        Highlight[] lh = {controllingChart.getHighlightByTouchPoint(me.getX(), me.getY())};
        controllingChart.setHighlightIndices(lh);
        // Redraws so that the new highlight becomes visible immediately.
        controllingChart.invalidate();
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        return;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        return;
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        return;
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        return;
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        return;
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        return;
    }
}
