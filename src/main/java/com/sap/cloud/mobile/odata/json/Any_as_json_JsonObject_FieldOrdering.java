/*
 * Casts an untyped value to JsonObject.FieldOrdering or throws a CastException naming that type.
 */
package com.sap.cloud.mobile.odata.json;

abstract class Any_as_json_JsonObject_FieldOrdering {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering; null fails too.
     */
    public static com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here as well.
        if (!(value instanceof com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering");
        return (com.sap.cloud.mobile.odata.json.JsonObject.FieldOrdering) value;
    }
}
