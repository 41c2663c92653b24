package com.sap.cloud.mobile.foundation.common;

import com.sap.cloud.mobile.foundation.mobileservices.ApplicationStates;
import com.sap.cloud.mobile.foundation.mobileservices.SDKEvent;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides access to a SettingsParameters object globally for your app.
 * The SettingsParameters contain the necessary settings, such as the application ID,
 * backend url, and device id, needed by SAP Mobile Platform SDK.
 *
 */
public class SettingsProvider {

    private static final Logger logger = LoggerFactory.getLogger(SettingsProvider.class);

    private static SettingsParameters sSettingsParameters = null;

    private SettingsProvider() {
    }

    /**
     * Assigns the SettingsParameters for this app that will used throughout the SAP Mobile Platform SDK, such as for offline store and online authentication.
     * @param settingsParameters the SettingsParameters
     */
    public static synchronized void set(SettingsParameters settingsParameters){
        logger.debug("SettingsProvider is set to " + settingsParameters);
        // Change is judged by equals(), not identity. An equal but distinct object fires nothing;
        // switching to or from null does fire.
        boolean changeExists = !Objects.equals(sSettingsParameters, settingsParameters);
        sSettingsParameters = settingsParameters;

        if (changeExists){
            // Fired while holding the class lock.
            ApplicationStates.fireEvent(SDKEvent.SettingsProviderSet.INSTANCE);
        }
    }

    /**
     * Gets the assigned SettingsParameters used in the SAP Mobile Platform SDK.
     * @return SettingsParameters the SettingsParameters
     * @throws IllegalStateException if settingsParameters is null
     */
    public static synchronized SettingsParameters get() throws IllegalStateException {
        // Never returns null; callers must set() first or catch this.
        if (sSettingsParameters == null) {

            String errorMsg = "SettingsParameters reference is null. Use SettingsProvider.set() method to provide an initialized SettingsParameters reference.";
            logger.error(errorMsg);

            throw new IllegalStateException(errorMsg);
        }
        return sSettingsParameters;
    }

    /**
     * Clears (ie. sets to null) existing SettingsParameters.
     */
    public static synchronized void clear() {
        sSettingsParameters = null;
        // Fires no event. A later set() with the old value counts as a change, because the stored
        // value is now null.
        ApplicationStates.INSTANCE.setSettingsParametersReady(false);
    }
}
