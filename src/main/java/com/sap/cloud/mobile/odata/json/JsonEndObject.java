/*
 * Singleton token for the closing brace of a JSON object, shared through TOKEN; it renders as "}"
 * and reports type 9.
 */
package com.sap.cloud.mobile.odata.json;

class JsonEndObject extends JsonToken {
    // Constant :

    static final public JsonToken TOKEN = new JsonEndObject();

    // Operation :

    @Override
    public String toString() {
        return "}";
    }

    // Access :

    @Override
    public int getType() {
        return 9;
    }

    // Creation :

    private JsonEndObject() {
    }
}
