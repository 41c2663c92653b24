package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.DebugAddress;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.core.ThreadSleep;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.file.FileManager;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import java.sql.Connection;

/**
 * Data service provider backed by a SQL database. Each operation acquires a connection and
 * releases it in a finally block, so the connection is given back even when the operation throws.
 */
public class SQLDatabaseProvider implements DataServiceProvider
{
    private SQLDatabaseSchema schema;

    public void createParents(EntityValue entity)
    {
        createParents(entity, null);
    }

    /**
     * Creates the new related entities that this entity's foreign keys point at, then copies their
     * keys into this entity. A null selectedNavigationProperty means every navigation property is
     * processed. Only navigation properties with foreign keys whose value is loaded on the entity
     * are considered.
     */
    public void createParents(EntityValue entity, Property selectedNavigationProperty)
    {
        EntityType entityType = entity.getEntityType();
        PropertyList navigationProperties = entityType.getNavigationProperties();
        int navigationCount = navigationProperties.length();
        for (int i = 0; i < navigationCount; i++)
        {
            Property parentNavigationProperty = navigationProperties.get(i);
            if ((selectedNavigationProperty == null || NullableObject.hasValue(selectedNavigationProperty, parentNavigationProperty)) &&
                parentNavigationProperty.hasForeignKeys() == 1 && entity.hasDataValue(parentNavigationProperty))
            {
                EntitySet parentEntitySet = entity.getEntitySet().getBinding(parentNavigationProperty.getName());
                EntityType parentEntityType = parentEntitySet.getEntityType();
                StringMap referentialConstraints = parentNavigationProperty.getReferentialConstraintsIncludingNavigationKeyPaths();

                EntityValueList children = parentNavigationProperty.getEntityList(entity);
                int childCount = children.length();
                for (int childIndex = 0; childIndex < childCount; childIndex++)
                {
                    EntityValue child = children.get(childIndex);
                    if (!child.isReference() && child.isNew())
                    {
                        // The entity is marked as no longer new before it is created, so a later
                        // pass over the same list skips it under the isNew check above.
                        child.setNew(false);
                        if (child.getEntitySet() == EntitySet.undefined)
                        {
                            child.inSet(parentEntitySet);
                        }

                        // The entity ID is cleared before createEntity, so no ID the entity
                        // carried earlier is kept into the create.
                        child.setEntityID(null);
                        createEntity(child);

                        //
                        // Set the key in the parent from the just-created child
                        //
                        StringMap.EntryList entryList = referentialConstraints.entries();
                        int entryCount = entryList.length();
                        for (int entryIndex = 0; entryIndex < entryCount; entryIndex++)
                        {
                            StringMap.Entry entry = entryList.get(entryIndex);
                            String parentKeyPath = entry.getKey();
                            String childKeyPath = entry.getValue();
                            // Constraint keys name properties of this entity's type, and values
                            // name properties of the related type. The key values are read only
                            // after createEntity, so any key assigned during the create is the one
                            // copied. If the list holds several new entities, the last one created
                            // decides the values.
                            Property parentKeyProperty = entityType.getProperty(parentKeyPath);
                            Property childKeyProperty = parentEntityType.getProperty(childKeyPath);
                            Object childKeyValue = child.getDataValue(childKeyProperty);
                            entity.setDataValue(parentKeyProperty, childKeyValue);
                        }
                    }
                }
            }
        }
    }

    public void createSchema()
    {
        createOrUpdateSchema(true);
    }

    /**
     * Retries createSchema every 60 seconds until it succeeds; only a RuntimeException is retried.
     * The monitor on this is held for the whole loop, including the sleeps, so deleteSchema blocks
     * until the schema has been created. The 60 in the log text and in the sleep must be changed
     * together.
     */
    public void createSchemaWithRetryLoop()
    {
        synchronized (this)
        {
            for (;;)
            {
                try
                {
                    createSchema();
                    return;
                }
                catch (RuntimeException ex)
                {
                    logException(ex, CharBuffer.join2(CharBuffer.join2("createSchema error (will retry in ", IntFunction.toString(60)), " seconds)"));
                }
                ThreadSleep.forSeconds(60L);
            }
        }
    }

