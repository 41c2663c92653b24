/*
 * Builds, once during class initialization, a single registry of the built-in DataType constants
 * that can be looked up by numeric code or by name. myInit pre-fills a 73-slot list with nulls and
 * uses addTo to place each type at the slot equal to its code. It then checks that no slot is left
 * empty and indexes every type by name in a DataTypeMap. byCode and byName only read the list and
 * map that _new1 stores in the singleton.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.ObjectLifetime;

/**
 * Registry of all built-in data types, looked up by code or by name.
 */
class DataTypes {
    /**
     * Reads and writes the slot at index getCode() instead of appending, so that slot must already
     * exist. A second type with the same code is reported through Assert.error, naming the
     * existing type first and then the new one. For example, a clash on code 5 gives "DataType
     * code (5) was used twice (first, second)."
     */
    private static void addTo(final DataTypeList i_list, final DataType i_item) {
        final int index = i_item.getCode();
        final DataType existing = i_list.getNullable(index);
        if (existing != null) {
            Assert.error(CharBuffer
                .join6(CharBuffer.join2("DataType code (", IntFunction.toString(index)),
                    ") was used twice (", existing.getName(), ", ", i_item.getName(), ")."));
        }
        // Writes at the code's position, replacing the null placeholder.
        i_list.set(index, i_item);
    }

    public DataType byCode(final int i_code) {
        final DataTypeList list = this._list;
        // Codes outside 0 to length-1 give null without touching the list; the nullable read lets
        // an in-range slot be returned even if it holds null.
        return i_code >= 0 && i_code < list.length() ? list.getNullable(i_code) : null;
    }

    public DataType byName(final String i_name) {
        // Returns whatever DataTypeMap.get returns, which is null for an unknown name.
        return _map.get(i_name);
    }

    /**
     * Assigned in the static initializer, so the first use of DataTypes runs myInit.
     */
    public final static DataTypes singleton = DataTypes.myInit();

