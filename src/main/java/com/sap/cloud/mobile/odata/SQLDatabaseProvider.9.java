package com.sap.cloud.mobile.odata;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ReentrantMutex;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UTF8;
import com.sap.cloud.mobile.odata.file.FileManager;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

/**
 * Implements the OData provider API on a SQL database.
 * <p>
 * Connections are acquired and released with a use count; the last release
 * returns a connection to the pool or closes it. Transactions are nested by
 * level: {@link #rollback()} at an inner level only marks the current
 * transaction for rollback.
 */
public class SQLDatabaseProvider implements DataServiceProvider {
    /**
     * Whether connection operations are logged.
     */
    private boolean _debugConnections;

    /**
     * Whether connection operations are traced.
     */
    private boolean _traceConnections;

    private boolean autoGenerateKeys_;

    private boolean autoBindEntities_;

    private boolean autoUnbindEntities_;

    private boolean autoCreateParents_;

    private boolean autoCreateChildren_;

    private boolean autoDeleteChildren_;

    private boolean autoExpandItems_;

    private boolean enableKeyTracking_;

    private boolean enableRowVersioning_;

    private boolean flattenComplexProperties_;

    private boolean generateForeignKeyConstraints_;

    private boolean generateUniqueConstraints_;

    private boolean canModifySchema_;

    private boolean isCacheDatabase_;

    private volatile boolean creatingSchema_;

    /**
     * Set while {@link #schemaExists()} is running.
     */
    private volatile boolean checkingSchemaExists_;
    private SQLDatabaseSchema schema;

    /**
     * Connection pool.
     */
    private SQLConnectionPool connectionPool;

    /**
     * Per-thread connection counts.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal connectionCounts_;

    /**
     * Lock held while a connection is in use, when exclusive access is required.
     */
    private ReentrantMutex exclusive;
    private boolean requiresExclusiveAccess;

    private volatile Boolean defaultAutoCommit_;

    /**
     * Encryption key.
     */
    private String encryptionKey_;

    private boolean checkedUTC;
    private boolean checkingUTC;

