/*
 * Orders booleans with false before true, returning negative, zero or positive.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class BooleanOperator {
    public static int compare(boolean left, boolean right) {
        return Boolean.compare(left, right);
    }
}
