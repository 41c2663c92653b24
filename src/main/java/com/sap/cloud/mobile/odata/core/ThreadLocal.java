/*
 * Wraps java.lang.ThreadLocal, so each thread sees its own value, which is null until that thread
 * calls set.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A per-thread slot.
 */
public class ThreadLocal {
    private final java.lang.ThreadLocal<Object> slot = new java.lang.ThreadLocal<Object>();

    public final Object get() {
        return slot.get();
    }

    public final void set(Object value) {
        slot.set(value);
    }

    public final void remove() {
        slot.remove();
    }
}
