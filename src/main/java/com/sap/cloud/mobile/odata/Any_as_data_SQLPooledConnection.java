/*
 * Narrows an Object to SQLPooledConnection for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SQLPooledConnection {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SQLPooledConnection; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SQLPooledConnection cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SQLPooledConnection))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SQLPooledConnection");
        return (com.sap.cloud.mobile.odata.SQLPooledConnection) value;
    }
}
