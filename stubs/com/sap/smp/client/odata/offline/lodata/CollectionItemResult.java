// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public class CollectionItemResult {
    private long handle;

    CollectionItemResult(final long handle) {
        this.handle = handle;
    }

    public native CollectionTypeProperty getCollectionTypeProperty();
    public native EnumValue getEnumValue();
    public native Value getValue();
    public native ComplexTypeInstance getComplexTypeInstance();
}
