package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * Enumerates OData data types by type code.
 */
public class DataType {
    // Standard trait type codes
    /**
     * Character data type.
     */
    public static final int STRING = 0x01;
    /**
     * Arbitrary byte data.
     */
    public static final int BINARY = 0x02;
    /**
     * Boolean true or false data.
     */
    public static final int BOOLEAN = 0x03;
    /**
     * Single character data.
     */
    public static final int CHAR = 0x04;
    /**
     * 8-bit (1 byte) signed integer data
     */
    public static final int BYTE = 0x05;
    /**
     * 16-bit (2 byte) signed integer data.
     */
    public static final int SHORT = 0x06;
    /**
     * 32-bit (4 byte) signed integer data.
     */
    public static final int INT = 0x07;
    /**
     * 64-bit (8 byte) signed integer data.
     */
    public static final int LONG = 0x08;
    /**
     * Arbitrary precision and scale integer data
     */
    public static final int INTEGER = 0x09;
    /**
     * Arbitrary precision and scale decimal data.
     */
    public static final int DECIMAL = 0x0A;
    /**
     * Floating point real data with approximately single presicion.
     */
    public static final int FLOAT = 0x0B;
    /**
     * Floating point real data with approximately double precision.
     */
    public static final int DOUBLE = 0x0C;

    // Unsigned integer types, extensions to strict OData
    /**
     * 8-bit (1 byte) unsigned integer data (extension to OData).
     */
    public static final int UNSIGNED_BYTE = 0x0D;
    /**
     * 16-bit (2 byte) unsigned integer data (extension to OData).
     */
    public static final int UNSIGNED_SHORT = 0x0E;
    /**
     * 32-bit (4 byte) unsigned integer data (extension to OData).
     */
    public static final int UNSIGNED_INT = 0x0F;
    /**
     * 64-bit (8 byte) unsigned integer data (extension to OData).
     */
    public static final int UNSIGNED_LONG = 0x10;

    // Basic OData types, plus 32-bit and 64-bit integers
    /**
     * GUID (globally unique identifier) data per IETF RFC 4122.
     */
    public static final int GUID_VALUE = 0x11;
    /**
     * Local date value.
     */
    public static final int LOCAL_DATE = 0x12;
    /**
     * Local time value.
     */
    public static final int LOCAL_TIME = 0x13;
    /**
     * Local date and time value.
     */
    public static final int LOCAL_DATE_TIME = 0x14;
    /**
     * Global date and time value.
     */
    public static final int GLOBAL_DATE_TIME = 0x15;
    /**
     * Day-time duration value.
     */
    public static final int DAY_TIME_DURATION = 0x16;
    public static final int YEAR_MONTH_DURATION = 0x17;

    // First and last codes for use by isBasic() implementation, from String up to the last geometric type.
    static final int FIRST_BASIC = STRING;
    /**
     * Must equal GEOMETRY_COLLECTION, yet it is written as a literal before that constant is
     * declared. isBasic covers codes 0x01 through 0x27, that is STRING through
     * GEOMETRY_COLLECTION.
     */
    static final int LAST_BASIC = 0x27;

    // OData 4.0 Geographic and Geometric types
    /**
     * Geographic coordinate system value.
     */
    public static final int GEOGRAPHY_VALUE = 0x18;
    /**
     * Point in a geographic coordinate system.
     */
    public static final int GEOGRAPHY_POINT = 0x19;
    /**
     * Collection of points in a geographic coordinate system.
     */
    public static final int GEOGRAPHY_MULTI_POINT = 0x1A;
    /**
     * Line in a geographic coordinate system.
     */
    public static final int GEOGRAPHY_LINE_STRING = 0x1B;
    /**
     * Collection of lines in a geographic coordinate system.
     */
    public static final int GEOGRAPHY_MULTI_LINE_STRING = 0x1C;
    /**
     * Region in a geographic coordinate system with boundary defined as lines.
     */
    public static final int GEOGRAPHY_POLYGON = 0x1D;
    /**
     * Collecion of regions in a geographic coordinate system.
     */
    public static final int GEOGRAPHY_MULTI_POLYGON = 0x1E;
    /**
     * Collection of geographic values.
     */
    public static final int GEOGRAPHY_COLLECTION = 0x1F;

