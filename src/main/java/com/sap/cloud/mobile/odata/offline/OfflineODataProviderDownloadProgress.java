package com.sap.cloud.mobile.odata.offline;

/**
 * Progress of a download, with the subset of defining queries it downloads (null: all).
 */
public interface OfflineODataProviderDownloadProgress extends OfflineODataProviderOperationProgress {
    String[] getSubset();
}
