package com.sap.cloud.mobile.odata.core;

/**
 * A lock that the holding thread may take again.
 */
public class ReentrantMutex {
    private final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

    public final void lock() {
        lock.lock();
    }

    public final void unlock() {
        lock.unlock();
    }
}
