/*
 * Casts an untyped value to JsonObject.Entry or throws a CastException naming that type.
 */
package com.sap.cloud.mobile.odata.json;

abstract class Any_as_json_JsonObject_Entry {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.json.JsonObject.Entry; null fails too.
     */
    public static com.sap.cloud.mobile.odata.json.JsonObject.Entry cast(Object value) {
        // Because instanceof is false for null, null is rejected here as well.
        if (!(value instanceof com.sap.cloud.mobile.odata.json.JsonObject.Entry))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonObject.Entry");
        return (com.sap.cloud.mobile.odata.json.JsonObject.Entry) value;
    }
}
