/*
 * Adapts a ByteStream to java.io.InputStream: each read() returns the next value from readByte,
 * and close() closes the underlying stream once.
 */
package com.sap.cloud.mobile.odata;

import java.io.InputStream;

class InputFromByteStream extends InputStream {
    private boolean _closed;
    private ByteStream _input;

    public InputFromByteStream(ByteStream input) {
        this._input = input;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        // The _closed flag makes repeated close calls no-ops; it is set only when there was a
        // stream to close.
        if (this._closed) {
            return;
        }
        ByteStream byteStream = this._input;
        if (byteStream != null) {
            byteStream.close();
            this._closed = true;
        }
    }

    @Override // java.io.InputStream
    public int read() {
        ByteStream byteStream = this._input;
        if (byteStream != null) {
            return byteStream.readByte();
        }
        throw StreamBase.streamIsClosed();
    }

    private InputFromByteStream() {
    }
}
