/*
 * Narrows an Object to EntityType; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntityType {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntityType; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntityType cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntityType))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityType");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntityType) value;
    }
}
