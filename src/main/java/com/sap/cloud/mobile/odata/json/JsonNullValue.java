/*
 * Singleton token for a JSON null, shared through TOKEN; it renders as "null" and reports type 0.
 */
package com.sap.cloud.mobile.odata.json;

class JsonNullValue extends JsonToken {
    // Constant :

    static final public JsonToken TOKEN = new JsonNullValue();

    // Operation :

    @Override
    public String toString() {
        return "null";
    }

    // Access :

    @Override
    public int getType() {
        return 0;
    }

    // Creation :

    private JsonNullValue() {
    }
}
