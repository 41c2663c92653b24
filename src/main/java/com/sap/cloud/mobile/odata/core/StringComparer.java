/*
 * Two Comparer instances that order values by their string forms from ObjectFunction.toString.
 * Both use StringOperator.compare where that is needed, so null sorts first.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Comparers for string values.
 */
public abstract class StringComparer {
    public static final Comparer caseSensitive = new Comparer() {
        @Override
        public int compare(Object left, Object right) {
            return StringOperator.compare(ObjectFunction.toString(left), ObjectFunction.toString(right));
        }
    };

    public static final Comparer caseInsensitive = new Comparer() {
        @Override
        public int compare(Object left, Object right) {
            String a = ObjectFunction.toString(left);
            String b = ObjectFunction.toString(right);
            if (a == null || b == null) return StringOperator.compare(a, b);
            int c = a.compareToIgnoreCase(b);
            // Ties under case folding fall back to the case-sensitive order, so "A" sorts before
            // "a" and only identical strings compare as 0.
            return c != 0 ? c : a.compareTo(b);
        }
    };
}