    /**
     * Rewrites a paged query so that it resumes after the last entity of the previous page. The
     * sort order is made total, the page number comes from the skip token, and a filter keeps only
     * rows that sort after the token's values.
     */
    private void prepareForPaging(DataQuery query) {
        if (query.getEntityKey() != null) {
            // a single-entity query is not paged
            return;
        }
        EntitySet entitySet = query.getEntitySet();
        if (entitySet == null) {
            return;
        }
        EntityType entityType = entitySet.getEntityType();
        // A query without sort items is treated as an empty list, so it ends up ordered by its key
        // properties alone.
        SortItemList sortItems = Default_empty_SortItemList.ifNull(query.getSortItems());
        StringSet ascendingProperties = new StringSet();
        int sizeSortItems = sortItems.length();
        for (int i = 0; i < sizeSortItems; i++) {
            SortItem sortItem = sortItems.get(i);
            Property sortProperty = sortItem.toProperty();
            // Sort items that do not resolve to a property never count as covering a key.
            if (sortProperty != null) {
                if (sortItem.getOrder() == SortOrder.ASCENDING) {
                    ascendingProperties.add(sortProperty.getName());
                }
            }
        }
        // Every key property not already sorted ascending is appended with thenBy, so rows with
        // equal sort values still have one fixed order and the skip token names exactly one
        // position. A key sorted descending is appended again.
        PropertyList keyProperties = entityType.getKeyProperties();
        int sizeKeys = keyProperties.length();
        for (int i = 0; i < sizeKeys; i++) {
            Property keyProperty = keyProperties.get(i);
            if (!ascendingProperties.has(keyProperty.getName())) {
                query.thenBy(keyProperty);
            }
        }

        // Re-read here because the token must hold one value per sort item, including the keys
        // just appended.
        sortItems = Default_empty_SortItemList.ifNull(query.getSortItems()); // Changed by thenBy above.

        String skipToken = query.getSkipToken();
        if (skipToken != null) {
            // The token is the Base16 form of UTF-8 text: the formatted sort values, then the page
            // number, separated by spaces, as written by prepareNextLink. Example: sort by Age
            // then ID, last entity Age 30 and ID 7, page 0, gives "30 7 1" before encoding.
            String skipTokenValue = UTF8.toString(Base16Binary.literal(skipToken));
            StringList skipTokenItems = StringList.split(skipTokenValue, " ");
            int sortItemCount = sortItems.length();
            // There must be exactly one item more than there are sort items. A token built for a
            // different order or key set fails here.
            if (skipTokenItems.length() - 1 != sortItemCount) {
                throw DataQueryException
                    .withMessage(
                                 CharBuffer
                                     .join2(
                                            CharBuffer
                                                .join3(
                                                       CharBuffer
                                                           .join2("Mismatched skip token and sort items (# token items = ", IntFunction.toString(skipTokenItems.length())),
                                                       ", # sort items = ", IntFunction
                                                           .toString(sortItemCount)),
                                            ")"))
                    .safe();
            }

            // The skip token holds the sort item values of the last returned entity,
            // followed by the page number. Build a filter that restricts the results
            // to the entities that follow those values.

            query.setPageNumber(SchemaFormat.toInt(skipTokenItems.get(skipTokenItems.length() - 1)));
            // Values are formatted with the same version as in prepareNextLink, so the values it
            // writes can be parsed back here.
            DataContext dataContext = new DataContext(getMetadata()).withVersion(400);
            StringList segments = new StringList();
            // Segment i ORs a strict comparison on sort items 1..i-1 with one on item i, and the
            // segments are ANDed. For "30 7 1" over Age asc, ID asc this gives (Age ge 30) and
            // (Age gt 30 or ID gt 7), which are the rows after (30, 7).
            for (int i = 1; i <= sortItemCount; i++) {

                StringList previousSortItems = new StringList();
                for (int j = 1; j <= i; j++) {
                    SortItem sortItem = sortItems.get(j - 1);
                    String value = QueryFormatter.formatDataValue(sortItem.getValue(), dataContext);
                    String token = skipTokenItems.get(j - 1);
                    boolean posOrder = sortItem.getOrder() == SortOrder.ASCENDING;
                    // Only the last term of a segment that is not the final one is inclusive. The
                    // final segment is fully strict, so the last returned entity itself is
                    // excluded.
                    boolean incl = j == i && j < sortItemCount;
                    // Descending items compare with le or lt instead of ge or gt.
                    String op = posOrder ? (incl ? "ge" : "gt") : (incl ? "le" : "lt");
                    // A null token value only excludes nulls, and only in the non-inclusive case.
                    if (StringOperator.equal(token, "null")) {
                        if (!incl) {
                            // The text is in URL query form, so spaces are written as %20 for the
                            // QueryParser below.
                            previousSortItems.add(CharBuffer.join3("(", value, ")%20ne%20null"));
                        }
                    } else {
                        previousSortItems.add(CharBuffer.join6("(", value, ")%20", op, "%20", token));
                    }
                }
                // A segment whose only term was an inclusive null comparison adds nothing and is
                // dropped.
                if (!previousSortItems.isEmpty()) {
                    segments.add(CharBuffer.join3("(", previousSortItems.join("%20or%20"), ")"));
                }
            }


            // Example: top 50, page size 20, page 2 means 40 rows were already returned, so the
            // top count becomes 10.
            Integer topCount = query.getTopCount();
            Integer pageSize = query.getPageSize();
            if (topCount != null && pageSize != null) {
                // Reduce the top count by the rows of the earlier pages.
                query.setTopCount(NullableInt.getValue(topCount) - NullableInt.getValue(pageSize) * query.getPageNumber());
            }

            // With no sort items there is no segment, and the existing filter stays as it is.
            if (!segments.isEmpty()) {
                String url = entitySet.getResourcePath();
                String queryText = CharBuffer.join2("$filter=", segments.join("%20and%20"));
                DataQuery tempQuery = (new QueryParser(dataContext)).parse(url, queryText);
                QueryFilter oldFilter = query.getQueryFilter();
                if (oldFilter != null) {
                    // The paging filter is ANDed onto the caller's filter, so the user's
                    // conditions still apply.
                    query.setQueryFilter(oldFilter.and((QueryFilter) NullableObject.getValue(tempQuery.getQueryFilter())));
                } else {
                    query.setQueryFilter(tempQuery.getQueryFilter());
                }
            }
        }
    }

