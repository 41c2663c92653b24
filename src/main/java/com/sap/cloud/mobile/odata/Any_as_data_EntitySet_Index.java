/*
 * Narrows an Object to EntitySet.Index; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntitySet_Index {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntitySet.Index; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntitySet.Index cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntitySet.Index))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntitySet.Index");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntitySet.Index) value;
    }
}
