package com.sap.cloud.mobile.odata.core;

abstract class Any_as_core_ActionObject {
    public static ActionObject cast(Object value) {
        if (value instanceof ActionObject) return (ActionObject) value;
        throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.core.ActionObject");
    }
}
