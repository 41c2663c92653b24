// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public class EntityTypeInstance extends TypeInstance {
    EntityTypeInstance(final long handle) {
        super(handle);
    }

    public native String getETag();
    public native String getEntityID();
    public native String getReadLink();
    public native String getEditLink();
    public native boolean isLocal();
    public native boolean inErrorState();
    public native boolean isDeleteError();
    public native boolean hasPendingChanges();
    public native boolean isLocalDraft();
    public native boolean getHasRelativesWithPendingChangesIsSet();
    public native boolean hasRelativesWithPendingChanges();
    public native boolean getHasLocalRelativesIsSet();
    public native boolean hasLocalRelatives();
    public native String getMediaETag();
    public native String getMediaContentType();
    public native boolean isMediaStreamOffline();
    public native String getMediaEditLink();
    public native String getMediaReadLink();
    public native String getServerMediaEditLink();
    public native String getServerMediaReadLink();
    public native Value getKeyValue(EntityKey key);
    public native InlineEntities getInlineEntities(NavigationProperty navigationProperty);
}
