package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.IntegerFunction;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

public class SQLDatabaseProvider implements DataServiceProvider {

    /** Initial data loader. */
    private Action0 _dataLoader_;

    /**
     * Stores a generated key in the entity: as system key for offline-keyed
     * entity sets, otherwise in the first generated or numeric key property.
     */
    private void setGenerated(long value, EntityValue entity) {
        // An offline-keyed entity set gets the value as its system key and stops there. Its key
        // properties are left unchanged.
        EntitySet entitySet = entity.getEntitySet();
        if (entitySet.hasOfflineKey()) {
            entity.setSystemKey(value);
            return;
        }
        EntityType entityType = entity.getEntityType();
        PropertyList keys = entityType.getKeyProperties();
        int length = keys.length();
        // Only the first key property that is generated or numeric receives the value. If none
        // qualifies, nothing is stored.
        for (int i = 0; i < length; i++) {
            Property key = keys.get(i);
            boolean isGeneratedKey = key.isGeneratedKey();
            if (!isGeneratedKey && !key.getType().isNumber()) {
                continue;
            }
            // Each type code selects the setter of matching width. The casts narrow by Java rules
            // and drop high bits: 300 stored through the byte case becomes 44.
            switch (key.getType().getCode()) {
                case 5:
                    key.setByte(entity, (byte) value);
                    break;
                case 6:
                    key.setShort(entity, (short) value);
                    return;
                case 7:
                    key.setInt(entity, (int) value);
                    return;
                case 8:
                    key.setLong(entity, value);
                    return;
                case 9:
                    key.setInteger(entity, IntegerFunction.fromLong(value));
                    return;
                case 10:
                    key.setDecimal(entity, DecimalFunction.fromLong(value));
                    return;
                // Any other type code on a qualifying key fails the call. It is not skipped.
                default:
                    throw getException((RuntimeException) null, CharBuffer.join3(CharBuffer.join2("Unsupported key type (",ObjectFunction.toString(key.getType())),") for generated numeric key property: ",key.getName()));
            }
            // All cases leave here after one assignment: case 5 breaks out of the switch and this
            // break ends the loop.
            break;
        }
    }

    /** Service metadata. */
    private CsdlDocument _metadata;

    /** Debug connections? */
    private boolean _debugConnections;

    public void setInitialDataLoader(Action0 action) {
        set_dataLoader(action);
    }

    /** Injected SQL exceptions (per thread). */
    private com.sap.cloud.mobile.odata.core.ThreadLocal injectedExceptions_;

    private final void setInjectedExceptions(InjectedSQLExceptionList x) {
        injectedExceptions_.set(x);
    }

    /** SQL key generator. */
    private SQLKeyGenerator keyGenerator_;

    final void setKeyGenerator(SQLKeyGenerator x) {
        keyGenerator_ = x;
    }

    /** Log exceptions? */
    private volatile boolean logExceptions_;

    public final void setLogExceptions(boolean x) {
        logExceptions_ = x;
    }

    /** Database file already logged? */
    private boolean loggedDatabaseFileOnce_;

    final void setLoggedDatabaseFileOnce(boolean x) {
        loggedDatabaseFileOnce_ = x;
    }

    /** Logging for the main schema (per thread). */
    private com.sap.cloud.mobile.odata.core.ThreadLocal loggingForMainSchema_;

    final void setLoggingForMainSchema(boolean x) {
        loggingForMainSchema_.set(BooleanValue.of(x));
    }

    /** Metadata flag. */
    private boolean _hasMetadata;

    /** Maintain version columns? */
    private boolean maintainVersionColumns_;

    public final void setMaintainVersionColumns(boolean x) {
        maintainVersionColumns_ = x;
    }

    /** Sets metadata for the data service. */
    @Override
    public void setMetadata(CsdlDocument metadata) {
        // The metadata and its flag are set together under the lock, so no one sees the flag
        // without the document.
        synchronized (this) {
            _metadata = metadata;
            _hasMetadata = true;
        }
    }

    /** Metric provider? */
    private boolean isMetricProvider_;

    public final void setMetricProvider(boolean x) {
        isMetricProvider_ = x;
    }

    /** Connection of the current thread. */
    private com.sap.cloud.mobile.odata.core.ThreadLocal myConnection_;