    /**
     * The actual initialization method that the class's static initializer must invoke
     */
    public static DataTypes myInit() {
        // Prepare and populate the list of all data types by code
        DataTypeList list = new DataTypeList(71 + 2);
        // Creates 73 null slots, one for each code from 0 to 72, before any addTo call, because
        // addTo writes by index. The 73 addTo calls below fill each slot exactly once when their
        // codes are distinct and within that range.
        for (int i = 0; i <= 71 + 2 - 1; i += 1) {
            list.addNullable(null);
        }
        addTo(list, BasicType.UNKNOWN);
        addTo(list, BasicType.BINARY);
        addTo(list, BasicType.BOOLEAN);
        addTo(list, BasicType.BYTE);
        addTo(list, BasicType.CHAR);
        addTo(list, BasicType.DAY_TIME_DURATION);
        addTo(list, BasicType.DECIMAL);
        addTo(list, BasicType.DOUBLE);
        addTo(list, BasicType.FLOAT);
        addTo(list, BasicType.GEOGRAPHY_COLLECTION);
        addTo(list, BasicType.GEOGRAPHY_LINE_STRING);
        addTo(list, BasicType.GEOGRAPHY_MULTI_LINE_STRING);
        addTo(list, BasicType.GEOGRAPHY_MULTI_POINT);
        addTo(list, BasicType.GEOGRAPHY_MULTI_POLYGON);
        addTo(list, BasicType.GEOGRAPHY_POINT);
        addTo(list, BasicType.GEOGRAPHY_POLYGON);
        addTo(list, BasicType.GEOGRAPHY_VALUE);
        addTo(list, BasicType.GEOMETRY_COLLECTION);
        addTo(list, BasicType.GEOMETRY_LINE_STRING);
        addTo(list, BasicType.GEOMETRY_MULTI_LINE_STRING);
        addTo(list, BasicType.GEOMETRY_MULTI_POINT);
        addTo(list, BasicType.GEOMETRY_MULTI_POLYGON);
        addTo(list, BasicType.GEOMETRY_POINT);
        addTo(list, BasicType.GEOMETRY_POLYGON);
        addTo(list, BasicType.GEOMETRY_VALUE);
        addTo(list, BasicType.GLOBAL_DATE_TIME);
        addTo(list, BasicType.GUID_VALUE);
        addTo(list, BasicType.INT);
        addTo(list, BasicType.INTEGER);
        addTo(list, BasicType.LOCAL_DATE_TIME);
        addTo(list, BasicType.LOCAL_DATE);
        addTo(list, BasicType.LOCAL_TIME);
        addTo(list, BasicType.LONG);
        addTo(list, BasicType.SHORT);
        addTo(list, BasicType.STRING);
        addTo(list, BasicType.UNSIGNED_BYTE);
        addTo(list, BasicType.UNSIGNED_INT);
        addTo(list, BasicType.UNSIGNED_LONG);
        addTo(list, BasicType.UNSIGNED_SHORT);
        addTo(list, BasicType.YEAR_MONTH_DURATION);
        addTo(list, AbstractDataType.EDM_PRIMITIVE);
        addTo(list, AbstractDataType.EDM_UNTYPED);
        addTo(list, AbstractDataType.DATA_VALUE);
        addTo(list, AbstractDataType.COMPLEX_VALUE);
        addTo(list, AbstractDataType.ENTITY_VALUE);
        addTo(list, AbstractDataType.ENUM_VALUE);
        addTo(list, CollectionDataType.COMPLEX_VALUE_LIST);
        addTo(list, CollectionDataType.DATA_VALUE_LIST);
        addTo(list, CollectionDataType.ENTITY_VALUE_LIST);
        addTo(list, CollectionDataType.LIST);
        addTo(list, CollectionDataType.MAP);
        addTo(list, CollectionDataType.SET);
        addTo(list, PathDataType.ANNOTATION_PATH);
        addTo(list, PathDataType.DYNAMIC_PATH);
        addTo(list, PathDataType.NAVIGATION_PATH);
        addTo(list, PathDataType.PATH_EXPRESSION);
        addTo(list, PathDataType.PATH);
        addTo(list, PathDataType.PROPERTY_PATH);
        addTo(list, PathDataType.RESOURCE_PATH);
        addTo(list, PathDataType.STRUCTURAL_PATH);
        addTo(list, PathDataType.TARGET_PATH);
        addTo(list, QueryDataType.DATA_METHOD_CALL);
        addTo(list, QueryDataType.QUERY_ALIAS);
        addTo(list, QueryDataType.QUERY_FILTER);
        addTo(list, QueryDataType.QUERY_FUNCTION_CALL);
        addTo(list, QueryDataType.QUERY_OPERATOR_CALL);
        addTo(list, QueryDataType.SYMBOLIC_NAME);
        addTo(list, StreamDataType.BYTE_STREAM);
        addTo(list, StreamDataType.CHAR_STREAM);
        addTo(list, StreamDataType.DELTA_STREAM);
        addTo(list, StreamDataType.STREAM_LINK);
        addTo(list, OtherDataType.JSON_ELEMENT);
        addTo(list, OtherDataType.XML_ELEMENT);

        // Map names to DataTypes
        DataTypeMap map = new DataTypeMap();
        // Walks every slot. A filled slot is registered in the map under its name. An empty slot
        // means no type had that code between 0 and 72, and Assert.error reports it with that
        // code.
        for (int i = 0, n = list.length(); i < n; i += 1) {
            final DataType dataType = list.getNullable(i);
            if (dataType != null) {
                ObjectLifetime.immortalize(dataType);
                map.set(dataType.getName(), dataType);
            } else {
                Assert.error(CharBuffer.join2(
                    CharBuffer.join2("Missing DataType for code: ", IntFunction.toString(i)), "."));
            }
        }
        // The list, the map and both of their underlying untyped stores are passed to
        // ObjectLifetime.immortalize, just as each type was.
        ObjectLifetime.immortalize(list);
        ObjectLifetime.immortalize(map);
        ObjectLifetime.immortalize(list.getUntypedList());
        ObjectLifetime.immortalize(map.getUntypedMap());

        // Return holder object:
        return _new1(list, map);
    }

    /**
     * Private, so instances come only from _new1.
     */
    private DataTypes() {}

    private static DataTypes _new1(final DataTypeList i_list, final DataTypeMap i_map) {
        final DataTypes instance = new DataTypes();
        instance._list = i_list;
        instance._map = i_map;
        return instance;
    }

    /**
     * Both fields start as the shared empty instances, and _new1 replaces them.
     */
    private DataTypeList _list = DataTypeList.empty;
    private DataTypeMap _map = DataTypeMap.empty;
}
