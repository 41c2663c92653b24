/*
 * Turns a character stream into UTF-8 bytes on demand. Each character, or surrogate pair, is
 * encoded into a small pending array, and readByte drains that array before it reads more
 * characters.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.UTF8;

/**
 * Reads the UTF-8 bytes of a character stream.
 */
class ByteStreamFromChars extends ByteStream {
    private final CharStream chars;
    private byte[] pending = new byte[0];
    private int index;

    ByteStreamFromChars(CharStream chars) {
        this.chars = chars;
    }

    @Override
    public void close() {
        chars.close();
    }

    @Override
    public int readByte() {
        // The empty initial array makes the first call fill it, and the loop keeps reading
        // characters if an encoding yields no bytes.
        while (index >= pending.length) {
            int c = chars.readChar();
            if (c == -1) {
                return -1;
            }
            String text;
            // A high surrogate is paired with the next char so that a code point above U+FFFF is
            // encoded as one sequence; if the stream ends first, the surrogate is encoded alone.
            if (Character.isHighSurrogate((char) c)) {
                int low = chars.readChar();
                text = low == -1 ? String.valueOf((char) c) : new String(new char[]{(char) c, (char) low});
            } else {
                text = String.valueOf((char) c);
            }
            pending = UTF8.toBinary(text);
            index = 0;
        }
        return pending[index++] & 0xff;
    }
}
