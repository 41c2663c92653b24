/*
 * getReady must run first. Until then the kind is H2 and properties may lack column names, and
 * every later method branches on the kind. createTables, columnType and jdbcType turn the metadata
 * into DDL and bind types, and these must stay in step. beginSchema and commitSchema bracket
 * schema creation in one transaction, which also inserts the service's row into the registry
 * table. tableExists and columnExists read JDBC database metadata and try several letter cases,
 * because databases store unquoted names differently.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * The database side of the SQL provider: which database it is (and so which SQL dialect), how
 * names are quoted, which column types the data types get, the DDL for the tables of the
 * metadata's entity sets, and the registry table that records each service's schema (its id
 * and the DDL it was created with).
 */
class SQLDatabaseSchema {
    private final SQLDatabaseProvider provider;
    /**
     * Defaults to H2 until getReady runs. Every is_ test compares it case-insensitively, so a
     * configured type such as "postgresql" also matches.
     */
    private String kind = "H2";
    private boolean h2v1;

    SQLDatabaseSchema(SQLDatabaseProvider provider) {
        this.provider = provider;
    }

    /**
     * Works out the database kind from the storage options and gives every stored property its
     * column name. Returns this schema.
     */
    SQLDatabaseSchema getReady() {
        StorageOptions options = provider.getStorageOptions();
        String type = options.getDatabaseType();
        String url = options.getDatabaseURL() == null ? "" : options.getDatabaseURL();
        // An explicit database type from the options wins over the URL, and a URL with an unlisted
        // prefix leaves the kind as H2. For example, a URL starting "jdbc:sqlite:" with no type
        // set gives SQLite.
        if (type != null) {
            kind = type;
        } else if (url.startsWith("jdbc:sqlite:")) {
            kind = "SQLite";
        } else if (url.startsWith("jdbc:postgresql:")) {
            kind = "PostgreSQL";
        } else if (url.startsWith("jdbc:sap:")) {
            kind = "HDB";
        } else if (url.startsWith("jdbc:derby:")) {
            kind = "Derby";
        } else if (url.startsWith("jdbc:oracle:")) {
            kind = "Oracle";
        } else if (url.startsWith("jdbc:sqlserver:")) {
            kind = "SQLServer";
        } else if (url.startsWith("jdbc:sqlanywhere:")) {
            kind = "SQLAnywhere";
        } else if (url.startsWith("jdbc:sybase:")) {
            kind = "ASE";
        }
        // Only properties without a column get one, so a column set beforehand is kept. Quoting
        // keeps the name's case: a property Price gets the column "Price".
        EntitySetList sets = provider.getMetadata().getDatabaseTables().values();
        for (int i = 0, n = sets.length(); i < n; i++) {
            PropertyList properties = sets.get(i).getEntityType().getStructuralProperties();
            for (int j = 0, m = properties.length(); j < m; j++) {
                Property p = properties.get(j);
                if (p.getColumn() == null) {
                    p.setColumn(quote(p.getName()));
                }
            }
        }
        return this;
    }

    private boolean kindIs(String name) {
        return kind.equalsIgnoreCase(name);
    }

    boolean is_H2() { return kindIs("H2"); }
    boolean is_H2V1() { return is_H2() && h2v1; }
    boolean is_SQLite() { return kindIs("SQLite"); }
    boolean is_PostgreSQL() { return kindIs("PostgreSQL"); }
    /**
     * Accepts both "HDB", the name chosen from the URL, and "HANA" as a configured type. SQL
     * Server and SQL Anywhere likewise accept a spelling with a space.
     */
    boolean is_HANA() { return kindIs("HDB") || kindIs("HANA"); }
    boolean is_Derby() { return kindIs("Derby"); }
    boolean is_Oracle() { return kindIs("Oracle"); }
    boolean is_SQL_Server() { return kindIs("SQLServer") || kindIs("SQL Server"); }
    boolean is_SQL_Anywhere() { return kindIs("SQLAnywhere") || kindIs("SQL Anywhere"); }
    boolean is_ASE() { return kindIs("ASE"); }

