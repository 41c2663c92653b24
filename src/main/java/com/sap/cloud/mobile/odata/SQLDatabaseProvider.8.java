package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.LongDefault;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.ThreadSleep;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

public class SQLDatabaseProvider implements DataServiceProvider {
  private Action0 _dataLoader_;
  private SQLKeyGenerator keyGenerator_;
  private boolean _hasMetadata;
  private CsdlDocument _metadata;
  private boolean _traceConnections;
  private boolean selectAfterCreate_;
  private boolean selectAfterUpdate_;
  private boolean maintainVersionColumns_;
  private int statementBatchSize_;
  private int statementCacheSize_;
  private boolean isCacheDatabase_;
  private boolean isMetricProvider_;
  private boolean useDatabaseTextSearch_;
  private boolean useClientProvidedKeys_;
  private StorageOptions storageOptions_;
  private volatile boolean logExceptions_;
  private volatile boolean traceRequests_;
  private volatile boolean traceRollbacks_;
  private volatile boolean traceWithData_;
  private volatile boolean updatingSchema_;
  private volatile boolean verifyingSchema_;
  private com.sap.cloud.mobile.odata.core.ThreadLocal loggingForMainSchema_;
  private Logger instanceLogger;
  private SQLConnectionPool connectionPool;
  private String _serviceName;
  private com.sap.cloud.mobile.odata.core.ThreadLocal myConnection_;
  private com.sap.cloud.mobile.odata.core.ThreadLocal myConnectionForTenantSchema_;
  private boolean loggedDatabaseFileOnce_;

  /**
   * Finds the join-set rows that point at the source entity, with one equality filter per source
   * key property. Each source key is matched to the constraint whose value names it, and that
   * constraint's key is the join-set property to filter on. A source key with no matching
   * constraint fails with status 500. A source type with no key properties leaves the query
   * unfiltered.
   */
  private EntityValueList getJoinValuesOfSourceValue(EntityValue entitySource, JoinSetRelations relations) {
    DataQuery query = new DataQuery()
      .from(relations.getEntitySetJoinSet());
    PropertyList keyProperties = relations.getEntityTypeSource().getKeyProperties();
    int keyCount = keyProperties.length();
    for (int i = 0; i < keyCount; i++) {
      Property keyPropertySource = keyProperties.get(i);
      String s = null;
      StringMap.EntryList constraints = relations.getPropertyJoinSetToSource().getReferentialConstraints().entries();
      int constraintCount = constraints.length();
      for (int j = 0; j < constraintCount; j++) {
        StringMap.Entry entry = constraints.get(j);
        String f = entry.getKey();
        String v = entry.getValue();
        if (StringOperator.equal(keyPropertySource.getName(), v)) {
          s = f;
          break;
        }
      }
      if (s == null) {
        throw DataServiceException.withStatus(500, CharBuffer.join7("The property '", keyPropertySource.getName(), "' of the entity type '", relations.getEntityTypeSource().getName(), "' cannot be found between it's (server-only) partner navigation property '", relations.getPropertyJoinSetToSource().getName(), "' referential constraint(s). ")).safe();
      }
      query = query.filter(QueryOperator.equal(relations.getEntityTypeJoinSet().getProperty(s), entitySource.getDataValue(keyPropertySource)));
    }
    return DataInternal.queryResult(query, executeQuery(query)).getEntityList();
  }

