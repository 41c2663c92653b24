// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

public class EntitySetResult {
    private long handle;

    EntitySetResult(final long handle) {
        this.handle = handle;
    }

    public native EntityType getEntityType();
    public native EntitySet getEntitySet();
    public native List<EntityTypeInstance> getEntityTypeInstances();
    public native String getNextLink();
    public native boolean hasInlinecount();
    public native long getInlinecount();
}
