/*
 * Returns a freshly made DataQuery for null, otherwise the given query.
 */
package com.sap.cloud.mobile.odata;

abstract class Default_new_DataQuery {
    public static DataQuery ifNull(DataQuery value) {
        return value == null ? new DataQuery() : value;
    }
}
