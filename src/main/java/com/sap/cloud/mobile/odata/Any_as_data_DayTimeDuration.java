/*
 * Narrows an Object to DayTimeDuration or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_DayTimeDuration {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.DayTimeDuration; null fails too.
     */
    public static com.sap.cloud.mobile.odata.DayTimeDuration cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.DayTimeDuration))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.DayTimeDuration");
        return (com.sap.cloud.mobile.odata.DayTimeDuration) value;
    }
}
