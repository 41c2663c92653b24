/*
 * Casts an object to DataPath where null is allowed: null returns null and an object of another
 * type throws.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_DataPath {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataPath, letting null through.
     */
    public static com.sap.cloud.mobile.odata.DataPath cast(Object value) {
        if (value == null)
            return null;
        // The instanceof test comes first, so a wrong type fails through cannotCast with the
        // target name.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataPath))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataPath");
        return (com.sap.cloud.mobile.odata.DataPath) value;
    }
}
