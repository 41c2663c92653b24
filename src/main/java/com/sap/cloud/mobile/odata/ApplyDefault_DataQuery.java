package com.sap.cloud.mobile.odata;

abstract class ApplyDefault_DataQuery {
    /**
     * Returns `value`, or `defaultValue` when `value` is null.
     */
    public static DataQuery ifNull(DataQuery value, DataQuery defaultValue) {
        return value == null ? defaultValue : value;
    }
}
