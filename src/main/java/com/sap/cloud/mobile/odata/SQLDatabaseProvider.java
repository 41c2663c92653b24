package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Action0;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.InstanceLogger;
import com.sap.cloud.mobile.odata.core.IntDefault;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.core.LoggerFactory;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.NumberParser;
import com.sap.cloud.mobile.odata.core.ReentrantMutex;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.SystemEnvironment;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.file.FileManager;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

/**
 * Data service provider that keeps entities in a SQL database reached through a JDBC URL. Each
 * thread works on its own connection wrapper, whose acquire level and transaction level count
 * nesting. Databases that allow only one connection at a time are guarded by the exclusive mutex.
 */
public class SQLDatabaseProvider implements DataServiceProvider {

    private static Logger staticLogger = LoggerFactory.getLogger("sap.xs.odata.sql");

    private Action0 _dataLoader_;

    private volatile Boolean defaultAutoCommit_;

    private String encryptionKey_;

    private SQLKeyGenerator keyGenerator_;

    private SQLDatabaseSchema schema;

    // True when the database does not allow concurrent connections, so that access
    // goes through the exclusive mutex.
    private boolean requiresExclusiveAccess = false;

    /**
     * Held by acquireConnection only when exclusive access is required.
     */
    private ReentrantMutex exclusive = new ReentrantMutex();

    private com.sap.cloud.mobile.odata.core.ThreadLocal injectedExceptions_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    private boolean _hasMetadata = false;

    private CsdlDocument _metadata;

    private boolean checkedUTC = false;

    private boolean checkingUTC = false;

    private boolean _debugConnections = false;

    private boolean _traceConnections = false;

    private boolean autoGenerateKeys_ = true;

    private boolean autoBindEntities_ = true;

    private boolean autoUnbindEntities_ = true;

    private boolean autoCreateParents_ = true;

    private boolean autoCreateChildren_ = true;

    private boolean autoDeleteChildren_ = true;

    private boolean autoExpandItems_ = true;

    private boolean selectAfterCreate_ = true;

    private boolean selectAfterUpdate_ = true;

    private boolean enableKeyTracking_ = false;

    private boolean enableRowVersioning_ = false;

    private boolean maintainVersionColumns_ = false;

    private boolean flattenComplexProperties_ = false;

    private boolean generateForeignKeyConstraints_ = false;

    private boolean generateUniqueConstraints_ = false;

    private int statementBatchSize_;

    private int statementCacheSize_;

    private boolean canModifySchema_ = true;

    private boolean isCacheDatabase_ = false;

    private boolean isMetricProvider_ = false;

    private boolean useDatabaseTextSearch_ = false;

    private boolean useClientProvidedKeys_ = false;

    private StorageOptions storageOptions_;

    private volatile boolean logExceptions_ = true;

    private volatile boolean traceRequests_ = false;

    private volatile boolean traceRollbacks_ = false;

    private volatile boolean traceWithData_ = false;

    private volatile boolean creatingSchema_ = false;

    private volatile boolean updatingSchema_ = false;

    private volatile boolean verifyingSchema_ = false;

    private com.sap.cloud.mobile.odata.core.ThreadLocal loggingForMainSchema_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    private volatile boolean checkingSchemaExists_ = false;

    private Logger instanceLogger = SQLDatabaseProvider.staticLogger;

    private SQLConnectionPool connectionPool = new SQLConnectionPool();

    private ReentrantMutex mutex = new ReentrantMutex();

    /**
     * Read and written only inside synchronized(this) in applySchema.
     */
    private boolean appliedSchema = false;

    private boolean sharedSchemaExists = false;

    private String _serviceName = "";

