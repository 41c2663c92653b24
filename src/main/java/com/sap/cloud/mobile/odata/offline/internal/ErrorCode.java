package com.sap.cloud.mobile.odata.offline.internal;

/**
 * Error codes raised by the offline provider itself, each with its message template (filled with
 * String.format).
 */
public enum ErrorCode {
    FATAL_INTERNAL_ERROR(-10001, "Fatal internal error."),
    ERROR_FETCHING_CLIENT_INSTANCE_ID(-10002, "Error fetching the client instance ID."),
    ERROR_DELETING_CLIENT_INSTANCE_ID(-10003, "Error deleting the client instance ID."),
    PROPERTY_NOT_FOUND_NS_TYPE(-10004, "Property %s not found in type %s.%s."),
    UNRECOGNIZED_DATA_TYPE(-10005, "Unrecognized data type of parameter %s of %s."),
    UNRECOGNIZED_PARAMETER(-10006, "Unrecognized parameter %s of %s."),
    NULLIFYING_NON_NULL_PARAMETER(-10007, "Parameter %s of %s is not nullable."),
    OPEN_TYPE_NOT_ENABLED(-10008, "Open types are not enabled."),
    DATA_TYPE_NOT_SUPPORTED_SCP(-10009, "Data type %s is not supported."),
    CREATE_READONLY_ENTITY_INSTANCE(-10010, "Cannot create an instance of read-only entity type %s."),
    INVALID_RESPONSE_TYPE_TO_X_SCRIPT(-10011, "Invalid response type: %s."),
    INVALID_EDM_TYPE_TO_X_SCRIPT(-10012, "Invalid EDM type: %s."),
    INVALID_DATA_TYPE_FROM_X_SCRIPT(-10013, "Invalid data type: %s."),
    UNABLE_TO_DETERMINE_URL(-10014, "Unable to determine the URL of the entity.");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
