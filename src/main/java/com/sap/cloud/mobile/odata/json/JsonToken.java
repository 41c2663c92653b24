package com.sap.cloud.mobile.odata.json;

/**
 * A lexical token of JSON text, as read by JsonElementStream. Type codes: 0 null, 1 boolean,
 * 2 number, 3 string, 4 colon, 5 comma, 6 begin array, 7 end array, 8 begin object,
 * 9 end object, 10 end of stream.
 */
public abstract class JsonToken {
    public abstract int getType();

    /**
     * Returns the element that a value token stands for (null for the null token).
     */
    JsonElement toElement() {
        return null;
    }
}
