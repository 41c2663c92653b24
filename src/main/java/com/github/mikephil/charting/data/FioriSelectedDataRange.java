package com.github.mikephil.charting.data;

/**
 * A selected range of a line chart: the start and end x index and, per data set, the value at
 * each end. The legend shows the change of each data set over the range.
 */
public class FioriSelectedDataRange {
    private final int mStartIndex;
    private final float[] mStartValues;
    private final int mEndIndex;
    private final float[] mEndValues;

    public FioriSelectedDataRange(int startIndex, float[] startValues, int endIndex, float[] endValues) {
        mStartIndex = startIndex;
        mStartValues = startValues;
        mEndIndex = endIndex;
        mEndValues = endValues;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }

    public float[] getStartValues() {
        return mStartValues;
    }

    public float[] getEndValues() {
        return mEndValues;
    }

    /** The change of the data set's value from the start to the end of the range. */
    public float getDifferentFor(int datasetIndex) {
        return mEndValues[datasetIndex] - mStartValues[datasetIndex];
    }
}
