package com.sap.cloud.mobile.odata.file;

import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.core.ByteBuffer;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.UTF8;
import com.sap.cloud.mobile.odata.core.UTF8Exception;

/**
*  A reader for UTF-8 text. Each call to read chars buffers and decodes
*  the available complete bytes, but returns one character with each call.
*
*  The data bytes of a text file are expected to be well-formed UTF-8.
*  Use readChar() to get back 16-bit character values: values between
*  65536 and 1114111 are returned as two (Javascript-style) UTF-16 characters.
*/
public class TextFileReader extends CharStream {

  /**
   * Instances come only from open(), which attaches the underlying DataFileReader through
   * create().
   */
  private TextFileReader () {
  }

  /**
  *  Closes the TextFileReader and the underlying file.
  */
  @Override
  public void close() {
    readInput().close();
  }

  /**
  *  Enables deletion of the file after closing the TextFileReader.
  */
  public TextFileReader deleteOnClose() {
    readInput().deleteOnClose();
    return this;
  }

  private final DataFileReader readInput() {
    return CheckProperty.isDefined(this, "_input", _input_);
  }

  /**
  *  Opens an existing text file with name @fileName, or throws an exception
  *  if the file cannot be opened.
  */
  public static TextFileReader open(String fileName) {
    String name = FileManager.resolveName(fileName);
    return TextFileReader.create(name, DataFileReader.open(name));
  }

  /**
  *  Reads the next UTF-16 character from the file, as an integer. This method
  *  returns -1, rather than as typical char value, because char is unsigned
  *  and there would be no other way to indicate the end of file.
  */
  @Override
  public int readChar() {
    CharBuffer buffer = _chars;
    int index = _index;
    // Characters already decoded by an earlier refill are served without any I/O.
    if (index < buffer.getLength()) {
      char value = buffer.get(index);
      _index = index+1;
      return value; // Explicit widening from unsigned char to int.
    }
    // The buffer is empty at this point. A refill replaces it, while undecoded trailing bytes stay
    // in _bytes.
    buffer.clear();
    _index = 0;
    ByteBuffer pending = _bytes;
    for (;;) {
      // Read blocks of bytes until the pending bytes hold at least one
      // complete UTF-8 sequence, or the stream runs out of data.
      byte[] bytes = readInput().readBinary(500);
      // A null block is treated as end of input, but pending bytes are still decoded.
      if (bytes != null) {
        pending.append(bytes);
      }
      int total = pending.getLength();
      // endLast is used as the end offset of the complete sequences in pending, with 0 meaning
      // none. Bytes after it form a partial sequence kept for the next refill.
      int endLast = UTF8.endLastInBuffer(pending);
      if (endLast != 0) {
        byte[] pendingBytes = pending.getRange(0, endLast);
        // Example: if a block ends with the first 2 bytes of a 3-byte sequence, those 2 bytes stay
        // pending and the rest is decoded.
        byte[] newPending = pending.getRange(endLast, total);
        pending.clear();
        pending.append(newPending);
        buffer.append(UTF8.toString(pendingBytes));
        char value = buffer.get(0);
        _index = 1;
        return value; // Explicit widening.
      } else if (total == 0) {
        return -1;
      } else if (total < 4) {
        if (bytes != null) {
          continue;
        } // Else we can't possibly complete an invalid UTF-8 sequence.
      } // Else four or more bytes without a complete sequence are invalid.
      throw UTF8Exception.cannotDecode();
    }
  }

  /**
  *  Reads all characters from file @fileName and returns the text as a string.
  */
  public static String readFile(String fileName) {
    // The name is resolved before opening, so relative names follow the resolveName() rules.
    TextFileReader reader = TextFileReader.open(FileManager.resolveName(fileName));
    CharBuffer data = new CharBuffer();
    for (;;) {
      int value = reader.readChar();
      if (value == -1) {
        break;
      }
      data.add((char) value);
    }
    reader.close();
    return data.toString();
  }

  /**
  *  Reads all lines from the file @fileName and returns a list of the lines.
  */
  public static StringList readLines(String fileName) {
    StringList list = new StringList();
    TextFileReader reader = TextFileReader.open(fileName);
    for (;;) {
      String line = reader.readLine();
      if (line == null) {
        break;
      }
      list.add(line);
    }
    reader.close();
    return list;
  }

  private final void writeInput(DataFileReader value) {
    _input_ = value;
  }

  /**
  *  Sets the buffer size @size used below the text reader. A larger buffer
  *  can reduce the number of I/O calls for large files, while a smaller buffer
  *  can reduce the memory footprint for small files.
  */
  public TextFileReader withBufferSize(int size) {
    readInput().withBufferSize(size);
    return this;
  }

  private static TextFileReader create(String fileName, DataFileReader input) {
    TextFileReader result = new TextFileReader();
    result.setFileName(fileName);
    result.writeInput(input);
    return result;
  }

  private ByteBuffer _bytes = new ByteBuffer();
  private CharBuffer _chars = new CharBuffer();
  private DataFileReader _input_;
  /**
   * _index is the next position to return from _chars; it is reset to 0 on every refill.
   */
  private int _index = 0;
}
