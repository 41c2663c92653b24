/* Stand-in for the chart library's BarEntry: a bar, or a stack of values whose sum is its y. */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] mYVals;
    private float mNegativeSum;
    private float mPositiveSum;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
        // Only the positive and negative sums are worked out here, unlike the library, which at
        // this point also builds the value range of each stacked segment.
        calcPosNegSum();
    }

    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        mYVals = vals;
        calcPosNegSum();
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals == null) return sum;
        for (float f : vals) sum += f;
        return sum;
    }

    private void calcPosNegSum() {
        mNegativeSum = 0;
        mPositiveSum = 0;
        if (mYVals == null) return;
        for (float f : mYVals) {
            if (f <= 0f) mNegativeSum += Math.abs(f);
            else mPositiveSum += f;
        }
    }

    public float[] getYVals() { return mYVals; }

    public void setVals(float[] vals) {
        setY(sum(vals));
        mYVals = vals;
        calcPosNegSum();
    }

    public boolean isStacked() { return mYVals != null; }
    public float getNegativeSum() { return mNegativeSum; }
    public float getPositiveSum() { return mPositiveSum; }

    /** Index of the stack value that contains the given value (from the bottom of the stack). */
    public int getStackIndex(float value) {
        if (mYVals == null) return 0;
        float sum = 0;
        for (int i = 0; i < mYVals.length; i++) {
            sum += mYVals[i];
            if (value <= sum) return i;
        }
        return mYVals.length - 1;
    }

    @Override
    public BarEntry copy() {
        return mYVals != null ? new BarEntry(getX(), mYVals.clone(), getData()) : new BarEntry(getX(), getY(), getData());
    }
}