    /**
     * Sets the next link of a page that needs one. The link carries a skip token holding the last
     * entity's sort values and the next page number, in the form prepareForPaging reads. An empty
     * page gets no link.
     */
    private void prepareNextLink(DataQuery query, EntityValueList entities) {
        if (entities.isEmpty() || !entities.getNeedsNextLink()) {
            return;
        }
        EntityValue last = entities.last();
        DataContext dataContext = new DataContext(getMetadata()).withVersion(400);

        // The skip token holds the sort item values of the last entity and the next page number, hex-encoded.
        StringList skipTokenItems = new StringList();
        int columnIndex = 0;

        // When the query returned its order-by values, those are used by column position.
        // Otherwise each sort expression is evaluated against the last entity.
        DataValueList queryValues = entities.getOrderByValues();
        SortItemList sortItems = Default_empty_SortItemList.ifNull(query.getSortItems());

        int sortItemCount = sortItems.length();
        for (int i = 0; i < sortItemCount; i++) {
            SortItem sortItem = sortItems.get(i);
            DataValue value = queryValues != null ? ((DataValueList) NullableObject.getValue(queryValues)).getNullable(columnIndex) : QueryInternal.evaluate(sortItem.getValue(), last);
            String valueString = QueryFormatter.formatDataValue(value, dataContext);
            skipTokenItems.add(valueString);
            columnIndex++;
        }

        // The page number goes last, and prepareForPaging reads it from there.
        skipTokenItems.add(IntFunction.toString(query.getPageNumber() + 1));

        String skipTokenValue = Base16Binary.format(UTF8.toBinary(skipTokenItems.join(" ")));
        String skipToken = CharBuffer.join2("$skiptoken=", skipTokenValue);

        String nextLinkText = StringDefault.emptyIfNull(query.getQueryString());

        // Replace an existing skip token, or append one after '&' or '?'.
        String url = query.getUrl();
        // Without a stored URL the query is formatted from its own parts, with the request context
        // if there is one. The query text is then set non-empty so that the token is appended with
        // "&".
        if (url == null) {
            DataContext rqctx = Any_asNullable_data_DataContext.cast(query.getRequestContext());
            url = QueryFormatter.format(query, (DataContext) NullableObject.getValue(rqctx != null ? rqctx : dataContext));
            nextLinkText = "?";
        }
        String urlString = NullableString.getValue(url);
        // The last existing $skiptoken= and everything after it are replaced, so repeated paging
        // never stacks tokens.
        int sti = StringFunction.lastIndexOf(urlString, "$skiptoken=");
        if (sti != -1) {
            entities.setNextLink(CharBuffer.join2(StringFunction.slice(urlString, 0, sti), skipToken));
        } else {
            // "&" is used when the query already has a query string, and "?" when it has none.
            entities.setNextLink(CharBuffer.join3(urlString, nextLinkText.length() != 0 ? "&" : "?", skipToken));
        }
    }

