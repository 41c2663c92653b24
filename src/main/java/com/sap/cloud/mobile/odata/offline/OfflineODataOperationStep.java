package com.sap.cloud.mobile.odata.offline;

/**
 * Steps of an offline operation on the server, by the id the sync-progress service reports.
 */
public enum OfflineODataOperationStep {
    UNKNOWN(0),
    INITIALIZING(1),
    REQUESTING_DATA(2),
    PROCESSING_DATA(3),
    SENDING_DATA(4),
    RECEIVING_DATA(5),
    APPLYING_CHANGES(6),
    FINISHING(7);

    private final int value;

    OfflineODataOperationStep(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
