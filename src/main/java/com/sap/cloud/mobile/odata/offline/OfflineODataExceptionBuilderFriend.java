package com.sap.cloud.mobile.odata.offline;

/**
 * Lets the internal package build offline exceptions, whose constructor is package-private.
 */
public final class OfflineODataExceptionBuilderFriend {
    private OfflineODataExceptionBuilderFriend() {
    }

    public static OfflineODataException createOfflineODataException(int errorCode, String message) {
        return new OfflineODataException(errorCode, message);
    }
}
