/*
 * Blocks the current thread for a number of seconds or milliseconds.
 */
package com.sap.cloud.mobile.odata.core;

public abstract class ThreadSleep {
    public static void forSeconds(long seconds) {
        forMillis(seconds * 1000L);
    }

    public static void forMillis(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The sleep ends early, and the interrupt flag is set again so callers can still see
            // the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