    /**
     * Asks the database for its current local date-time. Throws if no row comes back or the value
     * is null. The result set and statement are closed and the connection released on every path.
     */
    public GlobalDateTime currentLDT()
    {
        SQLDatabaseSchema schema = schemaRequired();
        SQLConnectionWrapper connection = acquireConnection();
        SQLResultSetWrapper resultSet = null;
        SQLStatementWrapper statement = null;
        GlobalDateTime currentLDT = null;
        try
        {
            String sql = schema.selectValue(schema.getCurrentLDT());
            statement = connection.prepareStatement(sql);
            resultSet = ((SQLStatementWrapper) NullableObject.getValue(statement)).executeQuery();
            SQLResultSetWrapper resultSetValue = (SQLResultSetWrapper) NullableObject.getValue(resultSet);
            if (resultSetValue.next())
            {
                currentLDT = Any_as_data_GlobalDateTime.cast(resultSetValue.getValue(1, "currentLDT", BasicType.LOCAL_DATE_TIME));
            }
            if (currentLDT == null)
            {
                throw getException(null, CharBuffer.join2("Did not obtain currentLDT as expected: ", sql));
            }
        }
        finally
        {
            if (resultSet != null)
            {
                resultSet.close();
            }
            if (statement != null)
            {
                statement.close();
            }
            releaseConnection(connection);
        }
        return currentLDT;
    }

    /**
     * Same as currentLDT, but reads a global date-time and returns it normalized.
     */
    public GlobalDateTime currentUTC()
    {
        SQLDatabaseSchema schema = schemaRequired();
        SQLConnectionWrapper connection = acquireConnection();
        SQLResultSetWrapper resultSet = null;
        SQLStatementWrapper statement = null;
        GlobalDateTime currentUTC = null;
        try
        {
            String sql = schema.selectValue(schema.getCurrentUTC());
            statement = connection.prepareStatement(sql);
            resultSet = ((SQLStatementWrapper) NullableObject.getValue(statement)).executeQuery();
            SQLResultSetWrapper resultSetValue = (SQLResultSetWrapper) NullableObject.getValue(resultSet);
            if (resultSetValue.next())
            {
                currentUTC = Any_as_data_GlobalDateTime.cast(resultSetValue.getValue(1, "currentUTC", BasicType.GLOBAL_DATE_TIME));
            }
            if (currentUTC == null)
            {
                throw getException(null, CharBuffer.join2("Did not obtain currentUTC as expected: ", sql));
            }
            return currentUTC.normalize();
        }
        finally
        {
            if (resultSet != null)
            {
                resultSet.close();
            }
            if (statement != null)
            {
                statement.close();
            }
            releaseConnection(connection);
        }
    }

    void debug(String message)
    {
        getLogger().debug(message);
    }

    void debugConnection(SQLConnectionWrapper connection, String operation)
    {
        debugConnection(connection, operation, Integer.MIN_VALUE);
    }

