/*
 * Wraps a StringBuilder as a growable character buffer with indexed reads, length changes,
 * insertion and reversal. The static joinN helpers concatenate two to nine strings in argument
 * order. getLength and length return the same count.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A growable buffer of characters, and string concatenation.
 */
public class CharBuffer {
    private final StringBuilder sb;

    public CharBuffer() {
        sb = new StringBuilder();
    }

    public CharBuffer(int capacity) {
        // A negative capacity is clamped to zero, since StringBuilder throws on a negative size.
        sb = new StringBuilder(Math.max(capacity, 0));
    }

    public final void add(char c) {
        sb.append(c);
    }

    public final void append(String s) {
        sb.append(s);
    }

    public final char get(int index) {
        // The index must lie in 0..length-1, or StringIndexOutOfBoundsException is thrown.
        return sb.charAt(index);
    }

    public final int getLength() {
        return sb.length();
    }

    public final int length() {
        return sb.length();
    }

    public final void setLength(int length) {
        sb.setLength(length);
    }

    public final void insertAt(int index, char c) {
        // An index equal to the current length appends the character at the end.
        sb.insert(index, c);
    }

    public final void reverse() {
        // Reversal keeps surrogate pairs in order, so supplementary characters stay intact.
        sb.reverse();
    }

    public final void clear() {
        sb.setLength(0);
    }

    @Override
    public final String toString() {
        return sb.toString();
    }

    public static String join2(String a, String b) {
        // A null b makes concat throw. In the longer joins a null first argument also throws,
        // while later null arguments are appended as the text "null".
        return a.concat(b);
    }

    public static String join3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String join4(String a, String b, String c, String d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String join5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    public static String join6(String a, String b, String c, String d, String e, String f) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).append(f).toString();
    }

    public static String join7(String a, String b, String c, String d, String e, String f, String g) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).append(f).append(g).toString();
    }

    public static String join8(String a, String b, String c, String d, String e, String f, String g, String h) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).append(f).append(g).append(h).toString();
    }

    public static String join9(String a, String b, String c, String d, String e, String f, String g, String h, String i) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).append(f).append(g).append(h).append(i).toString();
    }

    /**
     * Returns the characters from `start` up to (not including) `end`.
     */
    public final String getRange(int start, int end) {
        // Throws StringIndexOutOfBoundsException if start is negative, end exceeds the length, or
        // start is greater than end.
        return sb.substring(start, end);
    }
}
