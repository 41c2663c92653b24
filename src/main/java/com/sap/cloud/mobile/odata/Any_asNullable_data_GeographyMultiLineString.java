/*
 * Casts an object to GeographyMultiLineString where null is allowed: null passes through and any
 * other type is rejected.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeographyMultiLineString {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyMultiLineString, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeographyMultiLineString cast(Object value) {
        if (value == null)
            return null;
        // The instanceof test comes first, so a wrong type throws what cannotCast builds, naming
        // the expected class.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyMultiLineString))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyMultiLineString");
        return (com.sap.cloud.mobile.odata.GeographyMultiLineString) value;
    }
}