    /**
     * Does nothing unless connection debugging is enabled. Integer.MIN_VALUE as outstanding means
     * no level is appended to the message.
     */
    void debugConnection(SQLConnectionWrapper connection, String operation, int outstanding)
    {
        if (!getDebugConnections())
        {
            return;
        }
        String details = CharBuffer.join2(ClassName.unqualified(connection), DebugAddress.at(connection));
        StringList flags = new StringList();
        java.sql.Connection dbConn = connection.dbConn;
        if (dbConn != null)
        {
            details += "::" + ClassName.unqualified(dbConn) + DebugAddress.at(dbConn);
            try
            {
                if (dbConn.getAutoCommit())
                {
                    flags.add("auto-commit");
                }
                // An isolation level outside the five JDBC constants throws in the default branch
                // and is caught just below. It is then logged as "isolation: " plus the exception
                // text instead of failing the call. Only a failure of getAutoCommit reaches the
                // outer catch.
                try
                {
                    int isolation = dbConn.getTransactionIsolation();
                    switch (isolation)
                    {
                        case Connection.TRANSACTION_NONE:
                            flags.add("isolation: none");
                            break;
                        case Connection.TRANSACTION_READ_UNCOMMITTED:
                            flags.add("isolation: read uncommitted");
                            break;
                        case Connection.TRANSACTION_READ_COMMITTED:
                            flags.add("isolation: read committed");
                            break;
                        case Connection.TRANSACTION_REPEATABLE_READ:
                            flags.add("isolation: repeatable read");
                            break;
                        case Connection.TRANSACTION_SERIALIZABLE:
                            flags.add("isolation: serializable");
                            break;
                        default:
                            throw UndefinedException.withMessage("Unexpected transaction isolation: " + isolation);
                    }
                }
                catch (Exception ex)
                {
                    flags.add("isolation: " + ex.toString());
                }
            }
            catch (Exception ex)
            {
                throw new RuntimeSQLException(ex);
            }
        }
        String outstandingStr = outstanding != Integer.MIN_VALUE ? CharBuffer.join2(": level = ", IntFunction.toString(outstanding)) : "";
        String flagsStr = !flags.isEmpty() ? CharBuffer.join3(" (", flags.join(", "), ")") : "";
        getLogger().debug(CharBuffer.join5(operation, ": ", details, flagsStr, outstandingStr));
        if (getTraceConnections())
        {
            DebugConsole.dumpStack("Stack trace for connection usage");
        }
    }

    /**
     * Returns an empty list whose next link is the formatted query, so the related entities can be
     * fetched by a later request. Throws if the request context is not a DataContext, which
     * includes null.
     */
    private DataValue deferredExpand(DataQuery deferredExpandForParent)
    {
        EntitySet deferredExpandEntitySet = deferredExpandForParent.getRequiredEntitySet();
        EntityType entityType = deferredExpandEntitySet.getEntityType();
        EntityValueList entities = new EntityValueList().withItemType(entityType);
        Object requestContext = deferredExpandForParent.getRequestContext();
        if (!(requestContext instanceof DataContext))
        {
            throw DataServiceException.withMessage("Deferred expand with missing request context!");
        }
        DataContext deferredExpandContext = (DataContext)requestContext;
        SelectItemList selectItems = deferredExpandForParent.getSelectItems();
        // The link is formatted with the unadjusted select items, and the adjusted ones are put
        // back afterwards.
        deferredExpandForParent.setSelectItems(deferredExpandForParent.getUnadjustedSelectItems());
            entities.setNextLink(QueryFormatter.format(deferredExpandForParent, deferredExpandContext));
        deferredExpandForParent.setSelectItems(selectItems);
        return entities;
    }

    public void deleteByQuery(DataQuery deleteQuery)
    {
        deleteByQuery(deleteQuery, HttpHeaders.empty, RequestOptions.none);
    }

    public void deleteByQuery(DataQuery deleteQuery, HttpHeaders headers)
    {
        deleteByQuery(deleteQuery, headers, RequestOptions.none);
    }

