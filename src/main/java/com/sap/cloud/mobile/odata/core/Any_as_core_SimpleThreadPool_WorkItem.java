/*
 * Casts a value to SimpleThreadPool.WorkItem, or throws CastException naming the target type; null
 * fails the instanceof test and also throws.
 */
package com.sap.cloud.mobile.odata.core;

abstract class Any_as_core_SimpleThreadPool_WorkItem {
    public static SimpleThreadPool.WorkItem cast(Object value) {
        if (value instanceof SimpleThreadPool.WorkItem) return (SimpleThreadPool.WorkItem) value;
        throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.core.SimpleThreadPool.WorkItem");
    }
}
