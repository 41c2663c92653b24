/*
 * Serves bytes from an existing array, from index start up to but not including end, with one-step
 * undo done by moving the read position back.
 */
package com.sap.cloud.mobile.odata;

/**
 * Reads the bytes of an array between `start` and `end`.
 */
class ByteStreamFromBinary extends ByteStream {
    private final byte[] bytes;
    private int position;
    private final int end;
    private boolean closed;

    ByteStreamFromBinary(byte[] bytes, int start, int end) {
        this.bytes = bytes;
        this.position = start;
        this.end = end;
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int readByte() {
        if (closed) {
            throw streamIsClosed();
        }
        // Masking with 0xff maps a negative byte into 0..255, e.g. (byte) 0x80 gives 128, so -1
        // can only mean the end was reached.
        return position < end ? (bytes[position++] & 0xff) : -1;
    }

    @Override
    public void undoRead(byte item) {
        // The item argument is ignored: undo steps back one index, so the next read returns the
        // byte at that position again.
        position--;
    }

    @Override
    public boolean getCanUndo() {
        return true;
    }
}
