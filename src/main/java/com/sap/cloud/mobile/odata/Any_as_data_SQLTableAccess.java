/*
 * Narrows an Object to SQLTableAccess for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SQLTableAccess {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SQLTableAccess; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SQLTableAccess cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SQLTableAccess))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SQLTableAccess");
        return (com.sap.cloud.mobile.odata.SQLTableAccess) value;
    }
}
