// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

import java.util.List;

public class Action {
    private long handle;

    Action(final long handle) {
        this.handle = handle;
    }

    public native String getName();
    public native int getType();
    public native boolean getIsBound();
    public native Parameter getBindingParameter();
    public native Parameter getParameter(String name);
    public native List<Parameter> getParameters();
}
