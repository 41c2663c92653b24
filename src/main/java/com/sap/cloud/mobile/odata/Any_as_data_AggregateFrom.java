/*
 * Narrows an Object to AggregateFrom or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_AggregateFrom {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.AggregateFrom; null fails too.
     */
    public static com.sap.cloud.mobile.odata.AggregateFrom cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.AggregateFrom))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.AggregateFrom");
        return (com.sap.cloud.mobile.odata.AggregateFrom) value;
    }
}
