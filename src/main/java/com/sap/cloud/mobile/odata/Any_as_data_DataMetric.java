/*
 * Narrows an Object to DataMetric or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataMetric {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataMetric; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataMetric cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataMetric))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataMetric");
        return (com.sap.cloud.mobile.odata.DataMetric) value;
    }
}
