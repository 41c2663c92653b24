/*
 * Singleton token, shared through TOKEN, that renders as "(end-of-stream)" and reports type 10;
 * the private constructor allows no other instance.
 */
package com.sap.cloud.mobile.odata.json;

class JsonEndStream extends JsonToken {
    // Constant :

    static final public JsonToken TOKEN = new JsonEndStream();

    // Operation :

    @Override
    public String toString() {
        return "(end-of-stream)";
    }

    // Access :

    @Override
    public int getType() {
        return 10;
    }

    // Creation :

    private JsonEndStream() {
    }
}
