/*
 * Holds the decoded text of a JSON string; getValue returns it raw, while toString gives the
 * quoted, escaped literal through JsonOutputStream.quote.
 */
package com.sap.cloud.mobile.odata.json;

/**
 * A JSON string.
 */
public class JsonString extends JsonElement {
    private final String value;

    private JsonString(String value) {
        this.value = value;
    }

    public static JsonString of(String value) {
        return new JsonString(value);
    }

    public final String getValue() {
        return value;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String toString() {
        return JsonOutputStream.quote(value);
    }
}
