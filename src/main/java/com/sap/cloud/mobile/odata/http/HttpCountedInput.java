/*
 * Wraps an input stream and adds each byte read to a MutableLong the caller shares, so the caller
 * can track how many bytes were consumed.
 */
package com.sap.cloud.mobile.odata.http;

import com.sap.cloud.mobile.odata.DataInternal;
import com.sap.cloud.mobile.odata.core.MutableLong;

class HttpCountedInput extends java.io.InputStream
{
    public HttpCountedInput(java.io.InputStream stream, MutableLong count)
    {
        _input = stream;
        _count = count;
    }

    @Override public void close() throws java.io.IOException
    {
        // Repeated close calls return early, so the wrapped stream is closed at most once.
        if (_closed) { return; }
        _input.close();
        _closed = true;
    }

    @Override public int read() throws java.io.IOException
    {
        if (_closed) { throw DataInternal.streamIsClosed(); }
        int ch = _input.read();
        // End of stream (-1) is not counted.
        if (ch != -1) { _count.add(1L); }
        return ch;
    }

    @Override public int read(byte[] buffer, int offset, int count) throws java.io.IOException
    {
        if (_closed) { throw DataInternal.streamIsClosed(); }
        int bytesRead = _input.read(buffer, offset, count);
        // Only positive results are added, since a -1 at end of stream would otherwise lower the
        // count.
        if (bytesRead > 0) { _count.add(bytesRead); }
        return bytesRead;
    }

    private boolean _closed;

    private java.io.InputStream _input;

    private MutableLong _count;

    private HttpCountedInput()
    {
    }
}
