/*
 * Narrows an Object to DataMethod or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DataMethod {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DataMethod; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DataMethod cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here like any other
        // mismatch.
        if (!(value instanceof com.sap.cloud.mobile.odata.DataMethod))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DataMethod");
        return (com.sap.cloud.mobile.odata.DataMethod) value;
    }
}