    /**
     * Per-thread acquire counts, increased on every acquire.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal connectionCounts_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    /**
     * Per-thread connection wrapper, temporarily replaced while another connection is opened.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal myConnection_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    private com.sap.cloud.mobile.odata.core.ThreadLocal myConnectionForTenantSchema_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    private boolean loggedDatabaseFileOnce_ = false;

    public SQLDatabaseProvider(String serviceName, String databaseUrl) {
        this._metadata = new CsdlDocument();
        // When the environment value is missing or does not parse to a number, the batch size is
        // 100. The cache size below follows the same rule.
        this.statementBatchSize_ = IntDefault.ifNull(NumberParser.parseInt(SystemEnvironment.getString("XS_STATEMENT_BATCH_SIZE")), 100);
        this.statementCacheSize_ = IntDefault.ifNull(NumberParser.parseInt(SystemEnvironment.getString("XS_STATEMENT_CACHE_SIZE")), 100);
        this.storageOptions_ = new StorageOptions();
        boolean isLocalH2withSingleAccessOnly = false;
        this._serviceName = serviceName;
        setDatabaseName(serviceName);
        StorageOptions storageOptions = getStorageOptions();
        // The raw URL is stored first. Only the default local case below replaces it.
        storageOptions.setDatabaseURL(databaseUrl);
        if ( NullableString.hasValue(databaseUrl, "sqlite") ) {
            // The plain value "sqlite" selects the default local database with exclusive access
            databaseUrl = null;
            isLocalH2withSingleAccessOnly = true;
        }
        if ( databaseUrl == null ) {
            // For example, the service name "orders" gives "jdbc:h2:~/orders.h2". No driver class,
            // type or pooling is set on this path.
            storageOptions.setDatabaseURL(CharBuffer.join3("jdbc:h2:~/", serviceName, ".h2"));
        } else if ( StringFunction.startsWith(databaseUrl, "jdbc:") ) {
            storageOptions.setPoolConnections(true);
            if ( StringFunction.startsWith(databaseUrl, "jdbc:h2:") ) {
                // A type or driver class that is already set is kept. Only missing values are
                // filled in.
                if ( storageOptions.getDatabaseType() == null ) {
                    storageOptions.setDatabaseType("H2");
                }
                if ( storageOptions.getDriverClass() == null ) {
                    storageOptions.setDriverClass("org.h2.Driver");
                }
            } else if ( StringFunction.startsWith(databaseUrl, "jdbc:sqlite:") ) {
                if ( storageOptions.getDatabaseType() == null ) {
                    storageOptions.setDatabaseType("SQLite");
                }
                if ( storageOptions.getDriverClass() == null ) {
                    storageOptions.setDriverClass("org.sqlite.JDBC");
                }
                // A SQLite JDBC URL also forces exclusive access.
                isLocalH2withSingleAccessOnly = true;
            } else if ( StringFunction.startsWith(databaseUrl, "jdbc:postgresql:") ) {
                if ( storageOptions.getDatabaseType() == null ) {
                    storageOptions.setDatabaseType("PostgreSQL");
                }
                if ( storageOptions.getDriverClass() == null ) {
                    storageOptions.setDriverClass("org.postgresql.Driver");
                }
            } else if ( StringFunction.startsWith(databaseUrl, "jdbc:sap:") ) {
                if ( storageOptions.getDatabaseType() == null ) {
                    storageOptions.setDatabaseType("HDB");
                }
                if ( storageOptions.getDriverClass() == null ) {
                    storageOptions.setDriverClass("com.sap.db.jdbc.Driver");
                }
            } else if ( StringFunction.startsWith(databaseUrl, "jdbc:sybase:Tds:") ) {
                // No driver class is filled in for this database, nor for the next one.
                if ( storageOptions.getDatabaseType() == null ) {
                    storageOptions.setDatabaseType("Adaptive Server Enterprise");
                }
            } else if ( StringFunction.startsWith(databaseUrl, "jdbc:sqlanywhere:") ) {
                if ( storageOptions.getDatabaseType() == null ) {
                    storageOptions.setDatabaseType("SQL Anywhere");
                }
            } else if ( StringFunction.startsWith(databaseUrl, "jdbc:jtds:sqlserver:") ) {
                if ( storageOptions.getDatabaseType() == null ) {
                    storageOptions.setDatabaseType("Microsoft SQL Server");
                }
                if ( storageOptions.getDriverClass() == null ) {
                    storageOptions.setDriverClass("net.sourceforge.jtds.jdbc.Driver");
                }
            }
        }
        // Checks plain prefixes that do not start with "jdbc:". After the plain "sqlite" value the
        // URL is null, so this check is skipped.
        if ( databaseUrl != null ) {
            if ( StringFunction.startsWith(databaseUrl, "sqlite:") || StringFunction.startsWith(databaseUrl, "Microsoft.Data.Sqlite:") ) {
                // SQLite does not support concurrent access
                storageOptions.setPoolConnections(true);
                isLocalH2withSingleAccessOnly = true;
            }
        }
        // Replaces the shared static logger with one tagged with the service name.
        this.instanceLogger = new InstanceLogger(serviceName, SQLDatabaseProvider.staticLogger);
        // The default initialDataLoader does nothing
        setInitialDataLoader(() -> {});
        // Exclusive access is decided only here, from the URL. It is never switched off later in
        // this class.
        if ( isLocalH2withSingleAccessOnly ) {
            this.requiresExclusiveAccess = true;
        }
    }

    public SQLDatabaseProvider(String serviceName) {
        this(serviceName, (String)null);
    }

    /**
     * {@code acquireAnotherConnection} returns a separate connection.
     *
     * Some methods need a second or later connection. The method {@code acquireAnotherConnection} will
     * always return a connection that is not shared with the outer stack frame.
     *
     * @return a self-owned connection.
     */
    SQLConnectionWrapper acquireAnotherConnection() {
        return acquireAnotherConnection(false);
    }

