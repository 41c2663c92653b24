/*
 * Wraps a stream that cannot undo, keeping undone characters in a buffer that readChar empties
 * before it reads the source again.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * Adds undoRead to a character stream that lacks it.
 */
class CharStreamWithUndo extends CharStream {
    private final CharStream source;
    /**
     * Works as a stack: after reading a then b, undoing b and then a makes the next reads return a
     * then b.
     */
    private final CharBuffer undone = new CharBuffer();

    CharStreamWithUndo(CharStream source) {
        this.source = source;
        // The media type is copied once here, not looked up later.
        setMediaType(source.getMediaType());
    }

    @Override
    public void close() {
        source.close();
    }

    @Override
    public int readChar() {
        int n = undone.getLength();
        if (n != 0) {
            char c = undone.get(n - 1);
            // Shortening the buffer by one removes the character just returned.
            undone.setLength(n - 1);
            return c;
        }
        return source.readChar();
    }

    @Override
    public void undoRead(char symbol) {
        undone.add(symbol);
    }

    @Override
    public boolean getCanUndo() {
        return true;
    }
}
