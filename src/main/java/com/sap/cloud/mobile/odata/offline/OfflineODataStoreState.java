package com.sap.cloud.mobile.odata.offline;

/**
 * States an offline store passes through, reported to OfflineODataDelegate.updateStoreState.
 */
public enum OfflineODataStoreState {
    Closed,
    Opening,
    Initializing,
    InitialCommunication,
    FileDownloading,
    Downloading,
    Open,
    Uploading,
    SendingStore
}