    final void setMyConnection(SQLConnectionWrapper x) {
        myConnection_.set(x);
    }

    /** Tenant schema connection of the current thread. */
    private com.sap.cloud.mobile.odata.core.ThreadLocal myConnectionForTenantSchema_;

    final void setMyConnectionForTenantSchema(SQLConnectionWrapper x) {
        myConnectionForTenantSchema_.set(x);
    }

    /** Select after create? */
    private boolean selectAfterCreate_;

    public final void setSelectAfterCreate(boolean x) {
        selectAfterCreate_ = x;
    }

    /** Select after update? */
    private boolean selectAfterUpdate_;

    public final void setSelectAfterUpdate(boolean x) {
        selectAfterUpdate_ = x;
    }

    /** Statement batch size. */
    private int statementBatchSize_;

    public final void setStatementBatchSize(int x) {
        statementBatchSize_ = x;
    }

    /** Statement cache size. */
    private int statementCacheSize_;

    public final void setStatementCacheSize(int x) {
        statementCacheSize_ = x;
    }

    /** Trace connections? */
    private boolean _traceConnections;

    public void setTraceConnections(boolean flag) {
        _traceConnections = flag;
        // Turning tracing on also turns connection debugging on. Turning it off leaves debugging
        // as it was.
        if (flag) {
            _debugConnections = flag;
        }
    }

    /** Trace requests? */
    private volatile boolean traceRequests_;

    public final void setTraceRequests(boolean x) {
        traceRequests_ = x;
    }

    /** Trace transaction rollbacks? */
    private volatile boolean traceRollbacks_;

    public final void setTraceRollbacks(boolean x) {
        traceRollbacks_ = x;
    }

    /** Trace SQL with data? */
    private volatile boolean traceWithData_;

    public final void setTraceWithData(boolean x) {
        traceWithData_ = x;
    }

    /** Updating schema? */
    private volatile boolean updatingSchema_;

    final void setUpdatingSchema(boolean x) {
        updatingSchema_ = x;
    }

    /** Use client provided keys? */
    private boolean useClientProvidedKeys_;

    public final void setUseClientProvidedKeys(boolean x) {
        useClientProvidedKeys_ = x;
    }

    /** Use database text search? */
    private boolean useDatabaseTextSearch_;

    public final void setUseDatabaseTextSearch(boolean x) {
        useDatabaseTextSearch_ = x;
    }

    /** Verifying schema? */
    private volatile boolean verifyingSchema_;

    final void setVerifyingSchema(boolean x) {
        verifyingSchema_ = x;
    }

    private final void set_dataLoader(Action0 x) {
        _dataLoader_ = x;
    }

    /**
     * Assigns statement cache keys (base 36, numbered by table order in the
     * metadata) to database tables that don't have one yet.
     */
    private void setupStatementCacheKeys() {
        EntitySetList entitySets = getMetadata().getDatabaseTables().values();
        // Numbering starts at 1 for the first table.
        int keyID = 1;
        int count = entitySets.length();
        for (int index = 0; index < count; index++) {
            EntitySet entitySet = entitySets.get(index);
            if (entitySet.getStatementCacheKey().length() == 0) {
                String statementCacheKey = IntFunction.toString(keyID, 36);
                entitySet.setStatementCacheKey(statementCacheKey);
                // The "-" and "+" prefixes keep the delete and insert keys distinct from the plain
                // key of the same table.
                entitySet.setStatementCacheKeyForDelete(CharBuffer.join2("-", statementCacheKey));
                entitySet.setStatementCacheKeyForInsert(CharBuffer.join2("+", statementCacheKey));
            }
            // The counter advances for every table, including ones that keep an existing key. A
            // table's key therefore follows its position: the 35th table gets "z" and the 36th
            // gets "10".
            ++keyID;
        }
    }

    /**
     * Creates a data method for a stored procedure, with an execution time metric.
     *
     * @param sql the stored procedure
     * @return the data method
     */
    public DataMethod storedProcedure(String sql) {
        DataMethod dataMethod = _new5(sql);
        // Double quotes are stripped from the metric name. For example, "P1" becomes sql:<service
        // name>/P1.
        DataMetric metric = DataMetric.executeMethodTime(CharBuffer.join4("sql:", getServiceName(), "/", StringFunction.replaceAll(sql, "\"", "")));
        dataMethod.getMetrics().setSqlExecuteMethodTime(metric);
        return dataMethod;
    }

