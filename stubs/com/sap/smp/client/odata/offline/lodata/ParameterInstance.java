// Stand-in for a peer class of the native offline engine (a vendor native library that is not available):
// the same shape as the engine's other peers in the tree, a native handle and native methods.
package com.sap.smp.client.odata.offline.lodata;

public class ParameterInstance {
    private long handle;

    ParameterInstance(final long handle) {
        this.handle = handle;
    }

    public static ParameterInstance initNew(ArenaAllocator allocator, Parameter parameter) {
        return new ParameterInstance(jniAllocNew(allocator, parameter));
    }

    private static native long jniAllocNew(ArenaAllocator allocator, Parameter parameter);

    public native void setSimpleValue(Value value);
    public native void setEntityValue(ModifiedEntityTypeInstance value);
    public native void setComplexValue(ComplexTypeInstance value);
}
