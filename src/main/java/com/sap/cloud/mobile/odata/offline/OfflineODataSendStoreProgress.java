package com.sap.cloud.mobile.odata.offline;

/**
 * Index of the store file being sent.
 */
public class OfflineODataSendStoreProgress {
    private final int currentFileIndex;

    public OfflineODataSendStoreProgress(int currentFileIndex) {
        this.currentFileIndex = currentFileIndex;
    }

    public int getCurrentFileIndex() {
        return currentFileIndex;
    }
}