    /**
     * Logs a warning for topological sort failure.
     *
     * @param table the name that prefixes the warning
     * @param note an additional note
     */
    private void topSortDeletionWarning(String table, String note) {
        getLogger().warn(CharBuffer.join6(table, ": Cannot perform topological sort of entity sets by foreign keys (entity sets do not form a directed acyclic graph).", " ", note, " If so, deletion may need to be manually implemented to take into account cyclic foreign key constraints.", " Another possibility is the removal of cyclic/recursive foreign key constraints from the database schema."));
    }

    /**
     * Logs an optionally isolated message if trace must write data objects.
     * Otherwise writes to debug log.
     *
     * @param message the message to log
     */
    void trace(String message) {
        trace(message, (RuntimeException)null, false);
    }

    /**
     * Logs an optionally isolated message if trace must write data objects.
     * Otherwise writes to debug log.
     *
     * @param message the message to log
     * @param cause the associated exception
     */
    void trace(String message, RuntimeException cause) {
        trace(message, cause, false);
    }

    /**
     * Logs an optionally isolated message if trace must write data objects.
     * Otherwise writes to debug log.
     *
     * @param message the message to log
     * @param cause the associated exception
     * @param isolate should message be isolated?
     */
    void trace(String message, RuntimeException cause, boolean isolate) {
        // Only data tracing or an explicit isolate request reaches the trace logger. Everything
        // else goes to the debug log.
        if (getTraceWithData() || isolate) {
            getLogger().trace(message, cause, isolate);
        }
        else {
            debug(message);
        }
    }

    /**
     * Indents a debug trace message.
     *
     * @param text the text to indent
     */
    void traceIndent(String text) {
        trace(CharBuffer.join2("    ", text));
    }

    /**
     * Executes a method in a transaction.
     *
     * @param method the method to execute
     */
    public void transaction(Action0 method) {
        // Commit is reached only when the method returns normally. A RuntimeException rolls back
        // and is rethrown unchanged.
        beginTransaction();
        try {
            method.call();
        }
        catch (RuntimeException cause) {
            rollback();
            throw cause;
        }
        commit();
    }

    /**
     * Unbinds related entities of all navigation properties.
     *
     * @param source the entity to use for unbinding (source side of relation)
     */
    public void unbindEntities(EntityValue source) {
        unbindEntities(source, null);
    }

