/*
 * Callback with no argument that returns an R through call().
 */
package com.sap.cloud.mobile.odata.core;

public interface Function0<R> {
    R call();
}
