/*
 * Collects written bytes in the core ByteBuffer passed in: single bytes go through add and whole
 * arrays through append, both writing straight to that buffer.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.ByteBuffer;

/**
 * Writes bytes into a byte buffer.
 */
class ByteStreamToBuffer extends ByteStream {
    private final ByteBuffer buffer;

    ByteStreamToBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public void writeByte(byte item) {
        buffer.add(item);
    }

    @Override
    public void writeBinary(byte[] array) {
        buffer.append(array);
    }
}
