/*
 * Narrows an Object to the nested SQLStatementCache.Entry type; a failed instanceof test throws
 * what CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SQLStatementCache_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SQLStatementCache.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SQLStatementCache.Entry cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SQLStatementCache.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SQLStatementCache.Entry");
        return (com.sap.cloud.mobile.odata.SQLStatementCache.Entry) value;
    }
}
