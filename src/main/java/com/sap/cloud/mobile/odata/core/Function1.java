/*
 * Callback that maps one T to an R through call(value).
 */
package com.sap.cloud.mobile.odata.core;

public interface Function1<T, R> {
    R call(T value);
}
