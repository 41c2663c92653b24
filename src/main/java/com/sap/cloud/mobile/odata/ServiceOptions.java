package com.sap.cloud.mobile.odata;

/**
 * Options of a service connection that affect how responses are checked and completed.
 */
public class ServiceOptions {
    private boolean checkResults_ = true;
    private boolean fixMissingNullValues_ = false;
    private boolean fixMissingEmptyLists_ = false;
    private boolean requiresToken_ = false;

    /**
     * Whether query results are checked against the metadata (missing properties).
     */
    public final boolean getCheckResults() {
        return checkResults_;
    }

    public final void setCheckResults(boolean value) {
        checkResults_ = value;
    }

    /**
     * Whether missing nullable non-collection properties are added to results as null.
     */
    public final boolean getFixMissingNullValues() {
        return fixMissingNullValues_;
    }

    public final void setFixMissingNullValues(boolean value) {
        fixMissingNullValues_ = value;
    }

    /**
     * Whether missing collection properties are added to results as empty lists.
     */
    public final boolean getFixMissingEmptyLists() {
        return fixMissingEmptyLists_;
    }

    public final void setFixMissingEmptyLists(boolean value) {
        fixMissingEmptyLists_ = value;
    }

    /**
     * Whether a CSRF token must be acquired before the first change request.
     */
    public final boolean getRequiresToken() {
        return requiresToken_;
    }

    public final void setRequiresToken(boolean value) {
        requiresToken_ = value;
    }

    private String clientInstanceID_;
    private boolean logErrors_ = true;
    private boolean logWarnings_ = true;

    /**
     * The ID the service gave this client when it registered (null if not registered).
     */
    public final String getClientInstanceID() {
        return clientInstanceID_;
    }

    public final void setClientInstanceID(String value) {
        clientInstanceID_ = value;
    }

    public final boolean getLogErrors() {
        return logErrors_;
    }

    public final void setLogErrors(boolean value) {
        logErrors_ = value;
    }

    public final boolean getLogWarnings() {
        return logWarnings_;
    }

    public final void setLogWarnings(boolean value) {
        logWarnings_ = value;
    }
}