  /**
   * Same as getJoinValuesOfSourceValue, but filters on the target's key through the
   * join-set-to-target constraints.
   */
  private EntityValueList getJoinValuesOfTargetValue(EntityValue entityTarget, JoinSetRelations relations) {
    DataQuery query = new DataQuery()
      .from(relations.getEntitySetJoinSet());
    PropertyList keyProperties = relations.getEntityTypeTarget().getKeyProperties();
    int keyCount = keyProperties.length();
    for (int i = 0; i < keyCount; i++) {
      Property keyPropertyTarget = keyProperties.get(i);
      String s = null;
      StringMap.EntryList constraints = relations.getPropertyJoinSetToTarget().getReferentialConstraints().entries();
      int constraintCount = constraints.length();
      for (int j = 0; j < constraintCount; j++) {
        StringMap.Entry entry = constraints.get(j);
        String f = entry.getKey();
        String v = entry.getValue();
        if (StringOperator.equal(keyPropertyTarget.getName(), v)) {
          s = f;
          break;
        }
      }
      if (s == null) {
        throw DataServiceException.withStatus(500, CharBuffer.join7("The property '", keyPropertyTarget.getName(), "' of the entity type '", relations.getEntityTypeTarget().getName(), "' cannot be found between it's (server-only) partner navigation property '", relations.getPropertyJoinSetToTarget().getName(), "' referential constraint(s). ")).safe();
      }
      query = query.filter(QueryOperator.equal(relations.getEntityTypeJoinSet().getProperty(s), entityTarget.getDataValue(keyPropertyTarget)));
    }
    return DataInternal.queryResult(query, executeQuery(query)).getEntityList();
  }

  final SQLKeyGenerator getKeyGenerator() {
    return keyGenerator_;
  }

  public final boolean getLogExceptions() {
    return logExceptions_;
  }

  final boolean getLoggedDatabaseFileOnce() {
    return loggedDatabaseFileOnce_;
  }

  Logger getLogger() {
    return instanceLogger;
  }

  // Per-thread flag, false until set.
  final boolean getLoggingForMainSchema() {
    // Each thread sees its own flag. It is created as false on that thread's first read.
    Object value = loggingForMainSchema_.get();
    if (value == null) {
      value = BooleanValue.of(false);
      loggingForMainSchema_.set(value);
    }
    return BooleanValue.unwrap(value);
  }

  public final boolean getMaintainVersionColumns() {
    return maintainVersionColumns_;
  }

  // The services metadata.
  @Override
  public CsdlDocument getMetadata() {
    // Throws until metadata has been set. This provider cannot fetch metadata itself, because
    // loadMetadata always throws.
    synchronized (this) {
      if (!_hasMetadata) {
        throw UndefinedException.withMessage("SQLDatabaseProvider.metadata (please set the metadata before using the provider)");
      }
      return _metadata;
    }
  }

  // Per-thread connection, created on first use.
  final SQLConnectionWrapper getMyConnection() {
    // Each thread keeps its own wrapper, created lazily and cached for later calls on that thread.
    Object value = myConnection_.get();
    if (value == null) {
      value = _new1(this);
      myConnection_.set(value);
    }
    return (SQLConnectionWrapper) NullableObject.getValue(value);
  }

  // Per-thread connection for the tenant schema, created on first use.
  final SQLConnectionWrapper getMyConnectionForTenantSchema() {
    Object value = myConnectionForTenantSchema_.get();
    if (value == null) {
      value = _new3(this, true);
      myConnectionForTenantSchema_.set(value);
    }
    return (SQLConnectionWrapper) NullableObject.getValue(value);
  }

  SQLDatabaseSchema getReadySchema() {
    return schemaRequired();
  }

  public final boolean getSelectAfterCreate() {
    return selectAfterCreate_;
  }

  public final boolean getSelectAfterUpdate() {
    return selectAfterUpdate_;
  }

  // The name of the service managed by this provider.
  @Override
  public String getServiceName() {
    return _serviceName;
  }

  public final int getStatementBatchSize() {
    return statementBatchSize_;
  }

  public final int getStatementCacheSize() {
    return statementCacheSize_;
  }

  public final StorageOptions getStorageOptions() {
    return storageOptions_;
  }