    /**
     * Processes each change set of the batch in its own transaction, and each data query.
     */
    @Override
    public void processBatch(RequestBatch batch, HttpHeaders headers, RequestOptions options) {
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // Each change set runs in its own transaction and its outcome is stored on the change set.
        // A failing change set or query does not stop the rest of the batch. Items that are
        // neither are skipped.
        int limit = batch.size();
        for (int i1 = 0; i1 < limit; i1++) {
            if (batch.isChangeSet(i1)) {
                ChangeSet changeSet = batch.getChangeSet(i1);
                boolean failed = false;
                try {
                    try {
                        beginTransaction();
                        int limit0 = changeSet.size();
                        for (int i0 = 0; i0 < limit0; i0++) {
                            if (changeSet.isEntity(i0)) {
                                EntityValue entity = changeSet.getEntity(i0);
                                HttpHeaders optHeaders = changeSet.getHeaders(i0);
                                RequestOptions optOptions = changeSet.getOptions(i0);
                                if (entity.isCreated()) {
                                    createEntity(entity, optHeaders, optOptions);
                                } else if (entity.isUpdated()) {
                                    updateEntity(entity, optHeaders, optOptions);
                                } else if (entity.isDeleted()) {
                                    deleteEntity(entity, optHeaders, optOptions);
                                } else {
                                    throw DataServiceException.withStatus(400, "Entity in change set is not created, updated or deleted.");
                                }
                            } else if (changeSet.isLink(i0)) {
                                ChangedLink link = changeSet.getLink(i0);
                                EntityValue source = link.getSource();
                                Property property = link.getSourceProperty();
                                EntityValue target = link.getTarget();
                                HttpHeaders upHeaders = changeSet.getHeaders(i0);
                                RequestOptions upOptions = changeSet.getOptions(i0);
                                if (link.isCreated()) {
                                    createLink(source, property, target, upHeaders, upOptions);
                                } else if (link.isUpdated()) {
                                    updateLink(source, property, target, upHeaders, upOptions);
                                } else if (link.isDeleted()) {
                                    deleteLink(source, property, target, upHeaders, upOptions);
                                } else {
                                    throw DataServiceException.withStatus(400, "Link in change set is not created, updated or deleted.");
                                }
                            } else {
                                throw DataServiceException.withStatus(400, "Item in change set is not an EntityValue or ChangedLink.");
                            }
                        }
                        changeSet.setStatus(200);
                    } catch (RuntimeException error) {
                        // A RuntimeException becomes the change set's error and the status is 500,
                        // whatever status the error carries. The transaction is then rolled back
                        // below instead of committed.
                        DataServiceException dataError = (error instanceof DataServiceException) ? Any_as_data_DataServiceException.cast(error) : DataServiceException.withCauseAndMessage(error, "Error while processing change set in batch");
                        changeSet.setStatus(500);
                        changeSet.setError(dataError);
                        failed = true;
                    }
                } catch (Throwable error) {
                    // Errors not recorded in the change set roll back and propagate.
                    rollback();
                    // Only non-RuntimeException throwables get here, since the inner catch takes
                    // the rest.
                    throw error;
                }
                // Commit or rollback runs outside the try blocks, so an error from either one
                // propagates out of processBatch.
                if (failed) {
                    rollback();
                } else {
                    commit();
                }
            } else if (batch.isDataQuery(i1)) {
                DataQuery query = batch.getDataQuery(i1);
                // A failed query is recorded as a result with status 500 and a null value, in the
                // same place a successful result would go.
                try {
                    query.check();
                    QueryResult result = executeQuery(query, batch.getHeaders(i1), batch.getOptions(i1));
                    batch.addQueryResult(query, result);
                } catch (RuntimeException error) {
                    DataServiceException dataError = (error instanceof DataServiceException) ? Any_as_data_DataServiceException.cast(error) : DataServiceException.withCauseAndMessage(error, "Error while processing data query in batch");
                    QueryResult result = new QueryResult(query, null, 500, dataError);
                    batch.addQueryResult(query, result);
                }
            }
        }
    }

    private void propagateTotalCount(DataQuery query, Long totalCount) {
        Ignore.valueOf_any(query);
        Ignore.valueOf_nullableLong(totalCount);
    }

    boolean refreshEntity(EntityValue entity) {
        return refreshEntity(entity, false);
    }

