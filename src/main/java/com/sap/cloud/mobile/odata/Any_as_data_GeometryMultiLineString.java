/*
 * Narrows an Object to GeometryMultiLineString; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeometryMultiLineString {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryMultiLineString; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeometryMultiLineString cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryMultiLineString))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryMultiLineString");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeometryMultiLineString) value;
    }
}
