/*
 * Rewrites query expressions from a source vocabulary to a target one by replacing property
 * references with the PropertyPath values found in propertyMap. convertDataValue recurses through
 * filters and through function and operator calls, rebuilding each node around its converted
 * arguments. The filter, query-value and sort-item methods unwrap their input, convert it and
 * rewrap the result. sourceType and targetType appear only in the error message.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Function1;
import com.sap.cloud.mobile.odata.core.NullableObject;

public class QueryConverter {
    public QueryConverter() {
        sourceType_ = "source";
        targetType_ = "target";
        // Starts with the shared empty map. Until setPropertyMap is called, converting any bare
        // Property throws.
        propertyMap_ = PropertyPathMap.empty;
    }

    public DataValue convertDataValue(DataValue value) {
        if (value == null) {
            return null;
        }
        // A bare Property must have a mapping under its name. Otherwise conversion fails with a
        // DataQueryException that names the source and target types.
        if (value instanceof Property) {
            Property property = (Property)value;
            PropertyPath propertyPath = getPropertyMap().get(property.getName());
            if (propertyPath == null) {
                throw DataQueryException.withMessage(CharBuffer.join7("Cannot map ", getSourceType(), " property '", property.getName(), "' to a ", getTargetType(), " property."));
            }
            return propertyPath;
        }

        // For a path, only the root property is looked up. An unmapped root leaves the path
        // unchanged rather than throwing, unlike a bare Property.
        if (value instanceof DataPath) {
            DataPath path = (DataPath)value;
            Property property = path.getRootProperty();
            if (property != null) {
                PropertyPath propertyPath = getPropertyMap().get(property.getName());
                if (propertyPath != null) {
                    path = path.changeRoot(propertyPath.toPath());
                }
            }
            return path;
        }
        if (value instanceof QueryFilter) {
            return createFilter(NullableObject.getValue(convertDataValue(((QueryFilter)value).getValue())));
        }
        if (value instanceof QueryFunctionCall) {
            QueryFunctionCall call = (QueryFunctionCall)value;
            DataValueList oldArguments = call.getCallArguments();
            int size = oldArguments.length();
            DataValueList newArguments = new DataValueList(size);
            for (int i = 0; i < size; ++i) {
                // Each argument is converted in its original position, and addNullable keeps null
                // arguments in place.
                newArguments.addNullable(convertDataValue(oldArguments.get(i)));
            }
            return new QueryFunctionCall(call.getQueryFunction(), newArguments);
        }
        if (value instanceof QueryOperatorCall) {
            QueryOperatorCall call = (QueryOperatorCall)value;
            DataValueList oldArguments = call.getCallArguments();
            int size = oldArguments.length();
            DataValueList newArguments = new DataValueList(size);
            for (int i = 0; i < size; ++i) {
                newArguments.addNullable(convertDataValue(oldArguments.get(i)));
            }
            return new QueryOperatorCall(call.getQueryOperator(), newArguments);
        }
        // Values of any other kind, such as literals, are returned unchanged.
        return value;
    }

    public QueryFilter convertQueryFilter(QueryFilter filter) {
        return Any_asNullable_data_QueryFilter.cast(convertDataValue(filter));
    }

    public QueryValue convertQueryValue(QueryValue value) {
        // Unwraps the query value, converts the inner data value, and wraps the result again.
        return QueryValue.wrap(NullableObject.getValue(convertDataValue(value.unwrap())));
    }

    public SortItem convertSortItem(SortItem item) {
        return createSortItem(convertQueryValue(item.getValue()), item.getOrder());
    }

    /**
     * A null list converts to null. Otherwise each sort item is converted with its order kept.
     */
    public SortItemList convertSortItems(SortItemList items) {
        if (items != null) {
            SortItemList result = new SortItemList();
            int size = items.length();
            for (int i = 0; i < size; ++i) {
                result.add(convertSortItem(items.get(i)));
            }
            return result;
        } else {
            return null;
        }
    }

    public final PropertyPathMap getPropertyMap() {
        return propertyMap_;
    }

    public final String getSourceType() {
        return sourceType_;
    }

    public final String getTargetType() {
        return targetType_;
    }

    /**
     * Calls the callback on each node first. If it returns something different, that replacement
     * is used as is and its children are not visited. Otherwise the filter value or call arguments
     * are transformed recursively, and a new node is built even when nothing below it changed.
     */
    public static DataValue recursiveTransform(DataValue value, Function1<DataValue, DataValue> callback) {
        DataValue result = callback.call(value);
        if (NullableObject.notEqual(result, value)) {
            return result;
        }
        if (value instanceof QueryFilter) {
            DataValue filterValue = recursiveTransform(((QueryFilter)value).getValue(), callback);
            // A filter cannot wrap null, so a callback that turns a filter's value into null makes
            // this method throw.
            if (filterValue == null) {
                throw DataQueryException.withMessage("Transformed query filter value is null!");
            }
            return QueryFilter.from(filterValue);
        }
        if (value instanceof QueryFunctionCall) {
            QueryFunctionCall call = (QueryFunctionCall)value;
            DataValueList arguments = call.getCallArguments();
            int size = arguments.length();
            DataValueList newArguments = new DataValueList(size);
            for (int i = 0; i < size; ++i) {
                newArguments.addNullable(recursiveTransform(arguments.getNullable(i), callback));
            }
            return new QueryFunctionCall(call.getQueryFunction(), newArguments);
        }
        if (value instanceof QueryOperatorCall) {
            QueryOperatorCall call = (QueryOperatorCall)value;
            DataValueList arguments = call.getCallArguments();
            int size = arguments.length();
            DataValueList newArguments = new DataValueList(size);
            for (int i = 0; i < size; ++i) {
                newArguments.addNullable(recursiveTransform(arguments.getNullable(i), callback));
            }
            return new QueryOperatorCall(call.getQueryOperator(), newArguments);
        }
        return value;
    }

    public final void setPropertyMap(PropertyPathMap value) {
        propertyMap_ = value;
    }

    public final void setSourceType(String value) {
        sourceType_ = value;
    }

    public final void setTargetType(String value) {
        targetType_ = value;
    }

    private PropertyPathMap propertyMap_;
    private String sourceType_;
    private String targetType_;

    static private QueryFilter createFilter(DataValue value) {
        QueryFilter result = new QueryFilter();
        result.setValue(value);
        return result;
    }

    static private SortItem createSortItem(QueryValue value, SortOrder order) {
        SortItem result = new SortItem();
        result.setValue(value);
        result.setOrder(order);
        return result;
    }
}