    /**
     * Turns the query into a DELETE by building the matching SELECT and keeping only the text
     * after its first "\nfrom ". This depends on the builder writing the from clause exactly that
     * way. Headers and options are not used.
     */
    @Override
    public void deleteByQuery(DataQuery deleteQuery, HttpHeaders headers, RequestOptions options)
    {
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        SQLDatabaseSchema schema = schemaRequired();
        SQLConnectionWrapper connection = acquireConnection();
        EntitySet deletedSet = deleteQuery.getRequiredEntitySet();
        long start = SystemClock.microTime();
        try
        {
            SQLStatementBuilder builder = new SQLStatementBuilder(this);
            builder.sqlSelect(deleteQuery, false);
            String fromString = StringFunction.afterFirst(builder.getSqlText(), "\nfrom ");
            String sql;
            if (schema.is_ASE() || schema.is_SQL_Server())
            {
                // ASE and SQL Server accept a second from clause after the target table, so joins
                // and filters from the select can stay as they are.
                sql = CharBuffer.join4("delete from ", deletedSet.getTable(), " from ", fromString);
            }
            else if (schema.is_SQLite())
            {
                //
                // For SQLite, drop every occurrence of the table name (and a following ".") from the "from" clause.
                //
                StringList from = SimpleSQLParser.tokensWithoutSpaces(fromString);
                // Token 1 is taken as the table name. With fewer than two tokens the clause is
                // left unchanged. Each occurrence of that name, together with a "." right after
                // it, is dropped, so "T . id" becomes "id".
                if (from.length() >= 2)
                {
                    String table = from.get(1);
                    StringList newFrom = new StringList();
                    int fromCount = from.length();
                    for (int fromIndex = 0; fromIndex < fromCount; fromIndex++)
                    {
                        String token = from.get(fromIndex);
                        if (StringOperator.equal(token, table))
                        {
                            int nextIndex = fromIndex + 1;
                            if (nextIndex < fromCount && StringOperator.equal(from.get(nextIndex), "."))
                            {
                                fromIndex = nextIndex;
                            }
                        }
                        else
                        {
                            newFrom.add(token);
                        }
                    }
                    fromString = SimpleSQLParser.tokensWithMinimalSpaces(newFrom.join(" ")).join("");
                }
                sql = CharBuffer.join2("delete from ", fromString);
            }
            else
            {
                sql = CharBuffer.join2("delete from ", fromString);
            }

            SQLStatementWrapper statement = null;
            try
            {
                statement = connection.prepareStatement(sql);
                SQLStatementWrapper statementValue = (SQLStatementWrapper) NullableObject.getValue(statement);
                ParameterList params = builder.getParameters();
                int paramCount = params.length();
                // Statement parameters are numbered from 1 while the list is indexed from 0.
                for (int index = 1; index <= paramCount; index ++)
                {
                    Parameter param = params.get(index - 1);
                    statementValue.setValue(index, param.getName(), param.getType(), param.getValue(), param.getFlags());
                }
                checkInjectedExceptions("deleteByQuery");
                Ignore.valueOf_int(statementValue.executeDelete());
            }
            finally
            {
                if (statement != null)
                {
                    statement.close();
                }
            }
        }
        finally
        {
            // Elapsed time is recorded under the delete-entity metric even when the delete throws,
            // unless metrics are disabled for the set.
            long elapsed = SystemClock.microTime() - start;
            DataMetric deleteByQuery = deletedSet.getMetrics().getSqlDeleteEntityTime();
            if (!deletedSet.getDisableMetrics())
            {
                deleteByQuery.add(elapsed);
            }
            releaseConnection(connection);
        }
    }

    public void deleteChildren(EntityValue entity)
    {
        deleteChildren(entity, null);
    }

