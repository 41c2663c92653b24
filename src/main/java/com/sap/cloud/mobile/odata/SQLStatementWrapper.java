/*
 * Wraps a JDBC PreparedStatement so that typed data values can be bound to it and the statement
 * run against several database kinds. Binding goes through setValue and doSetValue in two stages.
 * The first stage turns a type SQL cannot hold (complex values, lists, GUIDs, durations, enums,
 * streams, spatial values, and booleans in some storage modes) into a basic value and binds that
 * by calling setValue again. The second stage calls the typed JDBC setter for the database in use,
 * or setNull. The connection wrapper, provider and schema must be set before binding or executing.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonValue;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.TimeZone;

class SQLStatementWrapper {
	
    /**
     * The connection wrapper supplies the statement-batch state that execute and close check, and
     * the raw JDBC connection used to create Derby LOBs.
     */
    final void setCw(final SQLConnectionWrapper value) { this.cw_ = value; }

    /**
     * Read through CheckProperty.isDefined, as are db and schema. The sql text and the two flags
     * are returned as stored.
     */
    final SQLConnectionWrapper getCw() {
        return CheckProperty.isDefined(this, "cw", cw_);
    }
    private SQLConnectionWrapper cw_;

    final void setDb(final SQLDatabaseProvider value) { this.db_ = value; }
   
    final SQLDatabaseProvider getDb() {
        return CheckProperty.isDefined(this, "db", db_);
    }
    private SQLDatabaseProvider db_;

    final void setSchema(final SQLDatabaseSchema value) { this.schema_ = value; }
   
    final SQLDatabaseSchema getSchema() {
        return CheckProperty.isDefined(this, "schema", schema_);
    }
    private SQLDatabaseSchema schema_;

    final void setSql(final String value) { this.sql_ = value; }
   
    final String getSql() { return sql_; }
    /**
     * Used only as text in error messages and schema warnings, so it starts empty rather than
     * null.
     */
    private String sql_ = "";

    final void setBatched(boolean value) { this.isBatched_ = value; }
    final boolean isBatched() { return isBatched_; }
    /**
     * Set when execute adds this statement to a JDBC batch and cleared when a later execute runs
     * that batch. The executeX tracing methods read it to skip per-row messages.
     */
    private boolean isBatched_ = false;

    final void setCached(boolean value) { this.isCached_ = value; }
    final boolean isCached() { return isCached_; }
    private boolean isCached_ = false;

    
    public void setValue(int param, String fieldName, DataType type, final DataValue value) {
        setValue(param, fieldName, type, value, 0);
    }

    /**
     * Any runtime failure during binding is rethrown through the provider with the column name
     * attached. This includes SQLExceptions that doSetValue has already converted, and failures
     * from the nested setValue calls made for converted types.
     */
    public void setValue(int param, String fieldName, DataType type, final DataValue value, int flags) {
        try {
            doSetValue(param, fieldName, type, value, flags);
        } catch(RuntimeException e) {
            throw getDb().getException(e, CharBuffer.join2("For column: ", fieldName));
        }
    }

    public void doSetValue(int param, String fieldName, DataType type, final DataValue value) {
        doSetValue(param, fieldName, type, value, 0);
    }

    /**
     * The flags are bit masks. Bit 1 is passed to the WKT formatter, bit 2 stores only the date
     * part of a local date-time, and bit 8 binds strings and binary data as Derby LOBs. The
     * variable checked holds the value after conversion; the second switch binds only when it is
     * non-null.
     */
    public void doSetValue(int param, String fieldName, DataType type, final DataValue value, int flags) {

        SQLDatabaseSchema schema = getSchema();
        DataValue checked = value;

        // Each conversion case rebinds through setValue and returns. Only a native boolean and a
        // local date-time without the date flag break out to the binding below. Basic types match
        // no case here.
        switch (type.getCode()) {
        case DataType.BOOLEAN: { // boolean
                // A storage option of 1 maps true to byte 1 and false to byte 0. An option of 2
                // maps them to "Y" and "N". Any other value keeps the native boolean. A null value
                // stays null and becomes a NULL of the replacement type.
                int storeBooleanAs = getDb().getStorageOptions().getStoreBooleanAsType();
                if (storeBooleanAs == 1) {
                    checked = (value != null)
                        ? (BooleanValue.unwrap(value) ? BOOLEAN_AS_NUMBER_1 : BOOLEAN_AS_NUMBER_0)
                        : null;
                    setValue(param, fieldName, BasicType.BYTE, checked);
                    return;
                }
                else if (storeBooleanAs == 2) {
                    checked = (value != null)
                        ? (BooleanValue.unwrap(value) ? BOOLEAN_AS_STRING_Y : BOOLEAN_AS_STRING_N)
                        : null;
                    setValue(param, fieldName, BasicType.STRING, checked);
                    return;
                }
                // Else fall through to native boolean type.
            }
            break;

        case DataType.GUID_VALUE: // GUID
            // SQLite stores GUIDs as binary, other databases as text.
            if (schema.is_SQLite()) {
                // The GUID becomes its binary form on SQLite and its toString text on other
                // databases. In both cases null stays null.
                checked = (value != null)
                    ? BinaryValue.of(Any_as_data_GuidValue.cast(value).toBinary())
                    : null;
                setValue(param, fieldName, BasicType.BINARY, checked);
            }
            else {
                checked = (value != null)
                    ? StringValue.of(value.toString())
                    : null;
                setValue(param, fieldName, BasicType.STRING, checked);
            }
            return;

        case DataType.COMPLEX_VALUE: { // complex
                // SQL does not support complex types. When storing a complex value,
                // serialize to JSON text and store as String.
                JsonElement json = JsonValue.fromComplexValue(Any_asNullable_data_ComplexValue.cast(value),
                                                              new DataContext(getDb().getMetadata()));
                checked = (json != null)
                    ? StringValue.of(json.toString())
                    : null;

                setValue(param, fieldName, BasicType.STRING, checked);
                return;
            }

        case DataType.DATA_VALUE_LIST: { // basic list
                // A null list is treated as an empty list.
                DataValueList elements = (value == null) ? DataValueList.empty : Any_as_data_DataValueList.cast(value);

                if (elements.isNotEmpty()) {
                    // SQL does not support collection types. When storing a collection value,
                    // serialize to a JSON array and store as String.
                    checked = StringValue.of(JsonValue.fromBasicList(elements, new DataContext(getDb().getMetadata())).toString());
                    setValue(param, fieldName, BasicType.STRING, checked);
                }
                else {
                    setValue(param, fieldName, BasicType.STRING, null);
                }
                return;
            }

        case DataType.COMPLEX_VALUE_LIST: { // complex list
                // A null list is treated as an empty list.
                ComplexValueList elements = (value == null) ? ComplexValueList.empty : Any_as_data_ComplexValueList.cast(value);

                if (elements.isNotEmpty()) {
                    // SQL does not support collection types. When storing a collection value,
                    // serialize to a JSON array and store as String.
                    checked = StringValue.of(JsonValue.fromComplexList(elements, new DataContext(getDb().getMetadata())).toString());
                    setValue(param, fieldName, BasicType.STRING, checked);
                }
                else {
                    setValue(param, fieldName, BasicType.STRING, null);
                }
                return;
            }

        case DataType.DAY_TIME_DURATION: // day-time duration
            // Durations are stored as Decimal values.
            checked = (value != null)
                ? DecimalValue.of(Any_as_data_DayTimeDuration.cast(value).toDecimal())
                : null;

            setValue(param, fieldName, BasicType.DECIMAL, checked);
            return;

        case DataType.LOCAL_DATE_TIME: // local date-time
            // With the date flag set, only the date part is stored.
            if ((flags & 2) != 0) {
                checked = (value != null)
                    ? Any_as_data_LocalDateTime.cast(value).getDate()
                    : null;

                setValue(param, fieldName, BasicType.LOCAL_DATE, checked);
                return;
            }
            break;  // Fall through to native type.

        case DataType.ENUM_VALUE: // enumeration
            // Store the enum value as its basic value.
            EnumType enumType = Any_as_data_EnumType.cast(type);
            // The enum's underlying value is rebound with the enum type's base type. Its storage
            // is therefore whatever that basic type uses, including its null handling.
            checked = (value != null)
                ? Any_as_data_EnumValue.cast(value).getValue()
                : null;

            setValue(param, fieldName, enumType.getBaseType(), checked);
            return;

        case DataType.BYTE_STREAM:
        case DataType.CHAR_STREAM: // stream
            // Store the inline data, if any, as Binary data.
            checked = (value != null)
                ? BinaryValue.ofNullable(Any_as_data_StreamLink.cast(value).getInlineData())
                : null;

            setValue(param, fieldName, BasicType.BINARY, checked, flags);
            return;
            
        case DataType.GEOGRAPHY_VALUE:
        case DataType.GEOGRAPHY_POINT:
        case DataType.GEOGRAPHY_MULTI_POINT:
        case DataType.GEOGRAPHY_LINE_STRING:
        case DataType.GEOGRAPHY_MULTI_LINE_STRING:
        case DataType.GEOGRAPHY_POLYGON:
        case DataType.GEOGRAPHY_MULTI_POLYGON:
        case DataType.GEOGRAPHY_COLLECTION: // geography
            // The method setValue stores the field always in WKT format
            checked = value instanceof GeographyValue
                ? StringValue.of(((GeographyValue)value).formatWKT((flags & 1) != 0))
                : null;
            setValue(param, fieldName, BasicType.STRING, checked);

            return;

        case DataType.GEOMETRY_VALUE:
        case DataType.GEOMETRY_POINT:
        case DataType.GEOMETRY_MULTI_POINT:
        case DataType.GEOMETRY_LINE_STRING:
        case DataType.GEOMETRY_MULTI_LINE_STRING:
        case DataType.GEOMETRY_POLYGON:
        case DataType.GEOMETRY_MULTI_POLYGON:
        case DataType.GEOMETRY_COLLECTION: // geometry
            // The method setValue stores the field always in WKT format
            checked = value instanceof GeometryValue
                ? StringValue.of(((GeometryValue)value).formatWKT((flags & 1) != 0))
                : null;
            setValue(param, fieldName, BasicType.STRING, checked);

            return;
        }

        // Converted types reach this point through the nested setValue call. The traced text is
        // therefore the converted value, such as a JSON string, under the same field name.
        if (getDb().getTraceRequests() && getDb().getTraceWithData()) {
            getDb().traceIndent(CharBuffer.join3(schema.unquote(fieldName), " = ", NullableObject.toString(value)));
        }

        try {

            // Below, each setter unwraps the original value. For types that reach this point,
            // checked is still that same value.
            if (checked != null) {

                switch (type.getCode()) {
                case DataType.BOOLEAN:
                    ps.setBoolean(param, BooleanValue.unwrap(value));
                    break;

                case DataType.BYTE:
                    // A signed byte is bound with setShort.
                    ps.setShort(param, ByteValue.unwrap(value));
                    break;

                case DataType.BINARY:
                    byte[] blob = BinaryValue.unwrap(value);
                    // Bit 8 changes the binding only on Derby. On other databases the bytes are
                    // always bound with setBytes.
                    if ((flags & 8) != 0 && schema.is_Derby()) {
                        // Store as Blob on Derby
                        Blob sqlBlob = cw_.dbConn.createBlob();
                        // JDBC LOB positions start at 1, so the whole array is written from the
                        // first byte.
                        sqlBlob.setBytes(1, blob);
                        ps.setBlob(param, sqlBlob);
                    }
                    else {
                        ps.setBytes(param, blob);
                    }
                    break;

                case DataType.DECIMAL:
                    BigDecimal decimal = DecimalValue.unwrap(value);
                    ps.setBigDecimal(param, decimal);
                    break;

                case DataType.CHAR:
                    char chr = CharValue.unwrap(value);
                    // A single character is bound as a one-character string.
                    ps.setString(param, String.valueOf(chr));
                    break;

                case DataType.STRING:
                    String str = StringValue.unwrap(value);
                    if ((flags & 8) != 0 && schema.is_Derby()) {
                        // Store as Clob on Derby
                        Clob sqlClob = cw_.dbConn.createClob();
                        sqlClob.setString(1, str);
                        ps.setClob(param, sqlClob);
                    }
                    else {
                        // Oracle treats an empty string as NULL, so a single space is bound to
                        // keep the value non-null.
                        if ((str.length() == 0) && schema.is_Oracle()) {
                            str = " ";
                        }
                        ps.setString(param, str);
                    }
                    break;

                case DataType.FLOAT:
                    float flt = FloatValue.unwrap(value);
                    ps.setFloat(param, flt);
                    break;

                case DataType.DOUBLE:
                    double dbl = DoubleValue.unwrap(value);
                    ps.setDouble(param, dbl);
                    break;

                case DataType.UNSIGNED_BYTE:
                    // An unsigned byte (0 to 255) fits in a short. An unsigned short (0 to 65535)
                    // needs the int setter.
                    int ubyte = UnsignedByte.unwrap(value);
                    ps.setShort(param, (short) ubyte);
                    break;

                case DataType.UNSIGNED_SHORT:
                    int ushort = UnsignedShort.unwrap(value);
                    ps.setInt(param, ushort);
                    break;

                case DataType.SHORT:
                    short shrt = ShortValue.unwrap(value);
                    ps.setShort(param, shrt);
                    break;

                case DataType.INT:
                    int intgr = IntValue.unwrap(value);
                    ps.setInt(param, intgr);
                    break;

                case DataType.LONG:
                    long lng = LongValue.unwrap(value);
                    ps.setLong(param, lng);
                    break;

                case DataType.INTEGER:
                    BigInteger bi = IntegerValue.unwrap(value);
                    // A BigInteger is converted to BigDecimal with scale 0 and bound as a decimal.
                    BigDecimal num = new BigDecimal(bi);
                    ps.setBigDecimal(param, num);
                    break;

                case DataType.GLOBAL_DATE_TIME: // global date-time
                    // The options are tried in order: java.time objects when the schema requests
                    // them, then an H2 Timestamp, then text. On SQL Anywhere the text keeps the
                    // value's own form with the ISO 'T' separator replaced by a space. On all
                    // other databases the value is first normalized and converted to local time.
                    GlobalDateTime inst = (GlobalDateTime) value;
                    if(schema.getUseJavaTimePackage()) {
                        Object jtObj = toJavaTime_gdt(inst);
                        ps.setObject(param, jtObj);
                    }
                    else if(schema.is_H2()) {
                        Timestamp ts = SQLInternal.timestampFromGlobal(inst);
                        ps.setTimestamp(param, ts);
                    }
                    else if(schema.is_SQL_Anywhere()) {
                        String instStr = inst.toString().replace('T', ' ');
                        ps.setString(param, instStr);
                    }
                    else {
                        String instStr = inst.normalize().toLocal().toString().replace('T', ' ');
                        ps.setString(param, instStr);
                    }
                    break;

                case DataType.LOCAL_TIME:
                    LocalTime time = (LocalTime) value;
                    if(schema.getUseJavaTimePackage()) {
                        Object jtObj = toJavaTime_time(time);
                        ps.setObject(param, jtObj);
                    }
                    else {
                        String timeStr = time.toString();
                        // ASE gets the time text cut to at most six fractional-second digits by
                        // maxPrecision. Other databases get the full text.
                        if (schema.is_ASE()) {
                            ps.setString(param, maxPrecision(6, timeStr));
                        }
                        else {
                            ps.setString(param, timeStr);
                        }
                    }
                    break;

                case DataType.LOCAL_DATE_TIME: // local date-time
                    LocalDateTime ldt = (LocalDateTime) value;
                    if (schema.getUseJavaTimePackage()) {
                        // With java.time binding, Oracle and PostgreSQL receive the local
                        // date-time as a global value at offset 0. Other databases receive a local
                        // java.time object.
                        if(schema.is_Oracle() || schema.is_PostgreSQL()) {
                            GlobalDateTime gdt = ldt.toGlobal(0);
                            Object jtObj = toJavaTime_gdt(gdt);
                            ps.setObject(param, jtObj);
                        }
                        else {
                            Object jtObj = toJavaTime_ldt(ldt);
                            ps.setObject(param, jtObj);
                        }
                    }
                    else if (schema.is_H2()) {
                        Timestamp ts = SQLInternal.timestampFromLocal(ldt);
                        ps.setTimestamp(param, ts);
                    }
                    else if(schema.is_SQL_Anywhere()) {
                        // Without java.time, SQL Anywhere gets the text of the value as a global
                        // date-time at offset 0, with 'T' replaced by a space. H2 and other
                        // databases do not get this offset-0 treatment.
                        GlobalDateTime gdt = ldt.toGlobal(0);
                        String ldtStr = gdt.toString().replace('T', ' ');
                        ps.setString(param, ldtStr);
                    }
                    else {
                        String ldtStr = ldt.toString().replace('T', ' ');
                        ps.setString(param, ldtStr);
                    }
                    break;

                case DataType.LOCAL_DATE:
                    LocalDate date = (LocalDate) value;
                    if (schema.getUseJavaTimePackage()) {
                        Object jtObj = toJavaTime_date(date);
                        ps.setObject(param, jtObj);
                    }
                    else {
                        String dateStr = date.toString();
                        ps.setString(param, dateStr);
                    }
                    break;

                default:
                    // Reached for a type code that has neither a conversion above nor a setter
                    // here.
                    cw_.unexpectedType(type);
                }
            }
            else {
                // NULL still needs a JDBC type code, which the schema maps from the data type. The
                // overrides below adjust it per database.
                int sqlType = schema.jdbcType(type);

                // This matches the Derby LOB binding above, so a null sent to a CLOB or BLOB
                // column uses the LOB type rather than VARCHAR or VARBINARY.
                if ((flags & 8) != 0 && schema.is_Derby()) {
                    // On Derby, LOB columns are nulled with the LOB types.

                    if (sqlType == Types.VARCHAR) {
                        sqlType = Types.CLOB;
                    }
                    else if (sqlType == Types.VARBINARY) {
                        sqlType = Types.BLOB;
                    }
                }
                 
                // Booleans are nulled as TINYINT on these databases.
                if (sqlType == Types.BOOLEAN && (schema.is_SQL_Anywhere() || schema.is_Oracle())) {
                    sqlType = Types.TINYINT;
                }
                ps.setNull(param, sqlType);
            }
        } catch(SQLException e) {
            throw getDb().getException(new RuntimeSQLException(e), "SQLStatementWrapper.setValue");
        }
    }

    public void  close() {
        SQLConnectionWrapper cw = getCw();

        // The ps reference is set to null after closing, so calling close twice does nothing the
        // second time.
        if (NullableObject.hasValue(cw.getStatementBatch(), this)) {
            // Don't close statement with batches before execution of the batch.
            return;
        }

        try {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        } catch(SQLException e) {
            throw db_.getException(new RuntimeSQLException(e), "SQLStatementWrapper.close");
        }
    }

    public void reset() {
    }

    public int execute() {
        SQLConnectionWrapper cw = getCw();

        // While the connection's statement batch is this statement, execute queues the current
        // parameters with addBatch and returns 1 without running anything. A later execute, once
        // the batch no longer points here, runs the queued statements.
        if (NullableObject.hasValue(cw.getStatementBatch(), this)) {
            // Add statement to batch list; defer actual execution
            try {
                setBatched(true);
                ps.addBatch();
            }
            catch (SQLException e) {
                throw db_.getExceptionForConnection(cw, new RuntimeSQLException(e), 
                                                    CharBuffer.join2("addBatch: ", sql_));
            }
            return 1;
        }

        int n = 1;

        try {
            // The flag is cleared before executeBatch, so a failed batch is not retried. n stays 1
            // here. The per-statement counts go to the trace and, when the connection provides a
            // list, are appended to it.
            if (isBatched()) {
                setBatched(false);
                int[] updates = ps.executeBatch();
                if (db_.getTraceRequests()) {
                    IntList result = new IntList();
                    for (int update : updates) {
                        result.add(update);
                    }
                    db_.trace(CharBuffer.join2("batch result counts: ", result.toString()));
                }

                IntList updateCounts = cw.getBatchedUpdateCounts();
                if (updateCounts != null) {
                    for (int i : updates) {
                        updateCounts.add(i);
                    }
                }
            }
            else {
                n = ps.executeUpdate();
            }
        } catch(SQLException e) {
            throw db_.getExceptionForConnection(cw, new RuntimeSQLException(e), 
                                                CharBuffer.join2("execute: ", sql_));
        }

        // Warnings are checked after each execution except on Derby.
        if (!getSchema().is_Derby()) {
            checkWarnings();
        }

        return n;
    }

    public int executeUpdate() {
        SQLDatabaseProvider db = getDb();

        int n = execute();
        
        // In the queuing path isBatched is true, so nothing is traced. In the flushing path it was
        // already cleared, so the trace shows the nominal count of 1.
        if (db.getTraceRequests() && !isBatched()) {
            db.trace(CharBuffer.join4(CharBuffer.join2("--- ", IntFunction.toString(n)), " row",
                           (n == 1) ? "" : "s", " updated"));
        }

        return n;
    }

    public int executeDelete() {
        SQLDatabaseProvider db = getDb();

        int n = execute();
        
        if (db.getTraceRequests() && !isBatched()) {
            db.trace(CharBuffer.join4(CharBuffer.join2("--- ", IntFunction.toString(n)), " row",
                           (n == 1) ? "" : "s", " deleted"));
        }

        return n;
    }

    public void executeInsert() {
        SQLDatabaseProvider db = getDb();

        int n = execute();
        
        if (db.getTraceRequests() && !isBatched()) {
            db.trace(CharBuffer.join4(CharBuffer.join2("--- ", IntFunction.toString(n)), " row",
                           (n == 1) ? "" : "s", " inserted"));
        }
    }

    public SQLResultSetWrapper executeInsertReturningKey() {
        SQLStatementWrapper statement = this;
        executeInsert();

        SQLDatabaseProvider db = getDb();
        SQLConnectionWrapper cw = getCw();

        // Generated keys are read from the same prepared statement right after the insert. The
        // returned wrapper takes over that result set and the tracing settings current at this
        // point.
        SQLResultSetWrapper rs = createResultSetWrapper(db.schemaRequired(),
                                                        SystemClock.milliTime(),
                                                        cw,
                                                        db.getTraceRequests(),
                                                        db.getTraceWithData(),
                                                        db);
        try {
            rs.rs = statement.ps.getGeneratedKeys();
            statement.checkWarnings();
        } catch (SQLException e) {
            throw db_.getExceptionForConnection(cw, new RuntimeSQLException(e), "getGeneratedKeys");
        }

        return rs;
    }

    public SQLResultSetWrapper executeQuery() {
        SQLStatementWrapper statement = this;

        SQLDatabaseProvider db = getDb();
        SQLConnectionWrapper cw = getCw();

        // The start time is taken before executeQuery runs, so the wrapper's start time comes
        // before the query.
        SQLResultSetWrapper rs = createResultSetWrapper(db.schemaRequired(),
                                                        SystemClock.milliTime(),
                                                        cw,
                                                        db.getTraceRequests(),
                                                        db.getTraceWithData(),
                                                        db);

        try {
            rs.rs = statement.ps.executeQuery();
            statement.checkWarnings();
        } catch (SQLException e) {
            throw db_.getExceptionForConnection(cw, new RuntimeSQLException(e), 
                                                CharBuffer.join2("executeQuery: ", sql_));
        }
		// Warnings are checked on both the statement and the new result set.
		rs.checkWarnings();

        return rs;
    }

    public void checkWarnings() {
        try {
            // Only the first warning in the chain is examined.
            SQLWarning warning = ps.getWarnings();
            if (warning != null) {
                // During schema creation or update every warning is only logged, whatever its
                // SQLState.
                if (db_.getCreatingSchema() || db_.getUpdatingSchema()) {
                    db_.warn(getSql() + ": " + warning.toString());
                }
                else {
                    String sqlState = warning.getSQLState();
                    if ((sqlState.equals("02000"))) {
                        // 02000 is NO DATA
                        return;
                    }
                    else if (!sqlState.equals("01504")) {
                        // Any warning other than 01504 is raised
                        throw warning;
                    }
                }
            }
        } catch(SQLException e) {
            throw getDb().getException(new RuntimeSQLException(e), "Unexpected warning");
        }
    }

    //== Fields ===========================================================

    public PreparedStatement ps;

    /**
     * Shared constants for the byte and "Y"/"N" boolean storage modes, reused for every bind.
     */
    private static ByteValue BOOLEAN_AS_NUMBER_1 = ByteValue.of((byte)1);
    private static ByteValue BOOLEAN_AS_NUMBER_0 = ByteValue.of((byte)0);
    private static StringValue BOOLEAN_AS_STRING_Y = StringValue.of("Y");
    private static StringValue BOOLEAN_AS_STRING_N = StringValue.of("N");

    //== Private methods ================================================

    private Object toJavaTime_gdt(GlobalDateTime in) {
        // The four toJavaTime helpers return Object because setObject accepts any java.time value.
        return in.toJavaTime();
    }


    private Object toJavaTime_ldt(LocalDateTime in) {
        return in.toJavaTime();
    }

    private Object toJavaTime_time(LocalTime in) {
        return in.toJavaTime();
    }

    private Object toJavaTime_date(LocalDate in) {
        return in.toJavaTime();
    }
    
    /**
     * Cuts the fractional seconds to precision digits and leaves text without a '.' unchanged. For
     * example, "12:30:45.1234567" with precision 6 has its dot at index 8. That gives endPosition
     * 15, so the kept parts are "12:30:45." and "123456", which join to "12:30:45.123456".
     */
    private String maxPrecision(int precision, String str) {
    	int secondsPosition = str.indexOf('.');
    	if (secondsPosition == -1) {
    		return str;
    	}
    	
    	// Keep at most 'precision' digits after the decimal point.
    	int endPosition = secondsPosition + precision + 1;
    	secondsPosition = secondsPosition + 1;
    	return CharBuffer.join2(StringFunction.slice(str, 0, secondsPosition), StringFunction.slice(str, secondsPosition, endPosition));
    }
    
    /**
     * Creates a result-set wrapper with the schema, start time, connection, trace settings and
     * provider. The caller then assigns its JDBC result set.
     */
    private static SQLResultSetWrapper createResultSetWrapper(
                                                  SQLDatabaseSchema schema,
                                                  long start_ms,
                                                  SQLConnectionWrapper cw,
                                                  boolean traceRequests,
                                                  boolean traceWithData,
                                                  SQLDatabaseProvider db) {
        SQLResultSetWrapper rs = new SQLResultSetWrapper();
        rs.setSchema(schema);
        rs.setStartMS(start_ms);
        rs.setCw(cw);
        rs.setTraceRequests(traceRequests);
        rs.setTraceWithData(traceWithData);
        rs.setDb(db);

        return rs;
    }

    static private final Calendar CALENDAR_UTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
}
