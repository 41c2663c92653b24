package com.sap.cloud.mobile.odata.offline;

import com.sap.cloud.mobile.odata.GlobalDateTime;

/**
 * One step of an offline operation as reported by the server.
 */
public interface OfflineODataProviderOperationProgress {
    String getOperationId();

    int getCurrentStepNumber();

    int getTotalNumberOfSteps();

    GlobalDateTime getTime();

    OfflineODataOperationStep getCurrentStep();

    String[] getParameters();

    /** The step's localized message. */
    String getDefaultMessage();
}
