/*
 * Adapts a Java Writer as a write-only CharStream. Each IOException is turned into a
 * DataStreamException, and writes are rejected once the stream is closed.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.IOException;
import java.io.Writer;

class CharStreamToWriter extends CharStream  {

    public CharStreamToWriter(Writer writer) {
		super();

		_writer = writer;
	}

	@Override
	public void close() {
		if (_closed) {
			return;
        }

		try {
            _writer.close();
            // _closed is set only after the writer closes without error, so a failed close can be
            // retried; after a successful one, later calls do nothing.
            _closed = true;
        } catch (IOException error) {
            throw DataStreamException.withCause(new RuntimeIOException(error));
        }
	}

	@Override
	public void writeChar(char symbol) {
		if (_closed) {
			throw streamIsClosed();
		}
        Writer writer = _writer;
		// A null writer is also reported as a closed stream.
		if (writer == null) {
			throw streamIsClosed();
        }

		try {
            writer.write((int)symbol);
        } catch (IOException error) {
            throw DataStreamException.withCause(new RuntimeIOException(error));
        }
	}

	@Override
	public void writeString(String text) {
		if (_closed) {
			throw streamIsClosed();
		}
        Writer writer = _writer;
		if (writer == null) {
			throw streamIsClosed();
        }

		try {
            // Sends the whole string in one write call instead of using the char-by-char default.
            writer.write(text);
        } catch (IOException error) {
            throw DataStreamException.withCause(new RuntimeIOException(error));
        }
	}

	private boolean _closed;
	private Writer _writer;
}
