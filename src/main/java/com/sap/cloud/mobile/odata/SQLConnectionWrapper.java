package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.MutableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Class with wrapper functions around java.sql.Connection.
 *
 */
class SQLConnectionWrapper {

  public Method getObjectMethod;
  /**
   * Shared instance with neither dbConn nor db set, so isConnected() returns false for it.
   */
  static final SQLConnectionWrapper DUMMY = new SQLConnectionWrapper();

  // The underlying database connection
  public Connection dbConn;

  // origin database reference
  public final SQLDatabaseProvider getDb() { return CheckProperty.isDefined(this, "db", db_); }
  public final void setDb(SQLDatabaseProvider db_) { this.db_ = db_; }
  private SQLDatabaseProvider db_;

  // transaction state
  public final boolean getInTransaction() { return inTransaction_; }
  public final void setInTransaction(boolean inTransaction_) { this.inTransaction_ = inTransaction_; }
  private boolean inTransaction_ = false;

  // Whether this connection may be re-used; set to false after a failed commit or rollback.
  public final boolean getCanBePooled() { return canBePooled_; }
  public final void setCanBePooled(boolean canBePooled_) { this.canBePooled_ = canBePooled_; }
  private boolean canBePooled_ = true;

  // Whether the connection came from a pool.
  public final boolean getCameFromPool() { return cameFromPool_; }
  public final void setCameFromPool(boolean cameFromPool_) { this.cameFromPool_ = cameFromPool_; }
  private boolean cameFromPool_ = false;

  // This SQLConnectionWrapper was allocated against the Tenant Database Schema.
  public final boolean getForTenantSchema() { return forTenantSchema_; }
  public final void setForTenantSchema(boolean forTenantSchema) { this.forTenantSchema_ = forTenantSchema; }
  private boolean forTenantSchema_ = false;

  // number of acquire calls that have not been matched with release calls.
  public final int getAcquireLevel() { return acquireLevel_; }
  public final void setAcquireLevel(int acquireLevel_) { this.acquireLevel_ = acquireLevel_; }
  private int acquireLevel_ = 0;

  // transaction nesting level.
  public final int getTransactionLevel() { return transactionLevel_; }
  public final void setTransactionLevel(int transactionLevel_) { this.transactionLevel_ = transactionLevel_; }
  private int transactionLevel_ = 0;

  // update counts of batched statements.
  public final IntList getBatchedUpdateCounts() { return batchedUpdateCounts_; }
  public final void setBatchedUpdateCounts(IntList value) { batchedUpdateCounts_ = value; }
  private IntList batchedUpdateCounts_;

  // when allowBatching is true, non-select statements with the same SQL are collected into a batch.
  public final boolean getAllowBatching() { return allowBatching_; }
  public final void setAllowBatching(boolean allowBatching_) { this.allowBatching_ = allowBatching_; }
  private boolean allowBatching_ = false;

  // count of statements submitted in a batch.
  public final int getStatementBatchCount() { return statementBatchCount_; }
  public final void setStatementBatchCount(int statementBatchCount_) { this.statementBatchCount_ = statementBatchCount_; }
  private int statementBatchCount_ = 0;

  // Timer for statement batches.
  public final MutableLong getStatementBatchTimer() { return statementBatchTimer_; }
  public final void setStatementBatchTimer(MutableLong statementBatchTimer_) { this.statementBatchTimer_ = statementBatchTimer_; }
  private MutableLong statementBatchTimer_ = new MutableLong();

  // The batch being accumulated.
  public final SQLStatementWrapper getStatementBatch() { return statementBatch_; }
  public final void setStatementBatch(SQLStatementWrapper statementBatch_) { this.statementBatch_ = statementBatch_; }
  private SQLStatementWrapper statementBatch_;

  // Whether error logging should temporarily be avoided.
  public final boolean getTemporarilyAvoidLoggingErrors() { return temporarilyAvoidLoggingErrors_; }
  public final void setTemporarilyAvoidLoggingErrors(boolean temporarilyAvoidLoggingErrors_) { this.temporarilyAvoidLoggingErrors_ = temporarilyAvoidLoggingErrors_; }
  private boolean temporarilyAvoidLoggingErrors_ = false;

