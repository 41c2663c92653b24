/*
 * Wraps a single DataValue predicate as a query filter. and, or and not hand the combination to
 * QueryOperator. find walks the predicate to extract the basic value compared with a given
 * property. copyMutable and toString operate on the wrapped value.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.NullableObject;

public class QueryFilter extends DataValue {
    public QueryFilter and(DataValue other) {
        return QueryOperator.and(this, other);
    }

    @Override
    public DataValue copyMutable() {
        // Copies the wrapped predicate through its own copyMutable and wraps that copy in a new
        // filter.
        return createFilter(getValue().copyMutable());
    }

    public DataValue find(Property property, int operatorCode) {
        // Searches two-argument operator calls for a basic value compared with the given property,
        // descending into the arguments of operator code 7.
        DataValue predicate = getValue();
        Object result = null;
        if (predicate instanceof QueryOperatorCall) {
            QueryOperatorCall predicatExpr = (QueryOperatorCall)predicate;
            if (predicatExpr.getCallArguments().length() == 2) {
                DataValue argument0 = predicatExpr.getCallArguments().getNullable(0);
                DataValue argument1 = predicatExpr.getCallArguments().getNullable(1);
                int predicatOperatorCode = predicatExpr.getQueryOperator().getCode();
                // For AND, the left argument is searched first, so its match wins over one on the
                // right.
                if (predicatOperatorCode == QueryOperatorCode.AND) {
                    if (argument0 != null) {
                        result = QueryFilter.from(argument0).find(property, operatorCode);
                        if (result != null) {
                            return (DataValue) result;
                        }
                    }
                    if (argument1 != null) {
                        result = QueryFilter.from(argument1).find(property, operatorCode);
                        if (result != null) {
                            return (DataValue) result;
                        }
                    }
                } else if (predicatOperatorCode == operatorCode) {
                    // Looking for matching property predicate.
                    if (argument0 != null && argument0.getDataType().isBasic()) {
                        // A bare property argument matches only when it is the identical object,
                        // since this compares with ==.
                        if (NullableObject.getValue(argument1) == (DataValue)property) {
                            return argument0;
                        } else if (argument1 instanceof DataPath) {
                            DataPath path = (DataPath)argument1;
                            // A path matches only if it has no parent, so a nested path such as
                            // a/b is never treated as the property.
                            if (path.getParentPath() == null && NullableObject.hasValue(path.getDefinedProperty(), property)) {
                                return argument0;
                            }
                        }
                    }
                    // The mirrored test lets the literal sit on either side. For example, both
                    // Price gt 10 and 10 gt Price yield 10 for the property Price and the gt
                    // operator code.
                    if (argument1 != null && argument1.getDataType().isBasic()) {
                        if (NullableObject.getValue(argument0) == (DataValue)property) {
                            return argument1;
                        } else if (argument0 instanceof DataPath) {
                            DataPath path = (DataPath)argument0;
                            if (path.getParentPath() == null && NullableObject.hasValue(path.getDefinedProperty(), property)) {
                                return argument1;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    static public QueryFilter from(DataValue value) {
        // Never wraps a value twice: an existing filter is returned as is.
        return value instanceof QueryFilter ? (QueryFilter)value : createFilter(value);
    }

    public DataType getDataType() {
        return QueryDataType.QUERY_FILTER;
    }

    public final DataValue getValue() {
        // copyMutable, find and toString all read the value through this getter.
        return CheckProperty.isDefined(this, "value", value_);
    }

    public QueryFilter not() {
        return QueryOperator.not(this);
    }

    public QueryFilter or(DataValue other) {
        return QueryOperator.or(this, other);
    }

    public final void setValue(DataValue value) {
        value_ = value;
    }

    @Override
    public String toString() {
        // Produces a JSON object string whose value field is serialized with
        // ConvertDataValue.toJSON.
        return CharBuffer.join3("{\"@type\":\"QueryFilter\",\"value\":", ConvertDataValue.toJSON(getValue()), "}");
    }

    private DataValue value_;

    static private QueryFilter createFilter(DataValue value) {
        QueryFilter result = new QueryFilter();
        result.setValue(value);
        return result;
    }
}
