/*
 * Narrows an Object to EntityValueMap.Entry; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_EntityValueMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntityValueMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.EntityValueMap.Entry cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntityValueMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityValueMap.Entry");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.EntityValueMap.Entry) value;
    }
}
