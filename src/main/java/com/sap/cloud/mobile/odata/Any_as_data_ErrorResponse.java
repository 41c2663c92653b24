/*
 * Narrows an Object to ErrorResponse; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ErrorResponse {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ErrorResponse; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ErrorResponse cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.ErrorResponse))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ErrorResponse");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.ErrorResponse) value;
    }
}
