/*
 * Stand-in for the chart library's Legend: its entries (protected, as in the project's fork),
 * alignment, orientation, form and spacing, and the size it needs (worked out by calculateDimensions).
 */
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.FSize;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    /**
     * The TOP_LEFT value exists only in this stub; the library's horizontal alignment has only
     * LEFT, CENTER and RIGHT.
     */
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT, TOP_LEFT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }
    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    protected LegendEntry[] mEntries = new LegendEntry[]{};
    protected LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    protected LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    protected LegendOrientation mOrientation = LegendOrientation.HORIZONTAL;
    protected boolean mDrawInside = false;
    protected LegendDirection mDirection = LegendDirection.LEFT_TO_RIGHT;
    protected LegendForm mShape = LegendForm.SQUARE;
    protected float mFormSize = 8f;
    protected float mFormLineWidth = 3f;
    protected float mXEntrySpace = 6f;
    protected float mYEntrySpace = 0f;
    protected float mFormToTextSpace = 5f;
    protected float mStackSpace = 3f;
    protected float mMaxSizePercent = 0.95f;
    protected boolean mWordWrapEnabled = false;
    public float mNeededWidth = 0f;
    public float mNeededHeight = 0f;
    public float mTextHeightMax = 0f;
    public float mTextWidthMax = 0f;
    protected List<FSize> mCalculatedLabelSizes = new ArrayList<>();
    protected List<Boolean> mCalculatedLabelBreakPoints = new ArrayList<>();
    protected List<FSize> mCalculatedLineSizes = new ArrayList<>();

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public void setEntries(List<LegendEntry> entries) {
        mEntries = entries.toArray(new LegendEntry[0]);
    }

    public LegendEntry[] getEntries() { return mEntries; }
    public LegendHorizontalAlignment getHorizontalAlignment() { return mHorizontalAlignment; }
    public void setHorizontalAlignment(LegendHorizontalAlignment value) { mHorizontalAlignment = value; }
    public LegendVerticalAlignment getVerticalAlignment() { return mVerticalAlignment; }
    public void setVerticalAlignment(LegendVerticalAlignment value) { mVerticalAlignment = value; }
    public LegendOrientation getOrientation() { return mOrientation; }
    public void setOrientation(LegendOrientation value) { mOrientation = value; }
    public boolean isDrawInsideEnabled() { return mDrawInside; }
    public void setDrawInside(boolean value) { mDrawInside = value; }
    public LegendDirection getDirection() { return mDirection; }
    public void setDirection(LegendDirection pos) { mDirection = pos; }
    public LegendForm getForm() { return mShape; }
    public void setForm(LegendForm shape) { mShape = shape; }
    public void setFormSize(float size) { mFormSize = size; }
    public float getFormSize() { return mFormSize; }
    public void setFormLineWidth(float size) { mFormLineWidth = size; }
    public float getFormLineWidth() { return mFormLineWidth; }
    public float getXEntrySpace() { return mXEntrySpace; }
    public void setXEntrySpace(float space) { mXEntrySpace = space; }
    public float getYEntrySpace() { return mYEntrySpace; }
    public void setYEntrySpace(float space) { mYEntrySpace = space; }
    public float getFormToTextSpace() { return mFormToTextSpace; }
    public void setFormToTextSpace(float space) { mFormToTextSpace = space; }
    public float getStackSpace() { return mStackSpace; }
    public void setStackSpace(float space) { mStackSpace = space; }
    public void setWordWrapEnabled(boolean enabled) { mWordWrapEnabled = enabled; }
    public boolean isWordWrapEnabled() { return mWordWrapEnabled; }
    public float getMaxSizePercent() { return mMaxSizePercent; }
    public void setMaxSizePercent(float maxSize) { mMaxSizePercent = maxSize; }
    public List<FSize> getCalculatedLabelSizes() { return mCalculatedLabelSizes; }
    public List<Boolean> getCalculatedLabelBreakPoints() { return mCalculatedLabelBreakPoints; }
    public List<FSize> getCalculatedLineSizes() { return mCalculatedLineSizes; }

    public float getMaximumEntryWidth(Paint p) {
        float max = 0f;
        float maxFormSize = 0f;
        float formToTextSpace = Utils.convertDpToPixel(mFormToTextSpace);
        for (LegendEntry entry : mEntries) {
            float formSize = Utils.convertDpToPixel(Float.isNaN(entry.formSize) ? mFormSize : entry.formSize);
            if (formSize > maxFormSize) maxFormSize = formSize;
            if (entry.label == null) continue;
            float length = (float) Utils.calcTextWidth(p, entry.label);
            if (length > max) max = length;
        }
        return max + maxFormSize + formToTextSpace;
    }

    public float getMaximumEntryHeight(Paint p) {
        float max = 0f;
        for (LegendEntry entry : mEntries) {
            if (entry.label == null) continue;
            float length = (float) Utils.calcTextHeight(p, entry.label);
            if (length > max) max = length;
        }
        return max;
    }

    /** Works out the width and height the legend needs: one line per entry (vertical) or one row (horizontal, wrapping when enabled). */
    public void calculateDimensions(Paint labelpaint, ViewPortHandler viewPortHandler) {
        float formSize = Utils.convertDpToPixel(mFormSize);
        float stackSpace = Utils.convertDpToPixel(mStackSpace);
        float formToTextSpace = Utils.convertDpToPixel(mFormToTextSpace);
        float xEntrySpace = Utils.convertDpToPixel(mXEntrySpace);
        float yEntrySpace = Utils.convertDpToPixel(mYEntrySpace);
        float maxEntryWidth = getMaximumEntryWidth(labelpaint);
        float labelLineHeight = Utils.getLineHeight(labelpaint);
        mTextWidthMax = maxEntryWidth;
        mTextHeightMax = getMaximumEntryHeight(labelpaint);
        mCalculatedLabelSizes.clear();
        mCalculatedLabelBreakPoints.clear();
        mCalculatedLineSizes.clear();
        // Both branches size every entry's form with the legend-wide form size and leave
        // stackSpace unused. The library instead uses an entry's own formSize when it is not NaN.
        // It also places an entry without a label next to the following entry, with stack space
        // between them, so such stacked entries can come out smaller here than in the library.
        if (mOrientation == LegendOrientation.VERTICAL) {
            float maxWidth = 0f;
            float height = 0f;
            for (LegendEntry e : mEntries) {
                float width = (e.form != LegendForm.NONE ? formSize + formToTextSpace : 0f)
                        + (e.label != null ? Utils.calcTextWidth(labelpaint, e.label) : 0);
                maxWidth = Math.max(maxWidth, width);
                height += labelLineHeight + yEntrySpace;
            }
            mNeededWidth = maxWidth;
            mNeededHeight = height;
            return;
        }
        float contentWidth = viewPortHandler.contentWidth() * mMaxSizePercent;
        float maxLineWidth = 0f;
        float currentLineWidth = 0f;
        for (int i = 0; i < mEntries.length; i++) {
            LegendEntry e = mEntries[i];
            float entryWidth = (e.form != LegendForm.NONE ? formSize + formToTextSpace : 0f);
            FSize size = e.label != null ? Utils.calcTextSize(labelpaint, e.label) : FSize.getInstance(0f, 0f);
            mCalculatedLabelSizes.add(size);
            entryWidth += size.width;
            boolean wrap = mWordWrapEnabled && currentLineWidth > 0 && currentLineWidth + xEntrySpace + entryWidth > contentWidth;
            mCalculatedLabelBreakPoints.add(wrap);
            if (wrap) {
                mCalculatedLineSizes.add(FSize.getInstance(currentLineWidth, labelLineHeight));
                maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
                currentLineWidth = entryWidth;
            } else {
                currentLineWidth += (currentLineWidth > 0 ? xEntrySpace : 0) + entryWidth;
            }
        }
        mCalculatedLineSizes.add(FSize.getInstance(currentLineWidth, labelLineHeight));
        maxLineWidth = Math.max(maxLineWidth, currentLineWidth);
        mNeededWidth = maxLineWidth;
        mNeededHeight = labelLineHeight * mCalculatedLineSizes.size() + yEntrySpace * (mCalculatedLineSizes.isEmpty() ? 0 : mCalculatedLineSizes.size() - 1);
    }
}
