/*
 * Narrows an Object to ListBase; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_ListBase {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.ListBase; null fails too.
     */
    public static com.sap.cloud.mobile.odata.ListBase cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.ListBase))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.ListBase");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.ListBase) value;
    }
}