    /**
     * Geometric coordinate system value.
     */
    public static final int GEOMETRY_VALUE = 0x20;
    /**
     * Point in a geometric coordinate system.
     */
    public static final int GEOMETRY_POINT = 0x21;
    /**
     * Collection of points in a geometric coordinate system.
     */
    public static final int GEOMETRY_MULTI_POINT = 0x22;
    /**
     * Line in a geometric coordinate system.
     */
    public static final int GEOMETRY_LINE_STRING = 0x23;
    /**
     * Collection of lines in a geometric coordinate system.
     */
    public static final int GEOMETRY_MULTI_LINE_STRING = 0x24;
    /**
     * Region in a geometric coordinate system with boundary defined as lines.
     */
    public static final int GEOMETRY_POLYGON = 0x25;
    /**
     * Collecion of regions in a geometric coordinate system.
     */
    public static final int GEOMETRY_MULTI_POLYGON = 0x26;
    /**
     * Collection of geometric values.
     */
    public static final int GEOMETRY_COLLECTION = 0x27;

    // Non-primitive, stream value and collection type codes
    public static final int EDM_PRIMITIVE = 0x28;
    public static final int EDM_UNTYPED = 0x29;

    /**
     * A non-primitive collection of structured and primitive type data.
     */
    public static final int DATA_VALUE = 0x2A;
    /**
     * A structured value.
     */
    public static final int COMPLEX_VALUE = 0x2B;
    /**
     * A first-class entity value as a structured value including key property values.
     */
    public static final int ENTITY_VALUE = 0x2C;
    public static final int ENUM_VALUE = 0x2D;

    public static final int LIST = 0x2E;
    public static final int MAP = 0x2F;
    public static final int SET = 0x30;

    public static final int DATA_VALUE_LIST = 0x31;
    public static final int COMPLEX_VALUE_LIST = 0x32;
    public static final int ENTITY_VALUE_LIST = 0x33;
    public static final int BYTE_STREAM = 0x34;
    public static final int CHAR_STREAM = 0x35;

    public static final int DELTA_STREAM = 0x36;
    /**
     * An encoded reference to a stream source.
     */
    public static final int STREAM_LINK = 0x37;
    /**
     * A UTF path like "A/B/x.y/z"
     */
    public static final int PATH = 0x38;
    /**
     * A resolved native path expression like A(1).B("2").x.y/z.
     */
    public static final int PATH_EXPRESSION = 0x39;
    /**
     * A resolved native path expression rooted in a structural thing.
     */
    public static final int STRUCTURAL_PATH = 0x3B;

    /**
     * A resolved native path expression rooted in an annotation.
     */
    public static final int ANNOTATION_PATH = 0x3A;

    //  hierarchical kind-of-path:
    /**
     * A resolved native path expression with no loose end.
     */
    public static final int NAVIGATION_PATH = 0x3C;
    public static final int PROPERTY_PATH = 0x3D;
    /**
     * A resolved native path expression with single entity resource.
     */
    public static final int TARGET_PATH = 0x3F;
    /**
     * A resolved native path expression with a collection of entity resources.
     */
    public static final int RESOURCE_PATH = 0x40;
    /**
     * A resolved native path expression where the loose end of the kind of path is not known. It does not follow
     * navigation semantics, is not used in combination with applied paths.
     */
    public static final int DYNAMIC_PATH = 0x3E;

    /**
     * Query type code for query variable alias.
     */
    public static final int QUERY_ALIAS = 0x41; // Alias or Parameter currently

    /**
     * Query type code for query evaluated in an item context.
     */
    public static final int QUERY_FILTER = 0x42;
    /**
     * Query type code for a call to a query annotated function.
     */
    public static final int QUERY_FUNCTION_CALL = 0x43;
    /**
     * Query type code for a call to a query annotated operator.
     */
    public static final int QUERY_OPERATOR_CALL = 0x44;
    /**
     * Query type code for a call to a data method.
     */
    public static final int DATA_METHOD_CALL = 0x45;
    /**
     * Query type code for a json object.
     */
    public static final int JSON_ELEMENT = 0x46;
    /**
     * Query type code for an XML DOM.
     */
    public static final int XML_ELEMENT = 0x47;

    /**
     * Symbolic name type for data type identifiers in data schemas and query expressions.
     */
    public static final int SYMBOLIC_NAME = 0x48;

    /**
     * Highest assigned code. Codes run from 0x01 up to here, with 0 reserved for CODE_UNKNOWN.
     */
    static final int MAX_CODE = SYMBOLIC_NAME;

    public static final int CODE_UNKNOWN = 0x0;

    /**
     * A constant for the type of values not yet known.
     */
    public static final DataType unknown = createType("unknown", CODE_UNKNOWN);

