/*
 * Callback that combines a T1 and a T2 into an R through call.
 */
package com.sap.cloud.mobile.odata.core;

public interface Function2<T1, T2, R> {
    R call(T1 left, T2 right);
}
