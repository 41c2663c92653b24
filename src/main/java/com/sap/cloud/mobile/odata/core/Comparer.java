package com.sap.cloud.mobile.odata.core;

/**
 * Orders two values: negative, zero or positive.
 */
public abstract class Comparer {
    /**
     * Compares values of any kind: null first, then numbers, strings and comparables of one class;
     * values that cannot be ordered count as equal.
     */
    public static final Comparer undefined = new Comparer() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public int compare(Object left, Object right) {
            if (left == right) return 0;
            if (left == null) return -1;
            if (right == null) return 1;
            if (left instanceof Comparable && left.getClass() == right.getClass()) {
                return ((Comparable) left).compareTo(right);
            }
            return 0;
        }
    };

    public abstract int compare(Object left, Object right);
}
