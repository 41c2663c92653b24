/*
 * Casts an object to GeographyValue where null is allowed: null passes through and an object of
 * another type throws.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_GeographyValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.GeographyValue, letting null through.
     */
    public static com.sap.cloud.mobile.odata.GeographyValue cast(Object value) {
        if (value == null)
            return null;
        // Anything not a GeographyValue throws what cannotCast builds, naming the expected type.
        if (!(value instanceof com.sap.cloud.mobile.odata.GeographyValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.GeographyValue");
        return (com.sap.cloud.mobile.odata.GeographyValue) value;
    }
}
