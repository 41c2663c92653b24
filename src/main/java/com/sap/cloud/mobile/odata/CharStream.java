/*
 * Abstract base for character streams. By default readChar throws "write-only" and writeChar
 * throws "read-only", so each subclass overrides the direction it supports. readLine, readString,
 * writeString, writeLine and copyTo are all built on those single-char calls. Static factories
 * pick an implementation for files, Java InputStreams, strings, byte streams and CharBuffers.
 * readString keeps one buffer per stream instance and reuses it across calls.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntMath;
import com.sap.cloud.mobile.odata.file.TextFileReader;
import com.sap.cloud.mobile.odata.file.TextFileWriter;

import java.io.InputStream;

public abstract class CharStream extends StreamBase  {
    public void copyTo(CharStream output) {
        this.copyTo(output, true);
    }

    /**
     * Copies in chunks of up to CHUNK_SIZE chars until readString returns null at end of input. It
     * then closes this stream, closes output only when closeOutput is true, and finally carries
     * the entity tag and media type over to output.
     */
    public void copyTo(CharStream output, boolean closeOutput) {
        String chunk;

        while ((chunk = this.readString(CHUNK_SIZE)) != null) {
            output.writeString(chunk);
        }

        this.close();

        if (closeOutput) {
            output.close();
        }

        output.setEntityTag(this.getEntityTag());
        output.setMediaType(this.getMediaType());
    }

    public void copyToFile(String path) {
        this.copyTo(CharStream.fileWriter(path));
    }

    public static CharStream fileWriter(String path) {
        return TextFileWriter.open(path);
    }

    public static CharStream fromFile(String path) {
        return TextFileReader.open(path);
    }

    public static CharStream fromInput(InputStream inputStream) {
        return new CharStreamFromInput(inputStream);
    }

    public static CharStream fromStream(StreamBase source) {
        // A stream that is already a CharStream is returned as it is; anything else is cast to
        // ByteStream and decoded with asText.
        if (source instanceof CharStream) {
            return (CharStream)source;
        } else {
            return Any_as_data_ByteStream.cast(source).asText();
        }
    }

    public static CharStream fromString(String text) {
        return fromString(text, 0, Integer.MAX_VALUE);
    }

    public static CharStream fromString(String text, int start) {
        return fromString(text, start, Integer.MAX_VALUE);
    }

    public static CharStream fromString(String text, int start, int limit) {
        // Clamps start into 0..length, then turns limit into a count of chars after start, so
        // limit acts as an exclusive end position. Example: for "hello" with start 1 and limit 3,
        // limit becomes 2 and the stream covers "el". A start of 9 is clamped to 5 and gives an
        // empty range.
        start = IntMath.max(0, IntMath.min(start, text.length()));
        limit = IntMath.max(0, IntMath.min(limit, text.length()) - start);
        return new CharStreamFromString(text, start, limit + start);
    }

    public DataType getDataType() {
        return StreamDataType.CHAR_STREAM;
    }

    public String readAndClose() {
        CharBuffer buffer = new CharBuffer();

        // copyTo also closes this stream.
        this.copyTo(CharStream.toBuffer(buffer));
        return buffer.toString();
    }

    public int readChar() {
        throw DataStreamException.withMessage("Stream is write-only.");
    }

    /**
     * Reads up to a line feed, which is consumed but not returned. Carriage returns are dropped
     * wherever they appear, and other control chars below 32 are kept. At end of input a partial
     * line is still returned, and null comes only when nothing was read. So "a\nb" yields "a",
     * "b", then null, and "a\n" yields "a" then null.
     */
    public String readLine() {
        CharBuffer buffer = new CharBuffer();

        int symbol;

        line:
        for (;;) {
            symbol = this.readChar();

            if (symbol < 32) {
                if (symbol == -1) {
                    if (buffer.getLength() == 0) {
                        return null;
                    } else {
                        return buffer.toString();
                    }
                } else if (symbol == '\n') {
                    return buffer.toString();
                } else if (symbol == '\r') {
                    continue line;
                }
            }

            buffer.add((char)symbol);
        }
    }

    public String readString() {
        return this.readString(CHUNK_SIZE);
    }

    public String readString(int maxLength) {
        // The loop stops after maxLength chars or at end of input, whichever comes first. null
        // means no char was read at all.
        Assert.isTrue(maxLength > 0, "CharStream.readString: length must be positive!");

        // The buffer lives in a field and is cleared on each call instead of being allocated
        // again.
        CharBuffer buffer = this.bufferForReadString;

        if (buffer == null) {
            buffer = new CharBuffer();
            this.bufferForReadString = buffer;
        } else {
            buffer.clear();
        }

        int symbol;

        for (
            int count = 0, to = maxLength;
            count < to;
            ++count
        ) {
            symbol = this.readChar();

            if (symbol == -1) {
                break;
            }

            buffer.add((char)symbol);
        }

        if (buffer.getLength() == 0) {
            return null;
        } else {
            return buffer.toString();
        }
    }

    public static CharStream toBuffer(CharBuffer buffer) {
        return new CharStreamToBuffer(buffer);
    }

    public String toString() {
        return "{\"@type\":\"CharStream\"}";
    }

    public void undoRead(char symbol) {
        Ignore.valueOf_char(symbol);
        throw DataStreamException.withMessage("Undo is not supported.");
    }

    public CharStream withType(String mediaType) {
        this.setMediaType(mediaType);
        return this;
    }

    public CharStream withUndo() {
        // A stream that already reports getCanUndo as true is returned unchanged; any other is
        // wrapped in CharStreamWithUndo.
        return this.getCanUndo() ? this : new CharStreamWithUndo(this);
    }

    public void writeChar(char symbol) {
        Ignore.valueOf_char(symbol);
        throw DataStreamException.withMessage("Stream is read-only.");
    }

    /**
     * Writes the text, then a single line feed with no carriage return.
     */
    public void writeLine(String text) {
        this.writeString(text);
        this.writeChar('\n');
    }

    /**
     * The default writes one char at a time through writeChar; CharStreamToWriter overrides it
     * with a single bulk write.
     */
    public void writeString(String text) {
        for (
            int count = 0, to = text.length();
            count < to;
            ++count
        ) {
            this.writeChar(text.charAt(count));
        }
    }


    public boolean getCanUndo() {
        return false;
    }

    public int getTypeCode() {
        return 53;
    }

    private CharBuffer bufferForReadString;

    private static final int CHUNK_SIZE = 20000;

    /**
     * empty and none are distinct EmptyCharStream instances, so they can be told apart by
     * identity.
     */
    public static final CharStream empty = new EmptyCharStream();
    public static final CharStream none = new EmptyCharStream();
}
