/*
 * Narrows an Object to DownloadQuery or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DownloadQuery {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DownloadQuery; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DownloadQuery cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.DownloadQuery))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DownloadQuery");
        return (com.sap.cloud.mobile.odata.DownloadQuery) value;
    }
}
