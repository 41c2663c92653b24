/*
 * Narrows an Object to QueryFunction for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_QueryFunction {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryFunction; null fails too.
     */
    public static com.sap.cloud.mobile.odata.QueryFunction cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryFunction))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryFunction");
        return (com.sap.cloud.mobile.odata.QueryFunction) value;
    }
}