  // Whether an existence check is in progress.
  public final boolean getCheckingIfExists() { return checkingIfExists_; }
  public final void setCheckingIfExists(boolean checkingIfExists_) { this.checkingIfExists_ = checkingIfExists_; }
  private boolean checkingIfExists_ = false;

  public boolean isConnected() { return this.dbConn != null; }
  /**
   * Drops the reference without closing it. Passing false to setRollbackOnly skips getDb() and the
   * rollback trace.
   */
  public void resetConnection() { this.dbConn = null; setRollbackOnly(false); }

  // Whether the current transaction must be rolled back instead of committed.
  public boolean getRollbackOnly() { return _rollbackOnly; }
  /**
   * Only a true value reads getDb() and may trace. Clearing the flag never touches the database
   * provider.
   */
  public void setRollbackOnly(boolean value) {
    if (value) {
      SQLDatabaseProvider db = getDb();
      if (db.getTraceRollbacks()) {
        db.rollbackTrace("SQLConnectionWrapper.setRollbackOnly(true) was called.", SQLDatabaseException.stackTrace(), true);
      }
    }
    _rollbackOnly = value;
  }
  private boolean _rollbackOnly = false;

  // Cache of statements associated with the connection.
  SQLStatementCache getMutableStatementCache() {
    SQLStatementCache result = getStatementCache();
    // The shared empty cache is compared by identity and replaced with a private one on first use,
    // so it is never written to.
    if (result == SQLStatementCache.empty) {
      result = new SQLStatementCache();
      setStatementCache(result);
    }
    return result;
  }
  public final SQLStatementCache getStatementCache() { return statementCache_; }
  public final void setStatementCache(SQLStatementCache value) { statementCache_ = value; }
  private SQLStatementCache statementCache_ = SQLStatementCache.empty;

  // Close all cached statements and clear the cache.
  public void closeCachedStatements() {
    SQLStatementCache statementCache = getStatementCache();
    // Returning early also keeps clear() from running on the shared empty cache.
    if (statementCache.isEmpty()) {
      return;
    }
    try {
      SQLStatementList list = statementCache.values();
      int length = list.length();
      // If one close() throws, the remaining statements are not closed, but the finally block
      // still clears the whole cache.
      for (int i = 0; i < length; i++) {
        SQLStatementWrapper statement = list.get(i);
        statement.close();
      }
    } finally {
      statementCache.clear();
    }
  }

  public void beginTransaction() {
    SQLDatabaseProvider db = getDb();
    // Transactions do not nest here. A second begin fails instead of raising a level.
    if (getInTransaction()) {
      throw db.getException(null, "beginTransaction: transaction is already active");
    }
    if (db.getTraceRequests()) {
      db.trace("begin transaction");
    }
    try {
      dbConn.setAutoCommit(false); // to begin a new transaction it is necessary to disable auto-commit.
      db.debugConnection(this, "setAutoCommit(false)");
    } catch (SQLException ex) {
      throw db_.getException(new RuntimeSQLException(ex), "beginTransaction");
    }
    // Set only after auto-commit was turned off, so a failed setAutoCommit leaves the wrapper
    // outside a transaction.
    setInTransaction(true);
    // A flag left over from an earlier failed transaction must not force this new one to roll
    // back.
    if (getRollbackOnly()) {
      db.rollbackTrace("Resetting the rollback-only flag at start of"
              + " transaction (the flag was unexpectedly true, presumably due to prior failure).");
      setRollbackOnly(false);
    }
  }

  // Close the connection associated with this object.
  // If the connection is already closed, this method returns normally.
  public void close() {
    try {
      if (dbConn != null) {
        dbConn.close();
        // Cleared only after close() succeeds. On failure the reference stays and isConnected()
        // remains true.
        dbConn = null;
      }
    } catch (SQLException ex) {
      throw db_.getException(new RuntimeSQLException(ex), "SQLConnectionWrapper.close");
    }
  }

