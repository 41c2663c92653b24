/*
 * Holds one shared DataType instance per basic type, so callers compare against or pass these
 * constants instead of building types themselves. Every constant except UNKNOWN comes from
 * DataType.newType with the matching DataType code and a type name string. The fields are set in
 * declaration order when the class is first initialized, and because they are static final they
 * cannot be reassigned.
 */
package com.sap.cloud.mobile.odata;

/**
 * The basic (primitive) data types.
 */
public abstract class BasicType {
    /**
     * UNKNOWN is not built here: it reuses the existing DataType.unknown instance, so it is the
     * very same object as that field.
     */
    public static final DataType UNKNOWN = DataType.unknown;

    /**
     * The name string mirrors the constant, e.g. code DataType.STRING goes with name "String";
     * when adding a type, keep the code and the name matched in the same way.
     */
    public static final DataType STRING = DataType.newType(DataType.STRING, "String");

    public static final DataType BINARY = DataType.newType(DataType.BINARY, "Binary");

    public static final DataType BOOLEAN = DataType.newType(DataType.BOOLEAN, "Boolean");

    public static final DataType CHAR = DataType.newType(DataType.CHAR, "Char");

    public static final DataType BYTE = DataType.newType(DataType.BYTE, "Byte");

    public static final DataType SHORT = DataType.newType(DataType.SHORT, "Short");

    public static final DataType INT = DataType.newType(DataType.INT, "Int");

    public static final DataType LONG = DataType.newType(DataType.LONG, "Long");

    /**
     * INTEGER has its own code, separate from INT and LONG, so it is a distinct type rather than
     * an alias of either.
     */
    public static final DataType INTEGER = DataType.newType(DataType.INTEGER, "Integer");

    public static final DataType DECIMAL = DataType.newType(DataType.DECIMAL, "Decimal");

    public static final DataType FLOAT = DataType.newType(DataType.FLOAT, "Float");

    public static final DataType DOUBLE = DataType.newType(DataType.DOUBLE, "Double");

    /**
     * Each unsigned type gets its own code instead of sharing the code of its signed counterpart,
     * e.g. UNSIGNED_BYTE is distinct from BYTE.
     */
    public static final DataType UNSIGNED_BYTE = DataType.newType(DataType.UNSIGNED_BYTE, "UnsignedByte");

    public static final DataType UNSIGNED_SHORT = DataType.newType(DataType.UNSIGNED_SHORT, "UnsignedShort");

    public static final DataType UNSIGNED_INT = DataType.newType(DataType.UNSIGNED_INT, "UnsignedInt");

    public static final DataType UNSIGNED_LONG = DataType.newType(DataType.UNSIGNED_LONG, "UnsignedLong");

    public static final DataType GUID_VALUE = DataType.newType(DataType.GUID_VALUE, "GuidValue");

    public static final DataType LOCAL_DATE = DataType.newType(DataType.LOCAL_DATE, "LocalDate");

    public static final DataType LOCAL_TIME = DataType.newType(DataType.LOCAL_TIME, "LocalTime");

    public static final DataType LOCAL_DATE_TIME = DataType.newType(DataType.LOCAL_DATE_TIME, "LocalDateTime");

    public static final DataType GLOBAL_DATE_TIME = DataType.newType(DataType.GLOBAL_DATE_TIME, "GlobalDateTime");

    public static final DataType DAY_TIME_DURATION = DataType.newType(DataType.DAY_TIME_DURATION, "DayTimeDuration");

    public static final DataType YEAR_MONTH_DURATION = DataType.newType(DataType.YEAR_MONTH_DURATION, "YearMonthDuration");

    /**
     * GEOGRAPHY_VALUE heads a family of seven shapes: point, multi point, line string, multi line
     * string, polygon, multi polygon and collection.
     */
    public static final DataType GEOGRAPHY_VALUE = DataType.newType(DataType.GEOGRAPHY_VALUE, "GeographyValue");

    public static final DataType GEOGRAPHY_POINT = DataType.newType(DataType.GEOGRAPHY_POINT, "GeographyPoint");

    public static final DataType GEOGRAPHY_MULTI_POINT = DataType.newType(DataType.GEOGRAPHY_MULTI_POINT, "GeographyMultiPoint");

    public static final DataType GEOGRAPHY_LINE_STRING = DataType.newType(DataType.GEOGRAPHY_LINE_STRING, "GeographyLineString");

    public static final DataType GEOGRAPHY_MULTI_LINE_STRING = DataType.newType(DataType.GEOGRAPHY_MULTI_LINE_STRING, "GeographyMultiLineString");

    public static final DataType GEOGRAPHY_POLYGON = DataType.newType(DataType.GEOGRAPHY_POLYGON, "GeographyPolygon");

    public static final DataType GEOGRAPHY_MULTI_POLYGON = DataType.newType(DataType.GEOGRAPHY_MULTI_POLYGON, "GeographyMultiPolygon");

    public static final DataType GEOGRAPHY_COLLECTION = DataType.newType(DataType.GEOGRAPHY_COLLECTION, "GeographyCollection");

    /**
     * GEOMETRY_VALUE heads a parallel family with the same seven shapes as the geography family,
     * each with its own code.
     */
    public static final DataType GEOMETRY_VALUE = DataType.newType(DataType.GEOMETRY_VALUE, "GeometryValue");

    public static final DataType GEOMETRY_POINT = DataType.newType(DataType.GEOMETRY_POINT, "GeometryPoint");

    public static final DataType GEOMETRY_MULTI_POINT = DataType.newType(DataType.GEOMETRY_MULTI_POINT, "GeometryMultiPoint");

    public static final DataType GEOMETRY_LINE_STRING = DataType.newType(DataType.GEOMETRY_LINE_STRING, "GeometryLineString");

    public static final DataType GEOMETRY_MULTI_LINE_STRING = DataType.newType(DataType.GEOMETRY_MULTI_LINE_STRING, "GeometryMultiLineString");

    public static final DataType GEOMETRY_POLYGON = DataType.newType(DataType.GEOMETRY_POLYGON, "GeometryPolygon");

    public static final DataType GEOMETRY_MULTI_POLYGON = DataType.newType(DataType.GEOMETRY_MULTI_POLYGON, "GeometryMultiPolygon");

    public static final DataType GEOMETRY_COLLECTION = DataType.newType(DataType.GEOMETRY_COLLECTION, "GeometryCollection");
}
