/*
 * Narrows an Object to GeographyCollection; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeographyCollection {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyCollection; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeographyCollection cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyCollection))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyCollection");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeographyCollection) value;
    }
}
