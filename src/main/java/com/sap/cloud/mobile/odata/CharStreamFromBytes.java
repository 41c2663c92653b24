/*
 * Decodes a ByteStream as UTF-8 one char at a time. Bytes arrive in parts of up to READ_SIZE, and
 * bytes that end partway through a sequence are held in _bytes until the rest arrives. Decoded
 * chars queue in _chars, with _index marking the next one to return. Check actions run before each
 * byte read, and close actions run after close, both in the order they were added. readAndClose
 * takes a shortcut that decodes the whole input at once when no char has been queued yet.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.ActionObject;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.ByteBuffer;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.UTF8;
import com.sap.cloud.mobile.odata.core.UTF8Exception;

class CharStreamFromBytes extends CharStream  {
    CharStreamFromBytes(ByteStream input) {
        super();

        _input = input;
        input.allowReadBinaryToReuseBufferInternalArray();
    }

    void addCheckAction(Action0 action) {
        // On first use the shared empty list is replaced by a private one, so ObjectList.empty
        // itself is never added to.
        if (_checkActions == ObjectList.empty) {
            _checkActions = new ObjectList(1);
        }

        _checkActions.add(new ActionObject(action));
    }

    void addCloseAction(Action0 action) {
        if (_closeActions == ObjectList.empty) {
            _closeActions = new ObjectList(1);
        }

        _closeActions.add(new ActionObject(action));
    }

    /**
     * Closes the input, drops held bytes and queued chars, and only then runs the close actions.
     */
    public void close() {
        _input.close();
        _bytes = new ByteBuffer();
        _chars = new CharBuffer();
        _index = 0;

        this.runCloseActions();
    }

    public String readAndClose() {
        // When nothing is queued, the whole input can be decoded in one pass. Once reading has
        // started, queued chars must come first, so the inherited chunked copy is used instead.
        if (_index == 0 && _chars.getLength() == 0) {
            String result = UTF8.toString(_input.readAndClose());
            this.close();
            return result;
        } else {
            return super.readAndClose();
        }
    }

    public int readChar() {
        CharBuffer chars = _chars;
        int index = _index;

        // Queued chars are served first; the byte input is read only after the queue is used up.
        if (index < chars.getLength()) {
            char result = chars.get(index);
            _index = index + 1;
            return (int)result;
        }

        chars.clear();
        _index = 0;

        ByteBuffer buffer = _bytes;
        byte[] part = null;
        int used, length;

        for (;;) {
            this.runCheckActions();

            part = _input.readBinary(READ_SIZE);

            if (part != null) {
                used = buffer.getLength();
                length = part.length;
                Assert.isTrue(length > 0, "/Volumes/Data/home/buildagent/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/stream/CharStream.xs:587:21");

                // Fast path: with no held bytes, and a part whose last complete sequence ends at
                // its final byte, the whole part is decoded straight into the queue.
                if (used == 0 && UTF8.endLastInBinary(part) == length) {
                    chars.append(UTF8.toString(part));
                    char result = chars.get(0);
                    _index = 1;
                    return (int)result;
                } else {
                    buffer.append(part);
                }
            }

            length = buffer.getLength();
            // used is the length of the leading run of bytes that form complete sequences; 0 means
            // not one complete char is available yet.
            used = UTF8.endLastInBuffer(buffer);

            if (used != 0) {
                break;
            } else if (length == 0) {
                return -1;
            } else if (length >= 4 || part == null) {
                throw UTF8Exception.cannotDecode();
            }
        }

        // Only the complete prefix is decoded. The trailing bytes that start an unfinished
        // sequence go back to the front of the buffer for the next read.
        byte[] result = buffer.getRange(0, used);
        byte[] queue = buffer.getRange(used, length);
        buffer.clear();
        buffer.append(queue);

        chars.append(UTF8.toString(result));
        char character = chars.get(0);
        _index = 1;

        return (int)character;
    }

    void runCheckActions() {
        ObjectList actions = _checkActions;

        for (
            int at = 0, to = actions.length();
            at < to;
            ++at
        ) {
            Any_as_core_ActionObject.cast(actions.get(at)).getAction().call();
        }
    }

    void runCloseActions() {
        ObjectList actions = _closeActions;

        for (
            int at = 0, to = actions.length();
            at < to;
            ++at
        ) {
            Any_as_core_ActionObject.cast(actions.get(at)).getAction().call();
        }
    }

    public void undoRead(char ignore) {
        int index = _index;

        // If a char was just served, stepping _index back serves it again, and the argument is not
        // used. Only when nothing has been served from the queue is the char inserted at its
        // front.
        if (index > 0) {
            --index;
            _index = index;
        } else {
            _chars.insertAt(0, ignore);
        }
    }

    public boolean getCanUndo() {
        return true;
    }

    private ByteStream _input = ByteStream.empty;
    private ByteBuffer _bytes = new ByteBuffer();
    private CharBuffer _chars = new CharBuffer();
    private int _index = 0;
    private ObjectList _checkActions = ObjectList.empty;
    private ObjectList _closeActions = ObjectList.empty;

    private static final int READ_SIZE = 2000;
}
