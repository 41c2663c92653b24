/*
 * Narrows an Object to QueryFunctionCall for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_QueryFunctionCall {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryFunctionCall; null fails too.
     */
    public static com.sap.cloud.mobile.odata.QueryFunctionCall cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryFunctionCall))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryFunctionCall");
        return (com.sap.cloud.mobile.odata.QueryFunctionCall) value;
    }
}
