package com.sap.cloud.mobile.odata.offline;

/**
 * Bytes received so far while the store file is downloaded, and the file's size.
 */
public class OfflineODataFileDownloadProgress {
    private final long bytesReceived;
    private final long fileSize;

    public OfflineODataFileDownloadProgress(long bytesReceived, long fileSize) {
        this.bytesReceived = bytesReceived;
        this.fileSize = fileSize;
    }

    public long getBytesReceived() {
        return bytesReceived;
    }

    public long getFileSize() {
        return fileSize;
    }
}
