/*
 * Checked cast from any object to OfflineODataCustomHeader; a mismatch becomes a CastException
 * that names the expected type.
 */
package com.sap.cloud.mobile.odata.offline;

abstract class Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataCustomHeader {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader; null fails too.
     */
    public static com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader cast(Object value) {
        // instanceof is false for null, so null is rejected rather than passed through as a null
        // header.
        if (!(value instanceof com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader");
        return (com.sap.cloud.mobile.odata.offline.OfflineODataCustomHeader) value;
    }
}
