package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.offline.OfflineODataOperationStep;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Maps the server's step ids to steps and builds a step's localized message.
 */
public final class ProgressUpdateHelper {
    private ProgressUpdateHelper() {
    }

    /** An id the client does not know gives UNKNOWN. */
    public static OfflineODataOperationStep getOperationStepIDfromValue(int value) {
        for (OfflineODataOperationStep step : OfflineODataOperationStep.values()) {
            if (step.getValue() == value) {
                return step;
            }
        }
        return OfflineODataOperationStep.UNKNOWN;
    }

    /**
     * The bundle's text for the step (key: the step's name), with {0}, {1}... replaced by the
     * parameters, after the "Step {0} of {1}" text (key "STEP_OF") when the bundle has one.
     */
    public static String getMessageFor(ResourceBundle bundle, OfflineODataOperationStep step, int currentStepNumber,
                                       int totalNumberOfSteps, String[] parameters) {
        String text = bundle.containsKey(step.name()) ? MessageFormat.format(bundle.getString(step.name()), (Object[]) parameters) : step.name();
        try {
            return MessageFormat.format(bundle.getString("STEP_OF"), currentStepNumber, totalNumberOfSteps) + " " + text;
        } catch (MissingResourceException e) {
            return text;
        }
    }
}
