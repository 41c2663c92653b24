/*
 * Narrows an Object to QueryTokenList for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_QueryTokenList {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.QueryTokenList; null fails too.
     */
    public static com.sap.cloud.mobile.odata.QueryTokenList cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.QueryTokenList))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.QueryTokenList");
        return (com.sap.cloud.mobile.odata.QueryTokenList) value;
    }
}
