// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public class StreamPropertyMetadata {
    private long handle;

    StreamPropertyMetadata(final long handle) {
        this.handle = handle;
    }

    public native String getEditLink();
    public native String getReadLink();
    public native String getETag();
    public native String getContentType();
    public native boolean getStreamIsOffline();
    public native String getServerEditLink();
    public native String getServerReadLink();
}
