/*
 * A callback that takes no arguments and returns nothing, run through call.
 */
package com.sap.cloud.mobile.odata.core;

public interface Action0 {
    void call();
}
