package com.sap.cloud.mobile.odata.json;

/**
 * A JSON number, kept as its text so that no precision is lost.
 */
public class JsonNumber extends JsonElement {
    private final String value;

    private JsonNumber(String value) {
        this.value = value;
    }

    public static JsonNumber of(String value) {
        return new JsonNumber(value);
    }

    public final String getValue() {
        return value;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String toString() {
        return value;
    }
}