    /**
     * Unbinds related entities that are references marked as deleted, by
     * clearing foreign keys or by editing join set relations.
     *
     * @param source the entity to use for unbinding (source side of relation)
     * @param forProperty the association property to process (null if all)
     */
    public void unbindEntities(EntityValue source, Property forProperty) {
        EntityType sourceType = source.getEntityType();
        PropertyList properties = sourceType.getNavigationProperties();
        int count = properties.length();
        for (int index = 0; index < count; index++) {
            Property property = properties.get(index);
            // When forProperty is given, every other navigation property is skipped. A null
            // forProperty processes them all.
            if (forProperty != null && !NullableObject.hasValue(forProperty, property)) {
                continue;
            }
            // Properties with no value on the source have nothing to unbind.
            if (!source.hasDataValue(property)) {
                continue;
            }
            EntitySet entitySet = source.getEntitySet();
            EntityType t2 = entitySet.getBinding(property.getName()).getEntityType();
            StringMap symmetricRefConstraints = property.getReferentialConstraintsIncludingNavigationKeyPaths();
            StringMap inverseRefConstraints = StringMap.empty;
            String partner = property.getPartnerPath();
            // The inverse constraints come from the partner property on the target type, meaning
            // foreign keys held by the target.
            if (partner != null) {
                inverseRefConstraints = ((Property) NullableObject.getValue(t2.getProperty(partner))).getReferentialConstraintsIncludingNavigationKeyPaths();
            }
            if (property.isCollection()) {
                EntityValueList entities = property.getEntityList(source);
                int entitiesCount = entities.length();
                for (int i = 0; i < entitiesCount; i++) {
                    EntityValue target = entities.get(i);
                    // Only targets that are references marked as deleted are unbound. Other list
                    // entries stay as they are.
                    if (!target.isReference() || !target.isDeleted()) {
                        continue;
                    }
                    // A collection can be unbound only through foreign keys on the target side.
                    // Without them the call fails.
                    if (inverseRefConstraints.size() == 0) {
                        throw cannotUnbind(property);
                    }
                    EntityValue tempValue = loadBinding(target);
                    StringList cp = inverseRefConstraints.keys();
                    int count2 = cp.length();
                    for (int index2 = 0; index2 < count2; index2++) {
                        String k = cp.get(index2);
                        Property p = t2.getProperty(k);
                        // A foreign key column is cleared to null when nullable, otherwise to the
                        // property's default value.
                        if (p.isNullable()) {
                            tempValue.setDataValue(p, (Object)null);
                        }
                        else {
                            tempValue.setDataValue(p, source.defaultForProperty(p));
                        }
                    }
                    updateEntity(tempValue);
                    // The deleted references are dropped from the source's list. If none remain,
                    // the property is unset rather than set to an empty list.
                    EntityValueList entitiesFiltered = List_filter_EntityValueList.call(entities, (EntityValue value3) -> (!value3.isReference() || !value3.isDeleted()));
                    entitiesFiltered = entitiesFiltered.withType(property.getType());
                    if (entitiesFiltered.length() != 0) {
                        source.setDataValue(property, entitiesFiltered);
                    }
                    else {
                        source.unsetDataValue(property);
                    }
                }
            }
            else {
                EntityValue input = property.getNullableEntity(source);
                if (input != null) {
                    EntityValue target = (EntityValue) NullableObject.getValue(input);
                    if (target.isReference() && target.isDeleted()) {
                        // Foreign keys held by the source are preferred. They are cleared in place
                        // on the source, and its own update persists them.
                        if (symmetricRefConstraints.size() != 0) {
                            StringList cp = symmetricRefConstraints.keys();
                            int count2 = cp.length();
                            for (int index2 = 0; index2 < count2; index2++) {
                                String k = cp.get(index2);
                                Property p = sourceType.getProperty(k);
                                if (p.isNullable()) {
                                    source.setDataValue(p, (Object)null);
                                }
                                else {
                                    source.setDataValue(p, source.defaultForProperty(p));
                                }
                            }
                        }
                        else if (inverseRefConstraints.size() != 0) {
                            EntityValue tempValue = loadBinding(target);
                            StringList cp = inverseRefConstraints.keys();
                            int count2 = cp.length();
                            for (int index2 = 0; index2 < count2; index2++) {
                                String k = cp.get(index2);
                                Property p = t2.getProperty(k);
                                if (p.isNullable()) {
                                    tempValue.setDataValue(p, (Object)null);
                                }
                                else {
                                    tempValue.setDataValue(p, source.defaultForProperty(p));
                                }
                            }
                            updateEntity(tempValue);
                        }
                        else {
                            // With no foreign keys on either side, only a join set relation can
                            // unbind. The first related row's relation is deleted.
                            NavigationProperty nap = Any_as_data_NavigationProperty.cast(property);
                            if (nap.getJoinSetRelations() != null) {
                                JoinSetRelations inputJssr = nap.getJoinSetRelations();
                                JoinSetRelations joinSetRelations = (JoinSetRelations) NullableObject.getValue(inputJssr);
                                EntityValueList relatedRows = getTargetValuesOfSourceValue(source, joinSetRelations);
                                if (relatedRows.length() != 0) {
                                    editRelationsThroughJoinSet(source, relatedRows.first(), joinSetRelations, "deleteBinding", true);
                                }
                            }
                            else {
                                throw cannotUnbind(property);
                            }
                        }
                        // After any successful unbinding path, the navigation property is unset on
                        // the source.
                        source.unsetDataValue(property);
                    }
                }
            }
        }
    }

    /**
     * Prevents unloading metadata for this provider.
     */
    @Override
    public void unloadMetadata() {
        // Metadata can never be unloaded from this provider.
        throw getException((RuntimeException) null, "SQLDatabaseProvider cannot unload metadata.");
    }

    /**
     * Updates an entity.
     *
     * @param entity the entity to update
     */
    public void updateEntity(EntityValue entity) {
        updateEntity(entity, HttpHeaders.empty, RequestOptions.none);
    }

