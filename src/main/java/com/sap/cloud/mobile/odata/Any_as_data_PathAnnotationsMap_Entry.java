/*
 * Narrows an Object to PathAnnotationsMap.Entry; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_PathAnnotationsMap_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.PathAnnotationsMap.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.PathAnnotationsMap.Entry cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.PathAnnotationsMap.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.PathAnnotationsMap.Entry");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.PathAnnotationsMap.Entry) value;
    }
}