    /**
     * Whether the database can give the key it generated for an inserted row.
     */
    boolean getCanGetKeyAfterInsert() {
        // Derby counts as able to give the key even though it uses neither of the two methods
        // below.
        return getReturnKeyAfterInsert() || getSelectKeyAfterInsert() || is_Derby();
    }

    /** Whether the generated key comes back from the insert statement itself (JDBC). */
    boolean getReturnKeyAfterInsert() {
        return is_H2() || is_PostgreSQL() || is_SQL_Server() || is_HANA();
    }

    /** Whether the generated key is read with a separate select after the insert. */
    boolean getSelectKeyAfterInsert() {
        return is_SQLite() || is_SQL_Anywhere();
    }

    /** Whether date/time values are bound and read as java.time objects. */
    boolean getUseJavaTimePackage() {
        return is_H2() || is_PostgreSQL();
    }

    String getLiteralTrue() {
        int storeBooleanAs = provider.getStorageOptions().getStoreBooleanAsType();
        // A storeBooleanAs value of 1 means booleans are stored as numbers, and SQLite, Oracle and
        // SQL Server always store them that way. A value of 2 means a 'Y' character; otherwise the
        // SQL true literal is used. This must agree with the BOOLEAN case of columnType (smallint,
        // char(1) or boolean).
        if (storeBooleanAs == 1 || is_SQLite() || is_Oracle() || is_SQL_Server()) {
            return "1";
        }
        return storeBooleanAs == 2 ? "'Y'" : "true";
    }

    /** The SQL expression for the current local date-time. */
    String getCurrentLDT() {
        if (is_SQLite()) return "datetime('now','localtime')";
        if (is_SQL_Server() || is_ASE()) return "getdate()";
        if (is_HANA()) return "current_timestamp";
        return "localtimestamp";
    }

    /** The SQL expression for the current UTC date-time. */
    String getCurrentUTC() {
        if (is_SQLite()) return "datetime('now')";
        if (is_SQL_Server() || is_ASE()) return "getutcdate()";
        if (is_HANA()) return "current_utctimestamp";
        if (is_PostgreSQL()) return "(current_timestamp at time zone 'UTC')";
        return "current_timestamp";
    }

    /**
     * Returns a statement selecting the value of one expression.
     */
    String selectValue(String expression) {
        // Oracle and HANA need a from clause, so they select from the one-row dual table. Derby
        // uses a values expression, and the others accept a bare select. For example,
        // selectValue("1") gives "values 1" on Derby and "select 1 from dual" on Oracle.
        if (is_Oracle() || is_HANA()) {
            return CharBuffer.join3("select ", expression, " from dual");
        }
        if (is_Derby()) {
            return CharBuffer.join2("values ", expression);
        }
        return CharBuffer.join2("select ", expression);
    }

    /**
     * Returns a name as a quoted identifier.
     */
    String quote(String name) {
        // A name that already starts with a quote is taken as quoted and returned unchanged.
        // Otherwise embedded quotes are doubled, so a"b becomes "a""b".
        if (name.startsWith("\"")) {
            return name;
        }
        return CharBuffer.join3("\"", name.replace("\"", "\"\""), "\"");
    }

    String unquote(String name) {
        // The inverse of quote: "a""b" gives a"b. A name shorter than two characters, or one not
        // wrapped in quotes, comes back unchanged.
        if (name.length() >= 2 && name.startsWith("\"") && name.endsWith("\"")) {
            return name.substring(1, name.length() - 1).replace("\"\"", "\"");
        }
        return name;
    }

    /** The column that records per-column change times of a tracked column. */
    String getIndividualTrackingColumn(String column, SQLDatabaseProvider db) {
        // Unquoting first keeps the suffix inside the quotes, so "Price" gives "Price_MODIFIED"
        // rather than a doubly quoted name.
        return quote(unquote(column) + "_MODIFIED");
    }

