/*
 * Reads a Java InputStream through a 1024-byte buffer and decodes UTF-8 itself, so readChar
 * returns UTF-16 code units. _next1 and _next2 form a two-slot queue of chars returned before any
 * further decoding. That queue holds the low surrogate of a supplementary code point and chars
 * pushed back by undoRead. Once the stream is closed, close does nothing and any read that needs
 * more bytes fails in readMore.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.IOException;
import java.io.InputStream;

class CharStreamFromInput extends CharStream  {
	public CharStreamFromInput(InputStream input) {
		super();
		_input = input;
	}

	@Override
	public void close() {
		if (_closed) {
			return;
        }

		InputStream input = _input;
        // With a null input nothing happens, and the stream is not marked closed.
        if (input != null) {
            try {
                input.close();
                // _closed is set only after input.close succeeds, so a close that failed can be
                // tried again.
                _closed = true;
                _buffer = EMPTY_BINARY;
                _offset = 0;
                _length = 0;
                _next1 = -1;
                _next2 = -1;
            } catch (IOException error) {
                throw DataStreamException.withCause(new RuntimeIOException(error));
            }
        }
	}

	@Override
	public int readChar() {
		int next = _next1;

        // Queued chars come first, and shifting _next2 into _next1 keeps their order.
        if (next != -1) {
            _next1 = _next2;
            _next2 = -1;
            return next;
        }

        byte[] buffer = _buffer;
        // Decoding state lives in locals that survive a buffer refill, so a sequence split across
        // two reads still decodes.
        int at = _offset, to = _length, size = 0, symbol = 0, code = 0, bytes = 0;
        byte byte_;

        // Decode UTF-8; supplementary code points are returned as a surrogate pair.
        while (true) {
            if (at == to) {
                if (this.readMore()) {
                    buffer = _buffer;
                    at = _offset;
                    to = _length;
                } else {
                    // End of input returns -1 and drops any sequence left unfinished.
                    return -1;
                }
            }

            byte_ = buffer[at++];
            bytes = (int)byte_ & 255;


            // A lead byte sets how many continuation bytes follow (1 to 3) along with its payload
            // bits, and each continuation byte adds six bits. A continuation byte that arrives
            // when none is expected is skipped, and an ASCII byte ends any sequence in progress.
            if (bytes <= 127) {
                code = bytes & 127;
                size = 0;
            } else if (bytes <= 191) {
                if (size > 0) {
                    code = bytes & 63 | (code << 6);
                    --size;
                }
            } else if (bytes <= 223) {
                code = bytes & 31;
                size = 1;
            } else if (bytes <= 239) {
                code = bytes & 15;
                size = 2;
            } else {
                code = bytes & 7;
                size = 3;
            }

            if (size == 0) {
                // A code point above 65535 is split into a surrogate pair: the high half is
                // returned now and the low half is queued in _next1. Example: 128512 returns
                // 55357, and the next call returns 56832.
                if (code > 65535) {
                    symbol = (code & 1023) + 56320;
                    _next1 = symbol;
                    code = ((code - 65536) >> 10) + 55296;
                }

                // _offset is saved only when a char is returned.
                _offset = at;
                return code;
            }
        }
	}

	@Override
	public void undoRead(char character) {
		if (_closed) {
			throw streamIsClosed();
		}

        // The pushed char goes to the front of the queue, the old _next1 moves to _next2, and
        // whatever _next2 held is overwritten.
        int next = _next1;
        _next1 = (int)character;
        _next2 = next;
	}

    private boolean readMore() {
        if (_closed) {
            throw streamIsClosed();
        }

        try {
            InputStream input = _input;
            byte[] buffer = _buffer;

            int length = input.read(buffer, 0, buffer.length);

            // A read of zero or fewer bytes, including -1 at end of stream, is treated as end of
            // input.
            if (length < 1) {
                _offset = 0;
                _length = 0;
                return false;
            } else {
                _offset = 0;
                _length = length;
                return true;
            }
        } catch (IOException error) {
            throw DataStreamException.withCause(new RuntimeIOException(error));
        }
    }

	private boolean _closed;
	private byte[] _buffer = new byte[1024];
	private int _offset = 0;
	private int _length = 0;
	private int _next1 = -1;
	private int _next2 = -1;
	private InputStream _input;

    private static final byte[] EMPTY_BINARY = new byte[0];
}
