package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Equality;

/**
 * Singleton for testing items for equality as DataValue: values are equal when they have the
 * same data type and the same text form (the form DataValue.hashCode is based on).
 */
public class DataEquality extends Equality {
    private DataEquality() {
    }

    @Override
    public boolean equal(Object left, Object right) {
        if (left == right) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        if (!(left instanceof DataValue) || !(right instanceof DataValue)) {
            return left.equals(right);
        }
        DataValue value1 = (DataValue) left;
        DataValue value2 = (DataValue) right;
        return value1.getTypeCode() == value2.getTypeCode() && value1.toString().equals(value2.toString());
    }

    public static final Equality singleton = new DataEquality();
}
