/*
 * Casts an untyped value to JsonBatchPart or throws a CastException naming that type.
 */
package com.sap.cloud.mobile.odata.json;

abstract class Any_as_json_JsonBatchPart {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.json.JsonBatchPart; null fails too.
     */
    public static com.sap.cloud.mobile.odata.json.JsonBatchPart cast(Object value) {
        // instanceof is false for null, so a null value also ends in the CastException.
        if (!(value instanceof com.sap.cloud.mobile.odata.json.JsonBatchPart))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.json.JsonBatchPart");
        return (com.sap.cloud.mobile.odata.json.JsonBatchPart) value;
    }
}
