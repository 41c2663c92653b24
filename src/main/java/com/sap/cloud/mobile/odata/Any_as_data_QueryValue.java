/*
 * Narrows an Object to QueryValue for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_QueryValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.QueryValue cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryValue");
        return (com.sap.cloud.mobile.odata.QueryValue) value;
    }
}
