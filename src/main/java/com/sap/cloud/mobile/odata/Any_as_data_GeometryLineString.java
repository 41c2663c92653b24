/*
 * Narrows an Object to GeometryLineString; a mismatch raises CastException, never
 * ClassCastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_GeometryLineString {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeometryLineString; null fails too.
     */
    public static com.sap.cloud.mobile.odata.GeometryLineString cast(Object value) {
        // Subtypes of the target also pass this check.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeometryLineString))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeometryLineString");
        // Cannot fail once the check has passed.
        return (com.sap.cloud.mobile.odata.GeometryLineString) value;
    }
}
