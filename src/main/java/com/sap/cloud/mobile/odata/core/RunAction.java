/*
 * A callback that takes no arguments and returns nothing, run only for its side effects.
 */
package com.sap.cloud.mobile.odata.core;

public interface RunAction {
    void run();
}
