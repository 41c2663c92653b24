/*
 * Narrows an Object to PathAnnotations; a mismatch raises CastException, never ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_PathAnnotations {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.PathAnnotations; null fails too.
     */
    public static com.sap.cloud.mobile.odata.PathAnnotations cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.PathAnnotations))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.PathAnnotations");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.PathAnnotations) value;
    }
}
