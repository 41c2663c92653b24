package com.sap.cloud.mobile.odata.offline;

/**
 * Receives the server-side progress of an offline operation (open, download, upload, send store),
 * polled from the mobile back end's sync-progress service.
 */
public interface OfflineODataProviderDelegate {
    /** Milliseconds between two polls; at least 500 are used. */
    int getCloudProgressPullInterval();

    void updateOpenProgress(OfflineODataProvider provider, OfflineODataProviderOperationProgress progress);

    void updateDownloadProgress(OfflineODataProvider provider, OfflineODataProviderDownloadProgress progress);

    void updateUploadProgress(OfflineODataProvider provider, OfflineODataProviderOperationProgress progress);

    void updateSendStoreProgress(OfflineODataProvider provider, OfflineODataProviderOperationProgress progress);
}
