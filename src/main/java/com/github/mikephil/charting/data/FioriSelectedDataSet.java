/*
 * Holds the x value of a selection and one y value per data set. In the per-index y lookup, the
 * index one past the last data set stands for the total of all y values.
 */
package com.github.mikephil.charting.data;

import java.text.DecimalFormat;

public class FioriSelectedDataSet {

    private float xValue;
    private float[] yValues;

    public FioriSelectedDataSet(float xValue, float[] yValues) {
        this.xValue = xValue;
        this.yValues = yValues;
    }

    protected FioriSelectedDataSet() {
    }

    public float getYValueForDatasetIndex(int datasetIndex) {

        if (datasetIndex > yValues.length) {
            return 0f;
        }

        // For y values 2, 3 and 5, index 3 returns the sum 10; any larger index returns 0.
        if (datasetIndex == yValues.length) {
            float sum = yValues[0];
            for (int j = 1; j < yValues.length; j++) {
                sum += yValues[j];
            }
            return sum;
        }

        return yValues[datasetIndex];
    }

    public float[] getYValues() {
        return yValues;
    }

    public int getSelectedDatasetSize() {
        // Returns 0 when the protected constructor has left yValues unset.
        return yValues != null ? yValues.length : 0;
    }

    public static String getDecimalFormattedData(float value) {
        // Groups thousands and keeps at most two fraction digits, so 1234.5f prints as 1,234.5
        // with separators from the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###.##");
        return decimalFormat.format(value);
    }

    public float getXValue() {
        return xValue;
    }
}
