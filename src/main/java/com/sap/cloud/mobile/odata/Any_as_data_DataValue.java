/*
 * Narrows an Object to DataValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataValue cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataValue");
        return (com.sap.cloud.mobile.odata.DataValue) value;
    }
}
