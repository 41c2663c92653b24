package com.sap.cloud.mobile.odata;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.BinaryDefault;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.MutableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

public class SQLDatabaseProvider implements DataServiceProvider {

    // --------------------------------------------------------------------------------
    // MARK: Media Streams
    // --------------------------------------------------------------------------------
    
    /**
     * Download the media stream from an entity.
     */
    @Override
    public ByteStream downloadMedia(EntityValue entityValue, HttpHeaders options, RequestOptions requestOptions) {
        // Headers and request options have no effect on the local database read.
        Ignore.valueOf_any(options);
        Ignore.valueOf_any(requestOptions);
        
        StorageOptions storageOptions = getStorageOptions();
        EntityKey entityKey = entityValue.getEntityKey();
        EntitySet sourceEntitySet = entityValue.getEntitySet();
        EntityType sourceEntityType = entityValue.getEntityType();
        StreamProperty sourceMediaProperty = sourceEntityType.getMediaProperty();
        // Only the media property is selected, and the row is addressed by the entity's key.
        DataQuery downloadQuery = new DataQuery().select(sourceMediaProperty).from(sourceEntitySet).withKey(entityKey);
        QueryResult downloadResult = executeQuery(downloadQuery);
        // An entity that no longer exists yields ByteStream.none rather than an exception.
        EntityValue downloadEntity = downloadResult.getOptionalEntity();
        if (downloadEntity != null) {
            StreamLink streamLink = downloadEntity.getStreamLink(sourceMediaProperty);
            // Missing inline data becomes an empty stream here, whereas downloadStream returns
            // ByteStream.none in that case.
            ByteStream byteStream = ByteStream.fromBinary(BinaryDefault.emptyIfNull(streamLink.getInlineData()));
            // The entity tag is copied only when the storage options enable storing media entity
            // tags.
            if (storageOptions.getStoreMediaEtag()) {
                byteStream.setEntityTag(streamLink.getEntityTag());
            }
            if (storageOptions.getStoreMediaEtag()) {
                byteStream.setMediaType(streamLink.getMediaType());
            }
            return byteStream;
        } else {
            return ByteStream.none;
        }
    }

