/*
 * Filters touch events for a bar chart. When any pointer falls outside the chart's content
 * rectangle, the event is consumed and dropped. Otherwise it goes to the inherited bar-line touch
 * handling.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.FioriBarChart;

@Deprecated
public class FioriBarChartTouchListner extends BarLineChartTouchListener {

    private FioriBarChart controllingChart;

    public FioriBarChartTouchListner(FioriBarChart chart,Matrix touchMatrix, float dragTriggerDistance) {
        super(chart,touchMatrix,dragTriggerDistance);
        controllingChart = chart;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Swallow the event if any pointer lies outside the content area
        boolean disallowTouch = false;
        int pointerCount = event.getPointerCount();
        RectF contentRect = controllingChart.getViewPortHandler().getContentRect();
        for (int i = 0; i < pointerCount; i++) {
            float pointX = event.getX(i);
            float pointY = event.getY(i);
            // Edges count as inside: a point with y exactly equal to contentRect.bottom passes, so
            // only coordinates strictly outside set the flag.
            if (pointY < contentRect.top || pointY > contentRect.bottom || pointX < contentRect.left
                    || pointX > contentRect.right) {
                disallowTouch = true;
                break;
            }
        }

        if (disallowTouch) {
            // Returning true reports the event as handled, so the base listener never sees it.
            return true;
        }

        return super.onTouch(view,event);
    }
}
