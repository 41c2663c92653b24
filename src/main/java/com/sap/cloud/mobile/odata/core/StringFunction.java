/*
 * String helpers that wrap java.lang.String calls and add JavaScript-style slicing, padding, JSON
 * quoting and URI percent-encoding. Most methods call String directly, so a null text argument
 * fails with NullPointerException. The encoding methods share encode, which turns text into UTF-8
 * bytes and escapes each byte that is outside the unreserved set and a per-call keep list.
 * percentDecode and percentNormal read escapes with isHex and write with the same HEX digits.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * Utility functions for string values.
 */
public abstract class StringFunction {
    /**
     * Upper-case hex digits, used for every percent escape written here.
     */
    private static final String HEX = "0123456789ABCDEF";

    /**
     * Returns a string in the form untyped lists hold strings (a StringValue; null stays null).
     */
    public static Object toAny(String value) {
        return value == null ? null : com.sap.cloud.mobile.odata.StringValue.of(value);
    }

    public static char toChar(String value) {
        // Exactly one UTF-16 unit is required, so empty text or a surrogate pair such as an emoji
        // throws FormatException.
        if (value.length() != 1) throw FormatException.badFormat("char", value);
        return value.charAt(0);
    }

    public static int compareTo(String left, String right) {
        return left.compareTo(right);
    }

    public static boolean equalsIgnoreCase(String left, String right) {
        return left.equalsIgnoreCase(right);
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }

