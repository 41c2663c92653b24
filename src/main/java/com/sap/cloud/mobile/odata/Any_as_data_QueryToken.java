/*
 * Narrows an Object to QueryToken for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_QueryToken {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryToken; null fails too.
     */
    public static com.sap.cloud.mobile.odata.QueryToken cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryToken))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryToken");
        return (com.sap.cloud.mobile.odata.QueryToken) value;
    }
}
