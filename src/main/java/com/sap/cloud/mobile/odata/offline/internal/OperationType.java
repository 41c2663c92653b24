/*
 * Names the four offline operations whose server progress is reported, and holds the mutable
 * progress values passed to the delegate. A caller fills an instance with setCommonValues, and for
 * a download also calls setSubset, then hands the instance on. The getters only return what was
 * last set. The download form extends the general one, so it carries every common value plus the
 * subset of defining queries.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.GlobalDateTime;
import com.sap.cloud.mobile.odata.offline.OfflineODataOperationStep;
import com.sap.cloud.mobile.odata.offline.OfflineODataProviderDownloadProgress;
import com.sap.cloud.mobile.odata.offline.OfflineODataProviderOperationProgress;

/**
 * Kinds of offline operation whose server progress is reported, and the progress values.
 */
public enum OperationType {
    OPEN,
    DOWNLOAD,
    UPLOAD,
    SEND_STORE;

    /**
     * Nothing is set at construction, so until setCommonValues runs the getters return null or 0.
     */
    public static class OfflineODataProviderOperationProgressImpl implements OfflineODataProviderOperationProgress {
        private String operationId;
        private int currentStepNumber;
        private int totalNumberOfSteps;
        private GlobalDateTime time;
        private OfflineODataOperationStep currentStep;
        private String[] parameters;
        private String defaultMessage;

        /**
         * The array references are stored as given, without copying, so a later change to the
         * caller's arrays shows through the getters.
         */
        public void setCommonValues(String operationId, int currentStepNumber, int totalNumberOfSteps, GlobalDateTime time,
                                    OfflineODataOperationStep currentStep, String[] parameters, String defaultMessage) {
            this.operationId = operationId;
            this.currentStepNumber = currentStepNumber;
            this.totalNumberOfSteps = totalNumberOfSteps;
            this.time = time;
            this.currentStep = currentStep;
            this.parameters = parameters;
            this.defaultMessage = defaultMessage;
        }

        @Override public String getOperationId() { return operationId; }
        @Override public int getCurrentStepNumber() { return currentStepNumber; }
        @Override public int getTotalNumberOfSteps() { return totalNumberOfSteps; }
        @Override public GlobalDateTime getTime() { return time; }
        @Override public OfflineODataOperationStep getCurrentStep() { return currentStep; }
        @Override public String[] getParameters() { return parameters; }
        @Override public String getDefaultMessage() { return defaultMessage; }
    }

    public static class OfflineODataProviderDownloadProgressImpl extends OfflineODataProviderOperationProgressImpl
            implements OfflineODataProviderDownloadProgress {
        private String[] subset;

        /**
         * The subset is set apart from the common values and stays null if never set.
         */
        public void setSubset(String[] subset) {
            this.subset = subset;
        }

        @Override public String[] getSubset() { return subset; }
    }
}
