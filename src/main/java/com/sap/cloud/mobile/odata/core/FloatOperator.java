/*
 * Total order on floats from Float.compare: NaN sorts highest, and -0.0 sorts before 0.0.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class FloatOperator {
    public static int compare(float left, float right) {
        return Float.compare(left, right);
    }
}
