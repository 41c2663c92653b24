package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.DataServiceException;

/**
 * An error of the offline store, with the store's numeric error code.
 */
public class OfflineODataException extends DataServiceException {
    private final int errorCode;

    public OfflineODataException(int errorCode, String message) {
        super(message, null);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
