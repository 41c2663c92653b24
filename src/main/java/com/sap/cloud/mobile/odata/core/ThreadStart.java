/*
 * Runs a Runnable on a new background thread.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Starts threads.
 */
public abstract class ThreadStart {
    public static void inBackground(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // A daemon thread does not keep the process alive once the other threads end.
        thread.setDaemon(true);
        thread.start();
    }
}
