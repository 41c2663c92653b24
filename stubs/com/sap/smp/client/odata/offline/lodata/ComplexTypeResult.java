// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public class ComplexTypeResult {
    private long handle;

    ComplexTypeResult(final long handle) {
        this.handle = handle;
    }

    public native ComplexTypeInstance getComplexTypeInstance();
    public native ComplexType getComplexType();
}
