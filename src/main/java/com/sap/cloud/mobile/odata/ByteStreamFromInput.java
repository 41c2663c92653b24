/*
 * Adapts a java.io.InputStream to ByteStream, reading one byte per read() call and wrapping each
 * IOException in a DataStreamException.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.IOException;

class ByteStreamFromInput extends ByteStream {
  /**
   * Closes the stream.
   */
  @Override
  public void close() {
    // _closed is set only after the underlying close succeeds, so calls made after a successful
    // close return at once, while a close that failed can be tried again.
    if(_closed)
    {
      return;
    }
    try
    {
      _input.close();
      _closed = true;
    }
    catch (IOException e)
    {
      throw DataStreamException.withCause(new RuntimeIOException(e));
    }
  }

  /**
   * Reads the next byte from the stream.
   */
  @Override
  public int readByte() {
    final java.io.InputStream input = _input;
    
    if (input == null) {
      throw streamIsClosed();
    }
    else {
      try {
        // InputStream.read returns 0 to 255, or -1 at the end, which is the sentinel that
        // readBinary stops on.
        return input.read();
      }
      catch (IOException e) {
        throw DataStreamException.withCause(new RuntimeIOException(e));
      }
    }
  }

  private boolean _closed;

  private java.io.InputStream _input;

  public ByteStreamFromInput(final java.io.InputStream input) {
    _input = input;
  }

  private ByteStreamFromInput() {
  }

}