    /**
     * Applies each navigation property's on-delete action to the related entities before the
     * entity itself is deleted. 0 does nothing; 1 deletes each child; 2 refuses with 409 if there
     * is any child; 3 resets the child's foreign keys to their defaults; 4 sets them to null. Any
     * other code throws.
     */
    public void deleteChildren(EntityValue entity, Property selectedNavigationProperty)
    {
        PropertyList navigationProperties = entity.getEntityType().getNavigationProperties();
        int navigationCount = navigationProperties.length();
        for (int i = 0; i < navigationCount; i++)
        {
            Property navigationProperty = navigationProperties.get(i);
            int onDeleteAction = navigationProperty.getOnDeleteAction();
            if ((selectedNavigationProperty == null || NullableObject.hasValue(selectedNavigationProperty, navigationProperty)) &&
                onDeleteAction != 0)
            {
                String navigationPropertyName = navigationProperty.getName();
                EntitySet childEntitySet = entity.getEntitySet().getBinding(navigationPropertyName);
                EntityType childEntityType = childEntitySet.getEntityType();

                // Without a partner path the constraint map stays empty, so actions 3 and 4 change
                // no keys and save nothing.
                StringMap referentialConstraints = StringMap.empty;
                String navigationPartnerPath = navigationProperty.getPartnerPath();
                if (navigationPartnerPath != null)
                {
                    Property navigationPartnerProperty = childEntityType.getProperty(navigationPartnerPath);
                    referentialConstraints = navigationPartnerProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
                }

                ExpandItem expandItem = ExpandItem.of(navigationProperty);
                if (onDeleteAction == 2)
                {
                    //
                    // Make expand left joins cheaper that are just being used to test emptiness...
                    //
                    expandItem.setQuery(new DataQuery().top(2));
                }
                expandItem(entity, expandItem);

                EntityValueList children = navigationProperty.getEntityList(entity);
                int childCount = children.length();
                for (int childIndex = 0; childIndex < childCount; childIndex++)
                {
                    EntityValue child = children.get(childIndex);
                    switch (onDeleteAction)
                    {
                        case 1:
                            deleteEntity(child);
                            break;
                        case 4:
                        {
                            StringList referentialKeys = referentialConstraints.keys();
                            int referentialKeyCount = referentialKeys.length();
                            for (int keyIndex = 0; keyIndex < referentialKeyCount; keyIndex++)
                            {
                                String key = referentialKeys.get(keyIndex);
                                Property keyProperty = childEntityType.getProperty(key);
                                child.setDataValue(keyProperty, null);
                                // updateEntity runs once per key, so a composite foreign key is
                                // saved after each key is cleared, not once at the end.
                                updateEntity(child);
                            }
                        }
                        break;
                        case 3:
                        {
                            StringList referentialKeys = referentialConstraints.keys();
                            int referentialKeyCount = referentialKeys.length();
                            for (int keyIndex = 0; keyIndex < referentialKeyCount; keyIndex++)
                            {
                                String key = referentialKeys.get(keyIndex);
                                Property keyProperty = childEntityType.getProperty(key);
                                child.setDataValue(keyProperty, child.defaultForProperty(keyProperty));
                                updateEntity(child);
                            }
                        }
                        break;
                        case 2:
                        {
                            // With top(2) this count is 1 or 2; an empty list never reaches this
                            // case.
                            int grandchildrenCount = children.length();
                                String phrase = grandchildrenCount == 1 ? "a related entity" : "multiple related entities";
                                throw DataServiceException.withStatus(409, CharBuffer.join7(
                                "Cannot delete ", entity.getCanonicalURL(), " because it has ",
                                phrase,
                                " via navigation property '", navigationPropertyName, "'."));
                        }
                        default:
                            throw new UndefinedException();
                    }
                }
            }
        }
    }

    public void deleteEntity(EntityValue deletedEntity)
    {
        deleteEntity(deletedEntity, HttpHeaders.empty, RequestOptions.none);
    }

    public void deleteEntity(EntityValue deletedEntity, HttpHeaders headers)
    {
        deleteEntity(deletedEntity, headers, RequestOptions.none);
    }

