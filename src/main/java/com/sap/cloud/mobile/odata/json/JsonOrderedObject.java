package com.sap.cloud.mobile.odata.json;

/**
 * A JSON object that keeps its fields in insertion order, as produced by compact decoding.
 */
public class JsonOrderedObject extends JsonObject {
    private boolean alreadyCompactDecoded_;

    public JsonOrderedObject() {
        super();
    }

    public final boolean getAlreadyCompactDecoded() {
        return alreadyCompactDecoded_;
    }

    public final void setAlreadyCompactDecoded(boolean value) {
        alreadyCompactDecoded_ = value;
    }
}
