package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.core.CheckProperty;

/**
 * An arbitrary JSON element value.
*/
public class JsonElementValue extends DataValue {
    // Constant

    private static DataType TYPE = DataType.forCode(70);

    /**
     * All instances share one DataType, looked up once by code 70.
     */
    @Override public DataType getDataType() {
        return TYPE;
    }

    // Property

    private JsonElement value_;
    /**
     * Return the JSON element value of this instance.
     */
    public final JsonElement getValue() {
        // value_ is set only by create. Instances come only from of(), which passes the element
        // through.
        return CheckProperty.isDefined(this, "value", value_);
    }

    // Static Factory Method

    /**
     * Return a value of the given JSON element.
     * @param value the given JSON element.
     * @return a value of the given JSON element.
     */
    public static JsonElementValue of(JsonElement value) {
        return create(value);
    }

    // String Representation

    @Override
    public String toString() {
        // Returns the element's JSON text, not a quoted string.
        return getValue().toString();
    }
    // Creation

    private JsonElementValue() {
    }

    private static JsonElementValue create(JsonElement value) {
        JsonElementValue instance = new JsonElementValue();
        instance.value_ = value;
        return instance;
    }
}
