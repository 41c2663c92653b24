/*
 * Touch handling for a line chart that adds two-finger range selection on top of the bar-line
 * listener. Events with any pointer outside the content area are swallowed. While the chart's
 * highlight flag is set, events with exactly two pointers highlight the value under each finger
 * and report the range. A final up or cancel clears the flag. Any other touch clears the flag,
 * reports unselection and falls through to the inherited handling.
 */
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.FioriLineChart;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Touch-listener for the LineChart
 */
public class FioriLineChartTouchListener extends BarLineChartTouchListener {

    private FioriLineChart controllingChart;


    public FioriLineChartTouchListener (FioriLineChart linechart,Matrix touchMatrix,float dragTriggerDistance){
        super(linechart,touchMatrix,dragTriggerDistance);
        this.controllingChart=linechart;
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

        if (disallowTouch) {
            // Clearing the flag on a lift or cancel outside the content area keeps it from staying
            // set, which would trap later touches in the range branch.
            int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
            if (maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_CANCEL) {
                controllingChart.setHighlightBegun(false);
            }
            return true;
        }

        if (controllingChart.isHighlightBegun()) {
            // ACTION_MASK removes the pointer index, so a secondary finger lifting
            // (ACTION_POINTER_UP) does not end highlighting; only the final ACTION_UP or an
            // ACTION_CANCEL does.
            if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_UP
                    && (event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_CANCEL) {
                // The array is sized to the pointer count, but only the two-pointer case fills it.
                // One or three fingers leave the current highlight unchanged and still consume the
                // event.
                Highlight[] lh = new Highlight[event.getPointerCount()];
                if (lh.length == 2) {
                    float x0 = event.getX(0);
                    float y0 = event.getY(0);
                    float x1 = event.getX(1);
                    float y1 = event.getY(1);
                    lh[0] = controllingChart.getHighlightByTouchPoint(x0, y0);
                    lh[1] = controllingChart.getHighlightByTouchPoint(x1, y1);
                    controllingChart.setHighlightIndices(lh);
                    controllingChart.onRangeSelectedListener(lh);
                    controllingChart.invalidate();
                } else {
                    return true;
                }
            } else {
                // The final up or cancel ends highlighting but still returns true, so the lift
                // never reaches the base handler.
                controllingChart.setHighlightBegun(false);
            }

            return true;
        }

        // Every touch handled outside highlighting resets the flag and reports range unselection
        // before delegating, including a plain tap.
        controllingChart.setHighlightBegun(false);
        controllingChart.onRangeUnselectedListener();
        return super.onTouch(view,event);
    }
}
