package com.sap.cloud.mobile.odata.offline;

/**
 * A queued request that failed on upload; it is kept in the error archive.
 */
public class OfflineODataFailedRequest {
    private final int errorCode;
    private final String message;

    public OfflineODataFailedRequest(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
