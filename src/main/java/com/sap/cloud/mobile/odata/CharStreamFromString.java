/*
 * Reads the characters of a string from start up to end, moving a position that undoRead steps
 * back.
 */
package com.sap.cloud.mobile.odata;

/**
 * Reads the characters of a string between `start` and `end`.
 */
class CharStreamFromString extends CharStream {
    private final String text;
    private int position;
    private final int end;
    private boolean closed;

    CharStreamFromString(String text, int start, int end) {
        this.text = text;
        this.position = start;
        this.end = end;
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int readChar() {
        // Only reads are blocked after close; undoRead still moves the position.
        if (closed) {
            throw streamIsClosed();
        }
        // For start 2 and end 4 this returns text[2], then text[3], then -1.
        return position < end ? text.charAt(position++) : -1;
    }

    @Override
    public void undoRead(char symbol) {
        // The symbol is ignored because the text still holds it; stepping back one makes the next
        // read return it again.
        position--;
    }

    @Override
    public boolean getCanUndo() {
        return true;
    }
}