    /**
     * Download the media stream from an entity represented by a stream link. 
     */
    public ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink) {
        // Delegates with empty headers and no request options.
        HttpHeaders options = HttpHeaders.empty;
        RequestOptions requestOptions = RequestOptions.none;
        return downloadStream(entityValue, streamLink, options, requestOptions);
    }

    /**
     * Download the media stream from an entity represented by a stream link.
     * Additional options are ignored by the SQL database provider.
     */
    public ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink,
                                HttpHeaders options) {
        // Delegates with no request options. The headers are passed on but are ignored.
        RequestOptions requestOptions = RequestOptions.none;
        return downloadStream(entityValue, streamLink, options, requestOptions);
    }
    
    /**
     * Download the media stream from an entity represented by a stream link. 
     */
    @Override
    public ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink,
                                    HttpHeaders options, RequestOptions requestOptions) {
        // Headers and request options have no effect on the local database read.
        Ignore.valueOf_any(options);
        Ignore.valueOf_any(requestOptions);
        
        StorageOptions storageOptions = getStorageOptions();
        EntityKey entityKey = entityValue.getEntityKey();
        EntitySet sourceEntitySet = entityValue.getEntitySet();
        StreamProperty sourceMediaProperty = streamLink.getStreamProperty();
        // The stream property is expanded rather than selected, so the named stream's inline data
        // is loaded for this key.
        DataQuery downloadQuery = new DataQuery().expand(sourceMediaProperty).from(sourceEntitySet).withKey(entityKey);
        QueryResult downloadResult = executeQuery(downloadQuery);
        EntityValue downloadEntity = downloadResult.getOptionalEntity();
        if (downloadEntity != null) {
            StreamLink downloadLink = downloadEntity.getStreamLink(sourceMediaProperty);
            byte[] inlineData = downloadLink.getInlineData();
            // No inline data stored for this stream gives ByteStream.none rather than an empty
            // stream.
            if (inlineData == null) {
                return ByteStream.none;
            }
            ByteStream byteStream = ByteStream.fromBinary(inlineData);
            if (storageOptions.getStoreMediaEtag()) {
                byteStream.setEntityTag(downloadLink.getEntityTag());
            }
            if (storageOptions.getStoreMediaEtag()) {
                byteStream.setMediaType(downloadLink.getMediaType());
            }
            return byteStream;
        } else {
            return ByteStream.none;
        }
    }

    // --------------------------------------------------------------------------------
    // MARK: Others
    // --------------------------------------------------------------------------------

    private void editRelationsThroughJoinSet(EntityValue sourceValue, EntityValue targetValue,
                                             JoinSetRelations navigationBinding, String traceMethod,
                                             boolean traceExists
                                             ) {
        // A target without a key means the link is addressed by source only. For a collection
        // navigation every current target is passed on and the method returns. For a single-valued
        // navigation the first current target is used as the target for the rest of the method.
        if (!targetValue.hasKey()) {
            if (navigationBinding.getPropertySourceToTarget().isCollection()) {
                EntityValueList existingTargetValues = getTargetValuesOfSourceValue(sourceValue, navigationBinding);
                for (int i = 0, n = existingTargetValues.length(); i < n; i++) {
                    EntityValue oneOfTargetValues = existingTargetValues.get(i);
                    this
                        .changeLinkUsingForeignKeys(sourceValue,
                                                    navigationBinding.getPropertySourceToTarget(),
                                                    oneOfTargetValues,
                                                    traceMethod,
                                                    traceExists);
                }
                return;
            } else {
                EntityValueList existingTargetValues = getTargetValuesOfSourceValue(sourceValue, navigationBinding);
                targetValue = existingTargetValues.first();
            }
        }
        // The composite key is built from both ends, so the lookup below finds the join row that
        // links exactly this source to this target, if one exists.
        EntityKey joinKey = createJoinValueCompositeKey(sourceValue, targetValue, navigationBinding);
        EntityValue existingJoinValue = getJoinValueOfSourceAndTarget(joinKey, navigationBinding);
        // Each of the four branches below keeps the same pattern: when traceExists is true, an
        // existing join row is removed after the nullability checks; when false, a join row is
        // created only if none exists for this source and target pair. Linking an already linked
        // pair is therefore a no-op, and unlinking an absent pair does nothing.
        if (!navigationBinding.getPropertySourceToTarget().isCollection() && !navigationBinding.getPropertyTargetToSource().isCollection()) {
            // Neither side of the navigation is a collection, i.e. a one-to-one navigation through a join set.
            if (traceExists) {
                if (existingJoinValue != null) {
                    if (!navigationBinding.getPropertySourceToTarget().isNullable()) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertySourceToTarget().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    if (!navigationBinding.getPropertyTargetToSource().isNullable()) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertyTargetToSource().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    handleDeleteJoinValue(existingJoinValue);
                }
            } else if (existingJoinValue == null) {
                // One-to-one: before a new link is made, every join row of the source and every
                // join row of the target is deleted, so each side ends up with at most one
                // partner.
                EntityValueList existingJoinValues;
                existingJoinValues = getJoinValuesOfSourceValue(sourceValue, navigationBinding);
                for (int i = 0, n = existingJoinValues.length(); i < n; i++) {
                    EntityValue oldExistingJoinValue = existingJoinValues.get(i);
                    handleDeleteJoinValue(oldExistingJoinValue);
                }
                existingJoinValues = getJoinValuesOfTargetValue(targetValue, navigationBinding);
                for (int i = 0, n = existingJoinValues.length(); i < n; i++) {
                    EntityValue oldExistingJoinValue = existingJoinValues.get(i);
                    handleDeleteJoinValue(oldExistingJoinValue);
                }
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                // The join row is created first and then both foreign keys are set. If either link
                // step throws, the new row is deleted and the exception rethrown, so no join row
                // is left pointing at only one end.
                createEntity((EntityValue) NullableObject.getValue(newJoinValue));
                try {
                    this
                        .changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this
                        .changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity((EntityValue) NullableObject.getValue(newJoinValue));
                    throw e;
                }
            }
        } else if (navigationBinding.getPropertySourceToTarget().isCollection() && !navigationBinding.getPropertyTargetToSource().isCollection()) {
            // A collection on the source side of the navigation, i.e. a one-to-many navigation through a join set is
            // required from the source value to the target value.
            if (traceExists) {
                if (existingJoinValue != null) {
                    EntityValueList joinValuesOfSourceValue = getJoinValuesOfSourceValue(sourceValue, navigationBinding);
                    // The source collection is non-nullable, so removal is refused only when this
                    // is the last join row of the source, since removing it would leave the
                    // collection empty. For example, with 2 join rows the removal proceeds; with 1
                    // it fails with status 400.
                    if (!navigationBinding.getPropertySourceToTarget().isNullable() && joinValuesOfSourceValue.length() == 1) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertySourceToTarget().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    // The target side is single-valued, so a non-nullable target always refuses
                    // removal.
                    if (!navigationBinding.getPropertyTargetToSource().isNullable()) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertyTargetToSource().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    handleDeleteJoinValue(existingJoinValue);
                }
            } else if (existingJoinValue == null) {
                // Source side is a collection, so only the target's previous join rows are
                // removed. A target may belong to one source, while the source keeps its other
                // targets.
                EntityValueList existingJoinValues = getJoinValuesOfTargetValue(targetValue, navigationBinding);
                for (int i = 0, n = existingJoinValues.length(); i < n; i++) {
                    EntityValue oneOfExisingJoinValues = existingJoinValues.get(i);
                    handleDeleteJoinValue(oneOfExisingJoinValues);
                }
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                createEntity((EntityValue) NullableObject.getValue(newJoinValue));
                try {
                    this
                        .changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this
                        .changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity((EntityValue) NullableObject.getValue(newJoinValue));
                    throw e;
                }
            }
        } else if (!navigationBinding.getPropertySourceToTarget().isCollection() && navigationBinding.getPropertyTargetToSource().isCollection()) {
            // A collection on the target side of the navigation, i.e. a one-to-many navigation through a join set is
            // required from the target value to the source value.
            if (traceExists) {
                if (existingJoinValue != null) {
                    if (!navigationBinding.getPropertySourceToTarget().isNullable()) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertySourceToTarget().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    EntityValueList joinValuesOfTargetValue = getJoinValuesOfTargetValue(targetValue, navigationBinding);
                    // Removal is refused only when this is the target's last join row.
                    if (!navigationBinding.getPropertyTargetToSource().isNullable() && joinValuesOfTargetValue.length() == 1) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertyTargetToSource().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    handleDeleteJoinValue(existingJoinValue);
                }
            } else if (existingJoinValue == null) {
                // Mirror of the previous branch: the source is single-valued, so its previous join
                // rows are removed and the target's are kept. The new value is built before the
                // deletions but only created after them.
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                EntityValueList existingJoinValues = getJoinValuesOfSourceValue(sourceValue, navigationBinding);
                for (int i = 0, n = existingJoinValues.length(); i < n; i++) {
                    EntityValue oneOfExisingJoinValues = existingJoinValues.get(i);
                    handleDeleteJoinValue(oneOfExisingJoinValues);
                }
                createEntity((EntityValue) NullableObject.getValue(newJoinValue));
                try {
                    this
                        .changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this
                        .changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity((EntityValue) NullableObject.getValue(newJoinValue));
                    throw e;
                }
            }
        } else {
            // A collection on both sides of the navigation, i.e. a many-to-many navigation through a join set.
            if (traceExists) {
                if (existingJoinValue != null) {
                    EntityValueList joinValuesOfSourceValue = getJoinValuesOfSourceValue(sourceValue, navigationBinding);
                    // Both non-nullable checks apply only to the last remaining join row on their
                    // own side.
                    if (!navigationBinding.getPropertySourceToTarget().isNullable() && joinValuesOfSourceValue.length() == 1) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertySourceToTarget().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    EntityValueList joinValuesOfTargetValue = getJoinValuesOfTargetValue(targetValue, navigationBinding);
                    if (!navigationBinding.getPropertyTargetToSource().isNullable() && joinValuesOfTargetValue.length() == 1) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertyTargetToSource().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    handleDeleteJoinValue(existingJoinValue);
                }
            } else if (existingJoinValue == null) {
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                createEntity((EntityValue) NullableObject.getValue(newJoinValue));
                try {
                    this.changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this.changeLinkUsingForeignKeys((EntityValue) NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity((EntityValue) NullableObject.getValue(newJoinValue));
                    throw e;
                }
            }
        }
    }

    private EntitySet entitySetForTable(String localTableName) {
        EntitySetList entitySets = this.getMetadata().getDatabaseTables().values();
        for (int i = 0, n = entitySets.length(); i < n; i += 1) {
            EntitySet entitySet = entitySets.get(i);
            // The first entity set whose table matches the given local table name is returned.
            if (NullableString.hasValue(entitySet.getTable(), localTableName)) {
                return entitySet;
            }
        }
        // The scan is linear over all database tables. The method never returns null: an unmatched
        // table name throws.
        throw getException(null, CharBuffer.join3("Missing entity set for table: ", localTableName, "!"));
    }

    /**
     * Execute any outstanding statement batches if there are any. If nothing is pending, no action is performed.
     */
    public void executeBatch() {
        SQLConnectionWrapper connectionWrapper = acquireConnection();
        try {
            SQLStatementWrapper statementBatch = connectionWrapper.getStatementBatch();
            if (statementBatch != null) {
                int statementBatchCount = connectionWrapper.getStatementBatchCount();
                MutableLong statementBatchTimer = connectionWrapper.getStatementBatchTimer();
                // The batch is detached from the connection before it runs, so after a failure no
                // batch is left pending and a later call does not execute the same statements
                // again.
                connectionWrapper.setStatementBatch(null);
                connectionWrapper.setStatementBatchCount(0);
                try {
                    if (getTraceRequests()) {
                        trace(CharBuffer.join3(CharBuffer.join2("executing statement batch (count = ", IntFunction.toString(statementBatchCount)), "): ", statementBatch.getSql()));
                    }
                    long execJDBCbatch_startTime = SystemClock.microTime();
                    // The statement must still be batched before execution and no longer batched
                    // afterwards.
                    Assert.isTrue(statementBatch.isBatched(), "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_entityFunctions.xs:665:17");
                    int execJDBCbatch_updateCount = statementBatch.execute();
                    Ignore.valueOf_int(execJDBCbatch_updateCount);
                    Assert.isFalse(statementBatch.isBatched(), "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_entityFunctions.xs:667:17");
                    long execJDBCbatch_finishTime = SystemClock.microTime();
                    long execJDBCbatch_updateInterval = execJDBCbatch_finishTime - execJDBCbatch_startTime;
                    // Elapsed time is added to the connection's running batch timer in microTime
                    // units. It is added only when execute returns normally.
                    statementBatchTimer.setValue(statementBatchTimer.getValue() + execJDBCbatch_updateInterval);
                } finally {
                    // The detached statement is always closed, whether execution succeeds or
                    // fails.
                    statementBatch.close();
                }
            }
        } finally {
            // The connection is released on every path, including when there is no pending batch.
            releaseConnection(connectionWrapper);
        }
    }
    
    /**
     * Helper method for executing a statement when modifying the current database schema.
     */
    private void executeForSchemaUpdate(final SQLDatabaseSchema targetSchema,
                                        SQLConnectionWrapper connection,
                                        String sqlOperation,
                                        String sql) {
        try {
            connection.executeStatement(sql);
        } catch (final RuntimeException e) {
            // If the connection is still valid, the failure is only logged and the previous definition is kept.
            boolean metadataConnectionIsValid = checkIfConnectionValid(targetSchema, connection);
            final String message = CharBuffer.join6("Failed ", sqlOperation, " during schema update",
                                                metadataConnectionIsValid ? " (recoverable - staying with previous definition)" : "",
                                                ": ", sql);
            // An invalid connection makes the failure fatal and the original exception is wrapped.
            // A valid one only logs a message such as "Failed <operation> during schema update
            // (recoverable - staying with previous definition): <sql>".
            if (!metadataConnectionIsValid) {
                throw getException(e, message);
            } else {
                logException(e, message);                    
            }
        }
    }
        
    /**
     * Execute a database function or procedure.
     */
    public DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters) {
        
        // Delegate to the method that ignores any infrastructure options
        HttpHeaders options = HttpHeaders.empty;
        // Delegates with empty headers and no request options.
        RequestOptions requestOptions = RequestOptions.none;
        return executeMethod(dataMethod, inputParameters, options, requestOptions);
    }
    
    /**
     * Execute a database function or procedure.
     */
    public DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters, HttpHeaders options) {
        
        // Delegate to the method with any infrastructure options
        RequestOptions requestOptions = RequestOptions.none;
        // Delegates with no request options.
        return executeMethod(dataMethod, inputParameters, options, requestOptions);
    }
    
    /**
     * Execute a database function or procedure using an SQL call statement with one parameter per input parameter.
     */
    @Override
    public DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters, HttpHeaders options,
                                    RequestOptions requestOptions) {
        // Headers and request options have no effect on the database call.
        Ignore.valueOf_any(options);
        Ignore.valueOf_any(requestOptions);
        SQLConnectionWrapper connection = acquireConnection();
        long startTime = SystemClock.microTime();
        try {
            int parameterCount = inputParameters.length();
            CharBuffer callTextBuffer = new CharBuffer();
            // Builds a JDBC call escape with one placeholder per input parameter. For example, a
            // local name P with 3 parameters gives "{call P(?,?,?)}", and no parameters gives
            // "{call P()}".
            callTextBuffer.append("{call ");
            callTextBuffer.append(dataMethod.getLocalName());
            callTextBuffer.append("(");
            for (int i = 1; i <= parameterCount; i += 1) {
                if (i != 1) {
                    callTextBuffer.add(',');
                }
                callTextBuffer.add('?');
            }
            callTextBuffer.append(")}");
            String callText = callTextBuffer.toString();
            SQLStatementWrapper st = connection.prepareCall(callText);
            // JDBC parameter indexes start at 1, while the parameter list is indexed from 0, hence
            // i - 1.
            for (int i = 1; i <= parameterCount; i += 1) {
                Parameter parameter = inputParameters.get(i - 1);
                st.setValue(i, parameter.getName(), parameter.getType(), parameter.getValue(), parameter.getFlags());
            }
            // Injected exceptions are checked after all parameters are bound and before the call
            // executes.
            checkInjectedExceptions("executeMethod");
            int updateCount = st.execute();
            Ignore.valueOf_int(updateCount);
        } finally {
            // Timing and release run in finally, so failed calls are also recorded in the method's
            // metrics and the connection is always returned.
            long finishTime = SystemClock.microTime();
            long updateInterval = finishTime - startTime;
            dataMethod.getMetrics().getSqlExecuteMethodTime().add(updateInterval);
            releaseConnection(connection);
        }
        // Results of the call are not read back.
        return null;
    }
    
    /**
     * Execute a query without any infrastructure options.
     */
    public QueryResult executeQuery(final DataQuery dataQuery) {
        // Delegate to the method that ignores any infrastructure options
        HttpHeaders options = HttpHeaders.empty;
        // Delegates with empty headers and no request options.
        RequestOptions requestOptions = RequestOptions.none;
        return executeQuery(dataQuery, options, requestOptions);
    }
    
    /**
     * Execute a query with the given HTTP headers and no request options.
     */
    public QueryResult executeQuery(final DataQuery dataQuery, HttpHeaders httpHeaders) {
        // Delegate to the method that ignores any individual request options
        RequestOptions options = RequestOptions.none;
        // Delegates with no request options.
        return executeQuery(dataQuery, httpHeaders, options);
    }

}
