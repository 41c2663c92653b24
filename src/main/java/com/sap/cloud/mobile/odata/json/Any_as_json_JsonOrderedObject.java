/*
 * Casts an untyped value to JsonOrderedObject or throws a CastException naming that type.
 */
package com.sap.cloud.mobile.odata.json;

abstract class Any_as_json_JsonOrderedObject {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.json.JsonOrderedObject; null fails too.
     */
    public static com.sap.cloud.mobile.odata.json.JsonOrderedObject cast(Object value) {
        // Because instanceof is false for null, a null value is rejected here too.
        if (!(value instanceof com.sap.cloud.mobile.odata.json.JsonOrderedObject))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonOrderedObject");
        return (com.sap.cloud.mobile.odata.json.JsonOrderedObject) value;
    }
}
