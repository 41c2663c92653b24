package com.sap.cloud.mobile.odata;

/**
 * One phase of a cloud sync download: its changes are committed in change sets of a given size.
 */
class DownloadPhase {
    private final int changeSetSize;
    private final CloudSyncProvider.DownloadGroupMap groups = new CloudSyncProvider.DownloadGroupMap();

    DownloadPhase(int changeSetSize) {
        this.changeSetSize = changeSetSize;
    }

    final int getChangeSetSize() {
        return changeSetSize;
    }

    final CloudSyncProvider.DownloadGroupMap getGroups() {
        return groups;
    }
}
