/*
 * A number token that keeps the number's raw text and builds a JsonNumber from it when asked for
 * its element. It provides shared instances for the ten single digits and a factory for any other
 * text.
 */
package com.sap.cloud.mobile.odata.json;

public class JsonNumberToken extends JsonToken {
    // Constant :

    static final JsonNumberToken ZERO = new JsonNumberTokenWithElement("0");

    static final JsonNumberToken ONE = new JsonNumberTokenWithElement("1");

    static final JsonNumberToken TWO = new JsonNumberTokenWithElement("2");

    static final JsonNumberToken THREE = new JsonNumberTokenWithElement("3");

    static final JsonNumberToken FOUR = new JsonNumberTokenWithElement("4");

    static final JsonNumberToken FIVE = new JsonNumberTokenWithElement("5");

    static final JsonNumberToken SIX = new JsonNumberTokenWithElement("6");

    static final JsonNumberToken SEVEN = new JsonNumberTokenWithElement("7");

    static final JsonNumberToken EIGHT = new JsonNumberTokenWithElement("8");

    static final JsonNumberToken NINE = new JsonNumberTokenWithElement("9");

    // Property :

    private String _value;

    /**
     * Returns the text exactly as stored, e.g. "1.50" stays "1.50".
     */
    public String getValue() {
        return _value;
    }

    // Access :

    @Override
    JsonElement toElement() {
        // Each call builds a new JsonNumber from the stored text.
        return JsonNumber.of(_value);
    }

    @Override
    public String toString() {
        return toElement().toString();
    }

    // Factory :

    public static JsonNumberToken of(String value) {
        // Always makes a new instance, even for a single digit that has a shared constant.
        return new JsonNumberToken(value);
    }

    // Creation :

    JsonNumberToken(String value) {
        _value = value;
    }

    // Access :

    @Override
    public int getType() {
        // Every number token reports type 2, whatever its value.
        return 2;
    }
}
