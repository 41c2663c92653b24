package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;

/** Touch handling of the horizontal bar chart: dragging moves along the categories (up and down) only. */
public class FioriHorizontalBarChartTouchListener extends BarLineChartTouchListener {
    @SuppressWarnings("rawtypes")
    public FioriHorizontalBarChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    @Override
    protected void performDrag(MotionEvent event, float distanceX, float distanceY) {
        super.performDrag(event, 0f, distanceY);
    }
}
