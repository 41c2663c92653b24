/*
 * Narrows an Object to AggregateExpression or throws CastException.
 */
package com.sap.cloud.mobile.odata;

abstract class Any_as_data_AggregateExpression {
    /**
     * Type-checks value as com.sap.cloud.mobile.odata.AggregateExpression; null fails too.
     */
    public static com.sap.cloud.mobile.odata.AggregateExpression cast(Object value) {
        // Since instanceof is false for null, null takes this throw path along with every wrong
        // type.
        if (!(value instanceof com.sap.cloud.mobile.odata.AggregateExpression))
            throw com.sap.cloud.mobile.odata.core.CastException.cannotCast(value, "com.sap.cloud.mobile.odata.AggregateExpression");
        return (com.sap.cloud.mobile.odata.AggregateExpression) value;
    }
}
