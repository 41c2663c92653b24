/*
 * A callback that receives one value of type T and returns nothing.
 */
package com.sap.cloud.mobile.odata.core;

public interface Action1<T> {
    void call(T value);
}
