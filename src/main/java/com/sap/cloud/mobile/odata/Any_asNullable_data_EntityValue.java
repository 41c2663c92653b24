/*
 * Casts an object to EntityValue where null is allowed: null is returned as is and a wrong type is
 * rejected.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_EntityValue {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.EntityValue, letting null through.
     */
    public static com.sap.cloud.mobile.odata.EntityValue cast(Object value) {
        if (value == null)
            return null;
        // Any non-EntityValue throws what cannotCast builds from the value and the target class
        // name.
        if (!(value instanceof com.sap.cloud.mobile.odata.EntityValue))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityValue");
        return (com.sap.cloud.mobile.odata.EntityValue) value;
    }
}