    public void updateEntity(EntityValue entity, HttpHeaders headers) {
        updateEntity(entity, headers, RequestOptions.none);
    }

    @Override
    public void updateEntity(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        // The entity is resolved against the metadata before anything else reads its set or type.
        getMetadata().resolveEntity(entity);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Binding and unbinding run before the SQL is built. This lets the foreign key values they
        // change go into the same UPDATE.
        if (!entity.getNoLocalCascade()) {
            if (getAutoBindEntities()) {
                bindEntities(entity);
            }
            if (getAutoUnbindEntities()) {
                unbindEntities(entity);
            }
        }
        SQLConnectionWrapper connection = acquireConnection();
        EntitySet entitySet = entity.getEntitySet();
        boolean isUpsert = entity.isUpsert();
        String sql = "";
        SQLStatementCache statements = connection.getMutableStatementCache();
        long timeStarted = SystemClock.microTime();
        // A statement cache size of zero means statements are closed after use rather than cached.
        boolean noCache = getStatementCacheSize() == 0;
        SQLStatementWrapper statement = null;
        try {
            SQLStatementBuilder builder = new SQLStatementBuilder(this);
            builder.sqlUpdate(entity);
            entity.setWasNotModified(builder.getNoChanges());
            // When nothing changed, no SQL runs. The finally block still releases the connection,
            // but this early return skips takeSnapshot at the end.
            if (builder.getNoChanges()) {
                statement = null;
                if (getTraceRequests()) {
                    trace(CharBuffer.join2("skipped update (no changes) for ", entitySet.getTable()));
                    if (getTraceWithData()) {
                        EntityType entityType = entitySet.getEntityType();
                        PropertyList properties = entityType.getKeyProperties();
                        int length = properties.length();
                        for (int i = 0; i < length; i++) {
                            Property property = properties.get(i);
                            trace(CharBuffer.join4("    ", property.getName(), " = ", NullableObject.toString(entity.getDataValue(property))));
                        }
                    }
                }
                if (getAutoBindEntities()) {
                    bindEntitiesAfterUpdate(entity);
                }
                return;
            }
            sql = builder.getSqlText();
            statement = statements.getWithConnection(sql, connection);
            if (statement != null) {
                if (getTraceRequests()) {
                    trace(CharBuffer.join2("using cached statement: ", statement.getSql()));
                }
            }
            else {
                statement = connection.prepareStatement(builder.getSqlText());
            }
            SQLStatementWrapper statementUnwrapped = (SQLStatementWrapper) NullableObject.getValue(statement);
            ParameterList parameters = builder.getParameters();
            int parameterCount = parameters.length();
            // Statement parameters are numbered from 1 while the list is indexed from 0.
            for (int index = 1; index <= parameterCount; index++) {
                Parameter parameter = parameters.get(index - 1);
                statementUnwrapped.setValue(index, parameter.getName(), parameter.getType(), parameter.getValue(), parameter.getFlags());
            }
            // Injected exceptions fire before execution, so a simulated failure leaves the row
            // untouched.
            checkInjectedExceptions("updateEntity");
            int result = statementUnwrapped.executeUpdate();
            // Zero rows on a versioned, non-upsert entity is read as a version conflict.
            if ((result == 0) && (entitySet.hasVersionColumn()) && (!isUpsert)) {
                // When conflicts are allowed, the entity is flagged and the update counts as done.
                if (entity.getAllowConflicts()) {
                    entity.setConflict(true);
                    result = 1;
                }
                else {
                    DataQuery query = new DataQuery().load(entity);
                    QueryResult queryResult = executeQuery(query);
                    EntityValue serverEntity = queryResult.getOptionalEntity();
                    // A 412 is raised only when the stored row exists and its tag differs. A
                    // missing row, or equal tags, fall through to the check-updates test below.
                    if (serverEntity != null && NullableString.notEqual(serverEntity.getEntityTag(), entity.getEntityTag())) {
                        throw DataServiceException.withStatus(412, CharBuffer.join2("Update failed due to ", (entity.getEntityTag() == null) ? "missing ETag." : "ETag mismatch.")).safe();
                    }
                }
            }
            if (result == 1) {
                if (getMaintainVersionColumns() && entitySet.hasVersionColumn()) {
                    // The next tag is the parsed row version plus one: version 4 yields a tag for
                    // version 5.
                    long newVersion = parseRowVersion(entity.getEntityTag()) + 1;
                    String newETag = formatEntityTag(newVersion);
                    entity.setEntityTag(newETag);
                }
                // Re-read the row when selecting after update, when versions are not maintained here, or for upserts.
                if ((getSelectAfterUpdate() && entitySet.getSelectAfterUpdate())
                    || (entitySet.hasVersionColumn() && !getMaintainVersionColumns())
                    || (entity.isUpsert() && !entity.isDataChangeNotification()))  {
                    // A failed re-read turns the result into a failure, so the check below can
                    // still throw.
                    if (!refreshEntity(entity)) {
                        result = 0;
                    }
                }
                if (result == 1 && entity.isUpsert()) {
                    entity.setUpdated(true);
                }
            }
            // Non-upserts on sets that check updates must affect exactly one row.
            if ((result != 1) && (entitySet.getCheckUpdates()) && (!isUpsert)) {
                throw getException((RuntimeException) null, CharBuffer.join2("SQL update failed: ", entitySet.getTable()));
            }
        }
        finally {
            if (statement != null) {
                // Without a cache the statement is closed. Otherwise it is returned to the cache
                // under its SQL text.
                if (noCache) {
                    statement.close();
                }
                else {
                    statements.addCached(sql, statement);
                }
                // Only statements that are not batched record the time. The time covers building,
                // binding and executing.
                if (!statement.isBatched()) {
                    long timeElapsed = SystemClock.microTime() - timeStarted;
                    DataMetric metric = entitySet.getMetrics().getSqlUpdateEntityTime();
                    if (!entitySet.getDisableMetrics()) {
                        metric.add(timeElapsed);
                    }
                }
            }
            releaseConnection(connection);
        }
        // Binding after the update runs only on success. Failures have already thrown.
        if (!entity.getNoLocalCascade() && getAutoBindEntities()) {
            bindEntitiesAfterUpdate(entity);
        }
        // The snapshot is taken only after a completed update.
        entity.takeSnapshot();
    }