    /**
     * The JDBC type code of a data type's column.
     */
    int jdbcType(DataType type) {
        // Must stay in step with columnType so each value is bound with a type that suits its
        // column. Unsigned types go up one size, UNSIGNED_BYTE to SMALLINT and UNSIGNED_SHORT to
        // INTEGER, as they do in columnType.
        switch (type.getCode()) {
            case DataType.STRING: return Types.VARCHAR;
            case DataType.BINARY: return Types.VARBINARY;
            case DataType.BOOLEAN: return Types.BOOLEAN;
            case DataType.CHAR: return Types.CHAR;
            case DataType.BYTE: return Types.TINYINT;
            case DataType.SHORT:
            case DataType.UNSIGNED_BYTE: return Types.SMALLINT;
            case DataType.INT:
            case DataType.UNSIGNED_SHORT: return Types.INTEGER;
            case DataType.LONG: return Types.BIGINT;
            case DataType.INTEGER:
            case DataType.DECIMAL:
            case DataType.DAY_TIME_DURATION: return Types.DECIMAL;
            case DataType.FLOAT: return Types.REAL;
            case DataType.DOUBLE: return Types.DOUBLE;
            case DataType.LOCAL_DATE: return Types.DATE;
            case DataType.LOCAL_TIME: return Types.TIME;
            case DataType.LOCAL_DATE_TIME: return Types.TIMESTAMP;
            // With java.time binding (H2 and PostgreSQL), global date-times keep their offset.
            // Elsewhere they use a plain timestamp, which SQLInternal fills with the UTC instant.
            case DataType.GLOBAL_DATE_TIME: return getUseJavaTimePackage() ? Types.TIMESTAMP_WITH_TIMEZONE : Types.TIMESTAMP;
            default:
                // An enum binds as its base type. Any other type not listed above binds as
                // VARCHAR, except byte streams, which bind as VARBINARY.
                if (type instanceof EnumType) {
                    return jdbcType(((EnumType) type).getBaseType());
                }
                if (type.getCode() == DataType.BYTE_STREAM) {
                    return Types.VARBINARY;
                }
                return Types.VARCHAR;
        }
    }

