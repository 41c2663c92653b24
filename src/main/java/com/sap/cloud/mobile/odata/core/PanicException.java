/*
 * Exception built on ExceptionBase, created with no arguments, with a message and cause by
 * subclasses, or around an Error through withCause.
 */
package com.sap.cloud.mobile.odata.core;

public class PanicException extends ExceptionBase {

protected PanicException(String msg, Throwable cause) {
    super(msg,cause);
    }

private PanicException(Error cause) {
    super(cause);
    }

public static PanicException withCause(Error cause) {
    return new PanicException(cause);
    }

public PanicException() {
    super();
    }

}