    /**
     * Reloads the entity by key. With updateOldEntity the loaded copy becomes the old entity and
     * the current values are kept. Otherwise only the structural values and the entity tag are
     * copied. Returns false and clears the tag when the entity no longer exists.
     */
    boolean refreshEntity(EntityValue entity, boolean updateOldEntity) {
        DataQuery readQueryExpanded = (new DataQuery()).load(entity);
        QueryResult expandedResult = executeQuery(readQueryExpanded);
        EntityValue loadedEntity = expandedResult.getOptionalEntity();

        if (loadedEntity != null) {
            // entity exists, so set its values
            if (updateOldEntity) {
                entity.setOldEntity(loadedEntity);
            } else {
                // copy all structural property values
                EntityType entityType = entity.getEntityType();
                PropertyList structuralProperties = entityType.getStructuralProperties();
                int numProperties = structuralProperties.length();
                for (int i0 = 0; i0 < numProperties; i0++) {
                    Property p = structuralProperties.get(i0);
                    entity.setDataValue(p, loadedEntity.getDataValue(p));
                }
                // and the entity tag
                entity.setEntityTag(loadedEntity.getEntityTag());
            }
            return true;
        } else {
            // the entity does not exist
            entity.setEntityTag(null);
            return false;
        }
    }

    //----------------------------------------------------------------------
    // Connection management.

    /**
     * Releases an acquired connection.
     *
     * <p>
     * The last release returns the connection to the pool, or closes it if it
     * cannot be pooled.
     */
    void releaseConnection(SQLConnectionWrapper connection) {
        int level = connection.getAcquireLevel();
        // A release without a matching acquire fails here.
        Assert.isTrue(level > 0, "/Volumes/Data/home/builder/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_connection.xs:272:5");
        try {
            if (level == 1) {
                // Last release.
                if (connection.isConnected()) {
                    // The last release refuses to proceed while a transaction is open. Even then,
                    // the finally block still lowers the level and counts the release.
                    if (connection.getInTransaction()) {
                        throw getException(null, "Cannot release connection while transaction is active.");
                    }
                    // Batched update counts are cleared so the next user of a pooled connection
                    // does not see them.
                    connection.setBatchedUpdateCounts(null);

                    if (connection.getCanBePooled()) {
                        debugConnection(connection, "releaseConnection(pooled)", level);
                        connectionPool.releaseConnection(connection);
                    } else {
                        debugConnection(connection, "releaseConnection(closed)", level);
                        connection.closeCachedStatements();
                        try {
                            connection.dbConn.close();
                        } catch (Exception error) {
                            // A failure to close is logged and not thrown, so the level is still
                            // lowered and the connection reset.
                            logException(new RuntimeSQLException(error), "Cannot close SQL connection!");
                        }
                    }
                } else {
                    debugConnection(connection, "releaseConnection(unconnected)", level);
                }
                // Runs for connected and unconnected connections alike, once the level drops to
                // zero.
                connection.resetConnection();
            } else {
                debugConnection(connection, "releaseConnection(active)", level);
            }
        } finally {
            // Code common to cases with and without active connection.
            connection.setAcquireLevel(level - 1);
            getConnectionCounts().incrementReleaseCount();
        }

        // The mutex is reentrant and is unlocked on every release, not only the last one.
        if (requiresExclusiveAccess) {
            if (getDebugConnections()) {
                getLogger().debug("releasing exclusive lock");
            }
            exclusive.unlock();
        }
    }

    /**
     * Ends one transaction level with a rollback.
     * <p>
     * At the outermost level the transaction is rolled back; at an inner level it is
     * marked for rollback.
    */
    public void rollback() {
        SQLConnectionWrapper connection = acquireConnection();
        // Each rollback ends one level. Only reaching level 0 rolls back in the database. An inner
        // level sets rollback-only, so any outer commit cannot keep the work.
        int transactionLevel = connection.getTransactionLevel();
        int nextTransactionLevel = transactionLevel - 1;
        try {
            connection.setTransactionLevel(nextTransactionLevel);
            if (nextTransactionLevel == 0) {
                if (getTraceRollbacks()) {
                    rollbackTrace("SQLDatabaseProvider.rollback() was called.", SQLDatabaseException.stackTrace(), true);
                }
                connection.rollback();
            } else {
                if (getTraceRollbacks()) {
                    // The message shows the level before it was lowered.
                    rollbackTrace(CharBuffer.join2(CharBuffer.join2("SQLDatabaseProvider.rollback() was called at level ", IntFunction.toString(transactionLevel)), "; will mark the current transaction for rollback."), SQLDatabaseException.stackTrace(), true);
                }
                connection.setRollbackOnly(true);
            }
        } finally {
            // Each release lowers the acquire level by one, so the pair leaves the level one below
            // what it was before the acquire above.
            releaseConnection(connection);
            releaseConnection(connection);
        }
    }