    /** The SQL column type of a property. */
    String columnType(Property p) {
        // Enum properties are stored as their base type, so an enum with an int base gets an
        // integer column.
        DataType type = p.getType();
        if (type instanceof EnumType) {
            type = ((EnumType) type).getBaseType();
        }
        // SQLite and PostgreSQL take unbounded text for strings, so they ignore the maximum
        // length.
        boolean text = is_SQLite() || is_PostgreSQL();
        switch (type.getCode()) {
            case DataType.STRING: {
                int max = p.getMaxLength();
                if (text) return "text";
                // A maximum length from 1 to 4000 gives a sized nvarchar, while 0 or more than
                // 4000 gives the unbounded type. For example, maxLength 50 on HANA gives
                // nvarchar(50) and 5000 gives nclob.
                if (is_SQL_Server()) return max > 0 && max <= 4000 ? "nvarchar(" + max + ")" : "nvarchar(max)";
                if (is_HANA() || is_Oracle()) return max > 0 && max <= 4000 ? "nvarchar(" + max + ")" : "nclob";
                return max > 0 ? "varchar(" + max + ")" : "varchar";
            }
            case DataType.BINARY: return is_SQLite() ? "blob" : is_PostgreSQL() ? "bytea" : "varbinary";
            case DataType.BOOLEAN: {
                int storeBooleanAs = provider.getStorageOptions().getStoreBooleanAsType();
                // The same choice of storage as getLiteralTrue, so the true literal always fits
                // the column type.
                if (storeBooleanAs == 1 || is_SQLite() || is_SQL_Server() || is_Oracle()) return "smallint";
                return storeBooleanAs == 2 ? "char(1)" : "boolean";
            }
            case DataType.CHAR: return "char(1)";
            case DataType.BYTE: return is_PostgreSQL() ? "smallint" : "tinyint";
            case DataType.SHORT:
            case DataType.UNSIGNED_BYTE: return "smallint";
            case DataType.INT:
            case DataType.UNSIGNED_SHORT: return "integer";
            case DataType.LONG: return "bigint";
            case DataType.INTEGER: return "decimal(38,0)";
            case DataType.DECIMAL: {
                int precision = p.getPrecision();
                int scale = p.getScale();
                // A negative scale is raised to 0: precision 10 with scale -1 gives decimal(10,0).
                // With no precision, H2 gets decfloat and the others get numeric.
                if (precision > 0) return "decimal(" + precision + "," + Math.max(scale, 0) + ")";
                return is_H2() ? "decfloat" : "numeric";
            }
            case DataType.FLOAT: return "real";
            case DataType.DOUBLE: return is_SQLite() ? "real" : "double precision";
            case DataType.GUID_VALUE: return is_SQLite() ? "blob" : "varchar(36)";
            case DataType.LOCAL_DATE: return is_SQLite() ? "text" : "date";
            // H2 gets fractional precision 9 so nanoseconds survive the round trip. SQLite keeps
            // all date and time values as text.
            case DataType.LOCAL_TIME: return is_SQLite() ? "text" : is_H2() ? "time(9)" : "time";
            case DataType.LOCAL_DATE_TIME: return is_SQLite() ? "text" : is_H2() ? "timestamp(9)" : "timestamp";
            case DataType.GLOBAL_DATE_TIME:
                if (is_SQLite()) return "text";
                return getUseJavaTimePackage() ? (is_H2() ? "timestamp(9) with time zone" : "timestamp with time zone") : "timestamp";
            case DataType.DAY_TIME_DURATION: return "decimal(30,9)";
            default:
                // A stream stored inline gets the binary type, and any other unlisted type falls
                // back to unbounded text.
                if (type.getCode() == DataType.BYTE_STREAM || p.isStream()) {
                    return is_SQLite() ? "blob" : is_PostgreSQL() ? "bytea" : "varbinary";
                }
                return text ? "text" : is_SQL_Server() ? "nvarchar(max)" : is_HANA() || is_Oracle() ? "nclob" : "varchar";
        }
    }

