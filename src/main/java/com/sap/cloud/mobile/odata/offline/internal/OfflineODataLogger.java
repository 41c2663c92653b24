/*
 * Sends offline messages to one shared logger named sap.xs.odata.offline, mapping each store log
 * level to a logger method. An exception is logged at error level as its string form.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.LoggerFactory;
import com.sap.smp.client.odata.offline.lodata.ClientLogLevel;

/**
 * Log of the offline provider and of its store.
 */
public final class OfflineODataLogger {
    private static final Logger logger = LoggerFactory.getLogger("sap.xs.odata.offline");

    private OfflineODataLogger() {
    }

    public static void log(ClientLogLevel level, String message) {
        switch (level) {
            case ERROR:
                logger.error(message);
                break;
            case WARNING:
                logger.warn(message);
                break;
            case INFO:
                logger.info(message);
                break;
            // Any level other than error, warning or info is logged as debug.
            default:
                logger.debug(message);
                break;
        }
    }

    public static void log(Exception e) {
        // String.valueOf writes "null" for a null exception instead of throwing.
        log(ClientLogLevel.ERROR, String.valueOf(e));
    }
}
