/*
 * Checked cast from any object to OfflineODataEvent; any other value becomes a CastException
 * naming the target type.
 */
package com.sap.cloud.mobile.odata.offline;

abstract class Any_as_com_sap_cloud_mobile_odata_offline_OfflineODataEvent {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.offline.OfflineODataEvent; null fails too.
     */
    public static com.sap.cloud.mobile.odata.offline.OfflineODataEvent cast(Object value) {
        // A null value fails the instanceof test too, so it throws instead of being returned as
        // null.
        if (!(value instanceof com.sap.cloud.mobile.odata.offline.OfflineODataEvent))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.offline.OfflineODataEvent");
        return (com.sap.cloud.mobile.odata.offline.OfflineODataEvent) value;
    }
}
