/*
 * Pairs a property path with an aggregation method as one upstream step of an aggregate
 * expression. The constructor is private, so instances come only from create or copyMutable, both
 * through _new1.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CheckProperty;

/**
 * Expression for aggregation in a groupby
 */
public class AggregateFrom {

    private PropertyPath propertyPath_;

    private AggregateMethod method_;

    private AggregateFrom() {
    }

    public AggregateFrom copyMutable() {
        // Reads the path through the checked getter and passes on its copyMutable result, but
        // reuses the same method value.
        return _new1(Any_as_data_PropertyPath.cast(getPropertyPath().copyMutable()), getMethod());
    }

    public static AggregateFrom create(PropertyPath propertyPath, AggregateMethod method) {
        return _new1(propertyPath, method);
    }

    /**
     * Aggregation method
     */
    public final AggregateMethod getMethod() {
        return method_;
    }

    /**
     * Aggregation propertyPath
     */
    public final PropertyPath getPropertyPath() {
        // Only the path goes through CheckProperty.isDefined under the name "propertyPath"; the
        // method getter has no such check.
        return CheckProperty.isDefined(this, "propertyPath", this.propertyPath_);
    }

    private static AggregateFrom _new1(PropertyPath propertyPath, AggregateMethod method) {
        AggregateFrom instance = new AggregateFrom();
        instance.propertyPath_ = propertyPath;
        instance.method_ = method;
        return instance;
    }
}
