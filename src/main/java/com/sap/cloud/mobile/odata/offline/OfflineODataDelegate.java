/*
 * Callbacks an offline provider makes synchronously, on the thread running its operation, each
 * passing the provider itself; the provider skips them when no delegate was given.
 */
package com.sap.cloud.mobile.odata.offline;

/**
 * Receives an offline store's state changes, progress and failed requests.
 */
public abstract class OfflineODataDelegate {
    public abstract void updateDownloadProgress(OfflineODataProvider provider, OfflineODataProgress progress);

    public abstract void updateFileDownloadProgress(OfflineODataProvider provider, OfflineODataFileDownloadProgress progress);

    public abstract void updateUploadProgress(OfflineODataProvider provider, OfflineODataProgress progress);

    /**
     * Sent once for each request the service rejects during upload; the upload then goes on with
     * the next request.
     */
    public abstract void updateFailedRequest(OfflineODataProvider provider, OfflineODataFailedRequest request);

    public abstract void updateStoreState(OfflineODataProvider provider, OfflineODataStoreState state);

    public abstract void updateSendStoreProgress(OfflineODataProvider provider, OfflineODataSendStoreProgress progress);
}