    void rollbackTrace(String message) {
        rollbackTrace(message, null, false);
    }

    void rollbackTrace(String message, RuntimeException error) {
        rollbackTrace(message, error, false);
    }

    /**
     * With request tracing on, the message is logged as a trace; otherwise it is logged as a
     * warning.
     */
    void rollbackTrace(String message, RuntimeException error, boolean callOfDeveloperRequested) {
        if (getTraceRequests()) {
            getLogger().trace(message, error, callOfDeveloperRequested);
        } else {
            getLogger().warn(message, error, callOfDeveloperRequested);
        }
    }

    /**
     * Saves the statements as the SQL text of the schema's row in the data schemas table.
     */
    private void saveStatements(SQLConnectionWrapper connection, SQLDatabaseSchema dataSchema, StringList batch) {
        // Stores the whole statement batch as one text in the schema's row, matched by schema ID.
        String sqlText = CharBuffer.join7("update ", dataSchema.dataSchemasTable(), " set ", dataSchema.sqlTextColumn(), "=? where ", dataSchema.schemaIdColumn(), "=?");
        SQLStatementWrapper update = connection.prepareStatement(sqlText);
        update.setValue(1, "sql_text", BasicType.STRING, StringValue.of(batch.toString()));
        update.setValue(2, "schema_id", BasicType.STRING, StringValue.of(dataSchema.getSchemaID()));
        Ignore.valueOf_int(update.execute());
        update.close();
    }

    /**
     * Indicates whether the schema exists.
     *
     * <p>
     * Returns {@code true} if called while a check is already running.
     */
    public boolean schemaExists() {
        // A call made while a check is already running on this provider returns true at once
        // instead of checking again.
        synchronized(this) {
            if (getCheckingSchemaExists()) {
                return true;
            }
            boolean result = false;
            try {
                setCheckingSchemaExists(true);
                applyDefaultStorageOptions();
                boolean canAskDatabase = true;
                // For an embedded database, a missing file gives false without acquiring a
                // connection.
                if (getStorageOptions().isEmbedded()) {
                    canAskDatabase = FileManager.fileExists(NullableString.getValue(getDatabaseFile()));
                }
                if (canAskDatabase) {
                    SQLConnectionWrapper connection = acquireConnection();
                    try {
                        result = schemaRequired().schemaExists(connection);
                    } finally {
                        releaseConnection(connection);
                    }
                }
            } finally {
                setCheckingSchemaExists(false);
            }
            return result;
        }
    }

    /**
     * Returns the schema for the database, creating it if not already present.
     */
    SQLDatabaseSchema schemaRequired() {
        synchronized(this) {
            // The schema is built once, under the provider's lock. Statement cache keys are set up
            // first.
            if (schema == null) {
                setupStatementCacheKeys();
                schema = (new SQLDatabaseSchema(this)).getReady();
            } else if (!checkedUTC && !checkingUTC) {
                return schema;
            }
            return schema;
        }
    }

    public EntityValue selectEntity(EntityValue entity) {
        DataQuery query = (new DataQuery()).load(entity).selectAll();
        QueryResult result = executeQuery(query, HttpHeaders.empty, RequestOptions.none);
        EntityValue found = result.getOptionalEntity();
        if (found == null) {
            // A missing entity is reported as 404 and not as a null result.
            throw DataServiceException.withStatus(404, CharBuffer.join2("Entity Not Found: ", entity.getCanonicalURL())).safe();
        }
        return found;
    }

