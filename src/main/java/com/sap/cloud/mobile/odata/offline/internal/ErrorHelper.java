package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.smp.client.odata.offline.lodata.LODataError;

/**
 * Holds the error out-parameter for one or more store calls, in a try-with-resources block.
 */
public final class ErrorHelper implements AutoCloseable {
    private final LODataError error = new LODataError();

    private ErrorHelper() {
    }

    public static ErrorHelper create() {
        return new ErrorHelper();
    }

    public LODataError getError() {
        return error;
    }

    @Override
    public void close() {
        // The error holds no resources of its own; closing ends its use.
    }
}
