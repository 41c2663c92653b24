/*
 * Immutable 128-bit identifier wrapped around a java.util.UUID. It converts to and from
 * 36-character dashed text, 32-character undashed text and 16 big-endian bytes. Malformed text or
 * a wrong byte count gives null instead of an exception. Equality and hashing come from the
 * wrapped UUID.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A 128-bit globally unique identifier.
 */
public final class GUID {
    private final java.util.UUID uuid;

    private GUID(java.util.UUID uuid) {
        this.uuid = uuid;
    }

    public static GUID newRandom() {
        return new GUID(java.util.UUID.randomUUID());
    }

    /**
     * Parses 36-character (with dashes) or 32-character (without) text; null if malformed.
     */
    public static GUID fromString(String text) {
        String t = text;
        // Undashed input is re-dashed into the 8-4-4-4-12 layout, so both forms go through the
        // same check below. text must not be null, since length() is called on it.
        if (t.length() == 32) {
            t = t.substring(0, 8) + "-" + t.substring(8, 12) + "-" + t.substring(12, 16) + "-" + t.substring(16, 20) + "-" + t.substring(20);
        }
        if (t.length() != 36 || t.charAt(8) != '-' || t.charAt(13) != '-' || t.charAt(18) != '-' || t.charAt(23) != '-') return null;
        // Every non-dash position must be a hex digit, so UUID.fromString only receives
        // well-formed text and bad input ends in null rather than a thrown exception.
        for (int i = 0; i < 36; i++) {
            if (i == 8 || i == 13 || i == 18 || i == 23) continue;
            if (Character.digit(t.charAt(i), 16) < 0) return null;
        }
        return new GUID(java.util.UUID.fromString(t));
    }

    public static GUID fromBinary(byte[] data) {
        // Any length but 16 gives null. ByteBuffer reads big-endian, so bytes 0 to 7 become the
        // most significant half, which matches toBinary's layout.
        if (data.length != 16) return null;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data);
        return new GUID(new java.util.UUID(b.getLong(), b.getLong()));
    }

    public byte[] toBinary() {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(16);
        b.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        return b.array();
    }

    public String toString32() {
        return toString36().replace("-", "");
    }

    public String toString36() {
        return uuid.toString();
    }

    @Override
    public String toString() {
        return toString36();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GUID && ((GUID) other).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
