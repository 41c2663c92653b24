/*
 * Touch handling for bar and line charts that ignores events with any pointer outside the content
 * rectangle and replaces the base drag step. performDrag rebuilds the translation from the matrix
 * saved at gesture start, flips x when the chart's x axis is inverted, and passes the final offset
 * to the chart's gesture listener.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

public class FioriBarLineChartTouchListener extends BarLineChartTouchListener {

    private BarLineChartBase controllingChart;

    public FioriBarLineChartTouchListener (BarLineChartBase contollingChart, Matrix touchMatrix, float dragTriggerDist){
        super(contollingChart,touchMatrix,dragTriggerDist);
        this.controllingChart = contollingChart;
    }

    @Override
    protected void performDrag(MotionEvent event, float distanceX, float distanceY) {

        mLastGesture = ChartTouchListener.ChartGesture.DRAG;

        // Restoring the saved matrix makes distanceX and distanceY offsets from the gesture start.
        // Without this, each move event would add onto the previous move's translation.
        mMatrix.set(mSavedMatrix);

        OnChartGestureListener l = mChart.getOnChartGestureListener();

        float x,y;

        // check if axis is inverted
        if (inverted()) {
            x = distanceX;
            y = -distanceY;
        } else {
            x = distanceX;
            y = distanceY;
        }

        // Reverse x if x axis is inverted
        if(controllingChart.getXAxis().isInverted()) {
            // Example: a 30px drag to the right on an inverted x axis becomes postTranslate(-30,
            // y), so the content moves opposite to the finger.
            x=-x;
        }

        mMatrix.postTranslate(x, y);

        // The listener receives the offsets after both sign flips, the same values applied to the
        // matrix.
        if (l != null)
            l.onChartTranslate(event, x, y);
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
            if (pointY < contentRect.top || pointY > contentRect.bottom || pointX < contentRect.left
                    || pointX > contentRect.right) {
                disallowTouch = true;
                break;
            }
        }

        // A pointer outside the content area consumes the whole event, even if other pointers are
        // inside.
        if (disallowTouch) {
            return true;
        }

        return super.onTouch(view,event);
    }

}
