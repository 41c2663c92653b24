package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;

import java.sql.Connection;

/**
 * Connections are reused last-in, first-out: the most recently released one is handed out first.
 */
class SQLConnectionPool {
    private SQLPooledConnectionList connections = new SQLPooledConnectionList();

    /**
     Acquire a pooled connection, if one is available, and attach that connection and its statement cache to the
     passed {@link SQLConnectionWrapper}. Otherwise the wrapper's connection is cleared.

     @param wrapper a connection wrapper object

     @return true if a pooled connection was attached
     */
    public boolean acquireConnection(SQLConnectionWrapper wrapper) {
        SQLPooledConnection pooledWrapper = getLastConnection();
        if (pooledWrapper != null) {
            // The pool entry was already removed, so the wrapper alone now holds this connection
            // and its statement cache.
            wrapper.dbConn = (Connection) pooledWrapper.getDbmsConnection();
            wrapper.setStatementCache(pooledWrapper.getStatementCache());
            wrapper.setCameFromPool(true);
            return true;
        }
        wrapper.dbConn = null;
        // With no pooled connection there is no statement cache to carry over, so the wrapper's
        // cache must already be empty.
        Assert.isTrue(wrapper.getStatementCache().isEmpty(),
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLConnectionPool.xs:59:13");
        wrapper.setCameFromPool(false);
        return false;
    }

    /**
     Add a {@link SQLPooledConnection} to the pool.

     @param conn the pooled connection
     */
    private void addLastConnection(SQLPooledConnection conn) {
        synchronized (this) {
            connections.add(conn);
        }
    }

    /**
     Get the last {@link SQLPooledConnection} from the pool, or null if none exist.

     @return the removed connection, or null
     */
    private SQLPooledConnection getLastConnection() {
        // Checking, reading and removing the last entry happen under one lock, so two callers
        // cannot take the same connection.
        synchronized (this) {
            // This local refers to the pool's own list, so removeLast changes the pool.
            SQLPooledConnectionList copy = connections;
            if (!copy.isEmpty()) {
                SQLPooledConnection conn = copy.last();
                copy.removeLast();
                return conn;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        synchronized (this) {
            return connections.isEmpty();
        }
    }

    /**
     Release a {@link SQLPooledConnection} to the pool.

     @param wrapper a connection wrapper object
     */
    public void releaseConnection(SQLConnectionWrapper wrapper) {
        addLastConnection(new SQLPooledConnection(wrapper));
    }
}
