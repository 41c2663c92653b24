/*
 * Casts an untyped value to JsonElement, returning null unchanged and throwing a CastException
 * that names the target type for any other value that is not a JsonElement.
 */
package com.sap.cloud.mobile.odata.json;

abstract class Any_asNullable_json_JsonElement {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.json.JsonElement, letting null through.
     */
    public static com.sap.cloud.mobile.odata.json.JsonElement cast(Object value) {
        if (value == null)
            return null;
        if (!(value instanceof com.sap.cloud.mobile.odata.json.JsonElement))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonElement");
        return (com.sap.cloud.mobile.odata.json.JsonElement) value;
    }
}
