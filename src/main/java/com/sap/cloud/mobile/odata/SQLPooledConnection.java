package com.sap.cloud.mobile.odata;

/**
 * A database connection kept in the pool together with its statement cache.
 */
class SQLPooledConnection {
    private final Object dbmsConnection;
    private final SQLStatementCache statementCache;

    SQLPooledConnection(SQLConnectionWrapper wrapper) {
        dbmsConnection = wrapper.dbConn;
        statementCache = wrapper.getStatementCache();
    }

    final Object getDbmsConnection() {
        return dbmsConnection;
    }

    final SQLStatementCache getStatementCache() {
        return statementCache;
    }
}