    public static boolean startsWith(String text, String prefix, int offset) {
        return text.startsWith(prefix, offset);
    }

    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }

    public static boolean includes(String text, String part) {
        return text.contains(part);
    }

    public static boolean includesChar(String text, char c) {
        return text.indexOf(c) != -1;
    }

    /**
     * Whether the text contains any of the characters of chars.
     */
    public static boolean includesAny(String text, String chars) {
        for (int i = 0; i < chars.length(); i++) {
            if (text.indexOf(chars.charAt(i)) != -1) return true;
        }
        return false;
    }

    public static int indexOf(String text, String part) {
        return text.indexOf(part);
    }

    public static int indexOf(String text, String part, int start) {
        return text.indexOf(part, start);
    }

    public static int indexOfChar(String text, char c) {
        return text.indexOf(c);
    }

    public static int indexOfChar(String text, char c, int start) {
        return text.indexOf(c, start);
    }

    public static int lastIndexOf(String text, String part) {
        return text.lastIndexOf(part);
    }

    public static int lastIndexOfChar(String text, char c) {
        return text.lastIndexOf(c);
    }

    /**
     * Characters from start (clamped to the string) to the end; a negative start counts from the end.
     */
    public static String slice(String text, int start) {
        return slice(text, start, text.length());
    }

    public static String slice(String text, int start, int end) {
        int n = text.length();
        // Negative bounds count from the end: slice("hello", -3) gets start 2 and returns "llo",
        // and a start of -10 clamps to 0.
        if (start < 0) start = Math.max(0, n + start);
        if (end < 0) end = Math.max(0, n + end);
        if (start > n) start = n;
        if (end > n) end = n;
        // Bounds that cross after clamping give an empty string instead of the exception substring
        // would throw.
        if (end <= start) return "";
        return text.substring(start, end);
    }

    public static String substring(String text, int start) {
        return text.substring(start);
    }

    public static String substring(String text, int start, int end) {
        return text.substring(start, end);
    }

    /**
     * Length characters from start, clamped to the string.
     */
    public static String substr(String text, int start) {
        return slice(text, start);
    }

    public static String substr(String text, int start, int length) {
        // Only start is counted from the end when it is negative; length is a count, not an end
        // index.
        if (start < 0) start = Math.max(0, text.length() + start);
        if (length <= 0) return "";
        // The sum is done in long so a large length cannot overflow. For example, substr("hello",
        // 1, 3) slices from 1 to 4 and gives "ell".
        return slice(text, start, (int) Math.min((long) start + length, text.length()));
    }

    public static String toLowerCase(String text) {
        // Locale.ROOT keeps case mapping the same whatever the default locale is.
        return text.toLowerCase(java.util.Locale.ROOT);
    }

    public static String toUpperCase(String text) {
        return text.toUpperCase(java.util.Locale.ROOT);
    }

    public static String trim(String text) {
        return text.trim();
    }

    public static String beforeFirst(String text, String part) {
        int i = text.indexOf(part);
        return i == -1 ? text : text.substring(0, i);
    }

    public static String afterFirst(String text, String part) {
        int i = text.indexOf(part);
        // Unlike beforeFirst, which returns the whole text when part is missing, this returns an
        // empty string.
        return i == -1 ? "" : text.substring(i + part.length());
    }

    public static String beforeLast(String text, String part) {
        int i = text.lastIndexOf(part);
        return i == -1 ? text : text.substring(0, i);
    }

    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static String removeSuffix(String text, String suffix) {
        return text.endsWith(suffix) ? text.substring(0, text.length() - suffix.length()) : text;
    }

    public static String replaceAll(String text, String part, String with) {
        // With an empty part, String.replace would insert with between every character, so the
        // text is returned unchanged instead.
        if (part.length() == 0) return text;
        return text.replace(part, with);
    }

    public static String replaceFirst(String text, String part, String with) {
        int i = text.indexOf(part);
        // An empty part is found at index 0, so with is inserted at the front; replaceLast
        // likewise appends it at the end.
        return i == -1 ? text : text.substring(0, i) + with + text.substring(i + part.length());
    }

    public static String replaceLast(String text, String part, String with) {
        int i = text.lastIndexOf(part);
        return i == -1 ? text : text.substring(0, i) + with + text.substring(i + part.length());
    }

    public static String padLeft(String text, int length, String pad) {
        // An empty pad returns early, because the loop below could never grow the builder.
        if (text.length() >= length || pad.length() == 0) return text;
        StringBuilder sb = new StringBuilder(length);
        while (sb.length() + text.length() < length) sb.append(pad);
        // The pad is repeated and then cut to the gap: padLeft("ab", 5, "xy") builds "xyxy", cuts
        // it to "xyx" and returns "xyxab".
        sb.setLength(length - text.length());
        return sb.append(text).toString();
    }

    /**
     * The text as a JSON string literal, with quotes.
     */
    public static String toJSON(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // Other control characters get a backslash-u escape with four lower-case hex
                    // digits, so 0x1F gives 001f. Characters from 0x20 up, non-ASCII included, are
                    // copied as they are.
                    if (c < 0x20) {
                        sb.append("\\u").append(padLeft(Integer.toHexString(c), 4, "0"));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    private static boolean isUnreserved(int b) {
        return (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z') || (b >= '0' && b <= '9')
                || b == '-' || b == '.' || b == '_' || b == '~';
    }

    private static String encode(String text, String keep) {
        byte[] bytes = UTF8.toBinary(text);
        StringBuilder sb = new StringBuilder(bytes.length + 8);
        for (byte x : bytes) {
            int b = x & 0xFF;
            // Only ASCII bytes can match the keep list, so every byte of a multi-byte UTF-8
            // sequence is escaped: "é" becomes "%C3%A9".
            if (isUnreserved(b) || (b < 0x80 && keep.indexOf((char) b) != -1)) {
                sb.append((char) b);
            } else {
                sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 15));
            }
        }
        return sb.toString();
    }

    /**
     * Percent-encodes every UTF-8 byte that is not an unreserved URI character.
     */
    public static String percentEncode(String text) {
        return encode(text, "");
    }

    /**
     * Percent-encodes the characters that may not stand in a path segment (inPath) or in a query
     * option value (inQuery); with neither, the text is returned as it is.
     */
    public static String percentEncode(String text, boolean inPath, boolean inQuery) {
        // The query check comes first, so the query set applies when both flags are set. The query
        // set keeps / and ? but escapes & = +. The path set keeps & = + but escapes / and ?, so
        // "a/b" in a path gives "a%2Fb".
        if (inQuery) return encode(text, "!$'()*,;:@/?");
        if (inPath) return encode(text, "!$&'()*+,;=:@");
        return text;
    }

    public static String percentDecode(String text) {
        if (text.indexOf('%') == -1) return text;
        ByteBuffer buffer = new ByteBuffer(text.length());
        int n = text.length();
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            // A percent sign followed by two hex digits becomes one byte. A percent sign without
            // them, as in "%zz", is kept literally.
            if (c == '%' && i + 2 < n && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2))) {
                buffer.add((byte) ((Character.digit(text.charAt(i + 1), 16) << 4) | Character.digit(text.charAt(i + 2), 16)));
                i += 2;
            } else if (Character.isHighSurrogate(c) && i + 1 < n && Character.isLowSurrogate(text.charAt(i + 1))) {
                buffer.append(UTF8.toBinary(text.substring(i, i + 2)));
                i++;
            } else if (c < 0x80) {
                buffer.add((byte) c);
            } else {
                buffer.append(UTF8.toBinary(String.valueOf(c)));
            }
        }
        // The collected bytes are decoded strictly, so escapes that do not form valid UTF-8, such
        // as a lone "%C3", throw UTF8Exception.
        return UTF8.toString(buffer.toBinary());
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) != -1;
    }

    /**
     * Normalises percent-encoding: escapes of unreserved characters are decoded and the hex
     * digits of the remaining escapes are written in upper case.
     */
    public static String percentNormal(String text) {
        if (text.indexOf('%') == -1) return text;
        int n = text.length();
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            char c = text.charAt(i);
            if (c == '%' && i + 2 < n && isHex(text.charAt(i + 1)) && isHex(text.charAt(i + 2))) {
                int b = (Character.digit(text.charAt(i + 1), 16) << 4) | Character.digit(text.charAt(i + 2), 16);
                // An escape of an unreserved character is decoded, so "%7e" becomes "~"; any other
                // escape is written with upper-case digits, so "%2f" becomes "%2F".
                if (isUnreserved(b)) sb.append((char) b);
                else sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 15));
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
