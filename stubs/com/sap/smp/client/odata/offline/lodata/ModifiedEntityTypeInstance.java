// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public class ModifiedEntityTypeInstance extends TypeInstance {
    ModifiedEntityTypeInstance(final long handle) {
        super(handle);
    }

    public ModifiedEntityTypeInstance(EntityType type, ArenaAllocator allocator) {
        this.handle = jniAllocNew(type, allocator);
    }

    private native long jniAllocNew(EntityType type, ArenaAllocator allocator);

    public native EntityType getEntityType();
    public native void setEditLink(String editLink);
    public native void setETag(String eTag);
    public native void setKeyValue(EntityKey key, Value value);
    public native void addDeepEntity(NavigationProperty property, ModifiedEntityTypeInstance entity);
    public native void addEntityBinding(NavigationProperty property, String editLink);
}
