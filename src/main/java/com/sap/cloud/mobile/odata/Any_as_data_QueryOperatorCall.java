/*
 * Narrows an Object to QueryOperatorCall for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_QueryOperatorCall {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryOperatorCall; null fails too.
     */
    public static com.sap.cloud.mobile.odata.QueryOperatorCall cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryOperatorCall))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryOperatorCall");
        return (com.sap.cloud.mobile.odata.QueryOperatorCall) value;
    }
}
