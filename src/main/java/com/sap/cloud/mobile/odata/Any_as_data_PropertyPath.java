/*
 * Narrows an Object to PropertyPath for generic code; a failed instanceof test throws what
 * CastException.cannotCast builds from the value and the qualified type name.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_PropertyPath {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.PropertyPath; null fails too.
     */
    public static com.sap.cloud.mobile.odata.PropertyPath cast(Object value) {
        if (!(value instanceof com.sap.cloud.mobile.odata.PropertyPath))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.PropertyPath");
        return (com.sap.cloud.mobile.odata.PropertyPath) value;
    }
}
