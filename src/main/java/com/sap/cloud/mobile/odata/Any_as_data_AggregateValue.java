/*
 * Narrows an Object to AggregateValue or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_AggregateValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.AggregateValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.AggregateValue cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.AggregateValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.AggregateValue");
        return (com.sap.cloud.mobile.odata.AggregateValue) value;
    }
}
