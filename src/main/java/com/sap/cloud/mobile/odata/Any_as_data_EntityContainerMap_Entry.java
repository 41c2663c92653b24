/*
 * Narrows an Object to EntityContainerMap.Entry; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntityContainerMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntityContainerMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntityContainerMap.Entry cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntityContainerMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityContainerMap.Entry");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntityContainerMap.Entry) value;
    }
}
