/*
 * Singleton token for the closing bracket of a JSON array, shared through TOKEN; it renders as "]"
 * and reports type 7.
 */
package com.sap.cloud.mobile.odata.json;

class JsonEndArray extends JsonToken {
    // Constant :

    static final public JsonToken TOKEN = new JsonEndArray();

    // Operation :

    @Override
    public String toString() {
        return "]";
    }

    // Access :

    @Override
    public int getType() {
        return 7;
    }

    // Creation :

    private JsonEndArray() {
    }
}
