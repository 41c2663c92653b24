package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Base class of the JSON values: JsonBoolean (type 1), JsonNumber (2), JsonString (3),
 * JsonArray (4) and JsonObject (5). JSON null is represented by a Java null.
 */
public abstract class JsonElement extends JsonValue {
    /**
     * Returns the type code of this element.
     */
    public abstract int getType();

    /**
     * Parses JSON text into an element (null for the JSON null literal).
     *
     * @throws JsonException if the text is not well-formed JSON.
     */
    public static JsonElement parse(String text) {
        JsonElementStream stream = JsonElementStream.fromStream(CharStream.fromString(text), false);
        JsonElement result = stream.readElement();
        stream.expectEnd();
        return result;
    }

    /**
     * Parses JSON text that must hold an array.
     */
    public static JsonArray parseArray(String text) {
        JsonElement element = parse(text);
        if (element instanceof JsonArray) {
            return (JsonArray) element;
        }
        throw JsonException.withCause(CastException.cannotCast(element, "com.sap.cloud.mobile.odata.json.JsonArray"));
    }

    /**
     * Parses JSON text that must hold an object.
     */
    public static JsonObject parseObject(String text) {
        return JsonObject.fromElement(parse(text));
    }

    @Override
    public String toString() {
        JsonOutputStream stream = JsonOutputStream.withBuffer();
        stream.writeElement(this);
        return stream.toString();
    }
}
