/*
 * Narrows an Object to CustomPath or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_CustomPath {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.CustomPath; null fails too.
     */
    public static com.sap.cloud.mobile.odata.CustomPath cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.CustomPath))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.CustomPath");
        return (com.sap.cloud.mobile.odata.CustomPath) value;
    }
}
