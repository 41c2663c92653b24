package com.sap.cloud.mobile.odata.json;

/**
 * A number token that keeps its element, for the shared single-digit tokens.
 */
class JsonNumberTokenWithElement extends JsonNumberToken {
    private final JsonElement element;

    JsonNumberTokenWithElement(String value) {
        super(value);
        element = JsonNumber.of(value);
    }

    @Override
    JsonElement toElement() {
        return element;
    }
}
