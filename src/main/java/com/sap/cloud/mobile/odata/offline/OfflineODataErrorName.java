package com.sap.cloud.mobile.odata.offline;

/**
 * Named error codes of the offline store.
 */
public enum OfflineODataErrorName {
    /** A failure outside the store (network, I/O, a library), wrapped with this code. */
    ExternalException(-10000);

    private final int code;

    OfflineODataErrorName(int code) {
        this.code = code;
    }

    public int rawValue() {
        return code;
    }
}