  /**
   * Here the constraint key names the join-set key property and the value names the target
   * property. Unlike the join lookups, a join key with no constraint is skipped rather than
   * rejected. If no key matches, the query returns the whole target set.
   */
  private EntityValueList getTargetValuesOfJoinValue(EntityValue entityJoin, JoinSetRelations relations) {
    DataQuery query = new DataQuery()
      .from(relations.getEntitySetTarget());
    PropertyList keyProperties = relations.getEntityTypeJoinSet().getKeyProperties();
    int keyCount = keyProperties.length();
    for (int i = 0; i < keyCount; i++) {
      Property keyPropertyJoin = keyProperties.get(i);
      String v = null;
      StringMap.EntryList constraints = relations.getPropertyJoinSetToTarget().getReferentialConstraints().entries();
      int constraintCount = constraints.length();
      for (int j = 0; j < constraintCount; j++) {
        StringMap.Entry entry = constraints.get(j);
        String e = entry.getKey();
        String p = entry.getValue();
        if (StringOperator.equal(keyPropertyJoin.getName(), e)) {
          v = p;
          break;
        }
      }
      if (v != null) {
        query = query.filter(QueryOperator.equal(relations.getEntityTypeTarget().getProperty(v), entityJoin.getDataValue(keyPropertyJoin)));
      }
    }
    return DataInternal.queryResult(query, executeQuery(query)).getEntityList();
  }

  /**
   * Runs one target query per join row, and the results are appended in join-row order. A target
   * reached through several join rows appears once per row.
   */
  private EntityValueList getTargetValuesOfSourceValue(EntityValue entitySource, JoinSetRelations relations) {
    EntityValueList entityTargets = new EntityValueList().withType(relations.getEntityTypeTarget());
    EntityValueList entityJoins = getJoinValuesOfSourceValue(entitySource, relations);
    int joinCount = entityJoins.length();
    for (int i = 0; i < joinCount; i++) {
      EntityValueList targets = getTargetValuesOfJoinValue(entityJoins.get(i), relations);
      entityTargets.addAll(targets);
    }
    return entityTargets;
  }

  public boolean getTraceConnections() {
    return _traceConnections;
  }

  public final boolean getTraceRequests() {
    return traceRequests_;
  }

  public final boolean getTraceRollbacks() {
    return traceRollbacks_;
  }

  public final boolean getTraceWithData() {
    return traceWithData_;
  }

  final boolean getUpdatingSchema() {
    return updatingSchema_;
  }

  public final boolean getUseClientProvidedKeys() {
    return useClientProvidedKeys_;
  }

  public final boolean getUseDatabaseTextSearch() {
    return useDatabaseTextSearch_;
  }

  final boolean getVerifyingSchema() {
    return verifyingSchema_;
  }

  private final Action0 get_dataLoader() {
    return (Action0) CheckProperty.isDefined(this, "_dataLoader", _dataLoader_);
  }

  private void handleDeleteJoinValue(EntityValue joinValue) {
    deleteEntity(joinValue);
  }

  @Override
  public boolean hasMetadata() {
    synchronized (this) {
      return _hasMetadata;
    }
  }

  public boolean inTransaction() {
    // The connection is acquired only to read the transaction flag, then released.
    SQLConnectionWrapper conn = this.acquireConnection();
    boolean r = conn.getInTransaction();
    this.releaseConnection(conn);
    return r;
  }

  void injectException(String operation, DataException exception) {
    InjectedSQLException sqlException = _new4(operation, exception);
    this.getInjectedExceptions().add(sqlException);
  }

  /**
   * These checks compare case-sensitively against lowercase keywords followed by a single space.
   * For example, "create unique index x" counts as an index and "create temp table t" counts as a
   * table.
   */
  private boolean isAlterTable(String sql) {
    return StringFunction.startsWith(sql, "alter table ");
  }

  public final boolean isCacheDatabase() {
    return isCacheDatabase_;
  }

  private boolean isCreateIndex(String sql) {
    return StringFunction.startsWith(sql, "create ") && StringFunction.includes(sql, " index ");
  }

  private boolean isCreateSequence(String sql) {
    return StringFunction.startsWith(sql, "create sequence ");
  }

