package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.LoggerFactory;

/**
 * Base of the providers that keep a local store in sync with a cloud service. The provider that
 * is currently syncing registers itself as `current`, so that queries can hand expanded items to
 * it.
 */
public abstract class CloudSyncProvider implements DataServiceProvider {
    private static volatile CloudSyncProvider current_;

    /**
     * Download phases by index.
     */
    public static class DownloadPhaseMap {
        private final java.util.HashMap<Integer, DownloadPhase> map = new java.util.HashMap<>();

        public DownloadPhase get(int key) {
            return map.get(key);
        }

        public void set(int key, DownloadPhase value) {
            map.put(key, value);
        }
    }

    /**
     * Download groups by name.
     */
    public static class DownloadGroupMap {
        private final java.util.HashMap<String, DownloadGroup> map = new java.util.HashMap<>();

        public DownloadGroup get(String key) {
            return map.get(key);
        }

        public void set(String key, DownloadGroup value) {
            map.put(key, value);
        }
    }

    /**
     * Returns the provider that is currently syncing, or null.
     */
    public static CloudSyncProvider getCurrent() {
        return current_;
    }

    public static void setCurrent(CloudSyncProvider provider) {
        current_ = provider;
    }

    public Logger getLogger() {
        return LoggerFactory.getLogger("sap.xs.odata.offline");
    }

    /**
     * Receives the items that a query with system flag 0x80000 expanded locally, so that the sync
     * can fetch what is missing.
     */
    public abstract void offlineExpandItems(DataQuery query, DataValue items);
}
