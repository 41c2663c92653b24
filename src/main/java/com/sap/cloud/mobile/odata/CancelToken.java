package com.sap.cloud.mobile.odata;

/**
 * Lets a caller cancel a request in progress: cancel sets the flag and informs the listeners.
 */
public class CancelToken {
    private volatile boolean cancelled_;
    private final CancellationListenerList listeners_ = new CancellationListenerList();

    public void addListener(CancellationListener listener) {
        synchronized (listeners_) {
            listeners_.add(listener);
        }
    }

    public void cancel() {
        cancelled_ = true;
        CancellationListenerList copy;
        synchronized (listeners_) {
            copy = listeners_.copy();
        }
        for (int i = 0, n = copy.length(); i < n; i++) {
            copy.get(i).onCancel();
        }
    }

    public final boolean isCancelled() {
        return cancelled_;
    }
}
