/* Stand-in for the chart library's touch listener of pie charts: a tap highlights the slice under it. */
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.PieRadarChartBase;
import com.github.mikephil.charting.highlight.Highlight;

@SuppressWarnings("rawtypes")
public class PieRadarChartTouchListener extends ChartTouchListener<PieRadarChartBase> {
    public PieRadarChartTouchListener(PieRadarChartBase chart) {
        super(chart);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Unlike the library's listener, dragging never rotates the chart here and no fling
        // deceleration runs; only taps, and the start and end of a touch, are handled.
        mGestureDetector.onTouchEvent(event);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) startAction(event);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) endAction(event);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        if (!mChart.isHighlightPerTapEnabled()) return false;
        Highlight high = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        performHighlight(high, e);
        return true;
    }
}
