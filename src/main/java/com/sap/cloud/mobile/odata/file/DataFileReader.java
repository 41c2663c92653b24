package com.sap.cloud.mobile.odata.file;

import com.sap.cloud.mobile.odata.ByteStream;
import com.sap.cloud.mobile.odata.core.ByteBuffer;
import com.sap.cloud.mobile.odata.core.ByteFunction;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * DataFileReader reads bytes from a data file.<br>
 *
 * Closing a file deletes it if deleteOnClose() has been called.
 * @constructor
 * @extends ByteStream
 * @property {Buffer} _buffer - contents of buffer at offset
 * @namespace file
 * @class
 */
public class DataFileReader extends ByteStream
{
  /**
   * Create a file reader, not bound to a file.
   * @constructor
   */
  private DataFileReader() {}

  /**
   * close the file, and delete it if deleteOnClose() has been called.
   */
  @Override
  public void close()
  {
    try
    {
      // The stream is closed before the delete. If closing throws, the file is not deleted.
      input.close();
    }
    catch (IOException e)
    {
      throw FileException.withCause(new RuntimeIOException(e));
    }

    if (_deleteOnClose)
    {
      FileManager.deleteFile(NullableString.getValue(getFileName()));
    }
  }

  /**
   * deleteOnClose causes the file to be deleted when it is closed.
   * @function
   * @inline deleteOnClose
   * @returns {DataFileReader}
   */
  public DataFileReader deleteOnClose()
  {
    _deleteOnClose = true;
    return this;
  }

  /**
   * open a file for reading.
   * @function
   * @inline open
   * @param {string} filename - the name of the file to open
   * @returns {DataFileReader} the file reader
   */
  public static DataFileReader open(String filename)
  {
    String resolved = FileManager.resolveName(filename);
    final DataFileReader self = _new1(resolved);
    try
    {
      // FileNotFoundException is an IOException, so a missing file also surfaces as a
      // FileException.
      self.input = new BufferedInputStream(new FileInputStream(resolved));
    }
    catch (IOException e)
    {
      throw FileException.withCause(new RuntimeIOException(e));
    }

    return self;
  }

  /**
   * readByte reads an unsigned integer value 0...255 from the file.
   * @function
   * @inline readByte
   * @returns {integer} the value, or -1 at end of file
   */
  @Override
  public int readByte()
  {
    for(;;)
    {
      if (_offset < _length)
      {
        // toUnsigned maps each byte into 0...255, so a stored 0xFF byte reads as 255 and cannot be
        // mistaken for the -1 end marker.
        return ByteFunction.toUnsigned(_buffer.get(_offset ++));
      }

      // The loop repeats only after a refill that read at least one byte. Otherwise -1 signals end
      // of file.
      if (!readMore())
      {
        return -1;
      }
    }
  }

  /**
   * readFile returns the data in a file.
   * @function
   * @inline readFile
   * @param {string} name - name of the file
   * @returns {Buffer} data  - the contents of the file
   */
  public static byte[] readFile(String name)
  {
    name = FileManager.resolveName(name);
    DataFileReader read = open(name);
    final ByteBuffer data = new ByteBuffer();
    for (;;)
    {
      int value = read.readByte();
      if (value == -1)
      {
        break;
      }
      data.add((byte) value);
    }
    read.close();
    return data.toBinary();
  }

  /**
   * readMore reads more data into the buffer.
   * @returns {boolean} - the buffer is not empty.
   */
  private boolean readMore()
  {
    // A buffer size of 0 means none was chosen, and the first refill falls back to 4,096 bytes.
    if (_bufferSize == 0)
    {
      _bufferSize = 4_096;
    }
    try
    {
      byte[] data = new byte[_bufferSize];
      int read = input.read(data, 0, _bufferSize);
      // A negative count from read marks end of stream. It is folded into 0 so both cases end
      // reading the same way.
      if (read < 0)
      {
        read = 0;
      }

      if (read == 0)
      {
        _buffer = new ByteBuffer(0);
        _length = 0;
        _offset = 0;
        return false;
      }
      _buffer = ByteBuffer.withArray(data, read);
      _length = read;
      _offset = 0;
      return true;
    }
    catch (IOException e)
    {
      throw FileException.withCause(new RuntimeIOException(e));
    }
  }

  /**
   * withBufferSize specifies the buffer size for reading.
   * @function
   * @inline withBufferSize
   * @param {integer} size 
   * @returns {DataFileReader}
   */
  public DataFileReader withBufferSize(int size)
  {
    if (size < 1)
    {
      throw FileException.withMessage("Bad buffer size (" + IntFunction.toString(size) + ")");
    }
    // Resetting the length and offset drops any bytes still buffered, so the next read starts a
    // fresh refill of the new size.
    _length = 0;
    _offset = 0;
    _bufferSize = size;
    return this;
  }

  /**
   * Create a file reader (used only by open).
   * @constructor
   */
  private static DataFileReader _new1(String filename_)
  {
    DataFileReader _self = new DataFileReader();
    // The reader keeps the resolved name, so close() deletes the same path that was opened.
    _self.setFileName(filename_);
    return _self;
  }

  private InputStream input;
  private ByteBuffer _buffer = new ByteBuffer(0);
  private int _length = 0;
  private int _offset = 0;
  private int _bufferSize = 0;
  private boolean _deleteOnClose = false;

}
