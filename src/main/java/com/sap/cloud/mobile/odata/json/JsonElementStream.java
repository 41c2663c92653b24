/*
 * Turns characters from a CharStream into JSON tokens and elements with one token of lookahead:
 * lex skips white space and builds a token, peek caches it in peeked, and next hands it out and
 * clears the cache. readChar and unread give one character of pushback, which lexNumber needs to
 * return the character that ended a number. Every string token is the shared STRING_TOKEN, with
 * its text kept beside it in peekedString, so readString, readElement and error messages take the
 * text from there. Callers read whole values with readElement or walk a structure with the begin,
 * end, expect and isEnd methods.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.CharStream;

/**
 * Reads JSON text from a character stream, token by token or element by element, so that large
 * payloads (such as delta responses) can be consumed incrementally.
 */
public class JsonElementStream {
    private final CharStream input;
    private final boolean ordered;
    /**
     * -2 marks that no character is pushed back; -2 is used because -1 is the end-of-input value
     * from readChar.
     */
    private int pendingChar = -2;
    private JsonToken peeked;
    private String peekedString;
    /**
     * Counts characters taken from the input, not re-reads of a pushed-back one, and is quoted as
     * the offset in error messages.
     */
    private int position;

    private JsonElementStream(CharStream input, boolean ordered) {
        this.input = input;
        this.ordered = ordered;
    }

    /**
     * Returns an element stream reading from `stream`. With `ordered`, objects are read as
     * JsonOrderedObject.
     */
    public static JsonElementStream fromStream(CharStream stream, boolean ordered) {
        return new JsonElementStream(stream, ordered);
    }

    /**
     * Token type codes used by these checks: 3 string, 4 colon, 5 comma, 6 '[', 7 ']', 8 '{', 9
     * '}' and 10 end of input.
     */
    public void beginArray() {
        expect(6, "[");
    }

    public void beginObject() {
        expect(8, "{");
    }

    public void endArray() {
        expect(7, "]");
    }

    public void endObject() {
        expect(9, "}");
    }

    public void expectColon() {
        expect(4, ":");
    }

    public void expectComma() {
        expect(5, ",");
    }

    /**
     * Reads the end of the input; fails if anything but white space follows.
     */
    public void expectEnd() {
        // A -1 from the input lexes as the end token, so trailing text fails here: after reading
        // "1 2" as a value, the 2 is reported where the end was expected.
        expect(10, "end of input");
    }

    /**
     * Reads a string token.
     */
    public JsonString expectString() {
        return JsonString.of(readString());
    }

    public boolean isEndArray() {
        return peek().getType() == 7;
    }

    public boolean isEndObject() {
        return peek().getType() == 9;
    }

    /**
     * Reads a string token and returns its value.
     */
    public String readString() {
        JsonToken token = next();
        if (token.getType() != 3) {
            throw unexpected(token, "string");
        }
        // The string's text was stored by lex; it is taken and cleared so that a later token
        // cannot be paired with old text.
        String value = peekedString;
        peekedString = null;
        return value;
    }

    /**
     * Reads a complete JSON value (null for the JSON null literal).
     */
    public JsonElement readElement() {
        JsonToken token = next();
        switch (token.getType()) {
            case 0:
                return null;
            case 1:
            case 2:
                return token.toElement();
            case 3: {
                String value = peekedString;
                peekedString = null;
                return JsonString.of(value);
            }
            case 6: {
                JsonArray array = new JsonArray();
                // For "[]" the ']' is consumed and an empty array is returned; otherwise items and
                // separators alternate, so "[1,2]" reads 1, ',', 2 and ']', while "[1,]" fails
                // because ']' is not a value.
                if (isEndArray()) {
                    next();
                    return array;
                }
                for (;;) {
                    array.add(readElement());
                    JsonToken t = next();
                    if (t.getType() == 7) {
                        return array;
                    }
                    if (t.getType() != 5) {
                        throw unexpected(t, "',' or ']'");
                    }
                }
            }
            case 8: {
                // With ordered set at construction, every object, nested ones included, is a
                // JsonOrderedObject.
                JsonObject object = ordered ? new JsonOrderedObject() : new JsonObject();
                if (isEndObject()) {
                    next();
                    return object;
                }
                for (;;) {
                    // Keys must be string tokens; a number or literal in key position fails in
                    // readString.
                    String key = readString();
                    expectColon();
                    object.set(key, readElement());
                    JsonToken t = next();
                    if (t.getType() == 9) {
                        return object;
                    }
                    if (t.getType() != 5) {
                        throw unexpected(t, "',' or '}'");
                    }
                }
            }
            default:
                throw unexpected(token, "value");
        }
    }

    private void expect(int type, String what) {
        JsonToken token = next();
        if (token.getType() != type) {
            throw unexpected(token, what);
        }
    }

    private JsonException unexpected(JsonToken token, String what) {
        // For a string token the found text is the quoted peekedString, since STRING_TOKEN's own
        // text is only "(string)".
        String found = token.getType() == 3 ? JsonOutputStream.quote(peekedString == null ? "" : peekedString) : token.toString();
        return JsonException.withMessage("Invalid JSON at offset " + position + ": expected " + what + ", found " + found + ".");
    }

    private JsonToken peek() {
        if (peeked == null) {
            peeked = lex();
        }
        return peeked;
    }