    /**
     * Returns the DDL creating the tables of the metadata's entity sets: one
     * "create table NAME\n(...)" statement per table, with a column per stored property, the
     * system columns the entity set uses, and the primary key.
     */
    StringList createTables() {
        StringList ddl = new StringList();
        StorageOptions options = provider.getStorageOptions();
        // The tables come from the metadata's table map in sorted order, so the order of the DDL
        // depends only on that map's sort order.
        EntitySetList sets = provider.getMetadata().getDatabaseTables().sortedValues();
        for (int i = 0, n = sets.length(); i < n; i++) {
            EntitySet set = sets.get(i);
            String table = set.getTable();
            // A set without a table is not stored and gets no DDL.
            if (table == null) {
                continue;
            }
            EntityType type = set.getEntityType();
            CharBuffer sb = new CharBuffer();
            sb.append(CharBuffer.join3("create table ", table, "\n("));
            boolean first = true;
            // System columns come before the property columns. Their names come from the storage
            // options, and each is added only when the set uses it.
            if (set.hasOfflineKey()) {
                first = column(sb, first, options.getOfflineKeyColumn(), "bigint not null");
            }
            if (set.hasOfflineState()) {
                first = column(sb, first, options.getOfflineStateColumn(), "smallint");
            }
            if (options.getStoreInternalData()) {
                first = column(sb, first, options.getInternalDataColumn(), is_SQLite() || is_PostgreSQL() ? "text" : "varchar(4000)");
                first = column(sb, first, options.getInternalClobColumn(), is_SQLite() || is_PostgreSQL() ? "text" : "clob");
            }
            if (set.hasBackendETag()) {
                first = column(sb, first, options.getBackendETagColumn(), is_SQLite() || is_PostgreSQL() ? "text" : "varchar(256)");
            }
            if (set.hasVersionColumn()) {
                first = column(sb, first, options.getRowVersionColumn(), "bigint");
            }
            PropertyList properties = type.getStructuralProperties();
            for (int j = 0, m = properties.length(); j < m; j++) {
                Property p = properties.get(j);
                // Streams stored separately have no column in the entity's table.
                if (p.isStream() && set.getStreamsAreSeparate()) {
                    continue;
                }
                String columnType = columnType(p);
                // Only a lone key property of an integral type (type codes from BYTE to LONG) in a
                // set with generated keys becomes an identity column. SQLite takes plain integer
                // instead, because an integer primary key there is the rowid and is filled in
                // automatically.
                if (p.isKey() && set.getGeneratedKey() && properties.length() != 0 && type.getKeyProperties().length() == 1 && p.getType().getCode() >= DataType.BYTE && p.getType().getCode() <= DataType.LONG) {
                    columnType = is_SQLite() ? "integer" : columnType + " generated by default as identity";
                }
                // Keys are always not null, even when the property is declared nullable.
                boolean notNull = p.isKey() || !p.isNullable();
                first = column(sb, first, p.getColumn() == null ? quote(p.getName()) : p.getColumn(), notNull ? columnType + " not null" : columnType);
            }
            PropertyList keys = type.getKeyProperties();
            // A type with no key properties gets no primary key clause.
            if (keys.length() != 0) {
                sb.append(",\n    primary key (");
                for (int k = 0, m = keys.length(); k < m; k++) {
                    if (k != 0) {
                        sb.append(", ");
                    }
                    Property key = keys.get(k);
                    sb.append(key.getColumn() == null ? quote(key.getName()) : key.getColumn());
                }
                sb.append(")");
            }
            sb.append("\n)");
            ddl.add(sb.toString());
        }
        return ddl;
    }

    /**
     * Writes the separator for the next column definition and returns false. Callers write first =
     * column(...), so only the first column lacks a leading comma.
     */
    private static boolean column(CharBuffer sb, boolean first, String name, String type) {
        sb.append(first ? "\n    " : ",\n    ");
        sb.append(CharBuffer.join3(name, " ", type));
        return false;
    }

    /**
     * Adds the column of a property to a table if the table lacks it.
     */
    void addColumnIfNeeded(SQLConnectionWrapper connection, String table, Property property) {
        String column = property.getColumn() == null ? quote(property.getName()) : property.getColumn();
        // The name is unquoted because columnExists compares it with the names that the database
        // metadata reports.
        if (!columnExists(connection, table, unquote(column))) {
            String type = columnType(property);
            connection.executeStatement(CharBuffer.join6("alter table ", table, " add ", column, " ", property.isNullable() ? type : type + " not null"));
        }
    }

    // The schema registry

    /** The table recording the schemas in this database. */
    String dataSchemasTable() {
        // These are fixed names, so every provider using this database shares one registry table,
        // with one row per service name.
        return "ODATA_SCHEMAS";
    }

    String schemaIdColumn() {
        return "SCHEMA_ID";
    }

    String sqlTextColumn() {
        return "SQL_TEXT";
    }

    /** The id of this provider's schema in the registry: the service name. */
    String getSchemaID() {
        return provider.getServiceName();
    }

    private String textType() {
        return is_SQLite() || is_PostgreSQL() ? "text" : "clob";
    }

    /**
     * Adds the SQL text column to the registry table if it lacks it.
     */
    void addSqlTextIfNeeded(SQLConnectionWrapper connection) {
        // Both checks run first, so the alter runs only on an existing registry table that has no
        // SQL_TEXT column.
        if (tableExists(connection, dataSchemasTable()) && !columnExists(connection, dataSchemasTable(), sqlTextColumn())) {
            connection.executeStatement(CharBuffer.join4("alter table ", dataSchemasTable(), " add ", sqlTextColumn() + " " + textType()));
        }
    }

