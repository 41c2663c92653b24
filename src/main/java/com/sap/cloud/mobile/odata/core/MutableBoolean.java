/*
 * Holds one boolean that a method can change and its caller can then read.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A mutable boolean box.
 */
public class MutableBoolean {
    private boolean value;

    /**
     * Starts false, Java's default for a boolean field.
     */
    public MutableBoolean() {
    }

    public MutableBoolean(boolean value) {
        this.value = value;
    }

    public final boolean getValue() {
        return value;
    }

    public final void setValue(boolean value) {
        this.value = value;
    }
}
