package com.sap.cloud.mobile.odata;

/**
 * The error object of an OData error response: code, message and optional target.
 */
public class ErrorResponse {
    private String code_;
    private String message_;
    private String target_;

    public final String getCode() {
        return code_;
    }

    public final void setCode(String value) {
        code_ = value;
    }

    public final String getMessage() {
        return message_;
    }

    public final void setMessage(String value) {
        message_ = value;
    }

    public final String getTarget() {
        return target_;
    }

    public final void setTarget(String value) {
        target_ = value;
    }
}
