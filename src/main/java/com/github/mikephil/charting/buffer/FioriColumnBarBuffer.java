/*
 * Turns each entry of a bar data set into left, top, right, bottom rectangles for column bars and
 * passes them to the inherited addBar, giving one rectangle per plain entry or one per stack
 * segment. phaseX limits how many entries are fed, and phaseY scales bar heights toward zero.
 * mInverted swaps which edge is top and which is bottom, and reset() runs once all entries are
 * added.
 */
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bar buffer used to draw column bar charts.
 */
public class FioriColumnBarBuffer extends BarBuffer {

    public FioriColumnBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarDataSet data) {
        // The count is a float, so partial phases round up: 10 entries at phaseX 0.55 give 5.5, so
        // indices 0 to 5 (six entries) are fed.
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        BarEntry entry;
        for (int i = 0; i < size; i++) {
            entry = data.getEntryForIndex(i);
            // Null entries are skipped and add no rectangle.
            if (entry == null)
                continue;
            float x = entry.getX();
            float y = entry.getY();
            float[] vals = entry.getYVals();

            if (mContainsStacks && vals != null) {
                // posY starts at the top of the positive stack and negY (the negated negative sum)
                // at the bottom of the negative one; each segment is cut from these running edges
                // back toward zero.
                float posY = entry.getPositiveSum();
                float negY = -entry.getNegativeSum();
                float yStart = 0f;
                // fill the stack
                for (int k = 0; k < vals.length; k++) {
                    float value = vals[k];
                    // A zero value while either the positive or the negative edge is at zero gives
                    // a zero-height segment at 0.
                    if (Float.compare(value, 0f) == 0 && (Float.compare(posY, 0f) == 0 || Float.compare(negY, 0f) == 0)) {
                        // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
                        y = value;
                        yStart = y;
                    } else if (value >= 0f) {
                        // Positive values fill downward from the top: with vals {2, 3} and posY 5,
                        // the first segment spans 3 to 5 and the second spans 0 to 3.
                        y = posY;
                        yStart = posY - value;
                        posY = yStart;
                    } else {
                        // Negative values fill upward from the bottom: with vals {-2, -3} and negY
                        // -5, the first segment spans -5 to -3 and the second spans -3 to 0.
                        y = negY;
                        yStart = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }
                    float left = x - barWidthHalf;
                    float right = x + barWidthHalf;
                    float bottom, top;
                    if (mInverted) {
                        bottom = y >= yStart ? y : yStart;
                        top = y <= yStart ? y : yStart;
                    } else {
                        top = y >= yStart ? y : yStart;
                        bottom = y <= yStart ? y : yStart;
                    }
                    // Both edges are scaled, so each segment moves toward zero in proportion to
                    // phaseY.
                    addBar(left, top * phaseY, right, bottom * phaseY);
                }
            } else {

                float left = x - barWidthHalf;
                float right = x + barWidthHalf;
                float bottom, top;

                // multiply the height of the rect with the phase
                if (mInverted) {
                    bottom = y >= 0 ? y : 0;
                    top = y <= 0 ? y : 0;
                } else {
                    top = y >= 0 ? y : 0;
                    bottom = y <= 0 ? y : 0;
                }
                // Only the edge away from zero is scaled, because the other edge is 0. In the
                // inverted case a positive y sits in bottom and top stays 0, so the else branch
                // scales it.
                if (top > 0) {
                    top *= phaseY;
                } else {
                    bottom *= phaseY;
                }
                addBar(left, top, right, bottom);
            }
        }
        reset();
    }
}
