/*
 * Casts any object to DataContext where null is allowed: null is returned unchanged and a wrong
 * type is rejected.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_asNullable_data_DataContext {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataContext, letting null through.
     */
    public static com.sap.cloud.mobile.odata.DataContext cast(Object value) {
        if (value == null)
            return null;
        // A mismatch throws what cannotCast builds from the value and the target class name,
        // before any cast is tried.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataContext))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataContext");
        return (com.sap.cloud.mobile.odata.DataContext) value;
    }
}
