// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

/**
 * The error out-parameter of the engine's calls: the engine sets its code and reason fields on
 * failure; code 0 means no error.
 */
public class LODataError {
    private int errorCode;
    private String reason;

    public LODataError() {
    }

    public boolean isOK() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }
}
