/*
 * Stand-in for the chart library's view port of horizontal bar charts, as the project's fork has it:
 * it also knows whether the value (Y) axis runs inverted.
 */
package com.github.mikephil.charting.utils;

public class HorizontalViewPortHandler extends ViewPortHandler {
    private boolean mYAxisInverted;

    public boolean isYAxisInverted() {
        return mYAxisInverted;
    }

    public void setYAxisInverted(boolean inverted) {
        mYAxisInverted = inverted;
    }
}