  private boolean isCreateTable(String sql) {
    return StringFunction.startsWith(sql, "create ") && StringFunction.includes(sql, " table ");
  }

  private boolean isDrop(String sql) {
    return StringFunction.startsWith(sql, "drop ");
  }

  public final boolean isMetricProvider() {
    return isMetricProvider_;
  }

  /**
   * A non-reference entity is returned unchanged. A reference is loaded from the database, and a
   * missing row yields status 404.
   */
  private EntityValue loadBinding(EntityValue entity) {
    if (!entity.isReference()) {
      return entity;
    }
    DataQuery queryExpression = new DataQuery()
      .load(entity);
    QueryResult queryResult = executeQuery(queryExpression);
    EntityValue result = DataInternal.queryResult(queryExpression, queryResult).getOptionalEntity();
    if (result == null) {
      throw DataServiceException.withStatus(404, CharBuffer.join2("Entity Not Found: ", entity.getCanonicalURL())).safe();
    }
    return result;
  }

  // Load a reference entity with the given key.
  public void loadEntity(EntityValue entity) {
    loadEntity(entity, null, HttpHeaders.empty, RequestOptions.none);
  }

  // Load a reference entity with the given key for a DataQuery.
  public void loadEntity(EntityValue entity, DataQuery query) {
    loadEntity(entity, query, HttpHeaders.empty, RequestOptions.none);
  }

  // Load a reference entity with the given key for a DataQuery including HttpHeaders.
  public void loadEntity(EntityValue entity, DataQuery query, HttpHeaders headers) {
    loadEntity(entity, query, headers, RequestOptions.none);
  }

  // Load a reference entity with the given key for a DataQuery including HttpHeaders and extended RequestOptions.
  public void loadEntity(EntityValue entity, DataQuery query, HttpHeaders headers, RequestOptions options) {
    if (entity.isNew()) {
      getMetadata().resolveEntity(entity);
    }
    getMetadata().resolveEntity(entity);
    // A null query falls back to a new, unrestricted DataQuery.
    DataQuery dataQuery = Default_new_DataQuery.ifNull(query);
    DataQuery loadQuery = dataQuery.load(entity);
    QueryResult result = executeQuery(loadQuery, headers, options);
    EntityValue loadedValue = result.getRequiredEntity();

    // Move state from loadedValue to entity.
    EntityType type = entity.getEntityType();
    entity.setSystemFlags(loadedValue.getSystemFlags());
    entity.setOfflineState(loadedValue.getOfflineState());
    entity.setOldEntity(loadedValue.getOldEntity());
    entity.setValuePath(loadedValue.getValuePath());
    entity.setSystemKey(loadedValue.getSystemKey());
    entity.setEntitySet(loadedValue.getEntitySet());
    entity.setEntityTag(loadedValue.getEntityTag());
    entity.setBackendETag(loadedValue.getBackendETag());
    entity.setEntityID(loadedValue.getEntityID());
    entity.setEditLink(loadedValue.getEditLink());
    entity.setReadLink(loadedValue.getReadLink());
    entity.setDynamicProperties(loadedValue.getDynamicProperties());

    if (type.isMedia()) {
      entity.getMediaStream().setEditLink(loadedValue.getMediaStream().getEditLink());
      entity.getMediaStream().setEntityTag(loadedValue.getMediaStream().getEntityTag());
      entity.getMediaStream().setOffline(loadedValue.getMediaStream().isOffline());
      entity.getMediaStream().setMediaType(loadedValue.getMediaStream().getMediaType());
      entity.getMediaStream().setReadLink(loadedValue.getMediaStream().getReadLink());
      entity.getMediaStream().setValuePath(loadedValue.getMediaStream().getValuePath());
    }

    // A sparse entity is reinitialised before the copy so that every property below can be set or
    // unset.
    if (entity.get_isSparse()) {
      entity.set_isSparse(false);
      entity.dataInit();
    }

    // Set all other property values
    PropertyList properties = type.getPropertyList();
    // Properties missing from the loaded value are unset rather than kept, so the entity ends up
    // matching the stored row exactly. Stream properties copy only their link metadata.
    for (int i = 0; i < properties.length(); i++) {
      Property property = properties.get(i);
      if (property.isStream()) {
        StreamLink entityStreamLink = property.getStreamLink(entity);
        StreamLink loadedStreamLink = property.getStreamLink(loadedValue);

        entityStreamLink.setEditLink(loadedStreamLink.getEditLink());
        entityStreamLink.setEntitySet(loadedStreamLink.getEntitySet());
        entityStreamLink.setEntityTag(loadedStreamLink.getEntityTag());
        entityStreamLink.setOffline(loadedStreamLink.isOffline());
        entityStreamLink.setMediaType(loadedStreamLink.getMediaType());
        entityStreamLink.setOwningType(loadedStreamLink.getOwningType());
        entityStreamLink.setReadLink(loadedStreamLink.getReadLink());
        entityStreamLink.setValuePath(loadedStreamLink.getValuePath());
      } else if (loadedValue.hasDataValue(property)) {
        entity.setDataValue(property, loadedValue.getDataValue(property));
      } else {
        entity.unsetDataValue(property);
      }
    }
  }