    /**
     * Deletes one entity. Unless local cascade is turned off for the entity or auto-delete of
     * children is disabled, related entities are handled first through deleteChildren.
     */
    @Override
    public void deleteEntity(EntityValue deletedEntity, HttpHeaders headers, RequestOptions options)
    {
        getMetadata().resolveEntity(deletedEntity);
        if (!deletedEntity.getNoLocalCascade() && getAutoDeleteChildren())
        {
            deleteChildren(deletedEntity);
        }

        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        SQLConnectionWrapper connection = acquireConnection();
        EntitySet deletedSet = deletedEntity.getEntitySet();

        String statementCacheKey = deletedSet.getStatementCacheKeyForDelete();
        // The set's delete cache key must be non-empty, because it is the first key tried in the
        // statement cache.
        Assert.isTrue(statementCacheKey.length() != 0, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_entityFunctions.xs:443:5");
        SQLStatementCache statementCache = connection.getMutableStatementCache();
        long start = SystemClock.microTime();
        // A statement cache size of zero means statements are closed after use instead of being
        // returned to the cache.
        boolean omitCaching = getStatementCacheSize() == 0;
        SQLStatementWrapper statement = null;
        try
        {
            statement = statementCache.getWithConnection(statementCacheKey, connection);
            SQLStatementBuilder builder = new SQLStatementBuilder(this);
            // The builder is told whether a cached statement was found, so it can produce
            // parameters for that statement's SQL.
            builder.sqlDelete(deletedEntity, statement != null);

            // When the default key cannot describe this statement, the SQL text itself becomes the
            // cache key, and the cache is checked again under it.
            if (statement == null && !builder.getCanCacheWithDefaultCacheKey())
            {
                statementCacheKey = builder.getSqlText();
                statement = statementCache.getWithConnection(statementCacheKey, connection);
            }
            if (statement != null)
            {
                if (getTraceRequests())
                {
                    trace(CharBuffer.join2("using cached statement: ", statement.getSql()));
                }
            }
            else
            {
                statement = connection.prepareStatement(builder.getSqlText());
            }

            SQLStatementWrapper statementValue = (SQLStatementWrapper) NullableObject.getValue(statement);
            ParameterList params = builder.getParameters();
            int paramCount = params.length();
            for (int index = 1; index <= paramCount; index++)
            {
                Parameter param = params.get(index - 1);
                statementValue.setValue(index, param.getName(), param.getType(), param.getValue(), param.getFlags());
            }
            checkInjectedExceptions("deleteEntity");
            int deleted = statementValue.executeDelete();

            // No row deleted from a set with a version column can mean an ETag conflict. When
            // conflicts are allowed, the entity is flagged and the method returns; the finally
            // block still runs.
            if (deleted == 0 && deletedSet.hasVersionColumn())
            {
                if (deletedEntity.getAllowConflicts())
                {
                    deletedEntity.setConflict(true);
                    return;
                }
                //
                // Check if the row still exists, to report an ETag mismatch only for an existing row.
                //
                DataQuery deleteSelectQuery = new DataQuery().load(deletedEntity);
                QueryResult selectDeleteResult = executeQuery(deleteSelectQuery);
                EntityValue selectDeleteEntity = selectDeleteResult.getOptionalEntity();
                // A row that no longer exists is not reported as an ETag failure. It falls through
                // to the check on deletes below. The message says "missing ETag" when the caller
                // supplied none.
                if (selectDeleteEntity != null)
                {
                    String oldTag = selectDeleteEntity.getEntityTag();
                    String newTag = deletedEntity.getEntityTag();
                    if (NullableString.notEqual(oldTag, newTag))
                    {
                        String message = deletedEntity.getEntityTag() == null ? "missing ETag." : "ETag mismatch.";
                        throw DataServiceException.withStatus(412, CharBuffer.join2(
                        "Delete failed due to ", message)).safe();
                    }
                }
            }

            // When deletes are checked, anything other than exactly one deleted row is an error,
            // including zero rows after the version check.
            if (deleted != 1 && deletedSet.getCheckDeletes())
            {
                throw getException(null, CharBuffer.join2("SQL delete failed: ", deletedSet.getTable()));
            }
        }
        finally
        {
            if (statement != null)
            {
                if (omitCaching)
                {
                    statement.close();
                }
                else
                {
                    // The statement goes back to the cache under whichever key was last used, also
                    // when the delete threw.
                    statementCache.addCached(statementCacheKey, statement);
                }
                // Batched statements are not timed here.
                if (!statement.isBatched())
                {
                    long elapsed = SystemClock.microTime() - start;
                    DataMetric deleteEntity = deletedSet.getMetrics().getSqlDeleteEntityTime();
                    if (!deletedSet.getDisableMetrics())
                    {
                        deleteEntity.add(elapsed);
                    }
                }
            }
            releaseConnection(connection);
        }
    }

    /**
     * Runs deleteEntity and returns the exception it throws instead of propagating it. Returns
     * null on success. Error logging is suppressed on the acquired connection for the duration and
     * switched back on in the finally block.
     */
    public RuntimeException deleteEntityReturningError(EntityValue deletedEntity)
    {
        return deleteEntityReturningError(deletedEntity, HttpHeaders.empty, RequestOptions.none);
    }

    public RuntimeException deleteEntityReturningError(EntityValue deletedEntity, HttpHeaders headers)
    {
        return deleteEntityReturningError(deletedEntity, headers, RequestOptions.none);
    }

    public RuntimeException deleteEntityReturningError(EntityValue deletedEntity, HttpHeaders headers, RequestOptions options)
    {
        SQLConnectionWrapper connection = acquireConnection();
        try
        {
            connection.setTemporarilyAvoidLoggingErrors(true);
            deleteEntity(deletedEntity, headers, options);
        }
        catch (RuntimeException ex)
        {
            return ex;
        }
        finally
        {
            connection.setTemporarilyAvoidLoggingErrors(false);
            releaseConnection(connection);
        }
        return null;
    }

    public void deleteLink(EntityValue entity, Property navigationProperty, EntityValue relatedEntity)
    {
        deleteLink(entity, navigationProperty, relatedEntity, HttpHeaders.empty, RequestOptions.none);
    }

    public void deleteLink(EntityValue entity, Property navigationProperty, EntityValue relatedEntity, HttpHeaders headers)
    {
        deleteLink(entity, navigationProperty, relatedEntity, headers, RequestOptions.none);
    }

    @Override
    public void deleteLink(EntityValue entity,
                           Property navigationProperty,
                           EntityValue relatedEntity,
                           HttpHeaders headers,
                           RequestOptions options)
    {
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        deleteLinkUsingForeignKeys(entity, navigationProperty, relatedEntity);
    }

    public void deleteLinkUsingForeignKeys(EntityValue entity, Property navigationProperty, EntityValue relatedEntity)
    {
        changeLinkUsingForeignKeys(entity, navigationProperty, relatedEntity, "deleteLink", true);
    }

    /**
     * Deletes the database file, or does nothing if no schema exists. Synchronized with
     * createSchemaWithRetryLoop. The connection is closed before the file is deleted.
     */
    public void deleteSchema()
    {
        synchronized (this)
        {
            if (!schemaExists())
            {
                return;
            }
            closeConnection();
            applyDefaultStorageOptions();
            String databaseFile;
            databaseFile = NullableString.getValue(getDatabaseFile());
            Ignore.valueOf_string(databaseFile);
            if (getTraceRequests())
            {
                trace(CharBuffer.join2("deleting database: ", databaseFile));
            }
            FileManager.deleteFile(databaseFile);
            setCheckingSchemaExists(false);
        }
    }

    public void deleteStream(EntityValue entity, StreamLink link)
    {
        deleteStream(entity, link, HttpHeaders.empty, RequestOptions.none);
    }

    public void deleteStream(EntityValue entity, StreamLink link, HttpHeaders headers)
    {
        deleteStream(entity, link, headers, RequestOptions.none);
    }

    /**
     * Removes the stored stream by saving the entity with the link's data, ETag and media type
     * cleared and the link marked changed. The finally block restores the link's previous
     * in-memory values and leaves it marked unchanged, so the caller's object does not show the
     * deletion.
     */
    @Override
    public void deleteStream(EntityValue entity, StreamLink link, HttpHeaders headers, RequestOptions options)
    {
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        byte[] streamInlineData = link.getInlineData();
        String streamEntityTag = link.getEntityTag();
        String streamMediaType = link.getMediaType();
        try
        {
            link.setChanged(true);
            link.setInlineData(null);
            link.setEntityTag(null);
            link.setMediaType(null);
            updateEntity(entity);
        }
        finally
        {
            link.setChanged(false);
            link.setInlineData(streamInlineData);
            link.setEntityTag(streamEntityTag);
            link.setMediaType(streamMediaType);
        }
    }

    public ByteStream downloadMedia(EntityValue mediaEntity)
    {
        return downloadMedia(mediaEntity, HttpHeaders.empty, RequestOptions.none);
    }

    public ByteStream downloadMedia(EntityValue mediaEntity, HttpHeaders requestHeaders)
    {
        return downloadMedia(mediaEntity, requestHeaders, RequestOptions.none);
    }

}
