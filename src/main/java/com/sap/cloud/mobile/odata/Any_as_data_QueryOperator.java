/*
 * Narrows an Object to QueryOperator for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_QueryOperator {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryOperator; null fails too.
     */
    public static com.sap.cloud.mobile.odata.QueryOperator cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryOperator))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryOperator");
        return (com.sap.cloud.mobile.odata.QueryOperator) value;
    }
}
