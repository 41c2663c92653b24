package com.sap.cloud.mobile.odata;

/**
 * An error to be thrown (for testing) when the SQL provider runs a given method.
 */
public class InjectedSQLException {
    private String method_ = "";
    private DataException error_;

    public final String getMethod() {
        return method_;
    }

    public final void setMethod(String value) {
        method_ = value;
    }

    public final DataException getError() {
        return error_;
    }

    public final void setError(DataException value) {
        error_ = value;
    }
}