    /**
     * {@code acquireAnotherConnection} returns a separate connection.
     *
     * Some methods need a second or later connection. The method {@code acquireAnotherConnection} will
     * always return a connection that is not shared with the outer stack frame.
     *
     * @param toMainSchema true if the connection is requested for the main schema; not used here.
     * @return a self-owned connection.
     */
    SQLConnectionWrapper acquireAnotherConnection(boolean toMainSchema) {
        SQLConnectionWrapper anotherConnection;
        if ( this.requiresExclusiveAccess ) {
            // We can only get here if the database uses one connection
            anotherConnection = acquireConnection();
        }
        else {
            Ignore.valueOf_boolean(toMainSchema);
            // Saved so that the thread's own connection comes back after the new one has been set
            // up.
            SQLConnectionWrapper myConnection = getMyConnection();
            try {
                anotherConnection = _new1(SQLDatabaseProvider.this); // Then we wish to set this thread's connection to the new one, restoring it later ....
                // For the following steps the new wrapper temporarily acts as this thread's
                // connection.
                setMyConnection(anotherConnection);
                debugConnection(anotherConnection, "acquireAnotherConnection(" + "open)", 1);
                obtainConnection(anotherConnection);
                debugConnection(anotherConnection, "acquireAnotherConnection(" + (anotherConnection.getCameFromPool() ? "pooled)" : "opened)"), 1);
                getConnectionCounts().incrementAcquireCount();
                // A fresh connection always starts at level 1, independent of the nesting of the
                // thread's own connection.
                anotherConnection.setAcquireLevel(1);
            } finally { // ... however, we must restore self's connection, even in case of error
                setMyConnection(myConnection);
            }
        }
        return anotherConnection;
    }

    /**
     * {@code acquireAnotherConnectionToMainSchema} returns a separate connection just as {@code acquireAnotherConnection},
     * requested for the main schema.
     *
     * @return a self-owned connection.
     */
    SQLConnectionWrapper acquireAnotherConnectionToMainSchema() {
        return acquireAnotherConnection(true);
    }

    /**
     * Acquire a connection to the database.
     *
     * Obtain the connection if necessary.  If the connection has
     * been acquired before, then increment the connection reference count.
     *
     * @return the connection of the current thread.
     */
    SQLConnectionWrapper acquireConnection() {
        return acquireConnection(false);
    }