    public EnumType asEnumType() {
        // A plain DataType never reports isOpenEnum, so here only ENUM_VALUE succeeds. Open enums
        // are wrapped as a SimpleType, and any other code throws UndefinedException.
        if (isEnum()) {
            return Any_as_data_EnumType.cast(this);
        }

        if (isOpenEnum()) {
            return EnumType.openSimple(Any_as_data_SimpleType.cast(this));
        }

        throw new UndefinedException();
    }

    /**
     * Provides a data type for its enumerated type code.
     */
    public static DataType forCode(int typeCode) {
        // Throws UndefinedException for an unregistered code rather than returning null. forName
        // does the same for names.
        DataType x = DataTypes.singleton.byCode(typeCode);

        if (x == null) {
            throw UndefinedException.withMessage(CharBuffer.join2("DataType not found for code: ", IntFunction.toString(typeCode)));
        }

        return x;
    }

    /**
     * Provides a data type for its name.
     */
    public static DataType forName(String name) {
        DataType x = DataTypes.singleton.byName(name);

        if (x == null) {
            throw UndefinedException.withMessage(CharBuffer.join2("DataType not found for name: ", name));
        }

        return x;
    }

    /**
     * The base type of a derived type, or else throw.
     */
    public DataType getBaseType() {
        DataType x = get_base();

        if (x == null) {
            throw UsageException.withMessage(CharBuffer.join3("Type '", getName(), "' does not have a base type."));
        }

        return x;
    }

    /**
     * A compact code for quick type identification and conversion dispatch.
     */
    public int getCode() {
        return get_code();
    }

    /**
     * Get the item type when the type is a list, or else throw.
     */
    public DataType getItemType() {
        DataType x = get_item();

        if (x == null) {
            throw UsageException.withMessage(CharBuffer.join3("Type '", getName(), "' does not have an item type."));
        }

        return x;
    }

    /**
     * The OData name for the type as used in declarations and queries.
     */
    public String getName() {
        return get_name();
    }

    final DataType get_base() {
        return this._base_;
    }

    final int get_code() {
        return this._code_;
    }

    final DataType get_item() {
        return this._item_;
    }

    final String get_name() {
        return this._name_;
    }

    public boolean isBasic() {
        int c = getCode();
        // True for codes 0x01 through 0x27, which covers every scalar, calendar, GUID and
        // geospatial code. CODE_UNKNOWN (0), enums, lists and streams fall outside.
        return c >= FIRST_BASIC && c <= LAST_BASIC;
    }

    public boolean isBasicList() {
        boolean result = false;

        // getItemType runs only for list codes. A list-coded type with no item type throws
        // UsageException here rather than returning false.
        if (isList()) {
            DataType item = getItemType();
            result = item.isBasic() || item.isEnum();
        }

        return result;
    }

    public boolean isBinary() {
        return getCode() == BINARY;
    }

    public boolean isBoolean() {
        return getCode() == BOOLEAN;
    }

    public boolean isCalendar() {
        int c = getCode();
        // Runs from LOCAL_DATE through YEAR_MONTH_DURATION (0x12 to 0x17), so both durations
        // count, while GUID_VALUE (0x11) just below does not.
        return c >= LOCAL_DATE && c <= YEAR_MONTH_DURATION;
    }

    public boolean isComplex() {
        return getCode() == COMPLEX_VALUE;
    }

    public boolean isComplexList() {
        return isList() && getItemType().isComplex();
    }

    public boolean isDerived() {
        // Reads the field directly, so a type without a base answers false instead of throwing as
        // getBaseType does.
        return get_base() != null;
    }

    public boolean isEntity() {
        return getCode() == ENTITY_VALUE;
    }

    public boolean isEntityList() {
        return isList() && getItemType().isEntity();
    }

    public boolean isEnum() {
        return getCode() == ENUM_VALUE;
    }

    public boolean isEnumList() {
        return isList() && getItemType().isEnum();
    }

    public boolean isGeography() {
        int c = getCode();
        return c >= GEOGRAPHY_VALUE && c <= GEOGRAPHY_COLLECTION;
    }

    public boolean isGeometry() {
        int c = getCode();
        return c >= GEOMETRY_VALUE && c <= GEOMETRY_COLLECTION;
    }

    public boolean isGeospatial() {
        int c = getCode();
        // Spans both families at once only because GEOMETRY_VALUE (0x20) directly follows
        // GEOGRAPHY_COLLECTION (0x1F). A code inserted between them would fall inside.
        return c >= GEOGRAPHY_VALUE && c <= GEOMETRY_COLLECTION;
    }

    public boolean isGuid() {
        return getCode() == GUID_VALUE;
    }

