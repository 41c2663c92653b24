package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * A value used in a query expression. Any data value can be wrapped into a query value for use
 * with the query builder methods; subclasses (paths, transforms, aliases) are query values
 * themselves.
 */
public class QueryValue extends DataValue {
    private DataValue value_;

    /**
     * Returns a filter that is true when all items at `path` (bound to the lambda variable of
     * `path`) satisfy `filter`.
     */
    public QueryFilter all(DataPath path, QueryFilter filter) {
        return QueryOperator.all(this, path, filter);
    }

    /**
     * Returns a filter that is true when any item at `path` (bound to the lambda variable of
     * `path`) satisfies `filter`.
     */
    public QueryFilter any(DataPath path, QueryFilter filter) {
        return QueryOperator.any(this, path, filter);
    }

    /**
     * Returns a filter that is true when this value equals `value`.
     */
    public QueryFilter equal(DataValue value) {
        return QueryOperator.equal(this, value);
    }

    @Override
    public DataValue copyMutable() {
        return value_ == null ? this : wrap(value_.copyMutable());
    }

    /**
     * Returns the data type that evaluating `value` yields, or null if it cannot be known
     * without evaluation (e.g. an operator or function call).
     */
    public static DataType expectedType(QueryValue value) {
        DataValue inner = value.unwrap();
        if (inner instanceof Property) {
            return ((Property) inner).getType();
        }
        if (inner instanceof DataPath) {
            return ((DataPath) inner).resolveType();
        }
        if (inner instanceof QueryOperatorCall || inner instanceof QueryFunctionCall || inner instanceof QueryAlias) {
            return null;
        }
        if (inner instanceof QueryValue) {
            return null;
        }
        return inner.getDataType();
    }

    @Override
    public DataType getDataType() {
        return value_ == null ? QueryDataType.QUERY_OPERATOR_CALL : value_.getDataType();
    }

    @Override
    public String toString() {
        return CharBuffer.join3("{\"@type\":\"QueryValue\",\"value\":", ConvertDataValue.toJSON(unwrap() == this ? null : unwrap()), "}");
    }

    /**
     * Returns the wrapped data value, or this value if it wraps nothing.
     */
    public DataValue unwrap() {
        return value_ == null ? this : value_;
    }

    /**
     * Wraps a data value (a query value is returned as is).
     */
    public static QueryValue wrap(DataValue value) {
        if (value instanceof QueryValue) {
            return (QueryValue) value;
        }
        QueryValue result = new QueryValue();
        result.value_ = value;
        return result;
    }

    /**
     * Wraps an operator call.
     */
    public static QueryValue wrap(QueryOperatorCall call) {
        return wrap((DataValue) call);
    }
}