  // shorthand to commit the current transaction on this Connection.
  public void commit() {
    SQLDatabaseProvider db = getDb();
    if (!getInTransaction()) {
      throw db.getException(null, "commit: no transaction is currently active");
    }
    // rollback() ends the transaction but leaves the rollback-only flag set until the next
    // beginTransaction or resetConnection. The caller always gets an exception here, even when the
    // rollback itself succeeds.
    if (getRollbackOnly()) {
      // The transaction was marked as rollback-only, so roll back instead of committing.
      if (db.getTraceRollbacks()) {
        db.rollbackTrace("SQLConnectionWrapper.commit() will call"
                                      + " SQLConnectionWrapper.rollback() because rollbackOnly flag is true.", SQLDatabaseException.stackTrace(), true);
      }
      rollback();
      throw db.getException(null, 
        "Transaction was marked as rollback-only, so it was rolled back instead of being committed.");    }
    try {
      if (db.getTraceRequests()) {
        db.trace("commit");
      }
      try {
        dbConn.commit();
        dbConn.setAutoCommit(true); // make autocommit true again.
        db.debugConnection(this, "post-commit: setAutoCommit(true)");
      } catch (SQLException ex) {
        throw db_.getException(new RuntimeSQLException(ex), "commit");
      }
    } catch (Throwable error) {
      // Adjust transaction state.
      setInTransaction(false);
      setCanBePooled(false); // an SQL error may invalidate the connection.
      // Rethrowing a Throwable compiles because the try block throws only unchecked exceptions.
      throw error;
    }
    // Adjust transaction state.
    setInTransaction(false);
  }

  // Method to execute a statement using the connection associated with this object
  public void executeStatement(String sql) {
    SQLStatementWrapper ss = null;
    try {
      ss = prepareStatement(sql);
      // The execute result is ignored. The statement is closed even if execute throws.
      Ignore.valueOf_int(NullableObject.getValue(ss).execute());
    } finally {
      if (ss != null) {
        ss.close();
      }
    }
  }

  // unconditional rollback of the last transaction started using this Connection.
  public void rollback() {
    SQLDatabaseProvider db = getDb();
    if (!getInTransaction()) {
      throw db.getException(null, "rollback: no transaction is currently active");
    }
    // This is the same provider as db, since both come from getDb().
    SQLDatabaseProvider traceDb = getDb();
    if (traceDb.getTraceRollbacks()) {
      traceDb.rollbackTrace("SQLConnectionWrapper.rollback() was called.", SQLDatabaseException.stackTrace(), true);
    }
    try {
      if (traceDb.getTraceRequests()) {
        traceDb.trace("rollback");
      }
      try {
        dbConn.rollback();
        dbConn.setAutoCommit(true); // make autocommit true again.
        db.debugConnection(this, "post-rollback: setAutoCommit(true)");
      } catch (SQLException ex) {
        throw db_.getException(new RuntimeSQLException(ex), "rollback");
      }
    } catch (Throwable error) {
      // Adjust transaction state.
      setInTransaction(false);
      // After a failed rollback the connection's transaction state is unknown, so it must not be
      // pooled again.
      setCanBePooled(false);
      throw error;
    }
    // Adjust transaction state.
    setInTransaction(false);
  }

  // Prepare a callable statement for the given SQL.
  public SQLStatementWrapper prepareCall(String sql) {
    SQLDatabaseProvider db = getDb();
    if (db.getDebugConnections()) {
      db.debugConnection(this, "prepareCall(using)");
    }

    if (db.getTraceRequests()) {
      db.trace(sql);
    }
    // Callable statements are never batched, and preparing one does not flush a pending batch.
    SQLStatementWrapper result = newStatementWrapper(db.schemaRequired(), this, db, sql);

    try {
      SQLStatementWrapper wrapper = result;
      CallableStatement statement = dbConn.prepareCall(sql);
      wrapper.ps = statement;
    } catch (SQLException ex) {
      throw db_.getException(new RuntimeSQLException(ex), "prepareCall: " + sql);
    }
    return result;
  }