    /**
     * Acquire a connection to the database.
     *
     * Obtain the connection if necessary.  If the connection has
     * been acquired before, then increment the connection reference count.
     *
     * @param toMainSchema true if the connection is requested for the main schema; not used here.
     * @return the connection of the current thread.
     */
    SQLConnectionWrapper acquireConnection(boolean toMainSchema) {
        Ignore.valueOf_boolean(toMainSchema);
        SQLConnectionWrapper myConnection = getMyConnection();
        // Every acquire on the thread locks again. The mutex is reentrant, so a nested acquire on
        // the same thread does not block itself.
        if ( this.requiresExclusiveAccess ) {
            Assert.isFalse(false, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_connection.xs:171:9");
            if ( getDebugConnections() ) {
                getLogger().debug("acquiring exclusive lock");
            }
            this.exclusive.lock();
        }
        // A connected wrapper goes one level deeper; for example, level 1 becomes 2. A wrapper
        // that is not connected is obtained and starts again at level 1, whatever level it held
        // before.
        int acquireLevel = myConnection.getAcquireLevel();
        int level = 1;
        if ( myConnection.isConnected() ) {
            ++acquireLevel;
            level = acquireLevel;
            debugConnection(myConnection, "acquireConnection(" + "active)", level);
        } else {
            debugConnection(myConnection, "acquireConnection(" + "open)", 1);
            obtainConnection(myConnection);
            debugConnection(myConnection, "acquireConnection(" + (myConnection.getCameFromPool() ? "pooled)" : "opened)"), 1);
        }
        // Counts every acquire, nested ones included.
        getConnectionCounts().incrementAcquireCount();
        myConnection.setAcquireLevel(level);
        return myConnection;
    }

    /**
     * {@code acquireConnectionToMainSchema} returns a connection just as {@code acquireConnection},
     * requested for the main schema.
     *
     * @return the connection of the current thread.
     */
    SQLConnectionWrapper acquireConnectionToMainSchema() {
        return acquireConnection(true);
    }

    /**
     * Add to the query's selection the filtered properties and the key properties
     * that are not selected yet.
     *
     * @param query the query to extend.
     * @param entityType the top entity type of the query.
     * @return true if the query has changed.
     */
    private boolean addFilteredToSelected(DataQuery query, EntityType entityType) {
        StringSet selected;
        StringSet filtered = query.filteredProperties();
        boolean result = false;
        selected = query.selectedProperties();
        StringList filteredNames = filtered.values();
        int filteredCount = filteredNames.length();
        for (int index = 0; index < filteredCount; ++index) {
            // A filter on a path such as "Address/City" selects its top-level property "Address".
            String name = StringFunction.beforeFirst(filteredNames.get(index), "/");
            if ( !selected.has(name) ) {
                query.select(entityType.getProperty(name));
                result = true;
            }
        }
        // Key properties are always added, so every selected row can still be identified by its
        // key.
        PropertyList keys = entityType.getKeyProperties();
        int keyCount = keys.length();
        for (int index = 0; index < keyCount; ++index) {
            Property key = keys.get(index);
            String name = key.getName();
            if ( !selected.has(name) ) {
                query.select(key);
                result = true;
            }
        }
        return result;
    }

    public void applyChanges(ChangeSet changeSet) {
        this.applyChanges(changeSet, HttpHeaders.empty, RequestOptions.none);
    }

    public void applyChanges(ChangeSet changeSet, HttpHeaders headers) {
        this.applyChanges(changeSet, headers, RequestOptions.none);
    }

    public void applyChanges(ChangeSet changeSet, HttpHeaders headers, RequestOptions options) {
        RequestBatch batch = new RequestBatch();

        // A single change set is run as a batch containing only that set.
        batch.addChanges(changeSet);
        processBatch(batch, headers, options);
        // A failure inside the change set is read back from it after the batch has been processed,
        // and thrown to the caller.
        DataServiceException error = changeSet.getError();
        if ( error != null ) {
            throw error;
        }
    }

    /**
     * {@code applyDefaultStorageOptions} makes sure the `databaseFile` is set, deriving it from an H2 database URL if needed.
     */
    void applyDefaultStorageOptions() {
        StorageOptions storageOptions = getStorageOptions();
        String databaseURL = storageOptions.getDatabaseURL();
        // The databaseName must be set
        String databaseName = getDatabaseName();
        if ( databaseName == null ) {
            throw getException(null, CharBuffer.join2("SQLDatabaseProvider.databaseName is not set; url = ", databaseURL));
        }
        Ignore.valueOf_string(NullableString.getValue(databaseName));
        if ( getDatabaseFile() == null && databaseURL != null ) {
            if ( StringFunction.startsWith(databaseURL, "jdbc:h2:") ) {
                // Drops the "jdbc:h2:" prefix (8 characters) and any settings after the first ";".
                // For example, "jdbc:h2:~/orders.h2;MODE=X" gives "~/orders.h2".
                String urlAfterH2 = StringFunction.beforeFirst(StringFunction.slice(databaseURL, 8), ";");
                if ( urlAfterH2.length() != 0 ) { // skip an empty path
                    String resolvedDatabaseName = FileManager.resolveFileURL(urlAfterH2);
                    // The search starts at index 2, so a drive letter such as "C:" is still a file
                    // name. Any later colon, as in "mem:test" or "tcp:host/db", means the URL
                    // names no file and the database file stays unset.
                    int indexOfFirstColon = StringFunction.indexOfChar(resolvedDatabaseName, ':', 2);
                    if ( indexOfFirstColon == -1 ) {  // valid file name
                        setDatabaseFile(resolvedDatabaseName);
                        // The URL keeps its prefix and settings, and the first occurrence of the
                        // raw path is replaced by the file URL of the resolved path.
                        storageOptions.setDatabaseURL(StringFunction.replaceFirst(databaseURL, urlAfterH2, FileManager.fileURL(resolvedDatabaseName)));
                    }
                }
            }
        }
        // Reached for any URL that yields no file, such as an in-memory or non-H2 URL, unless the
        // database file was set beforehand.
        if ( getDatabaseFile() == null ) {
            throw getException(null, CharBuffer.join2("SQLDatabaseProvider.databaseFile is not set; url = ", databaseURL));
        }
    }

    /**
     * On the first invocation, create the database tables.
     */
    private void applySchema() {
        // Guards the flag so that concurrent callers create the tables at most once per provider.
        synchronized (this) {
            if ( !this.appliedSchema ) {
                Ignore.valueOf_any(schemaRequired().createTables());
                // Set only after createTables returns, so a failure leaves the flag false and the
                // next call tries again.
                this.appliedSchema = true;
            }
            return;
        }
    }

    /**
     * Begin a (possibly nested) database transaction.
     */
    public void beginTransaction() {
        SQLConnectionWrapper connectionWrapper = acquireConnection();

        // Only the outermost level begins a transaction on the connection
        int nextLevel = connectionWrapper.getTransactionLevel() + 1;
        if ( nextLevel == 1 ) {
            connectionWrapper.beginTransaction();
        }
        connectionWrapper.setTransactionLevel(nextLevel);
    }

    public void bindEntities(EntityValue entity) {
        this.bindEntities(entity, null, false, false);
    }

    public void bindEntities(EntityValue entity, Property property) {
        this.bindEntities(entity, property, false, false);
    }

    public void bindEntities(EntityValue entity, Property property, boolean isCreate) {
        this.bindEntities(entity, property, isCreate, false);
    }

    /**
     * Binds related entities and relationships
     *
     * This method will be called during creates or updates to handle related entities. The method
     * will establish the relationships for navigation properties included with the entity data.
     * If the optional property is specified, then only the referenced property will be processed.
     * When neither {@code isCreate} nor {@code isUpdate} is set, only key values of related
     * entities are copied into the entity.
     * <p>
     * This method may be overridden by subclasses to implement specialized handling or to disable the
     * default behavior. If overridden, it may be useful to call the default logic by invoking the
     * base class.
     * <code>super.bindEntities(<i>entity, property, isCreate, isUpdate</i>)</code>.
     *
     * @param entity the entity value.
     * @param property an optional navigation property being bound or null.
     * @param isCreate true if a create is being processed.
     * @param isUpdate true if an update is being processed.
     */
    public void bindEntities(EntityValue entity, Property property, boolean isCreate, boolean isUpdate) {
        // When neither flag is set, the method only reads related entities and copies key values
        // into this entity. The store is not written.
        boolean writeBackFromStore = isCreate || isUpdate;
        boolean readOnly = !writeBackFromStore;
        EntityType entityType = entity.getEntityType();
        PropertyList properties = entityType.getNavigationProperties();
        int propertyCount = properties.length();
        for (int propertyIndex = 0; propertyIndex < propertyCount; ++propertyIndex) {
            Property navigationProperty = properties.get(propertyIndex);
            boolean processThisProperty = true;
            if ( property != null ) {
                // With a property given, only that navigation property is processed. All others
                // are skipped.
                processThisProperty = NullableObject.hasValue(property, navigationProperty);
            }
            if ( processThisProperty && entity.hasDataValue(navigationProperty) ) {
                // Set the related entity values based on the reference constraints and optionally
                // write-back the reference.
                EntityType refEntityType = entity.getEntitySet().getBinding(navigationProperty.getName()).getEntityType();
                StringMap refConstraints = navigationProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
                // Constraints of the partner property that refers back to this entity
                StringMap parentConstraints = StringMap.empty;
                String partnerPath = navigationProperty.getPartnerPath();
                if ( partnerPath != null ) {
                    Property partnerProperty = refEntityType.getProperty(partnerPath);
                    // A partner path is expected to name an existing property of the related type.
                    parentConstraints = ((Property)NullableObject.getValue(partnerProperty)).getReferentialConstraintsIncludingNavigationKeyPaths();
                }
                if ( navigationProperty.isCollection() ) {
                    EntityValueList values = navigationProperty.getEntityList(entity);
                    int entryCount = values.length();
                    for (int index = 0; index < entryCount; ++index) {
                        EntityValue relatedEntity = values.get(index);
                        // Only references that are not deleted are bound. Other entries stay in
                        // the list as they are.
                        if ( relatedEntity.isReference() && !relatedEntity.isDeleted() ) {
                            // The related entity holds the foreign key. This entity's values are
                            // copied into it and the related entity is updated.
                            if ( parentConstraints.size() != 0 ) {
                                if ( !readOnly ) {
                                    EntityValue otherEntity = loadBinding(relatedEntity);
                                    StringMap.EntryList keyAndValues = parentConstraints.entries();
                                    int keyAndValueCount = keyAndValues.length();
                                    for (int kv = 0; kv < keyAndValueCount; ++kv) {
                                        StringMap.Entry entry = keyAndValues.get(kv);
                                        String principal = entry.getKey();
                                        String dependent = entry.getValue();
                                        Property prop = refEntityType.getProperty(principal);
                                        Property prop1 = entityType.getProperty(dependent);
                                        DataValue value = entity.getDataValue(prop1);
                                        otherEntity.setDataValue(prop, value);
                                    }
                                    this.updateEntity(otherEntity);
                                }
                            } else {
                                // Without constraints on either side, a join set is the only way
                                // to bind. Lacking one fails with status 501, even in read-only
                                // mode.
                                JoinSetRelations joinSetRelations = Any_as_data_NavigationProperty.cast(navigationProperty).getJoinSetRelations();
                                if ( joinSetRelations == null ) {
                                    DataException exception = cannotBind(navigationProperty);
                                    throw exception;
                                }
                                if ( !readOnly ) {
                                    // Edit the relation through the join table
                                    EntityValue otherEntity = loadBinding(relatedEntity);
                                    if ( isCreate ) {
                                        editRelationsThroughJoinSet(entity, otherEntity, (JoinSetRelations)NullableObject.getValue(joinSetRelations), "createBinding", false);
                                        // Moves on to the next entry, so the list is not filtered
                                        // for this related entity.
                                        continue;
                                    }
                                    editRelationsThroughJoinSet(entity, otherEntity, (JoinSetRelations)NullableObject.getValue(joinSetRelations), "updateBinding", false);
                                    continue;
                                }
                            }
                            if ( !readOnly ) {
                                // Keep only the related entities that are not bound references
                                EntityValueList newValues = List_filter_EntityValueList.call(values, (EntityValue value) -> !value.isReference() || value.isDeleted());
                                Property property1 = navigationProperty;
                                newValues = newValues.withType(property1.getType());
                                // Once no entries remain, the property is unset rather than set to
                                // an empty list.
                                if ( newValues.length() != 0 ) {
                                    entity.setDataValue(property1, newValues);
                                } else {
                                    // All the values have been removed
                                    entity.unsetDataValue(property1);
                                }
                            }
                        }
                    }
                } else  {
                    // Optional missing and null are treated the same here
                    EntityValue relatedEntity = navigationProperty.getNullableEntity(entity);
                    if ( relatedEntity != null && relatedEntity.isReference() && !relatedEntity.isDeleted() ) {
                        // When this entity holds the foreign key, keys are copied only in
                        // read-only mode. During create or update the property is just unset
                        // below.
                        if ( refConstraints.size() != 0 ) {
                            if ( !writeBackFromStore ) {
                                // Load the related entity and copy its key values into this entity
                                EntityValue otherEntity = loadBinding(relatedEntity);
                                StringMap.EntryList keyAndValues = refConstraints.entries();
                                int keyAndValueCount = keyAndValues.length();
                                for (int kv = 0; kv < keyAndValueCount; ++kv) {
                                    StringMap.Entry entry = keyAndValues.get(kv);
                                    String principal = entry.getKey();
                                    String dependent = entry.getValue();
                                    Property prop = entityType.getProperty(principal);
                                    Property prop1 = refEntityType.getProperty(dependent);
                                    DataValue val = otherEntity.getDataValue(prop1);
                                    entity.setDataValue(prop, val);
                                }
                            }
                        } else if ( parentConstraints.size() != 0 ) {
                            if ( !readOnly ) {
                                EntityValue otherEntity = loadBinding(relatedEntity);
                                StringMap.EntryList keyAndValues = parentConstraints.entries();
                                int keyAndValueCount = keyAndValues.length();
                                for (int kv = 0; kv < keyAndValueCount; ++kv) {
                                    StringMap.Entry entry = keyAndValues.get(kv);
                                    String wellKnown = entry.getKey();
                                    String unknown = entry.getValue();
                                    Property property1 = refEntityType.getProperty(wellKnown);
                                    Property property2 = entityType.getProperty(unknown);
                                    DataValue value = entity.getDataValue(property2);
                                    otherEntity.setDataValue(property1, value);
                                }
                                this.updateEntity(otherEntity);
                            }
                        } else {
                            JoinSetRelations joinSetRelations = Any_as_data_NavigationProperty.cast(navigationProperty).getJoinSetRelations();
                            if ( joinSetRelations == null ) {
                                throw this.cannotBind(navigationProperty);
                            }
                            if ( !readOnly ) {
                                JoinSetRelations joinSetRelations2 = (JoinSetRelations)NullableObject.getValue(joinSetRelations);
                                EntityValue otherValue = loadBinding(relatedEntity);
                                if ( isCreate ) {
                                    editRelationsThroughJoinSet(entity, otherValue, joinSetRelations2, "createBinding", false);
                                } else {
                                    editRelationsThroughJoinSet(entity, otherValue, joinSetRelations2, "updateBinding", false);
                                }
                                break;
                            }
                        }
                        // When writing back to the store, the bound navigation property is no longer needed
                        if ( !readOnly ) {
                            Property property1 = navigationProperty;
                            entity.unsetDataValue(property1);
                        }
                    }
                }
            }
        }
    }

    public void bindEntitiesAfterCreate(EntityValue entity) {
        this.bindEntitiesAfterCreate(entity, null);
    }

    public void bindEntitiesAfterCreate(EntityValue entity, Property property) {
        this.bindEntities(entity, property, true, false);
    }

    public void bindEntitiesAfterUpdate(EntityValue entity) {
        this.bindEntitiesAfterUpdate(entity, null);
    }

    public void bindEntitiesAfterUpdate(EntityValue entity, Property property) {
        this.bindEntities(entity, property, false, true);
    }

    /**
     * Create a data exception indicating that an entity cannot be bound to the property.
     */
    private DataException cannotBind(Property property) {
        // Status 501 marks a binding that this provider cannot express without referential
        // constraints or a join set.
        DataException exception = DataServiceException.withStatus(501, CharBuffer.join3("Cannot bind entity to property ", property.getQualifiedName(), " because there are no applicable referential constraints.")).safe();
        return exception;
    }

    /**
     * Create a data exception indicating that an entity cannot be unbound from the property.
     */
    private DataException cannotUnbind(Property property) {
        DataException exception = DataServiceException.withStatus(501, CharBuffer.join3("Cannot unbind entity from property ", property.getQualifiedName(), " because there are no applicable referential constraints.")).safe();
        return exception;
    }

}
