package com.sap.cloud.mobile.odata;

/**
 * A byte stream with no content: reading gives end of stream at once.
 */
class EmptyByteStream extends ByteStream {
    @Override
    public int readByte() {
        return -1;
    }
}
