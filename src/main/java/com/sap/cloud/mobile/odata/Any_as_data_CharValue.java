/*
 * Narrows an Object to CharValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_CharValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.CharValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.CharValue cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.CharValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.CharValue");
        return (com.sap.cloud.mobile.odata.CharValue) value;
    }
}
