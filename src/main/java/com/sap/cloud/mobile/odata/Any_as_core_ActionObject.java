/*
 * Narrows an Object to the core ActionObject type or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_core_ActionObject {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.core.ActionObject; null fails too.
     */
    public static com.sap.cloud.mobile.odata.core.ActionObject cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.core.ActionObject))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.core.ActionObject");
        return (com.sap.cloud.mobile.odata.core.ActionObject) value;
    }
}
