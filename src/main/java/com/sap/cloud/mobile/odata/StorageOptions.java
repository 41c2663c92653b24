package com.sap.cloud.mobile.odata;

/**
 * Where and how the SQL provider stores data: connection settings and the names of the
 * system columns it adds to each table.
 */
public class StorageOptions {
    private String databaseURL_ = null;
    private String databaseFile_ = null;
    private String databaseName_ = null;
    private String databaseType_ = null;
    private String driverClass_ = null;
    private String databaseUsername_ = null;
    private String databasePassword_ = null;
    private String schemaName_ = null;
    private javax.sql.DataSource dataSource_ = null;
    private boolean poolConnections_ = false;
    private int storeBooleanAsType_ = 0;
    private boolean storeInternalData_ = false;
    private boolean storeMediaEtag_ = true;
    private boolean storeMediaType_ = true;
    private String offlineKeyColumn_ = "OFFLINE_KEY";
    private String offlineStateColumn_ = "OFFLINE_STATE";
    private String backendETagColumn_ = "BACKEND_ETAG";
    private String internalDataColumn_ = "INTERNAL_DATA";
    private String internalClobColumn_ = "INTERNAL_CLOB";
    private String lastModifiedColumn_ = "LAST_MODIFIED";
    private String rowVersionColumn_ = "ROW_VERSION";
    private String isDeletedColumn_ = "IS_DELETED";

    /**
     * The JDBC URL of the database.
     */
    public final String getDatabaseURL() {
        return databaseURL_;
    }

    public final void setDatabaseURL(String value) {
        databaseURL_ = value;
    }

    /**
     * The file of an embedded database (derived from an H2 URL if not set).
     */
    public final String getDatabaseFile() {
        return databaseFile_;
    }

    public final void setDatabaseFile(String value) {
        databaseFile_ = value;
    }

    /**
     * The name of the database.
     */
    public final String getDatabaseName() {
        return databaseName_;
    }

    public final void setDatabaseName(String value) {
        databaseName_ = value;
    }

    /**
     * The database kind ("H2", "SQLite", "PostgreSQL", "HDB", ...).
     */
    public final String getDatabaseType() {
        return databaseType_;
    }

    public final void setDatabaseType(String value) {
        databaseType_ = value;
    }

    /**
     * The JDBC driver class.
     */
    public final String getDriverClass() {
        return driverClass_;
    }

    public final void setDriverClass(String value) {
        driverClass_ = value;
    }

    /**
     * The user name for connecting.
     */
    public final String getDatabaseUsername() {
        return databaseUsername_;
    }

    public final void setDatabaseUsername(String value) {
        databaseUsername_ = value;
    }

    /**
     * The password for connecting.
     */
    public final String getDatabasePassword() {
        return databasePassword_;
    }

    public final void setDatabasePassword(String value) {
        databasePassword_ = value;
    }

    /**
     * The database schema holding the tables, or null for the default schema.
     */
    public final String getSchemaName() {
        return schemaName_;
    }

    public final void setSchemaName(String value) {
        schemaName_ = value;
    }

    /**
     * A data source to get connections from instead of the URL.
     */
    public final javax.sql.DataSource getDataSource() {
        return dataSource_;
    }

    public final void setDataSource(javax.sql.DataSource value) {
        dataSource_ = value;
    }

    /**
     * Whether connections are kept in a pool for reuse.
     */
    public final boolean getPoolConnections() {
        return poolConnections_;
    }

    public final void setPoolConnections(boolean value) {
        poolConnections_ = value;
    }

    /**
     * How booleans are stored: 0 native, 1 as a byte 1/0, 2 as "Y"/"N".
     */
    public final int getStoreBooleanAsType() {
        return storeBooleanAsType_;
    }

    public final void setStoreBooleanAsType(int value) {
        storeBooleanAsType_ = value;
    }

    /**
     * Whether internal data of entities is stored.
     */
    public final boolean getStoreInternalData() {
        return storeInternalData_;
    }

    public final void setStoreInternalData(boolean value) {
        storeInternalData_ = value;
    }

    /**
     * Whether media entity tags are stored.
     */
    public final boolean getStoreMediaEtag() {
        return storeMediaEtag_;
    }

    public final void setStoreMediaEtag(boolean value) {
        storeMediaEtag_ = value;
    }

    /**
     * Whether media types are stored.
     */
    public final boolean getStoreMediaType() {
        return storeMediaType_;
    }

    public final void setStoreMediaType(boolean value) {
        storeMediaType_ = value;
    }

    /**
     * The column holding the local system key of each row.
     */
    public final String getOfflineKeyColumn() {
        return offlineKeyColumn_;
    }

    public final void setOfflineKeyColumn(String value) {
        offlineKeyColumn_ = value;
    }

    /**
     * The column holding the local change state of each row.
     */
    public final String getOfflineStateColumn() {
        return offlineStateColumn_;
    }

    public final void setOfflineStateColumn(String value) {
        offlineStateColumn_ = value;
    }

    /**
     * The column holding the entity tag last reported by the back end.
     */
    public final String getBackendETagColumn() {
        return backendETagColumn_;
    }

    public final void setBackendETagColumn(String value) {
        backendETagColumn_ = value;
    }

    /**
     * The column holding internal data.
     */
    public final String getInternalDataColumn() {
        return internalDataColumn_;
    }

    public final void setInternalDataColumn(String value) {
        internalDataColumn_ = value;
    }

    /**
     * The column holding large internal data.
     */
    public final String getInternalClobColumn() {
        return internalClobColumn_;
    }

    public final void setInternalClobColumn(String value) {
        internalClobColumn_ = value;
    }

    /**
     * The column holding the time of the last change of each row.
     */
    public final String getLastModifiedColumn() {
        return lastModifiedColumn_;
    }

    public final void setLastModifiedColumn(String value) {
        lastModifiedColumn_ = value;
    }

    /**
     * The column holding the version of each row.
     */
    public final String getRowVersionColumn() {
        return rowVersionColumn_;
    }

    public final void setRowVersionColumn(String value) {
        rowVersionColumn_ = value;
    }

    /**
     * The column flagging deleted rows.
     */
    public final String isDeletedColumn() {
        return isDeletedColumn_;
    }

    public final void setDeletedColumn(String value) {
        isDeletedColumn_ = value;
    }

    /**
     * Whether the database is embedded (a local H2 or SQLite file).
     */
    public final boolean isEmbedded() {
        String url = databaseURL_ == null ? "" : databaseURL_;
        return url.startsWith("jdbc:h2:") && !url.startsWith("jdbc:h2:tcp:") && !url.startsWith("jdbc:h2:ssl:") && !url.startsWith("jdbc:h2:mem:")
            || url.startsWith("jdbc:sqlite:");
    }
}
