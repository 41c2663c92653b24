/*
 * Describes one aggregation inside a groupby: either a count under an alias, or a value aggregated
 * by a method under an alias, optionally reached through a navigation path. It also holds a list
 * of upstream steps, which from() appends to. The static factories hand off to private _newN
 * helpers that set only the fields each form needs, so unset fields stay null or false and the
 * upstream list starts empty. copyMutable rebuilds an instance through _new1 from cloned parts.
 */
package com.sap.cloud.mobile.odata;

/**
 * Expression for aggregation in a groupby
 */
public class AggregateExpression extends DataValue {
    private PropertyPath navigationPath_;

    private boolean isCount_ = false;

    private String alias_;

    private AggregateMethod method_;

    private DataValue value_;

    private AggregateFromList aggregateFromList_ = new AggregateFromList();


    @Override
    public DataValue copyMutable() {
        // The navigation path is cloned only when present, because the count and plain create
        // forms leave it null. The upstream list is replaced by the result of its own copyMutable.
        return _new1(getNavigationPath() == null ? null : Any_as_data_PropertyPath.cast(DataValue.cloneMutable(getNavigationPath())), isCount(), getAlias(), getMethod(), DataValue.cloneMutable(getValue()), Any_as_data_AggregateFromList.cast(getAggregateFromList().copyMutable()));
    }

    public static AggregateExpression count(String alias) {
        // Count form: isCount is true, while the method, value and navigation path stay null.
        return _new2(true, alias, null, null);
    }

    public static AggregateExpression create(DataValue value, AggregateMethod method, String alias) {
        return _new3(alias, method, value);
    }

    public static AggregateExpression createWithNavigationPath(DataValue value, AggregateMethod method, String alias, PropertyPath navigationPath) {
        return _new4(navigationPath, alias, method, value);
    }

    /**
     * Changes this instance and returns it so calls chain. For example, create(v, m, "a").from(p1,
     * m1).from(p2, m2) leaves two entries, in that order.
     */
    public AggregateExpression from(PropertyPath propertyPath, AggregateMethod method) {
        getAggregateFromList().add(AggregateFrom.create(propertyPath, method));
        return this;
    }

    /**
     * The upstream list of aggregations.
     */
    public final AggregateFromList getAggregateFromList() {
        return aggregateFromList_;
    }

    /**
     * Aggregation output property name or identifier
     */
    public final String getAlias() {
        return alias_;
    }

    @Override
    public DataType getDataType() {
        // Returns unknown no matter what method or value is set.
        return DataType.unknown;
    }

    /**
     * Aggregation method
     */
    public final AggregateMethod getMethod() {
        return method_;
    }

    /**
     * NavigationPath to aggregate
     */
    public final PropertyPath getNavigationPath() {
        return navigationPath_;
    }

    /**
     * Value to aggregate
     */
    public final DataValue getValue() {
        return value_;
    }

    /**
     * Flag indicating whether aggregation is count
     */
    public final boolean isCount() {
        return isCount_;
    }

    @Override
    public String toString() {
        // Fixed text that carries none of the field values.
        return "{\"@type\":\"AggregateExpression\"}";
    }

    /**
     * Sets every field, including replacing the default upstream list; copyMutable is its only
     * caller.
     */
    private static AggregateExpression _new1(PropertyPath navigationPath, boolean isCount, String alias, AggregateMethod method, DataValue value, AggregateFromList aggregateFromList) {
        AggregateExpression instance = new AggregateExpression();
        instance.navigationPath_ = navigationPath;
        instance.isCount_ = isCount;
        instance.alias_ = alias;
        instance.method_ = method;
        instance.value_ = value;
        instance.aggregateFromList_ = aggregateFromList;
        return instance;
    }

    /**
     * Leaves the navigation path null and keeps the default empty upstream list.
     */
    private static AggregateExpression _new2(boolean isCount, String alias, AggregateMethod method, DataValue value) {
        AggregateExpression instance = new AggregateExpression();
        instance.isCount_ = isCount;
        instance.alias_ = alias;
        instance.method_ = method;
        instance.value_ = value;
        return instance;
    }

    private static AggregateExpression _new3(String alias, AggregateMethod method, DataValue value) {
        AggregateExpression instance = new AggregateExpression();
        instance.alias_ = alias;
        instance.method_ = method;
        instance.value_ = value;
        return instance;
    }

    private static AggregateExpression _new4(PropertyPath navigationPath, String alias, AggregateMethod method, DataValue value) {
        AggregateExpression instance = new AggregateExpression();
        instance.navigationPath_ = navigationPath;
        instance.alias_ = alias;
        instance.method_ = method;
        instance.value_ = value;
        return instance;
    }
}
