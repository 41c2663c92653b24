package com.sap.cloud.mobile.odata;

/**
 * A character stream with no content: reading gives end of stream at once.
 */
class EmptyCharStream extends CharStream {
    @Override
    public int readChar() {
        return -1;
    }
}
