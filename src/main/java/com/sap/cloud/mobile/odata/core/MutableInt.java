/*
 * Holds one int that can be read, replaced or increased in place.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A mutable int box.
 */
public class MutableInt {
    private int value;

    public MutableInt() {
    }

    public MutableInt(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    /**
     * Wraps on overflow like int arithmetic: Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
     */
    public final void add(int n) {
        value += n;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
