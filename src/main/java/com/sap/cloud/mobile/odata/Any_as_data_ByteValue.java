/*
 * Narrows an Object to ByteValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ByteValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ByteValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ByteValue cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.ByteValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ByteValue");
        return (com.sap.cloud.mobile.odata.ByteValue) value;
    }
}
