package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.BooleanArray;
import com.sap.cloud.mobile.odata.core.GUID;
import com.sap.cloud.mobile.odata.core.UntypedList;

/**
 * Internal helpers shared by the data classes and the providers: default values, access to
 * list storage and structure storage, locking, metrics and entity tags.
 */
public abstract class DataInternal {
    private DataInternal() {
    }

    /**
     * Whether the snapshot of entities loaded with these select items can be deferred until
     * first change: true when only structural properties (no expanded navigation) are selected.
     */
    static boolean canDeferSnapshot(SelectItemList items) {
        for (int i = 0, n = items.length(); i < n; i++) {
            DataPath path = items.get(i).getPath();
            if (path.isNavigation() || path.hasSegments()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives an entity set its metrics, reported under "sql:&lt;set name&gt;".
     */
    public static void createEntitySetMetrics(EntitySet set) {
        set.getMetrics().setComponent("sql:" + set.getName());
    }

    /**
     * Returns the default value of a non-nullable value of a type: zero, false, "", the empty
     * binary, 2000-01-01, midnight, the first enum member, an empty list or an empty complex
     * value. Null for entity and other types.
     */
    public static DataValue defaultForDataType(DataType type) {
        if (type instanceof StructureType) {
            return defaultForDataType((StructureType) type);
        }
        if (type.isList()) {
            DataType item = type.getItemType();
            if (item.isComplex()) {
                return new ComplexValueList().withType(type);
            }
            if (item.isEntity()) {
                return new EntityValueList().withType(type);
            }
            return new DataValueList().withType(type);
        }
        if (type instanceof EnumType) {
            EnumValueList members = ((EnumType) type).getMemberList();
            return members.length() == 0 ? null : members.get(0);
        }
        switch (type.getCode()) {
            case DataType.STRING: return StringValue.of("");
            case DataType.BINARY: return BinaryValue.empty;
            case DataType.BOOLEAN: return BooleanValue.of(false);
            case DataType.CHAR: return CharValue.of(' ');
            case DataType.BYTE: return ByteValue.zero;
            case DataType.SHORT: return ShortValue.zero;
            case DataType.INT: return IntValue.zero;
            case DataType.LONG: return LongValue.zero;
            case DataType.INTEGER: return IntegerValue.zero;
            case DataType.DECIMAL: return DecimalValue.zero;
            case DataType.FLOAT: return FloatValue.zero;
            case DataType.DOUBLE: return DoubleValue.zero;
            case DataType.UNSIGNED_BYTE: return UnsignedByte.zero;
            case DataType.UNSIGNED_SHORT: return UnsignedShort.zero;
            case DataType.GUID_VALUE: return GuidValue.DEFAULT_GUID_VALUE;
            case DataType.LOCAL_DATE: return LocalDate.DEFAULT_LOCAL_DATE;
            case DataType.LOCAL_TIME: return LocalTime.DEFAULT_LOCAL_TIME;
            case DataType.LOCAL_DATE_TIME: return LocalDateTime.DEFAULT_LOCAL_DATE_TIME;
            case DataType.GLOBAL_DATE_TIME: return GlobalDateTime.of(2000, 1, 1, 0, 0, 0);
            case DataType.DAY_TIME_DURATION: return DayTimeDuration.DEFAULT_DAY_TIME_DURATION;
            case DataType.YEAR_MONTH_DURATION: return YearMonthDuration.DEFAULT_YEAR_MONTH_DURATION;
            default: return null;
        }
    }

    /**
     * Returns an empty complex value of a complex type; null for entity types.
     */
    public static DataValue defaultForDataType(StructureType type) {
        if (type instanceof ComplexType) {
            return ComplexValue.ofType((ComplexType) type);
        }
        return null;
    }

    /**
     * Returns the default of a property: its declared default (if `withDefaults`), else null for
     * nullable properties, else the default of its type.
     */
    static DataValue defaultForProperty(Property property, boolean withDefaults) {
        if (withDefaults && property.getDefaultValue() != null) {
            return property.getDefaultValue();
        }
        if (property.isNullable()) {
            return null;
        }
        return defaultForDataType(property.getType());
    }

    /**
     * Returns a new entity tag (a quoted random GUID).
     */
    static String generateETag() {
        return "\"" + GUID.newRandom().toString() + "\"";
    }

    /**
     * Turns off the locking of an entity while a provider fills it; returns the previous state.
     */
    public static boolean lockDisable(EntityValue entity) {
        boolean old = entity.optionalMutexEnabled;
        entity.optionalMutexEnabled = false;
        return old;
    }

    public static void lockRestore(EntityValue entity, boolean enabled) {
        entity.optionalMutexEnabled = enabled;
    }

    /**
     * Returns a query result: the given one (after checking it for an error, which is thrown), or
     * a new result of the query holding a data value.
     */
    static QueryResult queryResult(DataQuery query, Object value) {
        if (!(value instanceof QueryResult)) {
            return new QueryResult(query, (DataValue) value);
        }
        QueryResult result = (QueryResult) value;
        DataServiceException error = result.getError();
        if (error != null) {
            throw error;
        }
        return result;
    }

    /**
     * Gives the key properties of an entity their type defaults where they have no value.
     */
    static void setDefaultKeys(EntityValue entity) {
        PropertyList keys = entity.getEntityType().getKeyProperties();
        for (int i = 0, n = keys.length(); i < n; i++) {
            Property p = keys.get(i);
            if (!entity.hasDataValue(p)) {
                entity.setDataValue(p, defaultForDataType(p.getType()));
            }
        }
    }

    public static DataStreamException streamIsClosed() {
        return StreamBase.streamIsClosed();
    }

    public static void useUntypedList(ListBase list, UntypedList untyped) {
        list.useUntypedList(untyped);
    }

    public static StructureData structureData(StructureBase value) {
        return value.structureData();
    }

    public static BooleanArray structureHas(StructureBase value) {
        return value.structureHas();
    }

    /**
     * Sets the base type of a type (the derived-from type of a complex, enum or simple type).
     */
    public static void setBaseType(DataType type, DataType base) {
        type.set_base(base);
    }

    /**
     * Completes a structure type after its property list is final: gives each property its ID
     * (its position in the list) and builds the property array and structural property IDs
     * that structure values are stored by.
     */
    public static void finishStructureType(StructureType type) {
        PropertyList properties = type.getPropertyList();
        int n = properties.length();
        PropertyArray array = new PropertyArray(n, null);
        for (int i = 0; i < n; i++) {
            Property p = properties.get(i);
            p.setId(i);
            array.set(i, p);
        }
        type.setPropertyArray(array);
        type.setStructuralPropertyIDs();
    }
}
