package com.sap.cloud.mobile.odata;

/**
 * Unchecked wrapper of a failure reported by JDBC (a <code>SQLException</code> or other exception).
 */
public class RuntimeSQLException extends RuntimeException {
    public RuntimeSQLException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
