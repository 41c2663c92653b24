package com.sap.cloud.mobile.odata.core;

import java.util.Base64;

/**
 * Base64 text of binary values.
 */
public abstract class Base64Binary {
    public static String format(byte[] value) {
        return Base64.getEncoder().encodeToString(value);
    }

    /**
     * Base64 with the URL-safe alphabet (safe) and with or without '=' padding (pad).
     */
    public static String formatPadSafe(byte[] value, boolean pad, boolean safe) {
        Base64.Encoder e = safe ? Base64.getUrlEncoder() : Base64.getEncoder();
        if (!pad) e = e.withoutPadding();
        return e.encodeToString(value);
    }

    /**
     * Accepts either alphabet, with or without padding.
     */
    public static byte[] parse(String text) {
        String t = text.replace('-', '+').replace('_', '/');
        try {
            return Base64.getDecoder().decode(t);
        } catch (IllegalArgumentException e) {
            throw FormatException.badFormat("base64Binary", text);
        }
    }
}
