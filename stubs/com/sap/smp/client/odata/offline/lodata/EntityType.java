// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

public class EntityType extends StructuralType {
    EntityType(final long handle) {
        super(handle);
    }

    public native EntityKey getKey(String name);
    public native List<NavigationProperty> getNavigationProperties();
    public native NavigationProperty getNavigationProperty(String name);
    public native boolean isNavigationUsedAsKey(String name);
    public native boolean isMediaEntity();
}
