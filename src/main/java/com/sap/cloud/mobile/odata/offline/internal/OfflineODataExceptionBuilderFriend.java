/*
 * Gives code in the internal package a static factory for OfflineODataException that passes the
 * error code and message straight to its constructor.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.offline.OfflineODataException;

/**
 * Builds offline exceptions for the internal package.
 */
public final class OfflineODataExceptionBuilderFriend {
    private OfflineODataExceptionBuilderFriend() {
    }

    public static OfflineODataException createOfflineODataException(int errorCode, String message) {
        return new OfflineODataException(errorCode, message);
    }
}
