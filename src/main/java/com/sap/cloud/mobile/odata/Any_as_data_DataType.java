/*
 * Narrows an Object to DataType or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataType {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataType; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataType cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataType))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataType");
        return (com.sap.cloud.mobile.odata.DataType) value;
    }
}