    /**
     * Sets autoBindEntities.
     */
    public final void setAutoBindEntities(boolean autoBindEntities) {
        autoBindEntities_ = autoBindEntities;
    }

    /**
     * Sets autoCreateChildren.
     */
    public final void setAutoCreateChildren(boolean autoCreateChildren) {
        autoCreateChildren_ = autoCreateChildren;
    }

    /**
     * Sets autoCreateParents.
     */
    public final void setAutoCreateParents(boolean autoCreateParents) {
        autoCreateParents_ = autoCreateParents;
    }

    /**
     * Sets autoDeleteChildren.
     */
    public final void setAutoDeleteChildren(boolean autoDeleteChildren) {
        autoDeleteChildren_ = autoDeleteChildren;
    }

    /**
     * Sets autoExpandItems.
     */
    public final void setAutoExpandItems(boolean autoExpandItems) {
        autoExpandItems_ = autoExpandItems;
    }

    /**
     * Sets autoGenerateKeys.
     */
    public final void setAutoGenerateKeys(boolean autoGenerateKeys) {
        autoGenerateKeys_ = autoGenerateKeys;
    }

    /**
     * Sets autoUnbindEntities.
     */
    public final void setAutoUnbindEntities(boolean autoUnbindEntities) {
        autoUnbindEntities_ = autoUnbindEntities;
    }

    /**
     * Sets cacheDatabase.
     */
    public final void setCacheDatabase(boolean cacheDatabase) {
        isCacheDatabase_ = cacheDatabase;
    }

    /**
     * Sets canModifySchema.
     */
    public final void setCanModifySchema(boolean canModifySchema) {
        canModifySchema_ = canModifySchema;
    }

    /**
     * Sets whether a schema existence check is running.
     */
    private final void setCheckingSchemaExists(boolean checkingSchemaExists) {
        checkingSchemaExists_ = checkingSchemaExists;
    }

    final void setConnectionCounts(SQLConnectionCounts counts) {
        connectionCounts_.set(counts);
    }

    final void setCreatingSchema(boolean creatingSchema) {
        creatingSchema_ = creatingSchema;
    }

    private void setDatabaseFile(String databaseFile) {
        getStorageOptions().setDatabaseFile(databaseFile);
    }

    private void setDatabaseName(String databaseName) {
        getStorageOptions().setDatabaseName(databaseName);
    }

    /**
     * Turns connection debugging on or off; turning it off also turns off connection tracing.
     */
    public void setDebugConnections(boolean debugConnections) {
        // Tracing depends on debugging, so turning debugging off also clears tracing. Turning it
        // on leaves tracing as it was.
        _debugConnections = debugConnections;
        if (!debugConnections) {
            _traceConnections = false;
        }
    }

    private final void setDefaultAutoCommit(Boolean defaultAutoCommit) {
        defaultAutoCommit_ = defaultAutoCommit;
    }

    /**
     * Sets enableKeyTracking.
     */
    public final void setEnableKeyTracking(boolean enableKeyTracking) {
        enableKeyTracking_ = enableKeyTracking;
    }

    /**
     * Sets enableRowVersioning.
     */
    public final void setEnableRowVersioning(boolean enableRowVersioning) {
        enableRowVersioning_ = enableRowVersioning;
    }

    /**
     * Sets the encryption key.
     */
    public final void setEncryptionKey(String key) {
        encryptionKey_ = key;
    }

    /**
     * Sets flattenComplexProperties.
     */
    public final void setFlattenComplexProperties(boolean flattenComplexProperties) {
        flattenComplexProperties_ = flattenComplexProperties;
    }

    /**
     * Sets generateForeignKeyConstraints.
     */
    public final void setGenerateForeignKeyConstraints(boolean generateForeignKeyConstraints) {
        generateForeignKeyConstraints_ = generateForeignKeyConstraints;
    }

    /**
     * Sets generateUniqueConstraints.
     */
    public final void setGenerateUniqueConstraints(boolean generateUniqueConstraints) {
        generateUniqueConstraints_ = generateUniqueConstraints;
    }

}
