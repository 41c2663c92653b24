package com.sap.cloud.mobile.odata.core;

/**
 * Keeps shared objects reachable for the life of the process.
 */
public abstract class ObjectLifetime {
    private static final java.util.List<Object> immortals = java.util.Collections.synchronizedList(new java.util.ArrayList<Object>());

    public static void immortalize(Object value) {
        if (value != null) immortals.add(value);
    }
}
