/*
 * Narrows an Object to PendingRequest; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_PendingRequest {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.PendingRequest; null fails too.
     */
    public static com.sap.cloud.mobile.odata.PendingRequest cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.PendingRequest))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.PendingRequest");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.PendingRequest) value;
    }
}