    /**
     * Starts creating the schema on `connection`: creates the registry table if needed, opens a
     * transaction and claims the schema id. Returns false if the schema already exists.
     */
    boolean beginSchema(SQLConnectionWrapper connection) {
        // The registry table is created before, and outside of, the transaction opened below.
        if (!tableExists(connection, dataSchemasTable())) {
            connection.executeStatement(CharBuffer.join7("create table ", dataSchemasTable(), " (", schemaIdColumn(), " varchar(256) not null primary key, ", sqlTextColumn(), " " + textType() + ")"));
        }
        // An existing row means the schema was created before. In that case no transaction is
        // opened, and the caller has nothing to commit.
        if (schemaExists(connection)) {
            return false;
        }
        // The transaction stays open after this method returns: the caller creates the tables and
        // then calls commitSchema, and the id row commits with them. The primary key on SCHEMA_ID
        // makes a second insert for the same service fail.
        connection.beginTransaction();
        SQLStatementWrapper insert = connection.prepareStatement(CharBuffer.join5("insert into ", dataSchemasTable(), " (", schemaIdColumn(), ") values (?)"));
        insert.setValue(1, "schema_id", BasicType.STRING, StringValue.of(getSchemaID()));
        insert.executeUpdate();
        insert.close();
        return true;
    }

    void commitSchema(SQLConnectionWrapper connection) {
        connection.commit();
    }

    /**
     * Returns whether the registry records this provider's schema.
     */
    boolean schemaExists(SQLConnectionWrapper connection) {
        if (!tableExists(connection, dataSchemasTable())) {
            return false;
        }
        // select 1 only tests whether a row with this id exists.
        SQLStatementWrapper select = connection.prepareStatement(CharBuffer.join5("select 1 from ", dataSchemasTable(), " where ", schemaIdColumn(), "=?"));
        try {
            select.setValue(1, "schema_id", BasicType.STRING, StringValue.of(getSchemaID()));
            SQLResultSetWrapper result = select.executeQuery();
            boolean found = result.next();
            result.close();
            return found;
        } finally {
            // The statement is closed even if binding or the query throws.
            select.close();
        }
    }

    /**
     * Returns whether a table exists (names compared as the database stores them).
     */
    boolean tableExists(SQLConnectionWrapper connection, String table) {
        try {
            DatabaseMetaData meta = connection.dbConn.getMetaData();
            String schemaName = provider.getStorageOptions().getSchemaName();
            // Unquoted names are folded to a different case by different databases, so the name is
            // tried as given, upper-cased and lower-cased, and the first one found wins. The JDBC
            // table name is a pattern, so an underscore in it matches any one character. A null
            // schema name does not narrow the search.
            for (String name : new String[]{unquote(table), unquote(table).toUpperCase(), unquote(table).toLowerCase()}) {
                try (ResultSet rs = meta.getTables(null, schemaName, name, null)) {
                    if (rs.next()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (SQLException e) {
            // Only the SQLException's message is kept, inside the text of the unchecked database
            // exception.
            throw SQLDatabaseException.withMessage("Cannot check table " + table + ": " + e.getMessage());
        }
    }

    private boolean columnExists(SQLConnectionWrapper connection, String table, String column) {
        try {
            DatabaseMetaData meta = connection.dbConn.getMetaData();
            String schemaName = provider.getStorageOptions().getSchemaName();
            for (String t : new String[]{unquote(table), unquote(table).toUpperCase(), unquote(table).toLowerCase()}) {
                try (ResultSet rs = meta.getColumns(null, schemaName, t, null)) {
                    while (rs.next()) {
                        // Column names are compared ignoring case, so a column stored in any case
                        // counts as present.
                        if (rs.getString("COLUMN_NAME").equalsIgnoreCase(column)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (SQLException e) {
            throw SQLDatabaseException.withMessage("Cannot check column " + column + ": " + e.getMessage());
        }
    }
}
