/*
 * Turns a tree of JSON elements into compact JSON text with no whitespace, sending every piece
 * through writeString, which appends either to an in-memory buffer or to a character stream
 * depending on which factory built the instance. writeElement walks objects (keys in the order
 * sortedEntries gives) and arrays recursively, quotes strings through quote, and writes every
 * other leaf by its toString. The static quote method is shared with JsonPretty and JsonString, so
 * all three produce the same escaping.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * Writes JSON elements as compact JSON text, to a buffer or to a character stream.
 */
public class JsonOutputStream {
    /**
     * Exactly one of buffer and stream is non-null, as the two factories set them; writeString and
     * toString pick the target by testing buffer.
     */
    private final CharBuffer buffer;
    private final CharStream stream;

    private JsonOutputStream(CharBuffer buffer, CharStream stream) {
        this.buffer = buffer;
        this.stream = stream;
    }

    /**
     * Returns an output stream that collects the text; read it with toString.
     */
    public static JsonOutputStream withBuffer() {
        return new JsonOutputStream(new CharBuffer(), null);
    }

    /**
     * Returns an output stream that writes the text to a character stream.
     */
    public static JsonOutputStream toStream(CharStream stream) {
        return new JsonOutputStream(null, stream);
    }

    /**
     * No escaping happens here: callers pass text that is already valid JSON, such as punctuation
     * or output of quote.
     */
    public void writeString(String text) {
        if (buffer != null) {
            buffer.append(text);
        } else {
            stream.writeString(text);
        }
    }

    public void writeElement(JsonElement element) {
        // A Java null stands for JSON null, so null array items and null object values come out as
        // the literal null.
        if (element == null) {
            writeString("null");
        } else if (element instanceof JsonObject) {
            JsonObject object = (JsonObject) element;
            writeString("{");
            // A comma goes before every entry but the first, so two entries give {"a":1,"b":2} and
            // an empty object gives just {}.
            boolean first = true;
            for (JsonObject.Entry entry : object.sortedEntries()) {
                if (!first) {
                    writeString(",");
                }
                first = false;
                writeString(quote(entry.getKey()));
                writeString(":");
                writeElement(entry.getValue());
            }
            writeString("}");
        } else if (element instanceof JsonArray) {
            JsonArray array = (JsonArray) element;
            writeString("[");
            for (int i = 0, n = array.length(); i < n; i++) {
                if (i != 0) {
                    writeString(",");
                }
                writeElement(array.get(i));
            }
            writeString("]");
        } else if (element instanceof JsonString) {
            writeString(quote(((JsonString) element).getValue()));
        } else {
            // Numbers keep their original text because JsonNumber.toString returns it unchanged,
            // so no precision is lost; other leaf kinds depend on their own toString giving valid
            // JSON.
            writeString(element.toString());
        }
    }

    /**
     * Returns `text` as a JSON string literal with quotes and escapes.
     */
    public static String quote(String text) {
        // The initial capacity is the text length plus the two quotes, which is exact when no
        // character needs escaping.
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0, n = text.length(); i < n; i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // Remaining control characters below 0x20, and U+2028 and U+2029, become
                    // six-character escapes with four lowercase hex digits; char 0x1f becomes
                    // backslash, u, 0, 0, 1, f.
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        sb.append('"');
        return sb.toString();
    }

    @Override
    public String toString() {
        // A stream-backed instance returns an empty string, since its text has already gone to the
        // stream.
        return buffer == null ? "" : buffer.toString();
    }
}
