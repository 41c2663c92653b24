/*
 * Narrows an Object to GeographyLineString; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeographyLineString {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyLineString; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeographyLineString cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyLineString))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyLineString");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeographyLineString) value;
    }
}
