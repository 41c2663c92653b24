/*
 * Reads column values from a JDBC result set and turns them into OData data values of a requested
 * type, adapting to the database dialect reported by the schema. The caller configures the wrapper
 * through its setters (connection wrapper, provider, schema, loading property, trace flags, start
 * time), then calls next() to advance and count rows, getValue for each column, and finally
 * close(), which can trace the row count and elapsed time. doGetValue first handles types stored
 * in another form (booleans, GUIDs, durations, enums, JSON lists and complex values, streams, WKT
 * geography and geometry) by re-entering getValue with the underlying basic type. It then reads
 * basic types with JDBC getters, or through java.time objects fetched reflectively when the schema
 * asks for that. Most SQL failures are wrapped in RuntimeSQLException and passed through the
 * provider's getException.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.GUID;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonValue;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Timestamp;
import java.time.OffsetDateTime;

/**
 * For internal use only: wrapper class for JDBC result set.
 */
class SQLResultSetWrapper {

/**
 * Shared with other wrappers on the same connection; it holds the cached reflective getObject
 * method and is used directly, not through getCw, in doGetValue and getObject.
 */
private SQLConnectionWrapper cw_;
private SQLDatabaseProvider db_;
/*package*/ ResultSet rs;
private SQLDatabaseSchema schema_;
/**
 * Set before the underlying result set is closed, so a second close() call is rejected even if the
 * first one failed inside rs.close().
 */
private boolean isClosed_ = false;
/**
 * Incremented only by next() when it returns true, and read by close() for the trace summary.
 */
private int rowCount_ = 0;
/**
 * Supplied by the caller through setStartMS; close() subtracts it from SystemClock.milliTime() to
 * report query time.
 */
private long startMS_ = 0;
/**
 * Starts as the shared NO_LOADING_PROPERTY sentinel so isLOB, getSrid and getSystemFlags can be
 * read even when no real property was set for the column being loaded.
 */
private Property loadingProperty_ = NO_LOADING_PROPERTY;
/**
 * Both trace flags must be true for per-column and per-row data tracing; traceRequests_ alone only
 * enables the summary line written by close().
 */
private boolean traceRequests_ = false;
private boolean traceWithData_ = false;


/**
 * Calls ResultSet.getObject(int, Class) by reflection and casts the result unchecked to T. The
 * Method is looked up on the first call and stored on the connection wrapper, so later calls on
 * any result set of that connection skip the lookup. Any lookup or invoke failure, including a
 * checked one, is rethrown wrapped in a RuntimeException, which getValue then reports with the
 * column name.
 */
@SuppressWarnings("unchecked")
private <T> T getObject(ResultSet rs, int idx, Class<T> clazz) {
    try {
        Method m = cw_.getObjectMethod;
        if (m == null) {
            m = rs.getClass().getMethod("getObject", new Class[] {Integer.TYPE, Class.class});
            cw_.getObjectMethod = m;
        }
        // idx is boxed to Integer and unboxed again by Method.invoke to match the int parameter
        // found through Integer.TYPE.
        return (T)m.invoke(rs, idx, clazz);
    } catch (Exception e) {
        // Drivers without getObject(int, Class) end up here
        throw new RuntimeException(e);
    }
}


/**
 * Builds a bare Property with only its type set; used to create the NO_LOADING_PROPERTY sentinel,
 * whose type is DataType.unknown.
 */
private static Property newProperty(DataType type) {
    Property p = new Property();
    p.setType(type);
    return p;
}

/*package*/ static final Property NO_LOADING_PROPERTY = newProperty(DataType.unknown);


/**
 * Checks for warnings and throws as an exception if a warning is produced.
 */
public void checkWarnings() {
    try {
        // Only the first warning in the chain is examined; any warning at all is treated as an
        // error.
        SQLWarning warning = rs.getWarnings();
        if (warning != null) {
            // SQLWarning extends SQLException, so this throw is caught just below and turned into
            // a runtime exception with the message "Unexpected warning".
            throw warning;
        }
    } catch (SQLException e) {
        throw getDb().getException(new RuntimeSQLException(e), "Unexpected warning");
    }
}


/**
 * Closes the result set.
 */
public void close() {
    SQLDatabaseProvider db = getDb();
    if (isClosed()) {
        throw db.getException(null, "SQLResultSetWrapper.close: already closed");
    }
    // Example trace: with 1 row and 12 ms the line is "--- 1 row selected (query time = 12 ms)";
    // with 3 rows it reads "3 rows". The timing covers the span from the caller's start time to
    // this close.
    if (getTraceRequests()) {
        long endMS = SystemClock.milliTime();
        long ms = endMS - getStartMS();
        int n = getRowCount();
        db.trace(CharBuffer.join2(
            CharBuffer.join5(
                CharBuffer.join2("--- ", IntFunction.toString(n)),
                " row", (n == 1) ? "" : "s",
                " selected (query time = ", LongFunction.toString(ms)),
            " ms)"));
    }
    setClosed(true);
    try {
        // rs is set to null after closing; any later call that dereferences it, such as next(),
        // would then fail.
        if (rs != null) {
            rs.close();
            rs = null;
        }
    } catch (SQLException e) {
        throw db.getException(
            new RuntimeSQLException(e), "SQLResultSetWrapper.close");
    }
}


/**
 * Gets the value of the current row element at index idx with specified name and type.
 */
public DataValue doGetValue(int idx, String name, DataType type) {
    SQLDatabaseProvider db = getDb();
    SQLDatabaseSchema schema = getSchema();
    // First pass: types that are not stored natively are read as a basic type through getValue
    // (which re-enters this method) and converted. Cases that break instead of returning drop into
    // the second switch, which reads native JDBC types.
    switch (type.getCode()) {
    case DataType.BOOLEAN:
        {
            // Storage options other than 1 and 2 break out of this case, and the BOOLEAN branch of
            // the second switch then reads the column with rs.getBoolean.
            switch (db.getStorageOptions().getStoreBooleanAsType()) {
            case 1: // stored as a byte
                {
                    DataValue v = getValue(idx, name, BasicType.BYTE);
                    if (v != null) {
                        // Only the byte 0x01 maps to true; for example 0x00 or 0x02 both give
                        // false. A SQL NULL gives a null value, not false.
                        return BooleanValue.of(ByteValue.unwrap(v) == (byte)0x01);
                    } else {
                        return v;
                    }
                }
            case 2: // stored as "Y" / "N"
                {
                    DataValue v = getValue(idx, name, BasicType.STRING);
                    if (v != null) {
                        // The text "Y" gives true; "N" or any other text gives false.
                        return BooleanValue.of(StringOperator.equal(StringValue.unwrap(v), "Y"));
                    } else {
                        return v;
                    }
                }
            default: // Anything else and we just fall through to do the normal DB boolean type (if supported)
            }
            break;
        }
    case DataType.GUID_VALUE: // GUID
        {
            DataValue v = null;
            // SQLite columns hold the 16 raw GUID bytes; other databases hold the GUID as text,
            // parsed by GuidValue.parse.
            if (schema.is_SQLite()) {
                // SQLite: GUIDs are read as raw 16-byte binary.
                v = getValue(idx, name, BasicType.BINARY);
                if (v != null) {
                    byte[] b = BinaryValue.unwrap(v);
                    // A null result from fromBinary, for bytes it cannot read as a GUID, is turned
                    // into an error that shows the bytes in base-16 form.
                    GUID guid = GUID.fromBinary(b);
                    if (guid != null) {
                        v = GuidValue.of(guid);
                    } else {
                        throw db.getException(null,
                            CharBuffer.join5("Invalid GUID binary value for ", name, ": ", Base16Binary.format(b), "."));
                    }
                }
            } else {
                v = getValue(idx, name, BasicType.STRING);
                if (v != null) {
                    v = GuidValue.parse(v.toString());
                }
            }
            return v;
        }
    case DataType.LOCAL_DATE_TIME: // local date-time
        {
            // When we store datetime as date they come back as date, so cast to LocalDateTime.
            Property p = getLoadingProperty();
            // Only bit value 2 of the loading property's system flags selects this path; otherwise
            // the column is read as a native date-time in the second switch.
            if ((p.getSystemFlags() & 2) != 0) {
                DataValue v1 = getValue(idx, name, BasicType.LOCAL_DATE);
                DataValue v2 = null;
                if (v1 != null) {
                    LocalDate date = Any_as_data_LocalDate.cast(v1);
                    // The date is widened to midnight, e.g. 2001-01-01 becomes 2001-01-01T00:00:00
                    // with zero nanoseconds.
                    v2 = LocalDateTime.of(date.getYear(), date.getMonth(), date.getDay(),
                        0, 0, 0, 0);
                }
                return v2;
            }
            // Otherwise we fall through to do the normal DB processing
            break;
        }
    case DataType.DAY_TIME_DURATION: // day-time duration, stored as decimal
        {
            // The duration is kept as a decimal column and rebuilt through
            // DayTimeDuration.ofDecimal.
            DataValue v = getValue(idx, name, BasicType.DECIMAL);
            if (v != null) {
                v = DayTimeDuration.ofDecimal(DecimalValue.unwrap(v));
            }
            return v;
        }
    case DataType.ENUM_VALUE: // enum
        {
            // The column is read using the enum's base type, and the member is then looked up by
            // that value's string form.
            EnumType et = Any_as_data_EnumType.cast(type);
            DataValue v = getValue(idx, name, et.getBaseType());
            if (v != null) {
                v = et.getMember(v.toString());
            }
            return v;
        }
    case DataType.DATA_VALUE_LIST: // basic list, stored as JSON
        {
            DataValue v = getValue(idx, name, BasicType.STRING);
            // A null column yields an empty typed list rather than null, so callers get a list for
            // list-typed properties; the complex list below behaves the same way.
            if (v == null) {
                return new DataValueList(0).withType(type);
            }
            JsonElement e = JsonElement.parse(v.toString());
            return JsonValue.toBasicList(e, type, new DataContext(getDb().getMetadata()));
        }
    case DataType.COMPLEX_VALUE_LIST: // complex list, stored as JSON
        {
            DataValue v = getValue(idx, name, BasicType.STRING);
            if (v == null) {
                return new ComplexValueList(0).withType(type);
            }
            JsonElement e = JsonElement.parse(v.toString());
            DataContext context = new DataContext(getDb().getMetadata());
            if (db.getVerifyingSchema()) {
                // When verifying DB we need to ignore properties on input that are not in the schema
                context.setBindOption(8388608, true);
            }
            return JsonValue.toComplexList(e, type, context);
        }
    case DataType.COMPLEX_VALUE: // complex value, stored as JSON
        {
            DataValue v = getValue(idx, name, BasicType.STRING);
            // Unlike the list cases, a null column for a single complex value yields null.
            if (v == null) {
                return null;
            }
            JsonElement e = JsonElement.parse(v.toString());
            ComplexType ct = Any_as_data_ComplexType.cast(type);
            DataContext context = new DataContext(getDb().getMetadata());
            if (db.getVerifyingSchema()) {
                // When verifying DB we need to ignore properties on input that are not in the schema
                context.setBindOption(8388608, true);
            }
            return JsonValue.toComplexValue(e, ct, context);
        }
    case DataType.BYTE_STREAM: // stream
    case DataType.CHAR_STREAM:
        {
            // Stream columns are read as binary and wrapped as inline data of a new StreamLink; a
            // null column gives a link whose inline data is null.
            DataValue v = getValue(idx, name, BasicType.BINARY);
            return newStreamLink(BinaryValue.toNullable(v));
        }
    case DataType.GEOGRAPHY_VALUE: // geography types, stored as WKT
    case DataType.GEOGRAPHY_POINT:
    case DataType.GEOGRAPHY_MULTI_POINT:
    case DataType.GEOGRAPHY_LINE_STRING:
    case DataType.GEOGRAPHY_MULTI_LINE_STRING:
    case DataType.GEOGRAPHY_POLYGON:
    case DataType.GEOGRAPHY_MULTI_POLYGON:
    case DataType.GEOGRAPHY_COLLECTION:
        {
            DataValue v = getValue(idx, name, BasicType.STRING);
            if (v != null) {
                // Integer.MAX_VALUE marks a property without an SRID; only then is true passed to
                // parseAnyWKT, and only otherwise is the property's SRID set on the parsed value.
                int srs = getLoadingProperty().getSrid();
                GeographyValue g = GeographyValue.parseAnyWKT(v.toString(), srs == Integer.MAX_VALUE);
                v = g;
                if (v != null && srs != Integer.MAX_VALUE) {
                    g.setSrsCode(srs);
                }
            }
            return v;
        }
    case DataType.GEOMETRY_VALUE: // geometry types, stored as WKT
    case DataType.GEOMETRY_POINT:
    case DataType.GEOMETRY_MULTI_POINT:
    case DataType.GEOMETRY_LINE_STRING:
    case DataType.GEOMETRY_MULTI_LINE_STRING:
    case DataType.GEOMETRY_POLYGON:
    case DataType.GEOMETRY_MULTI_POLYGON:
    case DataType.GEOMETRY_COLLECTION:
        {
            DataValue v = getValue(idx, name, BasicType.STRING);
            if (v != null) {
                // Same SRID handling as the geography branch, applied to geometry values.
                int srs = getLoadingProperty().getSrid();
                GeometryValue g = GeometryValue.parseAnyWKT(v.toString(), srs == Integer.MAX_VALUE);
                v = g;
                if (v != null && srs != Integer.MAX_VALUE) {
                    g.setSrsCode(srs);
                }
            }
            return v;
        }
    default: // Drop through to treat as basic DB type
    }
    // Second pass: native JDBC reads. Cases that return early (the java.time paths) skip the data
    // trace at the end of this method.
    DataValue value = null;
    try {
        switch (type.getCode()) {
        case DataType.BINARY:
            {
                byte[] data;
                // Derby LOB columns are read through Blob; positions in JDBC LOBs start at 1, and
                // Integer.MAX_VALUE asks for the whole value. free() releases the Blob's resources
                // once the bytes are copied.
                if (getLoadingProperty().isLOB() && schema.is_Derby()) {
                    Blob bytes = rs.getBlob(idx);
                    data = (bytes == null) ? null : bytes.getBytes(1, Integer.MAX_VALUE);
                    if (bytes != null) {
                        bytes.free();
                    }
                } else {
                    data = rs.getBytes(idx);
                }
                value = BinaryValue.ofNullable(data);
                break;
            }
        case DataType.LOCAL_DATE:
            {
                // With the java.time option the driver converts the column through getObject(int,
                // Class); otherwise the text form is parsed.
                if (schema.getUseJavaTimePackage()) {
                    return toLocalDate_date(rs, idx);
                } else {
                    String date = rs.getString(idx);
                    if (date == null) {
                        value = null;
                    } else {
                        value = LocalDate.parse(date);
                    }
                }
                break;
            }
        case DataType.LOCAL_TIME:
            {
                if (schema.getUseJavaTimePackage()) {
                    return toLocalTime_time(rs, idx);
                } else {
                    String time = rs.getString(idx);
                    if (time != null) {
                        // Example: " 12:30:00" from ASE or SQL Anywhere is trimmed to "12:30:00"
                        // before parsing.
                        if (schema.is_ASE() || schema.is_SQL_Anywhere()) {
                            // SQL ANYWHERE stores time value strings with a space prefix, which breaks LocalTime parsing.
                            if (time.startsWith(" ")) {
                                time = time.trim();
                            }
                        }
                    }
                    if (time == null) {
                        value = null;
                    } else {
                        value = LocalTime.parse(time);
                    }
                }
                break;
            }
        case DataType.LOCAL_DATE_TIME: // local date-time
            {
                if (schema.getUseJavaTimePackage()) {
                    // Oracle and PostgreSQL values are fetched as OffsetDateTime and converted to
                    // local time; other databases are fetched as java.time.LocalDateTime.
                    if (schema.is_Oracle() || schema.is_PostgreSQL()) {
                        return toLocalDateTime_odt(rs, idx);
                    } else {
                        return toLocalDateTime_ldt(rs, idx);
                    }
                } else {
                    if (schema.is_H2()) {
                        // H2 is read as a JDBC Timestamp and converted by SQLInternal instead of
                        // being parsed from text.
                        Timestamp ts = rs.getTimestamp(idx);
                        if (ts == null) {
                            value = null;
                        } else {
                            value = SQLInternal.timestampToLocal(ts);
                        }
                    } else {
                        String dateTime = rs.getString(idx);
                        String normalizedDateTime = dateTime;
                        if (dateTime == null) {
                            value = null;
                        } else if (schema.is_SQL_Anywhere() || schema.is_SQL_Server()) {
                            // SQL SERVER or ANYWHERE stores datetimeoffset values as "2001-01-01 12:30:00 -0700" or similar.
                            // which we must normalize to "2001-01-01T12:30:00-0700". This can break LocalDateTime parsing
                            // if we don't preprocess.
                            if (schema.is_SQL_Server()) {
                                // SQL Server may have an extra T at the end as in "2001-01-01T12:30:00T-0700"
                                normalizedDateTime = StringFunction.replaceFirst(dateTime, "T", " ");
                                normalizedDateTime = StringFunction.replaceLast(normalizedDateTime,"T", "");
                            } else {
                                normalizedDateTime = dateTime;
                            }
                            // Worked example for SQL Server: "2001-01-01T12:30:00T-0700" becomes
                            // "2001-01-01 12:30:00T-0700", then "2001-01-01 12:30:00-0700", then
                            // "2001-01-01T12:30:00-0700"; the second space replacement finds
                            // nothing. For SQL Anywhere, "2001-01-01 12:30:00 -0700" becomes
                            // "2001-01-01T12:30:00 -0700" and then "2001-01-01T12:30:00-0700".
                            normalizedDateTime = StringFunction.replaceFirst(normalizedDateTime," ", "T");
                            normalizedDateTime = StringFunction.replaceFirst(normalizedDateTime," ", "");
                            // The searches start at index 19, just past "yyyy-MM-ddTHH:mm:ss", so
                            // the dashes inside the date are ignored; in
                            // "2001-01-01T12:30:00-0700" the '-' at index 19 marks an offset. The
                            // unary plus promotes each char to an int without changing its code.
                            if (normalizedDateTime.endsWith("Z") || normalizedDateTime.indexOf(+'+',19) != -1 || normalizedDateTime.indexOf(+'-',19) != -1) {
                                // Must be a GlobalDateTime
                                value = GlobalDateTime.parse(normalizedDateTime).normalize().toLocal();
                            } else {
                                value = LocalDateTime.parse(normalizedDateTime);
                            }
                        } else {
                            // Other databases only need the date/time separator space replaced,
                            // e.g. "2001-01-01 12:30:00" becomes "2001-01-01T12:30:00".
                            normalizedDateTime = dateTime.replace(' ', 'T');
                            value = LocalDateTime.parse(normalizedDateTime);
                        }
                        // A parse that returns null for non-null text is reported as an error with
                        // the normalized string; SQL NULL itself stays null.
                        if (dateTime != null && value == null) {
                            throw db_.getException(null, "Cannot parse LocalDateTime value: " + normalizedDateTime);
                        }
                    }
                }
                break;
            }
        case DataType.GLOBAL_DATE_TIME: // global date-time
            {
                if (schema.getUseJavaTimePackage()) {
                    return toGlobalDateTime_odt(rs, idx);
                } else {
                    if (schema.is_H2()) {
                        Timestamp ts = rs.getTimestamp(idx);
                        if (ts == null) {
                            value = null;
                        } else {
                            value = SQLInternal.timestampToGlobal(ts);
                        }
                    } else {
                        String dateTime = rs.getString(idx);
                        String normalizedDateTime = dateTime;
                        if (dateTime == null) {
                            value = null;
                        } else if (schema.is_SQL_Anywhere() || schema.is_SQL_Server()) {
                            // SQL Server stores datetimeoffset like 2001-01-01 12:30:00 -0700
                            // which needs normalization to 2001-01-01T12:30:00-0700 before passing to GlobalDateTime.parse
                            // SQL Server may also have an extra T at the end as in 2001-01-01T12:30:00T-0700
                            if (schema.is_SQL_Server()) {
                                normalizedDateTime = StringFunction.replaceFirst(dateTime, "T", " ");
                                normalizedDateTime = StringFunction.replaceLast(normalizedDateTime,"T", "");
                            } else {
                                normalizedDateTime = dateTime;
                            }
                            // Same normalization as in the local date-time case; here a value with
                            // an offset keeps it, while one without an offset is treated as local
                            // time at offset 0.
                            normalizedDateTime = StringFunction.replaceFirst(normalizedDateTime," ", "T");
                            normalizedDateTime = StringFunction.replaceFirst(normalizedDateTime," ", "");
                            if (normalizedDateTime.endsWith("Z") || normalizedDateTime.indexOf(+'+',19) != -1 || normalizedDateTime.indexOf(+'-',19) != -1) {
                                // Must be a GlobalDateTime
                                value = GlobalDateTime.parse(normalizedDateTime);
                            } else {
                                // No time zone indicator - must be a LocalDateTime
                                value = LocalDateTime.parse(normalizedDateTime).toGlobal(0);
                            }
                        } else {
                            // Only the first space is replaced here, so "2001-01-01 12:30:00"
                            // becomes "2001-01-01T12:30:00" and is read as a local value at offset
                            // 0.
                            normalizedDateTime = StringFunction.replaceFirst(dateTime, " ", "T");
                            value = LocalDateTime.parse(normalizedDateTime).toGlobal(0);
                        }

                        if (dateTime != null && value == null) {
                            throw db_.getException(null, "Cannot parse GlobalDateTime value: " + normalizedDateTime);
                        }
                    }
                }
                break;
            }
        case DataType.STRING:
            {
                String chars;
                // Derby LOB text uses Clob, with the same 1-based whole-value read and free() as
                // the binary case.
                if (getLoadingProperty().isLOB() && schema.is_Derby()) {
                    Clob clob = rs.getClob(idx);
                    chars = (clob == null) ? null : clob.getSubString(1, Integer.MAX_VALUE);
                    if (clob != null) {
                        clob.free();
                    }
                } else {
                    chars = rs.getString(idx);
                }
                value = StringValue.ofNullable(chars);
                break;
            }
        case DataType.DOUBLE:
            {
                // JDBC getters for primitives return 0 or false for SQL NULL, so wasNull() must be
                // checked right after each such read to tell NULL apart from a real zero.
                double d = rs.getDouble(idx);
                value = rs.wasNull() ? null : DoubleValue.of(d);
                break;
            }
        case DataType.FLOAT:
            {
                float f = rs.getFloat(idx);
                value = rs.wasNull() ? null : FloatValue.of(f);
                break;
            }
        case DataType.DECIMAL:
            {
                // Object getters such as getBigDecimal return null for SQL NULL directly, so no
                // wasNull() check is needed.
                BigDecimal d = rs.getBigDecimal(idx);
                value = (d == null) ? null : DecimalValue.of(d);
                break;
            }
        case DataType.BYTE:
            {
                // The short is narrowed to its low 8 bits; for example 200 becomes -56 and 127
                // stays 127.
                byte b = (byte) rs.getShort(idx);
                value = rs.wasNull() ? null : ByteValue.of(b);
                break;
            }
        case DataType.CHAR:
            {
                String s = rs.getString(idx);
                // StringFunction.toChar reduces the column text to a single char value.
                value = (s == null) ? null : CharValue.of(StringFunction.toChar(s));
                break;
            }
        case DataType.SHORT:
            {
                short s = rs.getShort(idx);
                value = rs.wasNull() ? null : ShortValue.of(s);
                break;
            }
        case DataType.INT:
            {
                int i = rs.getInt(idx);
                value = rs.wasNull() ? null : IntValue.of(i);
                break;
            }
        case DataType.LONG:
            {
                long l = rs.getLong(idx);
                value = rs.wasNull() ? null : LongValue.of(l);
                break;
            }
        case DataType.INTEGER:
            {
                BigDecimal i = rs.getBigDecimal(idx);
                // toBigInteger drops any fractional part, e.g. 12.9 gives 12.
                value = (i == null) ? null : IntegerValue.of(i.toBigInteger());
                break;
            }
        case DataType.BOOLEAN:
            {
                boolean b = rs.getBoolean(idx);
                value = rs.wasNull() ? null : BooleanValue.of(b);
                break;
            }
       case DataType.UNSIGNED_BYTE:
            {
                // Unsigned bytes and shorts are read as int so values above the signed range, such
                // as 200 or 40000, survive the read.
                int b = rs.getInt(idx);
                value = rs.wasNull() ? null : UnsignedByte.of(b);
                break;
            }
        case DataType.UNSIGNED_SHORT:
            {
                int s = rs.getInt(idx);
                value = rs.wasNull() ? null : UnsignedShort.of(s);
                break;
            }
        default:
            // Types with no case here are passed to the connection wrapper; if that call returns,
            // value stays null.
            cw_.unexpectedType(type);
            break;
        }
    } catch (SQLException e) {
        throw db_.getException(
            new RuntimeSQLException(e), "SQLResultSetWrapper.getValue");
    }
    // Each column is traced as "name = value" or "name = null", using the unquoted column name.
    if (getTraceRequests() && getTraceWithData()) {
        if (value == null) {
            db.traceIndent(CharBuffer.join2(schema.unquote(name), " = null"));
        } else {
            db.traceIndent(CharBuffer.join3(schema.unquote(name), " = ", ObjectFunction.toString(value)));
        }
    }

    return value;
}

/*package*/ final SQLConnectionWrapper getCw() {
    // Unlike loadingProperty_, the connection wrapper, provider and schema are read through
    // CheckProperty.isDefined rather than returned directly.
    return CheckProperty.isDefined(this, "cw", cw_);
}

/*package*/ final SQLDatabaseProvider getDb() {
    return CheckProperty.isDefined(this, "db", db_);
}

/*package*/ final Property getLoadingProperty() {
    return loadingProperty_;
}

/*package*/ final int getRowCount() {
    return rowCount_;
}

/*package*/ final SQLDatabaseSchema getSchema() {
    return CheckProperty.isDefined(this, "schema", schema_);
}

/*package*/ final long getStartMS() {
    return startMS_;
}

/*package*/ final boolean getTraceRequests() {
    return traceRequests_;
}

/*package*/ final boolean getTraceWithData() {
    return traceWithData_;
}


/**
 * Public entry point for reading a column; any runtime failure from doGetValue, including ones
 * from nested getValue calls, is passed to the provider with "For column: " and the column name
 * added.
 */
public DataValue getValue(int idx, String name, DataType type) {
    try {
        return doGetValue(idx, name, type);
    } catch (RuntimeException e) {
        throw getDb().getException(e, CharBuffer.join2("For column: ", name));
    }
}


/**
 * Returns value of isClosed.
 */
/*package*/ final boolean isClosed() {
    return isClosed_;
}


/**
 * Moves the cursor down one row from its current position.
 * @return  true if there is another row.
 */
public boolean next() {
    SQLDatabaseProvider db = getDb();
    boolean next;
    try {
        // A driver failure while advancing is rethrown as a runtime exception through the
        // provider.
        next = rs.next();
    } catch (SQLException e) {
        throw db.getException(new RuntimeSQLException(e), "SQLResultSetWrapper.next");
    }
    // Only rows actually reached are counted, so after a full scan the count equals the number of
    // rows returned.
    if (next) {
        setRowCount(getRowCount() + 1);
        if (getTraceRequests() && getTraceWithData()) {
            db.trace("result row");
        }
    }
    return next;
}

/*package*/ final void setClosed(boolean value) {
    isClosed_ = value;
}

/*package*/ final void setCw(SQLConnectionWrapper value) {
    cw_ = value;
}

/*package*/ final void setDb(SQLDatabaseProvider value) {
    db_ = value;
}

/*package*/ final void setLoadingProperty(Property value) {
    loadingProperty_ = value;
}

/*package*/ final void setRowCount(int value) {
    rowCount_ = value;
}

/*package*/ final void setSchema(SQLDatabaseSchema value) {
    schema_ = value;
}

/*package*/ final void setStartMS(long value) {
    startMS_ = value;
}

/*package*/ final void setTraceRequests(boolean value) {
    traceRequests_ = value;
}

/*package*/ final void setTraceWithData(boolean value) {
    traceWithData_ = value;
}

/**
 * Reads the column as OffsetDateTime and keeps its offset in the resulting GlobalDateTime; a SQL
 * NULL gives null.
 */
private GlobalDateTime toGlobalDateTime_odt(Object source, int columnIndex) {
    OffsetDateTime v = getObject((ResultSet)source, columnIndex, OffsetDateTime.class);
    return (v == null) ? null : GlobalDateTime.from(v);
}

/**
 * Reads the column as java.time.LocalDateTime and copies it into the OData LocalDateTime type.
 */
private LocalDateTime toLocalDateTime_ldt(Object source, int columnIndex) {
    java.time.LocalDateTime v = getObject((ResultSet)source, columnIndex, java.time.LocalDateTime.class);
    return (v == null) ? null : LocalDateTime.from(v);
}

/**
 * Used for Oracle and PostgreSQL: the OffsetDateTime is turned into a GlobalDateTime, normalized
 * and then converted to local time, so the stored offset is not kept in the result.
 */
private LocalDateTime toLocalDateTime_odt(Object source, int columnIndex) {
    OffsetDateTime v = getObject((ResultSet)source, columnIndex, OffsetDateTime.class);
    return (v == null) ? null : GlobalDateTime.from(v).normalize().toLocal();
}

/**
 * Reads the column as java.time.LocalDate; a SQL NULL gives null.
 */
private LocalDate toLocalDate_date(Object source, int columnIndex) {
    java.time.LocalDate v = getObject((ResultSet)source, columnIndex, java.time.LocalDate.class);
    return (v == null) ? null : LocalDate.from(v);
}

/**
 * Reads the column as java.time.LocalTime; a SQL NULL gives null.
 */
private LocalTime toLocalTime_time(Object source, int columnIndex) {
    java.time.LocalTime v = getObject((ResultSet)source, columnIndex, java.time.LocalTime.class);
    return (v == null) ? null : LocalTime.from(v);
}

/**
 * Wraps the bytes as inline data of a new StreamLink; null bytes are passed through unchanged to
 * setInlineData.
 */
private static StreamLink newStreamLink(byte[] bytes) {
    StreamLink m = new StreamLink();
    m.setInlineData(bytes);
    return m;
}


}
