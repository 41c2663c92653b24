/*
 * Narrows an Object to InjectedSQLException; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_InjectedSQLException {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.InjectedSQLException; null fails too.
     */
    public static com.sap.cloud.mobile.odata.InjectedSQLException cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.InjectedSQLException))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.InjectedSQLException");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.InjectedSQLException) value;
    }
}
