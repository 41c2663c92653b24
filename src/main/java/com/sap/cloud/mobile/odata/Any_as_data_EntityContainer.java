/*
 * Narrows an Object to EntityContainer; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntityContainer {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntityContainer; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntityContainer cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntityContainer))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityContainer");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntityContainer) value;
    }
}