    public RuntimeException updateEntityReturningError(EntityValue entity) {
        return updateEntityReturningError(entity, HttpHeaders.empty, RequestOptions.none);
    }
    public RuntimeException updateEntityReturningError(EntityValue entity, HttpHeaders headers) {
        return updateEntityReturningError(entity, headers, RequestOptions.none);
    }

    public RuntimeException updateEntityReturningError(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        // A connection is held for the whole call, so logging suppression stays on while the
        // update runs.
        SQLConnectionWrapper connection = acquireConnection();
        try {
            connection.setTemporarilyAvoidLoggingErrors(true);
            updateEntity(entity, headers, options);
            return null;
        }
        catch (RuntimeException cause) {
            // On success null is returned. A failure is returned rather than thrown.
            return cause;
        }
        finally {
            // Suppression is reset even when the update fails.
            connection.setTemporarilyAvoidLoggingErrors(false);
            releaseConnection(connection);
        }
    }

    /**
     * Updates a link between two entities.
     *
     * @param source the entity to use for the update (source side of relation)
     * @param property the navigation property
     * @param target the related entity (target side of relation)
     */
    public void updateLink(EntityValue source, Property property, EntityValue target) {
        updateLink(source, property, target, HttpHeaders.empty, RequestOptions.none);
    }

    public void updateLink(EntityValue source, Property property, EntityValue target, HttpHeaders headers) {
        updateLink(source, property, target, headers, RequestOptions.none);
    }

    @Override
    public void updateLink(EntityValue source, Property property, EntityValue target, HttpHeaders headers, RequestOptions options) {
        // Headers and options have no effect here. Links are always changed through foreign keys.
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        updateLinkUsingForeignKeys(source, property, target);
    }

    /**
     * Updates a link between two entities using foreign keys for the SQL relation.
     *
     * @param source the entity to use for the update (source side of relation)
     * @param property the navigation property
     * @param target the related entity (target side of relation)
     */
    public void updateLinkUsingForeignKeys(EntityValue source, Property property, EntityValue target) {
        changeLinkUsingForeignKeys(source, property, target, "updateLink", false);
    }
}
