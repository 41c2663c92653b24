/*
 * Total order on doubles from Double.compare: NaN sorts highest, and -0.0 sorts before 0.0.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class DoubleOperator {
    public static int compare(double left, double right) {
        return Double.compare(left, right);
    }
}
