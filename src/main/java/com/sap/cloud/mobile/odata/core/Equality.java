/*
 * A two-argument equality test that callers can swap out. The shared undefined instance counts two
 * nulls as equal and otherwise defers to the left value's equals.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Tests two values for equality.
 */
public abstract class Equality {
    /**
     * Null-safe equals.
     */
    public static final Equality undefined = new Equality() {
        @Override
        public boolean equal(Object left, Object right) {
            return NullableObject.equal(left, right);
        }
    };

    public abstract boolean equal(Object left, Object right);
}
