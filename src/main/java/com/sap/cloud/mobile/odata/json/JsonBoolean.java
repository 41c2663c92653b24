/*
 * Represents the JSON literals true and false as two shared instances, so of never allocates.
 */
package com.sap.cloud.mobile.odata.json;

/**
 * JSON true or false.
 */
public class JsonBoolean extends JsonElement {
    public static final JsonBoolean TRUE = new JsonBoolean(true);
    public static final JsonBoolean FALSE = new JsonBoolean(false);

    private final boolean value;

    /**
     * With the constructor private, TRUE and FALSE are the only instances, which lets callers
     * compare them by identity.
     */
    private JsonBoolean(boolean value) {
        this.value = value;
    }

    public static JsonBoolean of(boolean value) {
        return value ? TRUE : FALSE;
    }

    public final boolean getValue() {
        return value;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String toString() {
        return value ? "true" : "false";
    }
}
