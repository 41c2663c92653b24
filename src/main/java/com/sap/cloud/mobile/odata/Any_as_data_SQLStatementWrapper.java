/*
 * Narrows an Object to SQLStatementWrapper for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_SQLStatementWrapper {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.SQLStatementWrapper; null fails too.
     */
    public static com.sap.cloud.mobile.odata.SQLStatementWrapper cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.SQLStatementWrapper))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.SQLStatementWrapper");
        return (com.sap.cloud.mobile.odata.SQLStatementWrapper) value;
    }
}
