/*
 * Narrows an Object to EntitySet; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntitySet {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntitySet; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntitySet cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntitySet))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntitySet");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntitySet) value;
    }
}
