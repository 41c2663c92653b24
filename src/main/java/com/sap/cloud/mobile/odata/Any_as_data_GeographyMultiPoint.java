/*
 * Narrows an Object to GeographyMultiPoint; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeographyMultiPoint {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyMultiPoint; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeographyMultiPoint cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyMultiPoint))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyMultiPoint");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeographyMultiPoint) value;
    }
}
