/*
 * Bytes move through readByte and writeByte, which throw in this class, so a concrete stream
 * overrides whichever of them it supports. readBinary, writeBinary, copyTo and readAndClose are
 * all built on those single-byte calls. copyTo pumps chunks of up to CHUNK_SIZE bytes from the
 * source into a target until readBinary returns null, then carries over the entity tag and media
 * type. readBinary reuses the buffer it keeps in bufferForReadBinary, and once canUseInternalArray
 * is set it may return that buffer's own array instead of a copy. The static factories build
 * concrete streams over arrays, files, InputStreams, CharStreams and ByteBuffers.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.ByteBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.file.DataFileReader;
import com.sap.cloud.mobile.odata.file.DataFileWriter;

import java.io.InputStream;

public abstract class ByteStream
  extends StreamBase
{
  public ByteStream() {
  }

  public void allowReadBinaryToReuseBufferInternalArray() {
    // Enables the two branches in readBinary that create a buffer sized to the request and may
    // return its internal array directly.
    canUseInternalArray = true;
  }

  public CharStream asText() {
    // The identity check matches only the shared none instance; empty is a separate
    // EmptyByteStream object and gets wrapped like any other stream.
    if (this == ByteStream.none) {
      return CharStream.none;
    }
    else {
      return new CharStreamFromBytes(this).withType(getMediaType());
    }
  }

  /**
   * Closes the stream.
   */
  @Override
  public void close() {
    // Drops the reused read buffer, so a later readBinary call creates a new one.
    bufferForReadBinary = null;
  }

  public void copyTo(final com.sap.cloud.mobile.odata.ByteStream total) {
    copyTo(total, true);
  }

  public void copyTo(final com.sap.cloud.mobile.odata.ByteStream total, boolean closeTotal) {
    for (;;) {
        // A null result means readBinary read no bytes at all, which is what ends the loop.
        byte[] next = readBinary(CHUNK_SIZE);
        if (next == null)
        {
          break;
        }
        total.writeBinary(next);
    }
    // The source is always closed, but the target is closed only when closeTotal is true. The
    // entity tag and media type are copied after that close.
    close();
    if (closeTotal)
    {
      total.close();
    }
    total.setEntityTag(getEntityTag());
    total.setMediaType(getMediaType());
  }

  public void copyToFile(final java.lang.String fileName) {
    copyTo(ByteStream.fileWriter(fileName));
  }

  public static ByteStream fileWriter(final java.lang.String fileName) {
    return DataFileWriter.open(fileName);
  }

  public static ByteStream fromBinary(byte[] bytes) {
    return fromBinary(bytes, 0, java.lang.Integer.MAX_VALUE);
  }

  public static ByteStream fromBinary(byte[] bytes, int start) {
    return fromBinary(bytes, start, java.lang.Integer.MAX_VALUE);
  }

  public static ByteStream fromBinary(byte[] bytes, int start, int length) {
    // Clamps the requested range to the array. For a 10-byte array, start 4 with the default
    // length gives bytes 4 to 10; start 12 gives the empty range 10 to 10; start -3 begins at 0;
    // and start 4 with length -5 gives upper -1, which max(0, ...) turns into the empty range 4 to
    // 4.
    final int lower = com.sap.cloud.mobile.odata.core.IntMath.max(0, com.sap.cloud.mobile.odata.core.IntMath.min(start, bytes.length));
    final int upper = lower + com.sap.cloud.mobile.odata.core.IntMath.min(length, bytes.length - lower);
    return new com.sap.cloud.mobile.odata.ByteStreamFromBinary(bytes, lower, lower + com.sap.cloud.mobile.odata.core.IntMath.max(0, upper - lower));
  }

  public static ByteStream fromFile(final java.lang.String fileName) {
    return DataFileReader.open(fileName);
  }

  public static ByteStream fromInput(final java.io.InputStream stream) {
    return new ByteStreamFromInput(stream);
  }

  public static InputStream toInput(final ByteStream stream) {
    return new InputFromByteStream(stream);
  }

  public static com.sap.cloud.mobile.odata.ByteStream fromStream(final com.sap.cloud.mobile.odata.StreamBase stream) {
    // A ByteStream is returned as it is, and any other stream is cast to CharStream and encoded
    // through fromText.
    if (stream instanceof com.sap.cloud.mobile.odata.ByteStream)
    {
      return (com.sap.cloud.mobile.odata.ByteStream) stream;
    }
    else {
      return ByteStream.fromText(
        Any_as_data_CharStream.cast(stream)
      );
    }
  }

  public static com.sap.cloud.mobile.odata.ByteStream fromText(final com.sap.cloud.mobile.odata.CharStream text) {
    if (text == CharStream.none) {
      return ByteStream.none;
    }
    else {
      return new ByteStreamFromChars(text).withType(text.getMediaType());
    }
  }

  /**
   * empty and none are two distinct EmptyByteStream instances, and only none is recognised by the
   * identity checks in asText and fromText.
   */
  public static final com.sap.cloud.mobile.odata.ByteStream empty = new EmptyByteStream();

  @Override
  public DataType getDataType() {
    return StreamDataType.BYTE_STREAM;
  }

  public static final com.sap.cloud.mobile.odata.ByteStream none = new EmptyByteStream();

  public byte[] readAndClose() {
    ByteBuffer buffer = new ByteBuffer();
    // Turns on internal-array reuse before pumping every chunk into a ByteStreamToBuffer; this
    // stream is closed during the copy, and so is the target, because copyTo(total) passes true.
    canUseInternalArray = true;
    copyTo(ByteStream.toBuffer(buffer));
    return buffer.toBinary();
  }

  /**
   * Reads binary data from the stream.
   */
  public byte[] readBinary() {
    return readBinary(CHUNK_SIZE);
  }

  /**
   * Reads binary data from the stream up to the specified maximum length.
   *
   * @param maxLength The requested length of data.
   */
  public byte[] readBinary(int maxLength) {
    // Rejects zero and negative lengths before anything is read.
    Assert.isTrue(maxLength > 0, "ByteStream.readBinary: length must be positive!");
    ByteBuffer buffer = bufferForReadBinary;
    final boolean useInternalArray = canUseInternalArray;
    // A buffer is sized to the request only when reuse is enabled, no buffer exists yet and
    // maxLength is at most 100000. In every other case where no buffer exists, a default
    // ByteBuffer is created. Either way the buffer is kept and cleared on later calls.
    if (useInternalArray && buffer == null && maxLength <= 100000)
    {
      buffer = new ByteBuffer(maxLength);
      bufferForReadBinary = buffer;
    }
    if (buffer == null) {
      buffer = new ByteBuffer();
      bufferForReadBinary = buffer;
    }
    else {
      buffer.clear();
    }
    // Stops early when readByte returns -1, so a call can return fewer than maxLength bytes.
    for (int i = (0); i < maxLength; i = i + 1) {
        final int item = readByte();
        if (item == -1)
        {
          break;
        }
        buffer.add((byte) item);
    }
    // A call that reads no bytes returns null, never an empty array; copyTo relies on this to end
    // its loop.
    if (NullableObject.getValue(buffer).getLength() == 0) {
      return null;
    }
    if (useInternalArray)
    {
      // The internal array is returned only when its length equals the number of bytes read. With
      // a 20000-byte buffer, a full 20000-byte read returns that array itself, while a final
      // 500-byte read falls through to toBinary.
      byte[] result = buffer.internalArray();
      if (result.length == buffer.getLength())
      {
        return result;
      }
    }
    return buffer.toBinary();
  }

  /**
   * Reads the next byte from the stream.
   */
  public int readByte() {
    // Write-only subclasses keep this version, so reading from them throws.
    throw com.sap.cloud.mobile.odata.DataStreamException.withMessage("Stream is write-only.");
  }

  public static com.sap.cloud.mobile.odata.ByteStream toBuffer(final com.sap.cloud.mobile.odata.core.ByteBuffer buffer) {
    return new ByteStreamToBuffer(buffer);
  }

  @Override
  public String toString() {
    return "{\"@type\":\"ByteStream\"}";
  }

  public void undoRead(byte item) {
    Ignore.valueOf_byte(item);
    // Subclasses that cannot undo keep this version; withUndo supplies a wrapper that adds undo
    // support.
    throw com.sap.cloud.mobile.odata.DataStreamException.withMessage("Undo is not supported.");
  }

  public com.sap.cloud.mobile.odata.ByteStream withType(final java.lang.String mediaType) {
    setMediaType(mediaType);
    return this;
  }

  public ByteStream withUndo() {
    // Returns this stream unwrapped when it already reports undo support; the base class reports
    // false, so a base stream is always wrapped.
    if (getCanUndo()) {
      return this;
    }
    else {
      return new com.sap.cloud.mobile.odata.ByteStreamWithUndo(this);
    }
  }

  /**
   * Copies and writes the entire byte array to the stream.
   *
   * @param array An array of bytes.
   */
  public void writeBinary(byte[] array) {
    // Writes one byte at a time, so a read-only stream throws on the first byte and a stream that
    // accepts writes takes the bytes in array order.
    for (final byte item : array) {
        writeByte(item);
    }
  }

  /**
   * Writes the specified byte to the stream.
   *
   * @param item The value to write.
   */
  public void writeByte(byte item) {
    Ignore.valueOf_byte(item);
    throw com.sap.cloud.mobile.odata.DataStreamException.withMessage("Stream is read-only.");
  }

  /**
   * The default chunk length for readBinary() and copyTo.
   */
  private static final int CHUNK_SIZE = 20000;

  private boolean canUseInternalArray = false;

  private com.sap.cloud.mobile.odata.core.ByteBuffer bufferForReadBinary;

  public boolean getCanUndo() {
    return false;
  }

  @Override
  public int getTypeCode() {
    return 52;
  }

}
