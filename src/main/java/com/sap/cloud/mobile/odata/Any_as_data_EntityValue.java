/*
 * Narrows an Object to EntityValue; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntityValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntityValue; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntityValue cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntityValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityValue");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntityValue) value;
    }
}
