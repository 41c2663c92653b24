// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

public class InlineEntities {
    private long handle;

    InlineEntities(final long handle) {
        this.handle = handle;
    }

    public native boolean getIsCollection();
    public native int getNumberOfEntityTypeInstances();
    public native List<EntityTypeInstance> getEntityTypeInstances();
    public native boolean getHasInlinecount();
    public native long getInlinecount();
    public native EntityTypeInstance getEntityTypeInstance();
}