  @Override
  public void loadMetadata(HttpHeaders headers, RequestOptions options) {
    Ignore.valueOf_any(headers);
    Ignore.valueOf_any(options);
    // Metadata must be supplied from outside. This method always throws.
    throw getException(null, "SQLDatabaseProvider cannot load metadata.");
  }

  // Load the value of a property of a reference entity.
  public void loadProperty(Property property, EntityValue entity) {
    loadProperty(property, entity, null);
  }

  // Load the value of a property of a reference entity for a DataQuery.
  public void loadProperty(Property property, EntityValue entity, DataQuery query) {
    getMetadata().resolveEntity(entity);
    DataQuery dataQuery = Default_new_DataQuery.ifNull(query);
    DataQuery loadQuery = dataQuery.load(entity, property);
    // For a structural property, the property path is cleared and the entity is reloaded with only
    // that property selected, and the value is taken from the loaded entity. Other properties
    // store the query result directly.
    if(property.isStructural()) {
      loadQuery.setPropertyPath(null);
      loadQuery.select(property);
      QueryResult result = executeQuery(loadQuery, HttpHeaders.empty, RequestOptions.none);
      EntityValue loadedValue = result.getRequiredEntity();
      entity.setOptionalValue(property, loadedValue.getDataValue(property));
    } else {
      QueryResult result = executeQuery(loadQuery, HttpHeaders.empty, RequestOptions.none);
      entity.setOptionalValue(property, result.getResult());
    }
  }

  // Logs the database file name only once, noting whether encryption is enabled.
  void logDatabaseFileOnce(String databaseFile) {
    // Synchronized so that concurrent first connections log at most once. The flag is set even
    // when databaseFile is null, so a null name suppresses all later logging.
    synchronized (this) {
      if (!getLoggedDatabaseFileOnce()) {
        String enabled = "";
        if (getEncryptionKey() != null)
          enabled = " (encryption enabled)";
        if (databaseFile != null)
          getLogger().info(CharBuffer.join3("Database file: ", databaseFile, enabled));
        setLoggedDatabaseFileOnce(true);
      }
    }
  }

  /**
   * Logs only while exception logging is enabled. A null operation is logged under a generic
   * label.
   */
  void logException(RuntimeException exception, String operation) {
    if (getLogExceptions()) {
      if (operation != null)
        getLogger().error(operation, exception, true);
      else
        getLogger().error("Database error", exception, true);
    }
  }

  private Object lookupDataSource(String dataSourceName) {
    Ignore.valueOf_string(dataSourceName);
    return null;
  }

  /**
   * Always returns true, so the call can sit inside a boolean expression. It traces only when not
   * suppressed and request tracing is on.
   */
  private boolean maybeLogUpdating(SQLDatabaseSchema s, boolean suppress) {
    if (!suppress && getTraceRequests()) {
      trace(CharBuffer.join2("updating schema: ", s.getSchemaID()));
    }
    return true;
  }

