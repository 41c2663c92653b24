package com.sap.cloud.mobile.odata.offline.internal;

/**
 * Error codes raised by the offline provider itself, each with its message template (filled with
 * String.format) and the HTTP status it is reported with.
 */
public enum ErrorCode {
    FATAL_INTERNAL_ERROR(-10001, "Fatal internal error.", 500),
    ERROR_FETCHING_CLIENT_INSTANCE_ID(-10002, "Error fetching the client instance ID.", 500),
    ERROR_DELETING_CLIENT_INSTANCE_ID(-10003, "Error deleting the client instance ID.", 500),
    PROPERTY_NOT_FOUND_NS_TYPE(-10004, "Property %s not found in type %s.%s.", 400),
    UNRECOGNIZED_DATA_TYPE(-10005, "Unrecognized data type of parameter %s of %s.", 400),
    UNRECOGNIZED_PARAMETER(-10006, "Unrecognized parameter %s of %s.", 400),
    NULLIFYING_NON_NULL_PARAMETER(-10007, "Parameter %s of %s is not nullable.", 400),
    OPEN_TYPE_NOT_ENABLED(-10008, "Open types are not enabled.", 400),
    DATA_TYPE_NOT_SUPPORTED_SCP(-10009, "Data type %s is not supported.", 400),
    CREATE_READONLY_ENTITY_INSTANCE(-10010, "Cannot create an instance of read-only entity type %s.", 400),
    INVALID_RESPONSE_TYPE_TO_X_SCRIPT(-10011, "Invalid response type: %s.", 500),
    INVALID_EDM_TYPE_TO_X_SCRIPT(-10012, "Invalid EDM type: %s.", 500),
    INVALID_DATA_TYPE_FROM_X_SCRIPT(-10013, "Invalid data type: %s.", 500),
    UNABLE_TO_DETERMINE_URL(-10014, "Unable to determine the URL of the entity.", 400),
    ERROR_GENERATING_CLIENT_SCHEMA(-10015, "Error generating the client schema.", 500);

    private final int code;
    private final String message;
    private final int httpStatusCode;

    ErrorCode(int code, String message, int httpStatusCode) {
        this.code = code;
        this.message = message;
        this.httpStatusCode = httpStatusCode;
    }

    /**
     * The error code with the given number; a code that is not one of these (such as a store
     * error code) gives FATAL_INTERNAL_ERROR.
     */
    public static ErrorCode getByCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return FATAL_INTERNAL_ERROR;
    }

    public int getHTTPStatusCode() {
        return httpStatusCode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
