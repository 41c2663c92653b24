package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.json.JsonOutputStream;
import com.sap.cloud.mobile.odata.json.JsonValue;

/**
 * Converts values to JSON text for diagnostics and for headers that carry JSON data.
 */
public abstract class ConvertDataValue {
    private ConvertDataValue() {
    }

    /**
     * Returns the JSON text of a data value (null gives "null").
     */
    public static String toJSON(DataValue value) {
        if (value == null) {
            return "null";
        }
        return String.valueOf(JsonValue.fromDataValue(value, DataContext.forConversionToString()));
    }

    /**
     * Returns the JSON text of any value: data values as above, strings quoted, numbers and
     * booleans as they are, other objects as their quoted text.
     */
    public static String toJSON(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof DataValue) {
            return toJSON((DataValue) value);
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JsonOutputStream.quote(value.toString());
    }
}