    private JsonToken next() {
        JsonToken token = peek();
        peeked = null;
        return token;
    }

    private int readChar() {
        // A pushed-back character is returned first and does not advance position again.
        if (pendingChar != -2) {
            int c = pendingChar;
            pendingChar = -2;
            return c;
        }
        position++;
        return input.readChar();
    }

    private void unread(int c) {
        pendingChar = c;
    }

    private JsonToken lex() {
        int c;
        do {
            c = readChar();
        } while (c == ' ' || c == '\t' || c == '\n' || c == '\r');
        switch (c) {
            case -1: return JsonEndStream.TOKEN;
            case '{': return JsonBeginObject.TOKEN;
            case '}': return JsonEndObject.TOKEN;
            case '[': return JsonBeginArray.TOKEN;
            case ']': return JsonEndArray.TOKEN;
            case ':': return JsonColonChar.TOKEN;
            case ',': return JsonCommaChar.TOKEN;
            case '"':
                // The text is stored when the token is lexed, possibly during a peek, and stays
                // there until a reader takes it.
                peekedString = lexString();
                return STRING_TOKEN;
            case 't':
                // The rest of the literal is checked character by character, so "tru" or "nul"
                // fails with a bad literal error.
                lexWord("rue");
                return TRUE_TOKEN;
            case 'f':
                lexWord("alse");
                return FALSE_TOKEN;
            case 'n':
                lexWord("ull");
                return JsonNullValue.TOKEN;
            default:
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return lexNumber((char) c);
                }
                throw JsonException.withMessage("Invalid JSON at offset " + position + ": unexpected character '" + (char) c + "'.");
        }
    }

    private void lexWord(String rest) {
        for (int i = 0; i < rest.length(); i++) {
            if (readChar() != rest.charAt(i)) {
                throw JsonException.withMessage("Invalid JSON at offset " + position + ": bad literal.");
            }
        }
    }

    private JsonToken lexNumber(char first) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        int c;
        for (;;) {
            c = readChar();
            // Characters that can occur in a number are taken greedily, and the whole run is
            // checked afterwards.
            if ((c >= '0' && c <= '9') || c == '.' || c == 'e' || c == 'E' || c == '+' || c == '-') {
                sb.append((char) c);
            } else {
                break;
            }
        }
        // The character that ended the number, possibly -1, is pushed back so the next lex sees
        // it, such as the ',' after "12".
        unread(c);
        String text = sb.toString();
        // The pattern is JSON's number grammar, so "1.5e3" and "-0" pass while "01", "1." and a
        // lone "-" fail.
        if (!text.matches("-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) {
            throw JsonException.withMessage("Invalid JSON at offset " + position + ": bad number " + text + ".");
        }
        // A single digit reuses a shared token, "7" giving DIGITS[7]; a lone "-" never gets here
        // because the pattern rejected it.
        if (text.length() == 1 && first >= '0' && first <= '9') {
            return DIGITS[first - '0'];
        }
        return new JsonNumberTokenWithElement(text);
    }

    private String lexString() {
        StringBuilder sb = new StringBuilder();
        for (;;) {
            int c = readChar();
            if (c == -1) {
                throw JsonException.withMessage("Invalid JSON: unterminated string.");
            }
            if (c == '"') {
                return sb.toString();
            }
            if (c == '\\') {
                int e = readChar();
                switch (e) {
                    case '"': sb.append('"'); break;
                    case '\\': sb.append('\\'); break;
                    case '/': sb.append('/'); break;
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u': {
                        int code = 0;
                        for (int i = 0; i < 4; i++) {
                            int h = Character.digit(readChar(), 16);
                            if (h < 0) {
                                throw JsonException.withMessage("Invalid JSON at offset " + position + ": bad \\u escape.");
                            }
                            code = code * 16 + h;
                        }
                        sb.append((char) code);
                        break;
                    }
                    default:
                        throw JsonException.withMessage("Invalid JSON at offset " + position + ": bad escape.");
                }
            } else if (c < 0x20) {
                throw JsonException.withMessage("Invalid JSON at offset " + position + ": control character in string.");
            } else {
                sb.append((char) c);
            }
        }
    }

    /**
     * The string token has no element; its text lives in peekedString.
     */
    private static final JsonToken STRING_TOKEN = new ValueToken(3, null, "(string)");
    private static final JsonToken TRUE_TOKEN = new ValueToken(1, JsonBoolean.TRUE, "true");
    private static final JsonToken FALSE_TOKEN = new ValueToken(1, JsonBoolean.FALSE, "false");
    private static final JsonToken[] DIGITS = {JsonNumberToken.ZERO, JsonNumberToken.ONE, JsonNumberToken.TWO,
        JsonNumberToken.THREE, JsonNumberToken.FOUR, JsonNumberToken.FIVE, JsonNumberToken.SIX, JsonNumberToken.SEVEN,
        JsonNumberToken.EIGHT, JsonNumberToken.NINE};

    /**
     * Token whose type code, element and display text are fixed when it is created, used for
     * strings and the two booleans.
     */
    private static final class ValueToken extends JsonToken {
        private final int type;
        private final JsonElement element;
        private final String text;

        ValueToken(int type, JsonElement element, String text) {
            this.type = type;
            this.element = element;
            this.text = text;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        JsonElement toElement() {
            return element;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
