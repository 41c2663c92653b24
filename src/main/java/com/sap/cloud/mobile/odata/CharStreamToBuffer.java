/*
 * Collects every written character and string by appending it to the CharBuffer passed in.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * Writes characters into a character buffer.
 */
class CharStreamToBuffer extends CharStream {
    /**
     * The caller's buffer itself, so the caller sees what was written.
     */
    private final CharBuffer buffer;

    CharStreamToBuffer(CharBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void writeChar(char symbol) {
        buffer.add(symbol);
    }

    @Override
    public void writeString(String text) {
        buffer.append(text);
    }
}
