/*
 * Holds one long that can be read, replaced or increased in place.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A mutable long box.
 */
public class MutableLong {
    private long value;

    public MutableLong() {
    }

    public MutableLong(long value) {
        this.value = value;
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    /**
     * Wraps on overflow like long arithmetic: Long.MAX_VALUE plus 1 gives Long.MIN_VALUE.
     */
    public final void add(long n) {
        value += n;
    }
}
