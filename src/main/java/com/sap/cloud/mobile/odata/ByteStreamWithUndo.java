/*
 * Wraps a stream that cannot undo: undone bytes go onto a stack that readByte empties first,
 * newest first, before reading from the source again.
 */
package com.sap.cloud.mobile.odata;

import java.util.ArrayDeque;

/**
 * Adds undoRead to a byte stream that lacks it.
 */
class ByteStreamWithUndo extends ByteStream {
    private final ByteStream source;
    private final ArrayDeque<Byte> undone = new ArrayDeque<>();

    ByteStreamWithUndo(ByteStream source) {
        this.source = source;
        // Copies the source's media type so the wrapper reports the same one as the stream it
        // wraps.
        setMediaType(source.getMediaType());
    }

    @Override
    public void close() {
        source.close();
    }

    @Override
    public int readByte() {
        if (!undone.isEmpty()) {
            return undone.pop() & 0xff;
        }
        return source.readByte();
    }

    @Override
    public void undoRead(byte item) {
        undone.push(item);
    }

    @Override
    public boolean getCanUndo() {
        return true;
    }
}