    public boolean isList() {
        int c = getCode();
        // Covers codes 0x2E through 0x33, so MAP and SET count as lists along with LIST and the
        // three typed list codes.
        return c >= LIST && c <= ENTITY_VALUE_LIST;
    }

    public boolean isMutable() {
        int c = getCode();

        // Only the scalar, GUID, calendar and enum codes are immutable. Everything else, including
        // geospatial values, lists, streams and CODE_UNKNOWN, returns true.
        switch (c) {
            case STRING: case BINARY: case BOOLEAN: case CHAR:
            case BYTE: case SHORT: case INT: case LONG:
            case INTEGER: case DECIMAL: case FLOAT: case DOUBLE:
            case UNSIGNED_BYTE: case UNSIGNED_SHORT: case UNSIGNED_INT: case UNSIGNED_LONG:
            case GUID_VALUE: case LOCAL_TIME: case LOCAL_DATE: case LOCAL_DATE_TIME:
            case GLOBAL_DATE_TIME: case DAY_TIME_DURATION: case YEAR_MONTH_DURATION:
                return false;

            case ENUM_VALUE:
                return false;

            default:
                return true;
        }
    }

    public boolean isNumber() {
        int c = getCode();
        // Codes 0x05 through 0x10 span the signed, arbitrary-precision, floating and unsigned
        // numbers. CHAR (0x04) is not a number.
        return c >= BYTE && c <= UNSIGNED_LONG;
    }

    public boolean isOpenEnum() {
        return false;
    }

    public boolean isPath() {
        int c = getCode();
        // Covers codes 0x38 through 0x3E: PATH, PATH_EXPRESSION, ANNOTATION_PATH, STRUCTURAL_PATH,
        // NAVIGATION_PATH, PROPERTY_PATH and DYNAMIC_PATH. TARGET_PATH (0x3F) and RESOURCE_PATH
        // (0x40) fall outside, since declaration order differs from numeric order.
        return c >= PATH && c <= DYNAMIC_PATH;
    }

    public boolean isStream() {
        int c = getCode();
        // Only BYTE_STREAM and CHAR_STREAM count. DELTA_STREAM and STREAM_LINK are not streams
        // here.
        return c == BYTE_STREAM || c == CHAR_STREAM;
    }

    public boolean isString() {
        return getCode() == STRING;
    }

    public boolean isStructure() {
        int c = getCode();
        return c == COMPLEX_VALUE || c == ENTITY_VALUE;
    }

    public boolean isStructureList() {
        // Decided by the item type rather than the list code, so any list code whose item is
        // complex or entity counts.
        return isComplexList() || isEntityList();
    }

    public boolean isUnsigned() {
        int c = getCode();
        return c >= UNSIGNED_BYTE && c <= UNSIGNED_LONG;
    }

    /**
     * Get the list type for an item type.
     */
    public static DataType listOf(DataType item) {
        // Complex and entity items get their own list codes. Every other item, whether enum,
        // primitive or data value, maps to DATA_VALUE_LIST. Each call creates a new DataType.
        switch (item.getCode()) {
            case COMPLEX_VALUE:
                return newList(COMPLEX_VALUE_LIST, item);
            case ENTITY_VALUE:
                return newList(ENTITY_VALUE_LIST, item);
            default: // DataValue, Primitive
                return newList(DATA_VALUE_LIST, item);
        }
    }

    static DataType newList(int code, DataType item) {
        // The list name is the item name plus "*": an item named "Customer" gives "Customer*".
        return createListType(CharBuffer.join2(item.getName(), "*"), code, item);
    }

    static DataType newType(int code, String name) {
        return createType(name, code);
    }

    final void set_base(DataType value) {
        this._base_ = value;
    }

    final void set_code(int value) {
        this._code_ = value;
    }

    final void set_item(DataType value) {
        this._item_ = value;
    }

    final void set_name(String value) {
        this._name_ = value;
    }

    public String toString() {
        return getName();
    }

    private static DataType createListType(String name, int code, DataType item) {
        DataType x = new DataType();
        x.set_name(name);
        x.set_code(code);
        x.set_item(item);
        return x;
    }

    private static DataType createType(String name, int code) {
        // Base and item type stay null, so getBaseType and getItemType throw for types built here.
        DataType x = new DataType();
        x.set_name(name);
        x.set_code(code);
        return x;
    }

    private DataType _base_;
    /**
     * Equals CODE_UNKNOWN until set_code runs.
     */
    private int _code_ = 0;
    private DataType _item_;
    private String _name_ = "";
}
