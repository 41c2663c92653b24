/*
 * Checked cast from any object to OfflineODataErrorArchiveEntity; a value of another type becomes
 * a CastException naming the expected type.
 */
package com.sap.cloud.mobile.odata.offline;

abstract class Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataErrorArchiveEntity {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity; null fails too.
     */
    public static com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity cast(Object value) {
        // instanceof is false for null, so a null value throws here instead of being returned as a
        // null archive entry.
        if (!(value instanceof com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity");
        return (com.sap.cloud.mobile.odata.offline.OfflineODataErrorArchiveEntity) value;
    }
}
