package com.sap.cloud.mobile.odata;

/**
 * An aggregation method of $apply=aggregate(... with method as alias): sum, min, max, average,
 * countdistinct or a custom (namespace-qualified) method.
 */
public class AggregateMethod {
    private final String name_;

    private AggregateMethod(String name) {
        name_ = name;
    }

    public static AggregateMethod custom(String name) {
        return new AggregateMethod(name);
    }

    public final String getName() {
        return name_;
    }

    @Override
    public String toString() {
        return name_;
    }
}