  // Prepare a statement for the given SQL, adding to the pending batch if it has the same SQL.
  public SQLStatementWrapper prepareStatement(String sql) {
    SQLDatabaseProvider db = getDb();
    SQLStatementWrapper batchedStatement = getStatementBatch();

    if (batchedStatement != null) {
      // SQL is compared exactly, so a statement that differs only in whitespace or case flushes
      // the batch. On a match, no JDBC statement is prepared and no debugConnection call runs. The
      // caller gets the pending wrapper back.
      if (StringOperator.equal(batchedStatement.getSql(), sql)) {
        // same SQL as the pending batch: add to it.
        if (db.getTraceRequests()) {
          db.trace(CharBuffer.join2("adding to batch: ", sql));
        }
        int batchCount = getStatementBatchCount();
        setStatementBatchCount(batchCount + 1);
        return batchedStatement;
      } else {
        // The pending batch is handed to db.executeBatch before the new statement is prepared.
        db.executeBatch();
      }
    }

    if (db.getDebugConnections()) {
      db.debugConnection(this, "prepareStatement(using)");
    }

    if (db.getTraceRequests()) {
      db.trace(sql);
    }
    SQLStatementWrapper result = newStatementWrapper(db.schemaRequired(), this, db, sql);

    try {
      result.ps = dbConn.prepareStatement(sql);
    } catch (SQLException ex) {
      throw db_.getException(new RuntimeSQLException(ex), "prepareStatement: " + sql);
    }

    // The prefix test is case-sensitive and needs a trailing space. "SELECT ..." or SQL with
    // leading whitespace starts a batch like any non-select statement.
    if ((getAllowBatching()) &&
      (!StringFunction.startsWith(sql, "select "))
    ) {
      // remember that a batch has been started
      setStatementBatch(result);
      setStatementBatchCount(1);
    }
    return result;
  }

  public SQLStatementWrapper prepareStatementReturningKey(String sql, Property keyProp) {
    SQLDatabaseProvider db = getDb();
    SQLDatabaseSchema sch = db.schemaRequired();

    if (db.getDebugConnections()) {
      db.debugConnection(this, "prepareStatementReturningKey(using)");
    }

    if (db.getTraceRequests()) {
      db.trace(sql);
    }
    // Statements that return keys are never batched and do not flush a pending batch.
    SQLStatementWrapper result = newStatementWrapper(sch, this, db, sql);

    try {
      SQLStatementWrapper wrapper = result;
      PreparedStatement statement;
      // On Oracle the key column is named explicitly from keyProp.getColumn(). Other databases use
      // RETURN_GENERATED_KEYS, and keyProp is not read.
      if (sch.is_Oracle()) {
        String[] keyColumns = new String[1];
        keyColumns[0] = (keyProp).getColumn();
        statement = dbConn.prepareStatement(sql, keyColumns);
      } else {
        statement = dbConn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
      }
      wrapper.ps = statement;
    } catch (SQLException ex) {
      throw db_.getException(new RuntimeSQLException(ex), "prepareStatementReturningKey: " + sql);
    }
    return result;
  }

  // Throws an exception for a data type that is not expected here.
  public void unexpectedType(DataType dt) {
    // Always throws, despite the void return type.
    throw getDb().getException(null, CharBuffer.join2(("unexpected data type: "), (dt.getName())));
  }

  // Return statement wrapper associated with the connection
  private static SQLStatementWrapper newStatementWrapper
    (SQLDatabaseSchema s, SQLConnectionWrapper cw, SQLDatabaseProvider db, String prepareSql) {
        // ps is left unset here. Each caller assigns it after its own JDBC prepare succeeds.
        SQLStatementWrapper result = new SQLStatementWrapper();
        result.setSchema(s);
        result.setCw(cw);
        result.setDb(db);
        result.setSql(prepareSql);
        return result;
        }
  }
