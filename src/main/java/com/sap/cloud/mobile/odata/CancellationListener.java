package com.sap.cloud.mobile.odata;

/**
 * Called when a request is cancelled.
 */
public interface CancellationListener {
    void onCancel();
}