  void obtainConnection(SQLConnectionWrapper conn) {
    // Because of the short-circuit, the pool is asked only for a wrapper that is not yet
    // connected. A direct connect happens only when the pool also fails to supply one.
    if (!conn.isConnected() && !connectionPool.acquireConnection(conn)) {
      // The connection did not come from the pool.
      conn.setCameFromPool(false);

      debugConnection(conn, "openConnection(pre-connect)");
      this.connect(conn);
      debugConnection(conn, "openConnection(post-connect)");
      try {
        // The default auto-commit mode is read from the first connection opened outside the pool
        // and then cached, so later connections reuse that first answer.
        Boolean x = getDefaultAutoCommit();
        if (x == null) {
          x = conn.dbConn.getAutoCommit();
          setDefaultAutoCommit(x);
        }
        boolean autoCommit = x.booleanValue();
        // If default autoCommit is not true, set conn.autoCommit to true.
        // (Otherwise don't touch conn's autoCommit.)
        if (!autoCommit) {
          conn.dbConn.setAutoCommit(true);
          debugConnection(conn, "openConnection(post-connect): setAutoCommit(true)");
        }
      }
      // Many things can cause an exception here. Clean up and re-throw.
      catch (Exception e) {
        RuntimeSQLException sqlException = new RuntimeSQLException(e);
        // Drops the half-opened handle before rethrowing, so the wrapper is not left holding a
        // connection whose setup failed.
        conn.dbConn = null;
        throw getException(sqlException, null);
      }
      // From now on, conn points to a connected data base connection.
      conn.setAcquireLevel(1);
      applySchema();
    }
  }

  // Opens the connection of the current thread.
  public void openConnection() {
    obtainConnection(getMyConnection());
  }

  // Ensures that the database schema is ready.
  public void openSchema() {
    synchronized (this) {
      Ignore.valueOf_any(schemaRequired());
    }
  }

  // Opens the schema, retrying every 60 seconds until it succeeds.
  public void openSchemaWithRetryLoop() {
    // Holds the provider lock for the whole loop, sleeps included, so getMetadata, hasMetadata,
    // prepareData and the other synchronized methods block until the schema opens. It never
    // returns until openSchema succeeds, and only runtime exceptions are caught and retried.
    synchronized (this) {
      while (true) {
        try {
          openSchema();
          break;
        }
        catch (RuntimeException e) {
          String message = CharBuffer.join2(CharBuffer.join2("openSchema error (will retry in ", IntFunction.toString(60)), " seconds)");
          logException(e, message);
          ThreadSleep.forSeconds(60L);
        }
      }
    }
  }

  /**
   * For example, `W/"42"` gives 42. Input that is null, or whose quoted text does not parse as a
   * long, gives -1.
   */
  long parseRowVersion(String rowVersion) {
    // Take the text between the first two quotes and parse it as a long.
    String afterQuote = StringFunction.beforeFirst(StringFunction.afterFirst(StringDefault.emptyIfNull(rowVersion), "\""), "\"");
    long rv = LongDefault.ifNull(SchemaFormat.parseLong(afterQuote), -1L);
    return rv;
  }

  @Override
  public void pingServer(HttpHeaders headers, RequestOptions options) {
    Ignore.valueOf_any(headers);
    Ignore.valueOf_any(options);
    // Opening the calling thread's connection is the ping, so failure to connect surfaces as the
    // exception.
    openConnection();
  }

  public void prepareData(Action0 action) {
    // The provider lock is held for the whole transaction. A runtime exception from the action
    // rolls back and is rethrown, and commit runs only when the action completes normally.
    synchronized(this) {
      this.beginTransaction();
      try {
          action.call();
      } catch (RuntimeException e) {
          this.rollback();
          throw e;
      }
      this.commit();
    }
  }
}
