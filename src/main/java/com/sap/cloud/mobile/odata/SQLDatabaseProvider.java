/*
 * Stores and queries OData entities in a relational database through JDBC, acting as a
 * DataServiceProvider. Creates, updates and deletes are turned into SQL by SQLStatementBuilder and
 * run on per-thread SQLConnectionWrapper objects. Query rows are read back into EntityValue
 * objects, with any post-SQL filter, search, skip, top and paging applied in Java. Each thread's
 * wrapper keeps an acquire level that counts nested acquires; the last release returns it to the
 * shared SQLConnectionPool or closes it, and a transaction holds one extra acquire until commit or
 * rollback. The schema object is built lazily from the metadata, which must be set first, and
 * tables are created, updated against the saved DDL, or verified under the provider's monitor.
 * Related entities are kept in step through referential constraints or join-set entities, and
 * databases that cannot share connections take a reentrant exclusive lock on every acquire.
 */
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
import com.sap.cloud.mobile.odata.core.JavaBean;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringOperator;
import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Properties;
import javax.sql.DataSource;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.core.UsageException;
import com.sap.cloud.mobile.odata.core.ClassName;
import com.sap.cloud.mobile.odata.core.DebugAddress;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.ThreadSleep;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import java.sql.Connection;
import com.sap.cloud.mobile.odata.core.BinaryDefault;
import com.sap.cloud.mobile.odata.core.MutableLong;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.IntegerFunction;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.LongDefault;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.UTF8;
import com.sap.cloud.mobile.odata.json.JsonArray;

public class SQLDatabaseProvider implements DataServiceProvider {

    /**
     * Shared by all instances; the constructor wraps it in an InstanceLogger tagged with the
     * service name, and that wrapper is what getLogger returns.
     */
    private static Logger staticLogger = LoggerFactory.getLogger("sap.xs.odata.sql");

    /**
     * Action run by createOrUpdateSchema right after a new schema's tables are created, with the
     * thread's connection switched to the schema connection. get_dataLoader requires it to be set,
     * and the constructor installs a no-op.
     */
    private Action0 _dataLoader_;

    /**
     * Auto-commit default reported by the first freshly opened JDBC connection, cached by
     * obtainConnection and applied to all later connections; null until that first connect.
     */
    private volatile Boolean defaultAutoCommit_;

    /**
     * When set and the URL is an H2 URL, connect appends a cipher setting to the URL and puts this
     * key, followed by a space, in front of the password.
     */
    private String encryptionKey_;

    /**
     * Source of numeric keys in generateKey when the database cannot return a key after insert;
     * null means numeric generated keys fail with an error in that case.
     */
    private SQLKeyGenerator keyGenerator_;

    /**
     * Built on first use by schemaRequired under the provider monitor, after the statement cache
     * keys are assigned.
     */
    private SQLDatabaseSchema schema;

    // True when the database does not allow concurrent connections, so that access
    // goes through the exclusive mutex.
    private boolean requiresExclusiveAccess = false;

    /**
     * Reentrant, so one thread can lock it once per nested acquireConnection; releaseConnection
     * unlocks it once per release, keeping the counts balanced.
     */
    private ReentrantMutex exclusive = new ReentrantMutex();

    /**
     * Per-thread list of pending injected errors, filled by injectException and consumed one at a
     * time by checkInjectedExceptions.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal injectedExceptions_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    /**
     * Set together with _metadata by setMetadata; getMetadata throws while this is false, so
     * metadata must be set before any data call.
     */
    private boolean _hasMetadata = false;

    private CsdlDocument _metadata;

    /**
     * Read only by schemaRequired.
     */
    private boolean checkedUTC = false;

    private boolean checkingUTC = false;

    private boolean _debugConnections = false;

    private boolean _traceConnections = false;

    /**
     * Cascade and binding policies read by createEntity, updateEntity and deleteEntity; each
     * defaults to true and can be switched off through its setter.
     */
    private boolean autoGenerateKeys_ = true;

    private boolean autoBindEntities_ = true;

    private boolean autoUnbindEntities_ = true;

    private boolean autoCreateParents_ = true;

    private boolean autoCreateChildren_ = true;

    private boolean autoDeleteChildren_ = true;

    private boolean autoExpandItems_ = true;

    /**
     * Re-read after insert happens only when both this flag and the entity set's own flag are
     * true, or when a version column must be fetched.
     */
    private boolean selectAfterCreate_ = true;

    private boolean selectAfterUpdate_ = true;

    private boolean enableKeyTracking_ = false;

    private boolean enableRowVersioning_ = false;

    /**
     * When true, updateEntity computes the next entity tag itself instead of re-reading the row to
     * learn it.
     */
    private boolean maintainVersionColumns_ = false;

    /**
     * When true, complex properties that allow flattening are read from one column per leaf path
     * in executeQuery.
     */
    private boolean flattenComplexProperties_ = false;

    private boolean generateForeignKeyConstraints_ = false;

    private boolean generateUniqueConstraints_ = false;

    /**
     * Rows per statement batch; the constructor reads the XS_STATEMENT_BATCH_SIZE environment
     * variable and uses 100 when it is unset or not a number.
     */
    private int statementBatchSize_;

    /**
     * Zero disables statement caching: create, update and delete then close each statement after
     * use instead of handing it back to the connection's cache.
     */
    private int statementCacheSize_;

    /**
     * When false, createOrUpdateSchema leaves an existing schema as it is and only verifies it if
     * asked.
     */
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

    /**
     * Schema phase flags; creatingSchema_ also keeps createOrUpdateSchema from starting a second
     * creation while one is already running.
     */
    private volatile boolean creatingSchema_ = false;

    private volatile boolean updatingSchema_ = false;

    private volatile boolean verifyingSchema_ = false;

    /**
     * Per-thread boolean, read as false until set.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal loggingForMainSchema_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    /**
     * Re-entry guard for schemaExists, which answers true while a check is already in progress on
     * this provider.
     */
    private volatile boolean checkingSchemaExists_ = false;

    private Logger instanceLogger = SQLDatabaseProvider.staticLogger;

    /**
     * Shared across threads; holds released connections that may be pooled and hands them back in
     * obtainConnection before any new connect.
     */
    private SQLConnectionPool connectionPool = new SQLConnectionPool();

    /**
     * Held by createEntity for SQLite, and for H2 when keys come from the database after the
     * insert.
     */
    private ReentrantMutex mutex = new ReentrantMutex();

    /**
     * Set once the schema's tables have been applied, so applySchema runs createTables at most
     * once per provider.
     */
    private boolean appliedSchema = false;

    private boolean sharedSchemaExists = false;

    private String _serviceName = "";

    /**
     * Per-thread acquire and release counters, created lazily by getConnectionCounts.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal connectionCounts_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    /**
     * Per-thread connection wrapper, created unconnected by getMyConnection on first use and
     * temporarily swapped by acquireAnotherConnection and schema creation.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal myConnection_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    private com.sap.cloud.mobile.odata.core.ThreadLocal myConnectionForTenantSchema_ = new com.sap.cloud.mobile.odata.core.ThreadLocal();

    /**
     * Makes logDatabaseFileOnce write its line a single time per provider.
     */
    private boolean loggedDatabaseFileOnce_ = false;

    /**
     * Chooses database type, driver class, pooling and exclusive access from the URL prefix.
     * Examples: a null URL gives jdbc:h2:~/<serviceName>.h2; the plain value sqlite gives the same
     * H2 URL but with exclusive access; jdbc:postgresql:... turns on pooling and sets type
     * PostgreSQL and driver org.postgresql.Driver. Type and driver are only filled in when not
     * already set.
     */
    public SQLDatabaseProvider(String serviceName, String databaseUrl) {
        this._metadata = new CsdlDocument();
        // A missing or unparseable XS_STATEMENT_BATCH_SIZE gives 100; the cache size on the next
        // line follows the same rule with its own variable.
        this.statementBatchSize_ = IntDefault.ifNull(NumberParser.parseInt(SystemEnvironment.getString("XS_STATEMENT_BATCH_SIZE")), 100);
        this.statementCacheSize_ = IntDefault.ifNull(NumberParser.parseInt(SystemEnvironment.getString("XS_STATEMENT_CACHE_SIZE")), 100);
        this.storageOptions_ = new StorageOptions();
        boolean isLocalH2withSingleAccessOnly = false;
        this._serviceName = serviceName;
        // The service name also becomes the storage database name, which
        // applyDefaultStorageOptions later requires to be set.
        setDatabaseName(serviceName);
        StorageOptions storageOptions = getStorageOptions();
        // Recorded before the prefix checks, so a URL matching none of the known prefixes is still
        // used exactly as given.
        storageOptions.setDatabaseURL(databaseUrl);
        if ( NullableString.hasValue(databaseUrl, "sqlite") ) {
            // The plain value "sqlite" selects the default local database with exclusive access
            databaseUrl = null;
            isLocalH2withSingleAccessOnly = true;
        }
        // Null here means either the no-URL constructor or the plain sqlite value, both of which
        // get the local H2 file.
        if ( databaseUrl == null ) {
            storageOptions.setDatabaseURL(CharBuffer.join3("jdbc:h2:~/", serviceName, ".h2"));
        } else if ( StringFunction.startsWith(databaseUrl, "jdbc:") ) {
            // Every jdbc: URL turns on pooling, whatever the database.
            storageOptions.setPoolConnections(true);
            if ( StringFunction.startsWith(databaseUrl, "jdbc:h2:") ) {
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
                // SQLite over JDBC gets exclusive access, like the local default.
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
                // ASE, SQL Anywhere and other unrecognised JDBC URLs get no driver class, so
                // connect reaches DriverManager with the URL unless a driver or data source is
                // set.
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
        if ( databaseUrl != null ) {
            // Non-JDBC SQLite URL forms also get exclusive access.
            if ( StringFunction.startsWith(databaseUrl, "sqlite:") || StringFunction.startsWith(databaseUrl, "Microsoft.Data.Sqlite:") ) {
                // SQLite does not support concurrent access
                storageOptions.setPoolConnections(true);
                isLocalH2withSingleAccessOnly = true;
            }
        }
        // Replaces the static logger so every log line carries the service name.
        this.instanceLogger = new InstanceLogger(serviceName, SQLDatabaseProvider.staticLogger);
        // The default initialDataLoader does nothing
        setInitialDataLoader(() -> {});
        // requiresExclusiveAccess is assigned only here, so exclusive access is fixed for the
        // provider's lifetime.
        if ( isLocalH2withSingleAccessOnly ) {
            this.requiresExclusiveAccess = true;
        }
    }

    public SQLDatabaseProvider(String serviceName) {
        // No URL selects the default H2 file under the user's home directory.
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
        // With exclusive access the thread's single wrapper is returned through a nested acquire
        // instead, so releasing it later only lowers its level and unlocks once.
        if ( this.requiresExclusiveAccess ) {
            // We can only get here if the database uses one connection
            anotherConnection = acquireConnection();
        }
        else {
            Ignore.valueOf_boolean(toMainSchema);
            // Saved so the finally block can put the thread's own wrapper back, whether or not
            // obtaining the new one fails.
            SQLConnectionWrapper myConnection = getMyConnection();
            try {
                anotherConnection = _new1(SQLDatabaseProvider.this); // Then we wish to set this thread's connection to the new one, restoring it later ....
                // The fresh wrapper is installed as the thread's connection while it is obtained,
                // so code that asks for the thread's connection during obtainConnection, such as
                // getException deciding whether to log, reads the new wrapper.
                setMyConnection(anotherConnection);
                debugConnection(anotherConnection, "acquireAnotherConnection(" + "open)", 1);
                obtainConnection(anotherConnection);
                debugConnection(anotherConnection, "acquireAnotherConnection(" + (anotherConnection.getCameFromPool() ? "pooled)" : "opened)"), 1);
                // Counted like a normal acquire; the caller must pass this wrapper to
                // releaseConnection, whose level-1 release returns it to the pool or closes it.
                getConnectionCounts().incrementAcquireCount();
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
        // The exclusive lock is taken on every acquire, nested or not, and before the wrapper is
        // read, so one unlock per release keeps it balanced.
        if ( this.requiresExclusiveAccess ) {
            Assert.isFalse(false, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_connection.xs:171:9");
            if ( getDebugConnections() ) {
                getLogger().debug("acquiring exclusive lock");
            }
            this.exclusive.lock();
        }
        // A connected wrapper just gains a level. Example: level 1, a second acquire makes it 2,
        // and two releases are needed before the connection is pooled or closed.
        int acquireLevel = myConnection.getAcquireLevel();
        int level = 1;
        if ( myConnection.isConnected() ) {
            ++acquireLevel;
            level = acquireLevel;
            debugConnection(myConnection, "acquireConnection(" + "active)", level);
        } else {
            debugConnection(myConnection, "acquireConnection(" + "open)", 1);
            // A failed connect must undo the lock taken above, since the caller gets no wrapper to
            // release.
            try {
                obtainConnection(myConnection);
            } catch (RuntimeException e) {
                if ( this.requiresExclusiveAccess ) {
                    this.exclusive.unlock();
                }
                throw e;
            }
            debugConnection(myConnection, "acquireConnection(" + (myConnection.getCameFromPool() ? "pooled)" : "opened)"), 1);
        }
        // Per-thread counters; releaseConnection increments the matching release count.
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
        // Used by executeQuery before rows are filtered in Java: every filtered property and every
        // key must then be in the select list. A filtered path such as Address/City adds its first
        // segment, Address.
        StringSet filtered = query.filteredProperties();
        boolean result = false;
        selected = query.selectedProperties();
        StringList filteredNames = filtered.values();
        int filteredCount = filteredNames.length();
        for (int index = 0; index < filteredCount; ++index) {
            String name = StringFunction.beforeFirst(filteredNames.get(index), "/");
            if ( !selected.has(name) ) {
                query.select(entityType.getProperty(name));
                result = true;
            }
        }
        // Keys are added too, so each loaded row can be identified.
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
        // Runs the change set as a one-item batch so it gets its own transaction; processBatch
        // records a failure on the change set instead of throwing, and it is rethrown here.
        RequestBatch batch = new RequestBatch();

        batch.addChanges(changeSet);
        processBatch(batch, headers, options);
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
        // Without a database name no file can be derived, so this fails early and reports the URL.
        if ( databaseName == null ) {
            throw getException(null, CharBuffer.join2("SQLDatabaseProvider.databaseName is not set; url = ", databaseURL));
        }
        Ignore.valueOf_string(NullableString.getValue(databaseName));
        // Derives the file only for H2 URLs when none is set. Example:
        // jdbc:h2:~/svc.h2;AUTO_SERVER=TRUE drops the 8-character jdbc:h2: prefix and everything
        // from the first semicolon, leaving ~/svc.h2 to resolve.
        if ( getDatabaseFile() == null && databaseURL != null ) {
            if ( StringFunction.startsWith(databaseURL, "jdbc:h2:") ) {
                String urlAfterH2 = StringFunction.beforeFirst(StringFunction.slice(databaseURL, 8), ";");
                if ( urlAfterH2.length() != 0 ) { // skip an empty path
                    String resolvedDatabaseName = FileManager.resolveFileURL(urlAfterH2);
                    // Searching from index 2 skips a drive-letter colon at index 1; any later
                    // colon marks a prefixed name rather than a plain file path, and such URLs are
                    // left unchanged.
                    int indexOfFirstColon = StringFunction.indexOfChar(resolvedDatabaseName, ':', 2);
                    if ( indexOfFirstColon == -1 ) {  // valid file name
                        setDatabaseFile(resolvedDatabaseName);
                        // The URL is rewritten to use the resolved file URL, keeping the prefix
                        // and the settings after the path.
                        storageOptions.setDatabaseURL(StringFunction.replaceFirst(databaseURL, urlAfterH2, FileManager.fileURL(resolvedDatabaseName)));
                    }
                }
            }
        }
        // Non-H2 URLs and H2 URLs with prefixed names must therefore have databaseFile set in the
        // storage options before schemaExists, createOrUpdateSchema or deleteSchema run.
        if ( getDatabaseFile() == null ) {
            throw getException(null, CharBuffer.join2("SQLDatabaseProvider.databaseFile is not set; url = ", databaseURL));
        }
    }

    /**
     * On the first invocation, create the database tables.
     */
    private void applySchema() {
        synchronized (this) {
            // Called by obtainConnection after each fresh connect; the flag makes createTables run
            // once per provider, and createOrUpdateSchema sets it too after creating a schema. The
            // generated statements are discarded here.
            if ( !this.appliedSchema ) {
                Ignore.valueOf_any(schemaRequired().createTables());
                this.appliedSchema = true;
            }
            return;
        }
    }

    /**
     * Begin a (possibly nested) database transaction.
     */
    public void beginTransaction() {
        // This acquire is not released here: it stays held for the transaction and is released by
        // commit or rollback, keeping the connection, and with exclusive access the lock, with
        // this thread until the outermost end.
        SQLConnectionWrapper connectionWrapper = acquireConnection();

        // Only the outermost level begins a transaction on the connection
        int nextLevel = connectionWrapper.getTransactionLevel() + 1;
        // Only the outermost begin starts a database transaction. Example: two begins leave
        // transaction level 2 with one real transaction.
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
        // readOnly means neither create nor update: the pre-write call from createEntity and
        // updateEntity, which only copies related keys into this entity. writeBackFromStore is the
        // post-write call, which updates related rows or join sets.
        boolean writeBackFromStore = isCreate || isUpdate;
        boolean readOnly = !writeBackFromStore;
        EntityType entityType = entity.getEntityType();
        PropertyList properties = entityType.getNavigationProperties();
        int propertyCount = properties.length();
        for (int propertyIndex = 0; propertyIndex < propertyCount; ++propertyIndex) {
            Property navigationProperty = properties.get(propertyIndex);
            boolean processThisProperty = true;
            if ( property != null ) {
                // With a property given, every other navigation property is skipped.
                processThisProperty = NullableObject.hasValue(property, navigationProperty);
            }
            if ( processThisProperty && entity.hasDataValue(navigationProperty) ) {
                // Set the related entity values based on the reference constraints and optionally
                // write-back the reference.
                EntityType refEntityType = entity.getEntitySet().getBinding(navigationProperty.getName()).getEntityType();
                StringMap refConstraints = navigationProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
                // Constraints of the partner property that refers back to this entity
                StringMap parentConstraints = StringMap.empty;
                // The partner's constraints map related-entity properties (keys) to properties of
                // this entity (values), meaning the related rows carry the foreign key.
                String partnerPath = navigationProperty.getPartnerPath();
                if ( partnerPath != null ) {
                    Property partnerProperty = refEntityType.getProperty(partnerPath);
                    parentConstraints = NullableObject.getValue(partnerProperty).getReferentialConstraintsIncludingNavigationKeyPaths();
                }
                // Collection navigation: only bound references that are not deleted are handled
                // here; new entities are left to createChildren and deleted ones to
                // unbindEntities.
                if ( navigationProperty.isCollection() ) {
                    EntityValueList values = navigationProperty.getEntityList(entity);
                    int entryCount = values.length();
                    for (int index = 0; index < entryCount; ++index) {
                        EntityValue relatedEntity = values.get(index);
                        if ( relatedEntity.isReference() && !relatedEntity.isDeleted() ) {
                            // Related rows hold the foreign key: after the write, each reference
                            // is loaded, its foreign key set from this entity's values, and
                            // updated. Example: Customer 7 bound to Orders A and B sets CustomerID
                            // = 7 on A and on B.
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
                                // With no constraints on either side the relation must go through
                                // a join set; without one a 501 is thrown, even in the read-only
                                // pass.
                                JoinSetRelations joinSetRelations = Any_as_data_NavigationProperty.cast(navigationProperty).getJoinSetRelations();
                                if ( joinSetRelations == null ) {
                                    DataException exception = cannotBind(navigationProperty);
                                    throw exception;
                                }
                                if ( !readOnly ) {
                                    // Edit the relation through the join table
                                    EntityValue otherEntity = loadBinding(relatedEntity);
                                    // continue skips the list pruning below for join-set
                                    // relations, so those references remain in the navigation
                                    // property.
                                    if ( isCreate ) {
                                        editRelationsThroughJoinSet(entity, otherEntity, NullableObject.getValue(joinSetRelations), "createBinding", false);
                                        continue;
                                    }
                                    editRelationsThroughJoinSet(entity, otherEntity, NullableObject.getValue(joinSetRelations), "updateBinding", false);
                                    continue;
                                }
                            }
                            // Bound references are dropped from the navigation list, keeping only
                            // new or deleted entries; an emptied list unsets the property.
                            if ( !readOnly ) {
                                // Keep only the related entities that are not bound references
                                EntityValueList newValues = List_filter_EntityValueList.call(values, (EntityValue value) -> !value.isReference() || value.isDeleted());
                                Property property1 = navigationProperty;
                                newValues = newValues.withType(property1.getType());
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
                    // Single-valued navigation, handled by where the foreign key lives: this
                    // entity, the related row, or a join set.
                    if ( relatedEntity != null && relatedEntity.isReference() && !relatedEntity.isDeleted() ) {
                        // This entity holds the foreign key: before the write, the related
                        // entity's values are copied in. Example: an Order bound to Customer 7
                        // with constraint CustomerID to ID gets CustomerID = 7 before the insert.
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
                            // Related row holds the foreign key: after the write it is set from
                            // this entity and the related row updated.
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
                            // No constraints on either side: use the join set when there is one,
                            // else 501.
                            JoinSetRelations joinSetRelations = Any_as_data_NavigationProperty.cast(navigationProperty).getJoinSetRelations();
                            if ( joinSetRelations == null ) {
                                throw this.cannotBind(navigationProperty);
                            }
                            if ( !readOnly ) {
                                JoinSetRelations joinSetRelations2 = NullableObject.getValue(joinSetRelations);
                                EntityValue otherValue = loadBinding(relatedEntity);
                                if ( isCreate ) {
                                    editRelationsThroughJoinSet(entity, otherValue, joinSetRelations2, "createBinding", false);
                                } else {
                                    editRelationsThroughJoinSet(entity, otherValue, joinSetRelations2, "updateBinding", false);
                                }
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
        // Post-insert pass: related rows and join sets are written now that this entity's keys
        // exist.
        this.bindEntities(entity, property, true, false);
    }

    public void bindEntitiesAfterUpdate(EntityValue entity) {
        this.bindEntitiesAfterUpdate(entity, null);
    }

    public void bindEntitiesAfterUpdate(EntityValue entity, Property property) {
        // Post-update pass, with the same work as after a create but join rows edited with
        // updateBinding.
        this.bindEntities(entity, property, false, true);
    }

    /**
     * Create a data exception indicating that an entity cannot be bound to the property.
     */
    private DataException cannotBind(Property property) {
        // Status 501 (Not Implemented) marks the relation kind as unsupported rather than the data
        // as invalid.
        return DataServiceException.withStatus(501, CharBuffer.join3("Cannot bind entity to property ", property.getQualifiedName(), " because there are no applicable referential constraints.")).safe();
    }

    /**
     * Create a data exception indicating that an entity cannot be unbound from the property.
     */
    private DataException cannotUnbind(Property property) {
        return DataServiceException.withStatus(501, CharBuffer.join3("Cannot unbind entity from property ", property.getQualifiedName(), " because there are no applicable referential constraints.")).safe();
    }

	private void changeLinkUsingForeignKeys(EntityValue source, Property navProp, EntityValue reference,
			String operation, boolean unbind) {
		EntityType sourceType = source.getEntityType();
		EntityType targetType = reference.getEntityType();

		// Use the navigation property's own constraints if it has any, otherwise those of its partner
		boolean doReverse;
		// Forward case: the navigation property's own constraints mean the source row holds the
		// foreign key. Reverse case: only the partner has constraints, so the reference row holds
		// it. Neither: fall back to the join set, else 501 naming the operation and path.
		StringMap refConstraints = navProp.getReferentialConstraintsIncludingNavigationKeyPaths();
		if (refConstraints.size() != 0) {
			doReverse = false;
		} else {
			String partnerPath = navProp.getPartnerPath();
			refConstraints = partnerPath != null
					? targetType.getProperty(partnerPath).getReferentialConstraintsIncludingNavigationKeyPaths()
					: StringMap.empty;
			if (refConstraints.size() != 0) {
				// The partner holds the foreign keys, so the reference is updated
				doReverse = true;
			} else {
				// There are no foreign keys; try a join set that associates the two entities
				JoinSetRelations joinRelations = Any_as_data_NavigationProperty.cast(navProp).getJoinSetRelations();

				if (joinRelations == null) {
					throw DataServiceException.withStatus(501,
							CharBuffer.join7(
									"No foreign keys are available for the default implementation of ", operation,
									" (", source.getEntitySet().getResourcePath(), "/", navProp.getName(),
									").")).safe();
				}
				// unbind becomes the removal flag of editRelationsThroughJoinSet.
				editRelationsThroughJoinSet(source, reference, joinRelations, operation, unbind);
				return;
			}
		}
		if (doReverse) {
			if (reference.isReference()) {
				// Fill out reference so the non-null key values can be accessed
				reference = selectEntity(reference);
			}
			// Reverse entries map reference properties (keys) to source properties (values).
			// Example: partner constraint CustomerID to ID on Order; linking Customer 7 with Order
			// A sets A.CustomerID = 7 and updates A, while unlinking sets it to null.
			StringMap.EntryList entries = refConstraints.entries();
			for (int iterFKs = 0, n = entries.length(); iterFKs < n; iterFKs += 1) {
				StringMap.Entry fkpair = entries.get(iterFKs);
				String targetKeyName = fkpair.getKey();
				String sourceKeyName = fkpair.getValue();
				Property targetKey = targetType.getProperty(targetKeyName);
				if (unbind) {
					// I'm breaking the link, so it has to be nullable
					if (!targetKey.isNullable()) {
						throw DataServiceException.withStatus(400, CharBuffer.join4(operation, ": foreign key '",
								targetKey.getQualifiedName(), "' is non-nullable!")).safe();
					}
					// Apply reference.targetKey = null
					reference.setDataValue(targetKey, null);
				} else {
					Property sourceKey = sourceType.getProperty(sourceKeyName);
					Object value = source.getDataValue(sourceKey);
					// Apply reference.targetKey = source.sourceKey
					reference.setDataValue(targetKey, value);
				}
			}
			// Update reference now!
			updateEntity(reference);
		} else {
			// Do a forward link
			if (source.isReference()) {
				source = selectEntity(source);
			}
			// Forward entries map source properties (keys) to reference properties (values);
			// unlinking nulls the source's foreign key, which must be nullable, else 400, and the
			// source row is then updated.
			StringMap.EntryList entries = refConstraints.entries();
			for (int iterFKs = 0, n = entries.length(); iterFKs < n; iterFKs += 1) {
				StringMap.Entry fkpair = entries.get(iterFKs);
				String sourceKeyName = fkpair.getKey();
				String targetKeyName = fkpair.getValue();
				Property sourceKey = sourceType.getProperty(sourceKeyName);
				if (unbind) {
					// I'm breaking the link, so it has to be nullable
					if (!sourceKey.isNullable()) {
						throw DataServiceException.withStatus(400, CharBuffer.join4(operation, ": foreign key '",
								sourceKey.getQualifiedName(), "' is non-nullable!")).safe();
					}
					// Apply source.sourceKey = null
					source.setDataValue(sourceKey, null);
				} else {
					Property targetKey = targetType.getProperty(targetKeyName);
					Object value = reference.getDataValue(targetKey);
					// Apply source.sourceKey = reference.targetKey
					source.setDataValue(sourceKey, value);
				}
			}
			// Update the row now!
			updateEntity(source);
		}
	}

	/**
	 * Probes the data-schemas table; any runtime failure, such as a broken connection, counts as
	 * invalid. Whether the table exists is ignored, only whether the probe could run.
	 */
	private boolean checkIfConnectionValid(SQLDatabaseSchema schema, SQLConnectionWrapper conn) {
		// Check to see if database is valid by testing for presence of our tables
		try {
			Ignore.valueOf_boolean(schema.tableExists(conn, schema.dataSchemasTable()));
		} catch (RuntimeException innerEx) {
			Ignore.valueOf_error(innerEx);
			return false;
		}
		return true;
	}

	/**
	 * Injections are one-shot: the first one registered for this operation name on this thread is
	 * removed and thrown. Callers check after binding parameters and before executing, so the
	 * statement never runs.
	 */
	private void checkInjectedExceptions(String method) {
		InjectedSQLExceptionList injections = getInjectedExceptions();
		for (int i = 0, n = injections.length(); i < n; i += 1) {
			InjectedSQLException iej = injections.get(i);
			if (StringOperator.equal(iej.getMethod(), method)) {
				DataException ex = iej.getError();
				injections.removeAt(i);
				throw ex;
			}
		}
	}

	@Override
	public void closeConnection() {
		// First release my connection, if open
		SQLConnectionWrapper myConn = getMyConnection();
		// Pooling is turned off so this release closes the JDBC connection; if the thread holds
		// more than one acquire, the release only lowers the level and the connection stays open.
		if (myConn.isConnected()) {
			myConn.setCanBePooled(false);
			releaseConnection(myConn);
		}

		// Now iterate over available conns in pool, acquiring and closing each one
		for (SQLConnectionPool connPool = connectionPool; !connPool.isEmpty();) {
			// Acquire each one and release it without pooling
			SQLConnectionWrapper pooledConn = acquireConnection();
			// The thread's wrapper is unconnected now, so the acquire took a pooled connection;
			// releasing it with pooling off closes it, and each turn shrinks the pool by one until
			// it is empty.
			pooledConn.setCanBePooled(false);
			releaseConnection(pooledConn);
		}
	}

	@Override
	public void commit() {
		// The transaction's held acquire keeps the wrapper connected, so this acquire is nested;
		// the two releases drop both it and the acquire taken by beginTransaction.
		SQLConnectionWrapper conn = acquireConnection();
		int tranLevel = conn.getTransactionLevel() - 1;
		try {
			conn.setTransactionLevel(tranLevel);
			// Only the outermost commit reaches the database. Example: after two begins the first
			// commit leaves level 1 without committing, the second commits.
			if (tranLevel == 0) {
				conn.commit();
			}
		} finally {
			// Release the acquire made above
			releaseConnection(conn);

			// Release the acquire held by the transaction
			releaseConnection(conn);
		}
	}

	/**
	 * Connect to the database using the storage options.
	 *
	 * @param conn The connection object
	 */
	void connect(SQLConnectionWrapper conn) {
		// Connect to database
		StorageOptions options = getStorageOptions();
		String driverClass = options.getDriverClass();
		String databaseFile = options.getDatabaseFile();
		String databaseURL = options.getDatabaseURL();

		// Drop the slash before a drive letter - jdbc:h2:file:/C:... => jdbc:h2:file:C:...
		String modifiedURL = NullableString.toString(databaseURL);
		// Example: jdbc:h2:file:/C:/db/x has ':' at index 15, so the text before index 13 and from
		// index 14 is joined, giving jdbc:h2:file:C:/db/x.
		if (StringFunction.startsWith(modifiedURL, "jdbc:h2:file:/") && modifiedURL.length() >= 15+1 && modifiedURL.charAt(15) == ':') {
			modifiedURL = CharBuffer.join2(StringFunction.slice(modifiedURL, 0, 12+1), StringFunction.slice(modifiedURL, 13+1));
			databaseURL = modifiedURL;
		}
		// Empty user name or password count as unset
		String databaseUser = StringDefault.nullIfEmpty(options.getDatabaseUsername());
		String databasePass = StringDefault.nullIfEmpty(options.getDatabasePassword());
		// Example: a user with no password sends the user and an empty password; with neither set,
		// the credential-free calls are used.
		if (databaseUser != null || databasePass != null)
		{
			// If either one is set, the other becomes an empty string
			databaseUser = StringDefault.emptyIfNull(databaseUser);
			databasePass = StringDefault.emptyIfNull(databasePass);
		}
		// Pooling is fixed per connection from the options at connect time and read by
		// releaseConnection; closeConnection may clear it later.
		conn.setCanBePooled(options.getPoolConnections());
		String encryptionKey = getEncryptionKey();
		DataSource dataSrc = options.getDataSource();
		Assert.isTrue(conn.dbConn == null, "Already connected!");
		// Sources in order: an explicit DataSource, then a driver class (a JDBC Driver or a
		// DataSource bean), then the URL, tried as a JNDI-style name and then with DriverManager.
		try {
			// Ok, let's cook these ingredients to get a connection!
			if (encryptionKey != null && databaseURL != null && databaseURL.startsWith("jdbc:h2:")) {
				// H2 encryption: the cipher goes into the URL, the key in front of the password
				if (!databaseURL.toUpperCase().contains("CIPHER=")) {
					// Append cipher setting - we use "AES" as the default encryption algorithm
					databaseURL = databaseURL + ";CIPHER=AES";
				}
				// Password is now the encryption key followed by a space followed by the original password
				databasePass = encryptionKey + " " + StringDefault.emptyIfNull(databasePass);
			}
			// The H2 cipher changes above apply to the password used here too.
			if (dataSrc != null) {
				conn.dbConn = (databaseUser == null && databasePass == null)
						? dataSrc.getConnection()
						: dataSrc.getConnection(databaseUser, databasePass);
			} else if (driverClass != null) {
				Class<Driver> expectedClass = Driver.class;
				Class<?> driverType = Class.forName(driverClass);
				// Was a Driver specified?
				if (expectedClass.isAssignableFrom(driverType)) {
					Driver driver = (Driver) driverType.newInstance();
					Properties driverProps = new Properties();
					if (databaseUser != null) {
						driverProps.put("user", databaseUser);
					}
					if (databasePass != null) {
						driverProps.put("password", databasePass);
					}
					logDatabaseFileOnce(databaseFile);
					// User and password go in the standard user and password connection
					// properties; the database file is logged once before the first connect.
					conn.dbConn = driver.connect(databaseURL, driverProps);

					// The driver returns null for a URL it does not accept
					if (conn.dbConn == null) {
						throw getException(null, "SQLDatabaseProvider.connect failed: databaseURL = " + databaseURL + " (driverClass = " + driverClass + ")");
					}
				} else {
					// Otherwise the class must be a DataSource
					DataSource dataSource = (DataSource)driverType.newInstance();
					// Set bean properties from the key=value pairs in the URL
					if (databaseURL != null) {
						// Example: serverName=db1;portNumber=5432 sets the bean properties
						// serverName and portNumber from strings; segments without '=' are
						// skipped.
						String[] settings = databaseURL.split(";");
						for (String property: settings) {
							int index = property.indexOf("=");
							if (index != -1) {
								String propName = property.substring(0, index);
								String propValue = property.substring(index + 1);
								JavaBean.setProperty(dataSource, propName, propValue);
							}
						}
					}
					conn.dbConn = (databaseUser == null && databasePass == null)
						? dataSource.getConnection()
						: dataSource.getConnection(databaseUser, databasePass);
				}
			} else if (databaseURL != null) {
				// Skip lookup if nothing looks like a JNDI name (start with "jdbc/" or "java:").
				if (databaseURL.startsWith("jdbc/") || databaseURL.startsWith("java:")) {
					// Having a string that starts with "jdbc/" or "java:" looks like
					// it should be a JNDI name, let's look for it.
					DataSource dataSrc0 = (DataSource)lookupDataSource(databaseURL);
					if (dataSrc0 != null) {
						conn.dbConn = (databaseUser == null && databasePass == null)
								? dataSrc0.getConnection()
								: dataSrc0.getConnection(databaseUser, databasePass);
						return;	// skip use of DriverManager below
					}
				}
				// Attempt to make a direct connection to the database
				conn.dbConn = (databaseUser == null && databasePass == null)
						? DriverManager.getConnection(databaseURL)
						: DriverManager.getConnection(databaseURL, databaseUser, databasePass);
			} else {
				throw getException(null, "SQLDatabaseProvider.connect: none of dataSource/driverClass/databaseURL are set!");
			}

		} catch (DataException e) {
			// Data exceptions raised above, already logged by getException, pass through; other
			// runtime errors and checked JDBC or reflection exceptions are wrapped and logged.
			throw e;
		} catch (RuntimeException e) {
			throw getException(e, null);
		} catch (Exception e) {
			throw getException(new RuntimeSQLException(e), null);
		}
	}

	@Override
	public void createChildren(EntityValue entity) {
		createChildren(entity, null);
	}

	/*
	 * Scan the navigation properties of the entity looking for NEW entities and
	 * add them to the store.
	 */
	@Override
	public void createChildren(EntityValue entity, Property prop) {
		EntityType entityType = entity.getEntityType();
		PropertyList navProps = entityType.getNavigationProperties();
		for (int i = 0, n = navProps.length(); i < n; i += 1) {
			Property navProp = navProps.get(i);
			if (prop != null && !NullableObject.hasValue(prop, navProp)) {
				continue;
			};
			// Navigation properties whose foreign keys sit in this entity's row point at parents,
			// handled by createParents before the insert; only the others can hold children
			// created after it.
			boolean hasForeignKeys = navProp.hasForeignKeys() != 0;
			if (hasForeignKeys) {
				continue; // skip this FK attr, these are already in the row data
			};
			if (entity.hasDataValue(navProp)) // ...then we want to recurse down this entity...
				{
				// Entity set that the navigation property binds to
				EntitySet srcSet = entity.getEntitySet();
				EntitySet tgtSet = srcSet.getBinding(navProp.getName());
				EntityType navType = tgtSet.getEntityType();
				// The partner's constraints, if any, give the children's foreign keys
				StringMap refConstraints = StringMap.empty;
				String partnerPath = navProp.getPartnerPath();
				if (partnerPath != null) {
					// Partner constraints map child properties (keys) to this entity's properties
					// (values), copying the now-final parent key into each child.
					refConstraints = navType.getProperty(partnerPath)
							.getReferentialConstraintsIncludingNavigationKeyPaths();
				}
				EntityValueList referents = navProp.getEntityList(entity);
				for (int j = 0, m = referents.length(); j < m; j += 1) {
					EntityValue referent = referents.get(j);
					// Only new inline entities are inserted; references are left to bindEntities.
					// Marking the child not new first means any later pass over the same list
					// skips it.
					if (!referent.isReference() && referent.isNew()) {
						// Create the entity in backend...
						referent.setNew(false);
						// Bind the child to the target set if it has none
						if (referent.getEntitySet() == EntitySet.undefined) {
							referent.inSet(tgtSet);
						};
						// Clear the entity ID
						referent.setEntityID(null);
						// Example: Customer 7 with a new inline Order and partner constraint
						// CustomerID to ID sets the Order's CustomerID to 7 before inserting it.
						if (!refConstraints.isEmpty()) {
							StringMap.EntryList rcEntries = refConstraints.entries();
							for (int k = 0, p = rcEntries.length(); k < p; k += 1) {
								StringMap.Entry entry = rcEntries.get(k);
								String targetKeyName = entry.getKey();
								String sourceKeyName = entry.getValue();
								Property targetKey = navType.getProperty(targetKeyName);
								Property sourceKey = entityType.getProperty(sourceKeyName);
								Object value = entity.getDataValue(sourceKey);
								// Apply referent.targetKey = entity.sourceKey
								referent.setDataValue(targetKey, value);
							}
						}

						// Insert the child now!
						createEntity(referent);

						// Without constraints the child is linked through the join set after its
						// insert, since the join row needs both keys.
						if (refConstraints.isEmpty()
								&& Any_as_data_NavigationProperty.cast(navProp).getJoinSetRelations() != null) {
							// Add the relations using the JoinSet mapping
							editRelationsThroughJoinSet(entity, referent,
									NullableObject
											.getValue(Any_as_data_NavigationProperty.cast(navProp).getJoinSetRelations()),
									"createBinding", false);
						}
					}
				}
			}
		}
	}

	/**
	 * Insert a new entity into the entity set.
	 *
	 * @param entity
	 *            The entity to add to the set
	 */
	public void createEntity(EntityValue entity) {
		createEntity(entity, HttpHeaders.empty, RequestOptions.none);
	}

	@Override
	public void createEntity(EntityValue entity, HttpHeaders headers) {
		createEntity(entity, headers, RequestOptions.none);
	}

    /*
     * Create an entity, return null on success otherwise return the exception.
     */
    public RuntimeException createEntityReturningError(EntityValue entity) {
        // Delegates with empty headers and no options; null means the insert succeeded.
        return createEntityReturningError(entity, HttpHeaders.empty, RequestOptions.none);
    }

    /*
     * Create an entity, return null on success otherwise return the exception.
     */
    public RuntimeException createEntityReturningError(EntityValue entity, HttpHeaders customRequestHeaders) {
        return createEntityReturningError(entity, customRequestHeaders, RequestOptions.none);
    }

    /*
     * Create an entity, return null on success otherwise return the reason as an exception.
     */
    public RuntimeException createEntityReturningError(
        EntityValue entity,
        HttpHeaders customRequestHeaders,
        RequestOptions options
    ) {

        // Acquiring first makes createEntity's own acquire nest on the same thread wrapper, so the
        // no-logging flag set here is what getException reads. The error is returned, not thrown;
        // null means success.
        RuntimeException error = null;
        SQLConnectionWrapper connection = acquireConnection();
        try {

            // Attempt to insert the record without logging errors if
            // the insert fails.
            connection.setTemporarilyAvoidLoggingErrors(true);
            createEntity(entity, customRequestHeaders, options);

        } catch (RuntimeException e) {
            error = e;

        } finally {
            connection.setTemporarilyAvoidLoggingErrors(false);
            releaseConnection(connection);
        }
        return error;
    }

    @Override
    public void createEntity(EntityValue entity, HttpHeaders customRequestHeaders, RequestOptions options) {
        // Order: resolve against metadata; unless cascades are off for the entity, insert new
        // parents, copy bound keys, clear deleted bindings and generate keys; insert; then write
        // related rows and join sets, insert children, and snapshot.
        getMetadata().resolveEntity(entity);

        if (!entity.getNoLocalCascade()) {
            if (getAutoCreateParents()) {
                createParents(entity);
            }

            if (getAutoBindEntities()) {
                bindEntities(entity);
            }

            if (getAutoUnbindEntities()) {
                unbindEntities(entity);
            }

            // Keys are generated only for entity sets marked as having generated keys.
            if (getAutoGenerateKeys() && entity.getEntitySet().getGeneratedKey()) {
                generateKey(entity);
            }
        }

        Ignore.valueOf_any(customRequestHeaders);
        Ignore.valueOf_any(options);

        // Taken after the pre-insert cascades, which acquire and release on their own.
        SQLDatabaseSchema schema = schemaRequired();
        SQLConnectionWrapper connection = acquireConnection();
        {
            // Obtain the statement cache key for the entity's insert statement.


            EntitySet entitySet = entity.getEntitySet();
            EntityType entityType = entitySet.getEntityType();
            // Starts as the set's insert key, for example +3 for the third database table,
            // assigned by setupStatementCacheKeys when the schema is built.
            String sql = entitySet.getStatementCacheKeyForInsert();
            Assert.isTrue(sql.length() != 0,
                          "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_entityFunctions.xs:32:5");
            SQLStatementCache cache = connection.getMutableStatementCache();

            long startTime = SystemClock.microTime();

            // A cache size of zero closes the statement after use instead of caching it.
            boolean doNotCache = (getStatementCacheSize() == 0);

            //
            // If SQLite is being used, or H2 with keys generated by the database and obtained
            // after the insert, then hold the mutual exclusion lock while inserting.
            //
            boolean requiresMutex = schema.is_SQLite() || schema.is_H2() && getAutoGenerateKeys() &&
                                    entitySet.getGeneratedKey() && schema.getCanGetKeyAfterInsert();
            // The mutex is held until the finally block, covering the insert and any follow-up
            // query for the generated key.
            if (requiresMutex) {
                mutex.lock();
            }

            // Saved so the upsert case can put the previous value back in finally.
            boolean prevTemporarilyAvoidLoggingErrors = connection.getTemporarilyAvoidLoggingErrors();
            if (entity.isUpsert()) {
                // An upsert may fail on insert, so avoid logging such errors.
                connection.setTemporarilyAvoidLoggingErrors(true);
            }
            SQLStatementWrapper wrapper = null;
            try {
                // Cleared before the SQL runs, so even a failed insert leaves the entity not new.
                if (entity.isNew()) {
                    entity.setNew(false);
                }

                // If the key is generated as a number (i.e. number
                // as opposed to UUID) and needs to be set after
                // the insert has been performed, then a different
                // kind of execute will be used. This is needed for
                // Apache Derby.
                boolean generated = entitySet.getGeneratedKey() &&
                                    entitySet.getGeneratedKeyIsNumber() &&
                                    !entity.getUseClientGeneratedKey() && schema.getCanGetKeyAfterInsert();
                boolean useDerbyInsert = generated && schema.is_Derby();


                // The SQL statement cache uses a key for SQL insert statement strings and, when applicable,
                // a string dependent on which properties are important.
                wrapper = cache.getWithConnection(sql, connection);
                // If the wrapper is not null, then the statement content is known without building it now
                // as well, as long as the property values used do not change the SQL from the expected SQL
                // being used for the cache lookup. This is checked below.

                // For new statements, that is, statements built for the first time, obtain the SQL statement.

                SQLStatementBuilder builder = new SQLStatementBuilder(this);
                builder.sqlInsert(entity, wrapper != null);
                // If the builder's SQL depends on which properties are set, the default key cannot
                // identify it; the SQL text then becomes the cache key, and finally returns the
                // statement under that text.
                if (wrapper == null) {
                    if (!builder.getCanCacheWithDefaultCacheKey()) {
                        sql = builder.getSqlText();
                        wrapper = cache.getWithConnection(sql, connection);
                    }
                }

                if (wrapper != null) {
                    if (getTraceRequests()) {
                        trace(CharBuffer.join2("using cached statement: ", wrapper.getSql()));
                    }
                } else {
                    // Prepare the SQL Statement
                    if (useDerbyInsert) {
                        // For Apache Derby, this derby-specific method is required.
                        wrapper = connection.prepareStatementReturningKey(builder.getSqlText(),
                                                                          entityType.getKeyProperties().first());
                    } else {
                        wrapper = connection.prepareStatement(builder.getSqlText());
                    }
                }

                // Bind values to the parameters
                ParameterList properties = builder.getParameters();
                int count = properties.length();
                // JDBC parameters are 1-based while the list is 0-based.
                for (int i = 1; i <= count; i++) {
                    Parameter column = properties.get(i - 1);
                    wrapper.setValue(i, column.getName(), column.getType(), column.getValue(), column.getFlags());
                }

                checkInjectedExceptions("createEntity");


                // Execute the statement for inserting the entity.

                if (generated) {

                    // Numeric database-generated key that is read back, unless the client supplied
                    // its own key.
                    String keyGenerator = null;

                    // Now perform the insert and obtain the returned key

                    if (schema.getReturnKeyAfterInsert()) {
                        // Two ways to read back the key: the insert statement returns it itself,
                        // or a separate select after the insert reads the database's last value
                        // (identity, last_insert_rowid, or the sequence's current value).
                        SQLResultSetWrapper result;
                        if (useDerbyInsert) {
                            result = wrapper.executeInsertReturningKey();
                        } else {
                            result = wrapper.executeQuery();
                        }
                        if (result.next()) {
                            // setGenerated stores the value in the system key or in the first
                            // generated or numeric key property.
                            setGenerated(LongValue.unwrap(result.getValue(1, "generatedKey", BasicType.LONG)), entity);
                        } else {
                            throw getException(null, "Missing generated key value after insert.");
                        }
                        result.close();

                    } else if (schema.getSelectKeyAfterInsert()) {
                        // Prepare a SQL statement to obtain the generated key.
                        CharBuffer sb = new CharBuffer();
                        // SQL Anywhere and SQLite read a session value; other databases read the
                        // current value of the set's key sequence.
                        if (schema.is_SQL_Anywhere()) {
                            sb.append(schema.selectValue("@@identity"));
                        } else if (schema.is_SQLite()) {
                            sb.append(schema.selectValue("last_insert_rowid()"));
                        } else {
                            keyGenerator = entitySet.getKeyGenerator();
                            if (keyGenerator == null) {
                                throw getException(null, "Key generator name is not available.");
                            }
                            // H2 version 2 reads a sequence with current value for; H2 version 1
                            // and the remaining databases use the currval form.
                            if (schema.is_H2() && !schema.is_H2V1()) {
                                sb.append(schema.selectValue(CharBuffer.join2("current value for ", keyGenerator)));
                            } else {
                                sb.append(schema.selectValue(CharBuffer.join2(keyGenerator, ".currval")));
                            }
                        }

                        // Execute the insert
                        wrapper.executeInsert();

                        // Execute the SQL statement to obtain the generated key
                        SQLStatementWrapper getKeyWrapper = connection.prepareStatement(sb.toString());
                        // The insert has already run on this same connection, under the mutex for
                        // H2 and SQLite.
                        SQLResultSetWrapper result = getKeyWrapper.executeQuery();
                        if (result.next()) {
                            setGenerated(LongValue.unwrap(result.getValue(1, "generatedKey", BasicType.LONG)), entity);
                        } else {
                            throw getException(null, "Missing generated key value after insert.");
                        }
                        result.close();

                        getKeyWrapper.close();

                    } else {
                        throw getException(null, "Don't know how to obtain key after insert.");
                    }
                } else {
                    // Execute a prepared SQL statement for inserting the entity.
                    if (!entity.getAllowConflicts()) {
                        wrapper.executeInsert();
                    } else {
                        // With conflicts allowed, a failed insert of a row that already exists
                        // keeps the stored row as the old entity and flags a conflict; any other
                        // failure is rethrown.
                        try {
                            wrapper.executeInsert();
                        } catch (RuntimeException e) {
                            if (refreshEntity(entity, true)) {
                                entity.setConflict(true);
                                Ignore.valueOf_error(e);
                            } else {
                                throw e;
                            }
                        }
                    }
                }

                // Integrity check for version column and refresh
                if (getSelectAfterCreate() && entitySet.getSelectAfterCreate() || entitySet.hasVersionColumn() &&
                                                                                  !getMaintainVersionColumns()) {
                    // Re-read when select-after-create is on for both provider and set, or when
                    // the set has a version column this provider does not maintain and the new tag
                    // must be fetched; a missing row means the insert failed.
                    if (!refreshEntity(entity)) {
                        throw getException(null, CharBuffer.join2("SQL insert failed: ", entitySet.getTable()));
                    }
                }
                // Cleared only on success, so a successful insert always records its create-time
                // metric in finally.
                entity.setUnchangedMetricOnError(false);
            } finally {
                if (wrapper != null) {
                    // The wrapper goes back to the cache under the same key it was looked up with.
                    if (doNotCache) {
                        wrapper.close();
                    } else {
                        cache.addCached(sql, wrapper);
                    }

                    // If logging metrics is turned on and the command is not batched, then log the total
                    // amount of time it took to create the entity.
                    if (!wrapper.isBatched() && !entity.getUnchangedMetricOnError()) {
                        // Batched statements are not timed here; executeBatch times the whole
                        // batch.
                        long endTime = SystemClock.microTime();
                        long elapsedTime = endTime - startTime;
                        DataMetric createEntityTime = entitySet.getMetrics().getSqlCreateEntityTime();
                        if (!entitySet.getDisableMetrics()) {
                            createEntityTime.add(elapsedTime);
                        }
                    }
                }

                if (entity.isUpsert()) {
                    connection.setTemporarilyAvoidLoggingErrors(prevTemporarilyAvoidLoggingErrors);
                }

                releaseConnection(connection);

                // Unlock to release the mutex if it was locked.
                if (requiresMutex) {
                    mutex.unlock();
                }
            }
        }

        if (!entity.getNoLocalCascade()) {
            // Bind entities if needed
            if (getAutoBindEntities()) {
                bindEntitiesAfterCreate(entity);
            }

            // Create children cascade if needed
            if (getAutoCreateChildren()) {
                createChildren(entity);
            }
        }

        // Marks the current values as the stored state.
        entity.takeSnapshot();
    }

    public void createIndex(
        EntitySet entitySet,
        PropertyPath p1,
        PropertyPath... remaining
    ) {
        // The index is named from the paths joined by underscores. Example: LastName then
        // FirstName gives LastName_FirstName_index, sorted by both. It is only recorded on the
        // entity set; no SQL runs here.
        synchronized (this) {

            PropertyPathList ppl = new PropertyPathList(remaining.length);

            for (PropertyPath p : remaining) {
                ppl.add(p);
            }

            if (!hasMetadata()) {
                throw UsageException.withMessage(
                    "Service metadata is unavailable. Create an instance of a proxy service class (" +
                    "with this provider as a parameter) before calling createIndex or, " +
                    "for offline clients, call createIndex or createDynamicIndex on the " +
                    "CloudSyncProvider instance.");
            }

            StringList propName = new StringList(ppl.length() + 1);
            SortItemList sortItems = new SortItemList(ppl.length() + 1);
            propName.add(p1.toPath().toString());

            sortItems.add(SortItem.of(p1));

            int c = ppl.length();
            for (int i = 0; i < c; ++i) {

                PropertyPath p = ppl.get(i);
                propName.add(p.toPath().toString());
                sortItems.add(SortItem.of(p));
            }

            String name = CharBuffer.join2(propName.join("_"), "_index");
            EntitySet.Index index = _new2(name, sortItems);

            entitySet.getIndexes().add(index);
        }
    }
    /**
     * Builds the key of the join-set row for a pair. For each source key, the join-to-source
     * constraint whose value names it gives the join property that receives the source value;
     * likewise for the target. Example: OrderID to ID and ProductID to ID give {OrderID: order.ID,
     * ProductID: product.ID}. Keys without a matching constraint are left out.
     */
    private EntityKey createJoinValueCompositeKey(EntityValue entityFrom, EntityValue entityTo, JoinSetRelations relations) {

        EntityKey key = new EntityKey();
        PropertyList properties = relations.getEntityTypeSource().getKeyProperties();
        int numberOfTargetValues = properties.length();

        for (int i = 0; i < numberOfTargetValues; ++i) {
            Property p = properties.get(i);
            String name = null;

            StringMap.EntryList entries = relations.getPropertyJoinSetToSource().getReferentialConstraints().entries();


            int sz = entries.length();
            for (int count = 0; count < sz; ++count) {
                StringMap.Entry e = entries.get(count);
                String dep = e.getKey();
                String prin = e.getValue();
                if (StringOperator.equal(p.getName(), prin)) {
                    name = dep;
                    break;
                }
            }

            if (name != null) {
                key.getMap().set(name, entityFrom.getDataValue(p));
            }
        }

        properties = relations.getEntityTypeTarget().getKeyProperties();
        numberOfTargetValues = properties.length();
        for (int i = 0; i < numberOfTargetValues; ++i) {
            Property p = properties.get(i);
            String name = null;

            StringMap.EntryList entries = relations.getPropertyJoinSetToTarget().getReferentialConstraints().entries();


            int sz = entries.length();
            for (int count = 0; count < sz; ++count) {
                StringMap.Entry e = entries.get(count);
                String dep = e.getKey();
                String prin = e.getValue();
                if (StringOperator.equal(p.getName(), prin)) {
                    name = dep;
                    break;
                }
            }

            if (name != null) {
                key.getMap().set(name, entityTo.getDataValue(p));
            }
        }

        return key;

    }

    public void createLink(EntityValue entityFrom, Property link, EntityValue entityTo) {
        createLink(entityFrom, link, entityTo, HttpHeaders.empty, RequestOptions.none);
    }

    public void createLink(EntityValue entityFrom, Property link, EntityValue entityTo, HttpHeaders customRequestHeaders) {
        createLink(entityFrom, link, entityTo, customRequestHeaders, RequestOptions.none);
    }

    @Override
    public void createLink(
        EntityValue entityFrom,
        Property link,
        EntityValue entityTo,
        HttpHeaders customRequestHeaders,
        RequestOptions options
    ) {
        Ignore.valueOf_any(customRequestHeaders);
        Ignore.valueOf_any(options);

        createLinkUsingForeignKeys(entityFrom, link, entityTo);
    }

    public void createLinkUsingForeignKeys(EntityValue entityFrom, Property link, EntityValue entityTo) {
        // Links through foreign keys or a join set, as chosen by changeLinkUsingForeignKeys.
        changeLinkUsingForeignKeys(entityFrom, link, entityTo, "createLink", false);
    }

    public void createMedia(EntityValue entity, StreamBase media) {
        createMedia(entity, media, HttpHeaders.empty, RequestOptions.none);
    }

    public void createMedia(EntityValue entity, StreamBase media, HttpHeaders customRequestHeaders) {
        createMedia(entity, media, customRequestHeaders, RequestOptions.none);
    }

    @Override
    public void createMedia(
        EntityValue entityValue,
        StreamBase media,
        HttpHeaders customRequestHeaders,
        RequestOptions options
    ) {
        Ignore.valueOf_any(customRequestHeaders);
        Ignore.valueOf_any(options);

        // Does the provider store media types and/or ETag values?
        StorageOptions storageOptions = getStorageOptions();

        // The bytes are read fully and kept inline on the media stream only for the duration of
        // createEntity; finally clears them and the changed flag, so the entity does not keep the
        // content.
        StreamLink streamLink = entityValue.getMediaStream();
        try {
            entityValue.setInCreateMedia(true);
            streamLink.setChanged(true);
            streamLink.setInlineData(ByteStream.fromStream(media).readAndClose());
            // Tag and media type are stored only when the storage options say so, otherwise
            // written as null.
            streamLink.setEntityTag(storageOptions.getStoreMediaEtag() ? generateMediaETag(entityValue, streamLink) : null);
            streamLink.setMediaType(storageOptions.getStoreMediaType() ? media.getMediaType() : null);
            createEntity(entityValue);
        } finally {
            entityValue.setInCreateMedia(false);
            streamLink.setChanged(false);
            streamLink.setInlineData(null);
        }
    }

    /**
     * Creates the provider schema if it doesn't exist; otherwise updates it (when schema
     * modification is allowed) and optionally verifies it.
     */
    private void createOrUpdateSchema(boolean verifySchema) {
        synchronized (this) {
            String file = null;
            boolean exists = schemaExists();

            // Existing schema: regenerate the DDL, apply differences against the saved statements
            // when schema changes are allowed, then optionally run a one-row query per table.
            if (exists) {
                SQLDatabaseSchema schema = schemaRequired();
                StringList ddl = schema.createTables();
                if (getCanModifySchema()) {
                    updateSchema(ddl);
                }
                if (verifySchema) {
                    setVerifyingSchema(true);
                    try {
                        verifySchema(schema);
                    } finally {
                        setVerifyingSchema(false);
                    }
                }
            } else if (!getCreatingSchema()) {
                // New schema, unless a creation is already running: the file is resolved, tables
                // created, the DDL saved and the initial data loaded.
                applyDefaultStorageOptions();
                file = NullableString.getValue(getDatabaseFile());
                Ignore.valueOf_string(file);
                try {
                    setCreatingSchema(true);
                    if (getTraceRequests() && getStorageOptions().isEmbedded()) {
                        trace(CharBuffer.join2("creating database: ", file));
                    }

                    SQLDatabaseSchema schema = schemaRequired();
                    if (getTraceRequests()) {
                        trace(CharBuffer.join2("creating schema: ", schema.getSchemaID()));
                    }

                    // Obtain connections.
                    SQLConnectionWrapper connection = acquireConnection();
                    // Two separate connections: DDL runs on the thread's connection, while the
                    // schema bookkeeping, saved statements and data loader run on the second one,
                    // between beginSchema and commitSchema.
                    SQLConnectionWrapper conn = acquireAnotherConnection();

                    try {
                        StringList ddl = schema.createTables();

                        // When beginSchema returns false, no DDL runs and nothing is saved or
                        // loaded.
                        if (schema.beginSchema(conn)) {
                            try {
                                // Execute the schema statements.
                                int n = ddl.length();
                                for (int i = 0; i < n; ++i) {
                                    String statement = ddl.get(i);
                                    boolean prevTemporarilyAvoidLoggingErrors = connection.getTemporarilyAvoidLoggingErrors();
                                    boolean isDropTable = StringFunction.startsWith(statement, "drop table ");
                                    boolean isDropSequence = StringFunction.startsWith(statement, "drop sequence ");
                                    boolean isDrop = (isDropTable || isDropSequence);
                                    // Drop statements may fail when the object does not exist;
                                    // such errors are neither logged nor raised, while any other
                                    // failure aborts the creation.
                                    if (isDrop) {
                                        connection.setTemporarilyAvoidLoggingErrors(true);
                                    }
                                    try {
                                        connection.executeStatement(statement);
                                    } catch (RuntimeException e) {
                                        if (!isDrop) {
                                            throw e;
                                        }
                                        // Errors from drop statements are ignored, since the
                                        // table or sequence may not exist.
                                    } finally {
                                        connection.setTemporarilyAvoidLoggingErrors(prevTemporarilyAvoidLoggingErrors);
                                    }
                                }

                                // Saves the DDL so a later updateSchema can compare it with newly
                                // generated statements.
                                saveStatements(conn, schema, ddl);
                                try {
                                    // The loader runs with the second connection as the thread's
                                    // connection, so its provider calls share the schema
                                    // connection's work before commitSchema; the original wrapper
                                    // is restored afterwards.
                                    setMyConnection(conn);
                                    get_dataLoader().call();
                                } finally {
                                    setMyConnection(connection);
                                }

                                schema.commitSchema(conn);

                                // Marks tables as applied so applySchema does not run createTables
                                // again.
                                appliedSchema = true;
                            } catch (RuntimeException e) {
                                // On failure the second connection's transaction is rolled back
                                // before rethrowing; finally releases both connections.
                                if (conn.getInTransaction()) {
                                    conn.rollback();
                                }
                                throw e;
                            }
                        }

                    } finally {
                        releaseConnection(conn);
                        releaseConnection(connection);
                    }
                } finally {
                    setCreatingSchema(false);
                }
            }
        }
    }

    public void createParents(EntityValue entity)
    {
        createParents(entity, null);
    }

    /**
     * Inserts new inline entities bound through navigation properties whose foreign keys are in
     * this entity's row (hasForeignKeys == 1), then copies each created entity's key into this
     * entity, so its own insert refers to it. Example: a new Order with a new inline Customer
     * inserts the Customer first, then sets Order.CustomerID from its ID.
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
                        child.setNew(false);
                        // An entity without a set is placed in the set the navigation property
                        // binds to.
                        if (child.getEntitySet() == EntitySet.undefined)
                        {
                            child.inSet(parentEntitySet);
                        }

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

    public void createSchemaWithRetryLoop()
    {
        // Retries createSchema every 60 seconds until it succeeds, logging each failure; the
        // provider monitor stays held across the sleeps, so other synchronized methods of this
        // provider wait meanwhile.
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

    public GlobalDateTime currentLDT()
    {
        // Reads the database's local date-time with a one-value select built by the schema; no row
        // or a null value raises an error. The statement and result set are closed and the
        // connection released even on failure.
        SQLDatabaseSchema schema = schemaRequired();
        SQLConnectionWrapper connection = acquireConnection();
        SQLResultSetWrapper resultSet = null;
        SQLStatementWrapper statement = null;
        GlobalDateTime currentLDT = null;
        try
        {
            String sql = schema.selectValue(schema.getCurrentLDT());
            statement = connection.prepareStatement(sql);
            resultSet = NullableObject.getValue(statement).executeQuery();
            SQLResultSetWrapper resultSetValue = NullableObject.getValue(resultSet);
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

    public GlobalDateTime currentUTC()
    {
        // Same as currentLDT but read as a global date-time and normalized before it is returned.
        SQLDatabaseSchema schema = schemaRequired();
        SQLConnectionWrapper connection = acquireConnection();
        SQLResultSetWrapper resultSet = null;
        SQLStatementWrapper statement = null;
        GlobalDateTime currentUTC = null;
        try
        {
            String sql = schema.selectValue(schema.getCurrentUTC());
            statement = connection.prepareStatement(sql);
            resultSet = NullableObject.getValue(statement).executeQuery();
            SQLResultSetWrapper resultSetValue = NullableObject.getValue(resultSet);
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
     * Logs only with connection debugging on: the wrapper and JDBC connection classes and
     * addresses, auto-commit and isolation flags, and the acquire level unless the value is
     * Integer.MIN_VALUE, as passed by the two-argument form.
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
                try
                {
                    // An isolation value outside the five JDBC constants, or a failure reading it,
                    // is shown as a flag instead of failing the log call.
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
                // Only a failure reading auto-commit escapes, wrapped as a runtime SQL exception.
                throw new RuntimeSQLException(ex);
            }
        }
        String outstandingStr = outstanding != Integer.MIN_VALUE ? CharBuffer.join2(": level = ", IntFunction.toString(outstanding)) : "";
        String flagsStr = !flags.isEmpty() ? CharBuffer.join3(" (", flags.join(", "), ")") : "";
        getLogger().debug(CharBuffer.join5(operation, ": ", details, flagsStr, outstandingStr));
        // Tracing adds a stack dump to each logged connection event.
        if (getTraceConnections())
        {
            DebugConsole.dumpStack("Stack trace for connection usage");
        }
    }

    private DataValue deferredExpand(DataQuery deferredExpandForParent)
    {
        // Runs no query: returns an empty list of the target type whose next link is the expand
        // query formatted with its unadjusted select items. The request context must be a
        // DataContext, and the adjusted select items are put back afterwards.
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
            // The delete reuses the select's from and where text: everything after the first
            // newline-from is kept and prefixed with the dialect's delete form, and all select
            // parameters are bound in order.
            builder.sqlSelect(deleteQuery, false);
            String fromString = StringFunction.afterFirst(builder.getSqlText(), "\nfrom ");
            String sql;
            // ASE or SQL Server: delete from T1 from T1 where ..., naming the target table before
            // the from clause.
            if (schema.is_ASE() || schema.is_SQL_Server())
            {
                sql = CharBuffer.join4("delete from ", deletedSet.getTable(), " from ", fromString);
            }
            else if (schema.is_SQLite())
            {
                //
                // For SQLite, drop every occurrence of the table name (and a following ".") from the "from" clause.
                //
                StringList from = SimpleSQLParser.tokensWithoutSpaces(fromString);
                // The second token is taken as the table name; removing it with a following '.'
                // turns references such as T1 . x into x, and the tokens are then rejoined with
                // minimal spaces.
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
                SQLStatementWrapper statementValue = NullableObject.getValue(statement);
                ParameterList params = builder.getParameters();
                int paramCount = params.length();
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
            // Timed as a delete even when the statement fails; metrics are skipped for sets that
            // disable them.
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
     * Applies each navigation property's on-delete action before the parent row goes: cascade
     * deletes each child, set-null and set-default rewrite the children's foreign keys from the
     * partner constraints and update them, and restrict refuses with 409 when any child exists.
     * Action 0 means none, and the property is skipped.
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

                StringMap referentialConstraints = StringMap.empty;
                String navigationPartnerPath = navigationProperty.getPartnerPath();
                if (navigationPartnerPath != null)
                {
                    Property navigationPartnerProperty = childEntityType.getProperty(navigationPartnerPath);
                    referentialConstraints = navigationPartnerProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
                }

                ExpandItem expandItem = ExpandItem.of(navigationProperty);
                if (onDeleteAction == Property.ON_DELETE_RESTRICT)
                {
                    //
                    // Make expand left joins cheaper that are just being used to test emptiness...
                    //
                    expandItem.setQuery(new DataQuery().top(2));
                }
                // Children are found by expanding the navigation property on the entity itself.
                expandItem(entity, expandItem);

                EntityValueList children = navigationProperty.getEntityList(entity);
                int childCount = children.length();
                for (int childIndex = 0; childIndex < childCount; childIndex++)
                {
                    EntityValue child = children.get(childIndex);
                    switch (onDeleteAction)
                    {
                        case Property.ON_DELETE_CASCADE:
                            deleteEntity(child);
                            break;
                        case Property.ON_DELETE_SET_NULL:
                        {
                            StringList referentialKeys = referentialConstraints.keys();
                            int referentialKeyCount = referentialKeys.length();
                            for (int keyIndex = 0; keyIndex < referentialKeyCount; keyIndex++)
                            {
                                String key = referentialKeys.get(keyIndex);
                                Property keyProperty = childEntityType.getProperty(key);
                                child.setDataValue(keyProperty, null);
                                updateEntity(child);
                            }
                        }
                        break;
                        case Property.ON_DELETE_SET_DEFAULT:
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
                        case Property.ON_DELETE_RESTRICT:
                        {
                            // Restrict expands at most two children, so the count only tells one
                            // from several; the first child found triggers the 409.
                            int grandchildrenCount = children.length();
                                String phrase = grandchildrenCount == 1 ? "a related entity" : "multiple related entities";
                                throw DataServiceException.withStatus(409, CharBuffer.join7(
                                "Cannot delete ", entity.getCanonicalURL(), " because it has ",
                                phrase,
                                " via navigation property '", navigationPropertyName, "'."));
                        }
                        default:
                            // Any other action value is unexpected.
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

    @Override
    public void deleteEntity(EntityValue deletedEntity, HttpHeaders headers, RequestOptions options)
    {
        // Resolves the entity, deletes or rewrites children per their on-delete actions unless
        // cascades are off, then runs the cached or newly prepared delete statement.
        getMetadata().resolveEntity(deletedEntity);
        if (!deletedEntity.getNoLocalCascade() && getAutoDeleteChildren())
        {
            deleteChildren(deletedEntity);
        }

        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        SQLConnectionWrapper connection = acquireConnection();
        EntitySet deletedSet = deletedEntity.getEntitySet();

        // The set's delete key, such as -3; as with inserts, the SQL text becomes the key when the
        // builder says the default key does not fit.
        String statementCacheKey = deletedSet.getStatementCacheKeyForDelete();
        Assert.isTrue(statementCacheKey.length() != 0, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_entityFunctions.xs:443:5");
        SQLStatementCache statementCache = connection.getMutableStatementCache();
        long start = SystemClock.microTime();
        boolean omitCaching = getStatementCacheSize() == 0;
        SQLStatementWrapper statement = null;
        try
        {
            statement = statementCache.getWithConnection(statementCacheKey, connection);
            SQLStatementBuilder builder = new SQLStatementBuilder(this);
            builder.sqlDelete(deletedEntity, statement != null);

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

            SQLStatementWrapper statementValue = NullableObject.getValue(statement);
            ParameterList params = builder.getParameters();
            int paramCount = params.length();
            for (int index = 1; index <= paramCount; index++)
            {
                Parameter param = params.get(index - 1);
                statementValue.setValue(index, param.getName(), param.getType(), param.getValue(), param.getFlags());
            }
            checkInjectedExceptions("deleteEntity");
            int deleted = statementValue.executeDelete();

            // No row deleted on a versioned set: with conflicts allowed the entity is flagged and
            // the call ends; otherwise the row is re-read and, if it still exists with another
            // tag, 412 is thrown, naming a missing ETag when the caller sent none.
            if (deleted == 0 && deletedSet.hasVersionColumn())
            {
                if (deletedEntity.getAllowConflicts())
                {
                    deletedEntity.setConflict(true);
                    // Returning from try still runs finally, so the statement is cached and the
                    // connection released.
                    return;
                }
                //
                // Check if the row still exists, to report an ETag mismatch only for an existing row.
                //
                DataQuery deleteSelectQuery = new DataQuery().load(deletedEntity);
                QueryResult selectDeleteResult = executeQuery(deleteSelectQuery);
                EntityValue selectDeleteEntity = selectDeleteResult.getOptionalEntity();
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

            // With checkDeletes on, anything other than exactly one deleted row is an error.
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
                    statementCache.addCached(statementCacheKey, statement);
                }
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
        // Same pattern as createEntityReturningError: the nested delete shares this wrapper, so
        // its errors are returned without being logged.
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
        // Same logic as createLink with unbind set: the foreign key is cleared, so it must be
        // nullable, or the join row is deleted.
        changeLinkUsingForeignKeys(entity, navigationProperty, relatedEntity, "deleteLink", true);
    }

    public void deleteSchema()
    {
        // Does nothing if the schema is absent. Otherwise closes this thread's connection and the
        // pooled connections, then deletes the database file and clears the checking flag.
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

    @Override
    public void deleteStream(EntityValue entity, StreamLink link, HttpHeaders headers, RequestOptions options)
    {
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
        // The link's current values are saved and put back in finally, so the in-memory entity
        // keeps them while the stored stream is cleared by an update with null data, tag and media
        // type.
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

    // --------------------------------------------------------------------------------
    // MARK: Media Streams
    // --------------------------------------------------------------------------------
    
    /**
     * Download the media stream from an entity.
     */
    @Override
    public ByteStream downloadMedia(EntityValue entityValue, HttpHeaders options, RequestOptions requestOptions) {
        Ignore.valueOf_any(options);
        Ignore.valueOf_any(requestOptions);
        
        // Selects only the media property of the entity's row by key; a missing row gives
        // ByteStream.none, and a row without inline data an empty stream.
        StorageOptions storageOptions = getStorageOptions();
        EntityKey entityKey = entityValue.getEntityKey();
        EntitySet sourceEntitySet = entityValue.getEntitySet();
        EntityType sourceEntityType = entityValue.getEntityType();
        StreamProperty sourceMediaProperty = sourceEntityType.getMediaProperty();
        DataQuery downloadQuery = new DataQuery().select(sourceMediaProperty).from(sourceEntitySet).withKey(entityKey);
        QueryResult downloadResult = executeQuery(downloadQuery);
        EntityValue downloadEntity = downloadResult.getOptionalEntity();
        if (downloadEntity != null) {
            StreamLink streamLink = downloadEntity.getStreamLink(sourceMediaProperty);
            ByteStream byteStream = ByteStream.fromBinary(BinaryDefault.emptyIfNull(streamLink.getInlineData()));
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
        RequestOptions requestOptions = RequestOptions.none;
        return downloadStream(entityValue, streamLink, options, requestOptions);
    }
    
    /**
     * Download the media stream from an entity represented by a stream link. 
     */
    @Override
    public ByteStream downloadStream(EntityValue entityValue, StreamLink streamLink,
                                    HttpHeaders options, RequestOptions requestOptions) {
        Ignore.valueOf_any(options);
        Ignore.valueOf_any(requestOptions);
        
        // The stream property is expanded rather than selected; unlike downloadMedia, a row
        // without inline data returns ByteStream.none.
        StorageOptions storageOptions = getStorageOptions();
        EntityKey entityKey = entityValue.getEntityKey();
        EntitySet sourceEntitySet = entityValue.getEntitySet();
        StreamProperty sourceMediaProperty = streamLink.getStreamProperty();
        DataQuery downloadQuery = new DataQuery().expand(sourceMediaProperty).from(sourceEntitySet).withKey(entityKey);
        QueryResult downloadResult = executeQuery(downloadQuery);
        EntityValue downloadEntity = downloadResult.getOptionalEntity();
        if (downloadEntity != null) {
            StreamLink downloadLink = downloadEntity.getStreamLink(sourceMediaProperty);
            byte[] inlineData = downloadLink.getInlineData();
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
        // traceExists selects removal of the pair's join row (true) or its creation (false). A
        // target without a key stands for all related rows: for a collection each existing target
        // is linked or unlinked through changeLinkUsingForeignKeys and the method ends; for a
        // single value the first existing target is used.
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
        // The pair's join row is looked up by composite key, and the four branches differ by
        // cardinality. Removal checks that a non-nullable side keeps a relation; creation first
        // deletes join rows that would give a single-valued side two partners.
        EntityKey joinKey = createJoinValueCompositeKey(sourceValue, targetValue, navigationBinding);
        EntityValue existingJoinValue = getJoinValueOfSourceAndTarget(joinKey, navigationBinding);
        if (!navigationBinding.getPropertySourceToTarget().isCollection() && !navigationBinding.getPropertyTargetToSource().isCollection()) {
            // Neither side of the navigation is a collection, i.e. a one-to-one navigation through a join set.
            if (traceExists) {
                // One-to-one: removing the only link empties both sides, so both must be nullable,
                // else 400.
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
                // Adding a one-to-one link: join rows of the source and of the target are deleted
                // first, so each keeps a single partner.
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
                // The join row is inserted with its key, then both foreign keys are set through
                // updateLink; if either fails the inserted row is deleted and the error rethrown.
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                createEntity(NullableObject.getValue(newJoinValue));
                try {
                    this
                        .changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this
                        .changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity(NullableObject.getValue(newJoinValue));
                    throw e;
                }
            }
        } else if (navigationBinding.getPropertySourceToTarget().isCollection() && !navigationBinding.getPropertyTargetToSource().isCollection()) {
            // A collection on the source side of the navigation, i.e. a one-to-many navigation through a join set is
            // required from the source value to the target value.
            if (traceExists) {
                if (existingJoinValue != null) {
                    EntityValueList joinValuesOfSourceValue = getJoinValuesOfSourceValue(sourceValue, navigationBinding);
                    // Source-side collection: a non-nullable source collection must keep at least
                    // one row, so removing its only join row gives 400.
                    if (!navigationBinding.getPropertySourceToTarget().isNullable() && joinValuesOfSourceValue.length() == 1) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertySourceToTarget().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    if (!navigationBinding.getPropertyTargetToSource().isNullable()) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertyTargetToSource().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    handleDeleteJoinValue(existingJoinValue);
                }
            } else if (existingJoinValue == null) {
                // Only the target side is single-valued here, so only the target's old join rows
                // are removed.
                EntityValueList existingJoinValues = getJoinValuesOfTargetValue(targetValue, navigationBinding);
                for (int i = 0, n = existingJoinValues.length(); i < n; i++) {
                    EntityValue oneOfExisingJoinValues = existingJoinValues.get(i);
                    handleDeleteJoinValue(oneOfExisingJoinValues);
                }
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                createEntity(NullableObject.getValue(newJoinValue));
                try {
                    this
                        .changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this
                        .changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity(NullableObject.getValue(newJoinValue));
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
                    // Target-side collection: the same check as above with the roles swapped.
                    EntityValueList joinValuesOfTargetValue = getJoinValuesOfTargetValue(targetValue, navigationBinding);
                    if (!navigationBinding.getPropertyTargetToSource().isNullable() && joinValuesOfTargetValue.length() == 1) {
                        throw DataServiceException.withStatus(400, CharBuffer.join4(traceMethod, ": navigation property '", navigationBinding.getPropertyTargetToSource().getQualifiedName(), "' is non-nullable!")).safe();
                    }
                    handleDeleteJoinValue(existingJoinValue);
                }
            } else if (existingJoinValue == null) {
                // Only the source side is single-valued, so only its old join rows are removed.
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                EntityValueList existingJoinValues = getJoinValuesOfSourceValue(sourceValue, navigationBinding);
                for (int i = 0, n = existingJoinValues.length(); i < n; i++) {
                    EntityValue oneOfExisingJoinValues = existingJoinValues.get(i);
                    handleDeleteJoinValue(oneOfExisingJoinValues);
                }
                createEntity(NullableObject.getValue(newJoinValue));
                try {
                    this
                        .changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this
                        .changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity(NullableObject.getValue(newJoinValue));
                    throw e;
                }
            }
        } else {
            // A collection on both sides of the navigation, i.e. a many-to-many navigation through a join set.
            if (traceExists) {
                if (existingJoinValue != null) {
                    EntityValueList joinValuesOfSourceValue = getJoinValuesOfSourceValue(sourceValue, navigationBinding);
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
                // Many-to-many: both sides may have several partners, so no old rows are removed.
                EntityValue newJoinValue = EntityValue.ofType(navigationBinding.getEntityTypeJoinSet()).withKey(joinKey);
                createEntity(NullableObject.getValue(newJoinValue));
                try {
                    this.changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToSource(),
                                                    sourceValue,
                                                    "updateLink",
                                                    false);
                    this.changeLinkUsingForeignKeys(NullableObject.getValue(newJoinValue),
                                                    navigationBinding.getPropertyJoinSetToTarget(),
                                                    targetValue,
                                                    "updateLink",
                                                    false);
                } catch (RuntimeException e) {
                    deleteEntity(NullableObject.getValue(newJoinValue));
                    throw e;
                }
            }
        }
    }

    /**
     * Linear search of the database tables; a missing set raises an error that getException logs.
     */
    private EntitySet entitySetForTable(String localTableName) {
        EntitySetList entitySets = this.getMetadata().getDatabaseTables().values();
        for (int i = 0, n = entitySets.length(); i < n; i += 1) {
            EntitySet entitySet = entitySets.get(i);
            if (NullableString.hasValue(entitySet.getTable(), localTableName)) {
                return entitySet;
            }
        }
        throw getException(null, CharBuffer.join3("Missing entity set for table: ", localTableName, "!"));
    }

    /**
     * Execute any outstanding statement batches if there are any. If nothing is pending, no action is performed.
     */
    public void executeBatch() {
        // Runs the statement batch pending on this thread's wrapper, if any.
        SQLConnectionWrapper connectionWrapper = acquireConnection();
        try {
            SQLStatementWrapper statementBatch = connectionWrapper.getStatementBatch();
            if (statementBatch != null) {
                int statementBatchCount = connectionWrapper.getStatementBatchCount();
                MutableLong statementBatchTimer = connectionWrapper.getStatementBatchTimer();
                // Cleared before execution, so a failing batch is not left queued; the statement
                // is closed either way.
                connectionWrapper.setStatementBatch(null);
                connectionWrapper.setStatementBatchCount(0);
                try {
                    if (getTraceRequests()) {
                        trace(CharBuffer.join3(CharBuffer.join2("executing statement batch (count = ", IntFunction.toString(statementBatchCount)), "): ", statementBatch.getSql()));
                    }
                    long execJDBCbatch_startTime = SystemClock.microTime();
                    Assert.isTrue(statementBatch.isBatched(), "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_entityFunctions.xs:665:17");
                    int execJDBCbatch_updateCount = statementBatch.execute();
                    Ignore.valueOf_int(execJDBCbatch_updateCount);
                    Assert.isFalse(statementBatch.isBatched(), "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_entityFunctions.xs:667:17");
                    long execJDBCbatch_finishTime = SystemClock.microTime();
                    long execJDBCbatch_updateInterval = execJDBCbatch_finishTime - execJDBCbatch_startTime;
                    // The batch's run time in microseconds accumulates on the wrapper's batch
                    // timer.
                    statementBatchTimer.setValue(statementBatchTimer.getValue() + execJDBCbatch_updateInterval);
                } finally {
                    statementBatch.close();
                }
            }
        } finally {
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
        // A failure is fatal only if the connection itself no longer works. Example: an index
        // creation rejected by the database while the probe still succeeds is logged as
        // recoverable and the old definition stays.
        try {
            connection.executeStatement(sql);
        } catch (final RuntimeException e) {
            // If the connection is still valid, the failure is only logged and the previous definition is kept.
            boolean metadataConnectionIsValid = checkIfConnectionValid(targetSchema, connection);
            final String message = CharBuffer.join6("Failed ", sqlOperation, " during schema update",
                                                metadataConnectionIsValid ? " (recoverable - staying with previous definition)" : "",
                                                ": ", sql);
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
        RequestOptions requestOptions = RequestOptions.none;
        return executeMethod(dataMethod, inputParameters, options, requestOptions);
    }
    
    /**
     * Execute a database function or procedure.
     */
    public DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters, HttpHeaders options) {
        
        // Delegate to the method with any infrastructure options
        RequestOptions requestOptions = RequestOptions.none;
        return executeMethod(dataMethod, inputParameters, options, requestOptions);
    }
    
    /**
     * Execute a database function or procedure using an SQL call statement with one parameter per input parameter.
     */
    @Override
    public DataValue executeMethod(DataMethod dataMethod, ParameterList inputParameters, HttpHeaders options,
                                    RequestOptions requestOptions) {
        Ignore.valueOf_any(options);
        Ignore.valueOf_any(requestOptions);
        SQLConnectionWrapper connection = acquireConnection();
        long startTime = SystemClock.microTime();
        try {
            // Example: local name P with two parameters gives {call P(?,?)}, the JDBC escape
            // syntax for procedure calls.
            int parameterCount = inputParameters.length();
            CharBuffer callTextBuffer = new CharBuffer();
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
            try {
                for (int i = 1; i <= parameterCount; i += 1) {
                    Parameter parameter = inputParameters.get(i - 1);
                    st.setValue(i, parameter.getName(), parameter.getType(), parameter.getValue(), parameter.getFlags());
                }
                checkInjectedExceptions("executeMethod");
                int updateCount = st.execute();
                Ignore.valueOf_int(updateCount);
            } finally {
                st.close();
            }
        } finally {
            long finishTime = SystemClock.microTime();
            long updateInterval = finishTime - startTime;
            // The execution time is always recorded on the method's metric, even on failure.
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
        RequestOptions requestOptions = RequestOptions.none;
        return executeQuery(dataQuery, options, requestOptions);
    }
    
    /**
     * Execute a query with the given HTTP headers and no request options.
     */
    public QueryResult executeQuery(final DataQuery dataQuery, HttpHeaders httpHeaders) {
        // Delegate to the method that ignores any individual request options
        RequestOptions options = RequestOptions.none;
        return executeQuery(dataQuery, httpHeaders, options);
    }

  /**
   * Runs a query and builds its result. Path queries go to findWithPath; otherwise a count pass
   * may run first, the SQL is built or taken from the query's cached statement, rows become entity
   * values, post-SQL filter, search, skip, top and paging run in Java, metrics are recorded and
   * expansions done. Any Throwable leaves unchanged through rethrow$.
   */
  @Override
  public QueryResult executeQuery(final DataQuery query, HttpHeaders headers, RequestOptions options) {
    try {
    Ignore.valueOf_any(headers);
    Ignore.valueOf_any(options);
    StorageOptions storageOptions = getStorageOptions();
    boolean traceRequests = getTraceRequests();
    // Prepares the select items read below; the adjusted list captured later is what gets restored
    // at the end.
    query.adjustItems();
    if(query.getPropertyPath()!=null){
      return findWithPath(query);
    }
    else{
      SQLConnectionWrapper connection = acquireConnection();
      Long totalCount = null;
      // Zero means no limit for top, skip and page size.
      int top = IntDefault.zeroIfNull(query.getTopCount());
      int skip = IntDefault.zeroIfNull(query.getSkipCount());
      int pageSize = IntDefault.zeroIfNull(query.getPageSize());
      EntitySet entitySet = query.getRequiredEntitySet();
      boolean distinct = query.getDistinctItems();
      SQLStatementWrapper statement = null;
      SQLResultSetWrapper rows = null;
      SQLStatementCache mutableCache = connection.getMutableStatementCache();
      long queryStartNanos = SystemClock.microTime();
      boolean tracking = query.getTrackChanges();
      boolean delta = query.getDeltaTime()!=null;
      SearchExpression search = query.getSearchExpression();
      if(search!=null){
        //A term search without any words is treated as no search.
        if(search.isTerm()){
          if(search.getWords().isEmpty()){
            search = null;
          }
        }
      }
      String sql = "";
      SparseIndexMap sparseIndexMap = QueryInternal.sparseIndexMap(query);
      EntityValueList rowList = EntityValueList.empty;
      boolean needsOfflineKey = entitySet.hasOfflineKey();
      // Leading meta-columns come in this order: deleted flag and last-modified time for delta
      // queries, then offline key, offline state, and internal data and clob.
      String offlineKeyColumn = needsOfflineKey ? storageOptions.getOfflineKeyColumn() : "";
      SelectItemList queryItems = query.getSelectItems();
      // Count pass: count-only without inline count, or inline count with any paging, reruns this
      // method with inline count and no paging, so totalCount covers all matching rows. Example:
      // $top=10 with $count over 25 rows gives totalCount 25 and a list of 10.
      if(query.getCountOnly()&&!query.getCountInline() || query.getCountInline()&&(query.getPageSize()!=null || query.getSkipCount()!=null || query.getSkipToken()!=null || query.getTopCount()!=null)){
        boolean saveCountInline = query.getCountInline();
        Integer savePageSize = query.getPageSize();
        Integer saveSkipCount = query.getSkipCount();
        String saveSkipToken = query.getSkipToken();
        Integer saveTopCount = query.getTopCount();
        try {
          query.setCountInline(true);
          query.setPageSize(null);
          query.setSkipCount(null);
          query.setSkipToken(null);
          query.setTopCount(null);
          // The recursive call does not meet this condition again, since inline count is set and
          // paging cleared.
          QueryResult result = executeQuery(query,headers,options);
          totalCount = result.getEntityList().getTotalCount();
          Assert.isTrue(totalCount!=null, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_queryFunctions.xs:89:13");
          propagateTotalCount(query,totalCount);
          if(query.getCountOnly()){
            // The acquire taken above is released here, since this return skips the release at the
            // end.
            releaseConnection(connection);
            return result;
          }
        }finally{
          //Restore the original count and paging options of the query.
          query.setCountInline(saveCountInline);
          query.setPageSize(savePageSize);
          query.setSkipCount(saveSkipCount);
          query.setSkipToken(saveSkipToken);
          query.setTopCount(saveTopCount);
        }
      }
      QueryResult countResult = null;
      //Execute the select SQL
      try {
        EntityType entityType = entitySet.getEntityType();
        // A query marked for statement caching reuses the prepared statement kept in its internal
        // data; the builder still runs to produce the parameters.
        if(query.getCanCacheStatement() && query.isStatementCached()){
          statement = Any_as_data_SQLStatementWrapper.cast(query.getInternalData());
          sql = NullableObject.getValue(statement).getSql();
          if(traceRequests){
            trace(CharBuffer.join2("using cached statement: ",sql));
          }
        }else{
          statement = null;
          sql = "";
        }
        SQLStatementBuilder builder = new SQLStatementBuilder(this);
        builder.sqlSelect(query,statement!=null);
        // If rows will be filtered in Java and selected columns were missing, the select is
        // rebuilt with them.
        if(!builder.getSqlOnly() && statement==null && addFilteredToSelected(query,entityType)){
          builder = new SQLStatementBuilder(this);
          builder.sqlSelect(query,false);
        }
        if(statement==null){
          sql = builder.getSqlText();
          statement = connection.prepareStatement(sql);
          // The first run of a cacheable query stores the statement in the connection cache and in
          // the query; later runs reset it instead of closing it.
          if(query.getCanCacheStatement() && !query.isStatementCached()){
            mutableCache.set(sql,NullableObject.getValue(statement));
            query.setStatementCached(true);
            query.setInternalData(statement);
          }
        }
        SQLStatementWrapper sqlStatement = NullableObject.getValue(statement);
        boolean sqlOnly = builder.getSqlOnly();
        // When the SQL itself applies skip or top, the Java counters are zeroed so rows are not
        // skipped or cut twice.
        if(builder.getSqlSkip()){
          skip = 0;
        }
        if(builder.getSqlTop()){
          top = 0;
        }
        rowList = new EntityValueList().withItemType(entityType);
        ParameterList parameters = builder.getParameters();
        int parametersLength = parameters.length();
        // sqlOnly means all filtering happened in SQL, so a separate count(*) over the same from
        // clause gives the total.
        if(sqlOnly&&(query.getCountInline()||query.getCountOnly())) {
          if(traceRequests) {
            if (query.getCountOnly()) {
              trace("only count is required");
            } else {
              trace("inline count is required");
            }
          }
          //SQL statement does not have a $count option.
          // Either return only the $count value, or
          // execute a SQL count(*) from the same from clause.
          int fromPosition = StringFunction.indexOf(sql,"\nfrom ") ;
          if(fromPosition==-1) {
            //Extract from for this SQL failed, unable to locate
            // the "from" used to build the full statement.
            throw DataServiceException.withMessage(CharBuffer.join2("Cannot obtain $count for SQL: ",sql) );
          }
          int fromLength = sql.length() ;
          int orderPosition = StringFunction.indexOf(sql,"\norder") ;
          orderPosition = orderPosition!=-1 ? orderPosition : fromLength ;
          // Example: select a, b\nfrom T where x = ?\norder by a becomes select count(*) from T
          // where x = ?; the 6 skips the newline and from.
          int sqlTextIndex = fromPosition+6 ;
          String countSQLText = CharBuffer.join2("select count(*) from ",StringFunction.slice(sql,sqlTextIndex,orderPosition));
          SQLStatementWrapper countStatement = connection.prepareStatement(countSQLText);
          // Parameters of the select list have no place in the count statement, so binding starts
          // after them and is renumbered. Example: one select-list parameter among three binds
          // parameters 2 and 3 as 1 and 2.
          int readHeader = builder.getCountParametersInSelectList();
          int readParameters = readHeader+1 ;
          while(readParameters<=parametersLength) {
            Parameter parameter = parameters.get(readParameters-1);
            if(traceRequests) {
              int parameterNumber = readParameters-readHeader ;
              parameter.setName(CharBuffer.join2("?",IntFunction.toString(parameterNumber)));
            }
            countStatement.setValue(readParameters-readHeader,parameter.getName(),parameter.getType(),parameter.getValue(),parameter.getFlags());
            readParameters += 1;
          }
          SQLResultSetWrapper countRow = countStatement.executeQuery();
          if(countRow.next()){
            totalCount = LongValue.unwrap(countRow.getValue(1,"count",BasicType.LONG));
          }
          countRow.close();
          countStatement.close();
          propagateTotalCount(query,totalCount);
          if(!query.getCountOnly()){
            if(traceRequests){
              trace(CharBuffer.join2("now executing: ",sql));
            }
            if(traceRequests){
              int traceParameters = 1 ;
              while(traceParameters<=parametersLength){
                parameters.get(traceParameters-1).setName(CharBuffer.join2("?",IntFunction.toString(traceParameters)));
                traceParameters += 1;
              }
            }
          }else{
            // Count-only: the select statement is closed, and an empty list carrying the total
            // becomes the result.
            sqlStatement.close();
            rowList.setTotalCount(totalCount);
            countResult = new QueryResult(query,rowList);
          }
        }
        if(countResult==null){
          int fillParameters = 1;
          while( fillParameters <= parametersLength ){
            Parameter parameter = parameters.get(fillParameters-1);
            sqlStatement.setValue(fillParameters,parameter.getName(),parameter.getType(),parameter.getValue(),parameter.getFlags());
            fillParameters += 1;
          }
          if(!sqlOnly&&traceRequests) {
            DataContext context = new DataContext(getMetadata());
            trace(CharBuffer.join2("    $filter = ",StringFunction.percentDecode(QueryFormatter.formatDataValue(query.filterAndMatchKey(),context))));
          }
          if(search!=null) {
            trace(CharBuffer.join2("    $search = ",ObjectFunction.toString(search)));
          }
          if(pageSize!=0 && traceRequests) {
            trace(CharBuffer.join2("    $page = ",IntFunction.toString(pageSize)));
          }
          if(skip!=0 && traceRequests) {
            trace(CharBuffer.join2("    $skip = ",IntFunction.toString(skip)));
          }
          if(top!=0 && traceRequests) {
            trace(CharBuffer.join2("    $top = ",IntFunction.toString(top)));
          }
          //Execute the query to retrieve the result set.
          SelectItemList traceQueryItems = Default_empty_SelectItemList.ifNull(query.getSelectItems());
          Assert.isTrue(traceQueryItems.length()!=0, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_queryFunctions.xs:257:9");
          boolean requiresDeferredSnapshot = DataInternal.canDeferSnapshot(traceQueryItems);
          checkInjectedExceptions("executeQuery");
          rows = sqlStatement.executeQuery();
          //Read the result set and populate the entity values.
          SQLResultSetWrapper rowsWrapper = NullableObject.getValue(rows);
          long returnedRows = 0;
          int postSkipRows = 0;
          int postFilterRows = 0;
          for(;true;) {
            if (!rowsWrapper.next()){
              break;
            }
            // Locking is disabled while columns are filled, and restored only for rows kept in the
            // list.
            EntityValue entityValue = EntityValue.ofType(entityType,sparseIndexMap);
            boolean saveLock = DataInternal.lockDisable(entityValue);
            entityValue.setEntitySet(entitySet);
            // Columns are read in the order the builder wrote them; nextColumn advances past each
            // column read, even when its value is dropped.
            int nextColumn = 1;
            if (delta) {
              entityValue.setDeleted(BooleanValue.unwrap(rowsWrapper.getValue(nextColumn++,"isDeleted",BasicType.BOOLEAN)));
            }
            if (delta) {
              //Next is lastModified.
              entityValue.setDeltaTime(Any_asNullable_data_GlobalDateTime.cast(rowsWrapper.getValue(nextColumn++,"lastModified",BasicType.GLOBAL_DATE_TIME)));
            }
            if (needsOfflineKey) {
              entityValue.setSystemKey(LongValue.unwrap(rowsWrapper.getValue(nextColumn++,offlineKeyColumn,BasicType.LONG)));
            }
            if (entitySet.hasOfflineState()) {
              entityValue.setOfflineState(ByteValue.unwrap(rowsWrapper.getValue(nextColumn++,storageOptions.getOfflineStateColumn(),BasicType.BYTE)));
            }
            if (storageOptions.getStoreInternalData()){
              //Next are the internalData and internalClob columns.
              DataValue internalDataValue = rowsWrapper.getValue(nextColumn++,storageOptions.getInternalDataColumn(),BasicType.STRING);
              DataValue internalClobValue = rowsWrapper.getValue(nextColumn++,storageOptions.getInternalClobColumn(),BasicType.STRING);
              // The internal data column wins; the clob column is used only when it is null.
              String internalText = internalDataValue!=null ? StringValue.toNullable(internalDataValue) : StringValue.toNullable(internalClobValue);
              entityValue.setInternalData(internalText==null ? null : JsonElement.parseObject(NullableString.getValue(internalText)));
            }
            //For each selected property, get the value from the current
            // result set record and store it in the entity property.
            int selectedCount = traceQueryItems.length();
            int selectIndex = 0 ;
            while (selectIndex < selectedCount) {
              SelectItem selectItem = traceQueryItems.get(selectIndex);
              // Streams are read only when inline; navigation properties have no columns, and
              // separately stored streams are not in the row.
              boolean skipSelectItem = selectItem.isStream();
              if(!skipSelectItem || selectItem.isInline()){
              Property property = NullableObject.getValue(selectItem.toProperty());
              if (!property.isNavigation()) {
                if(!property.isStream() || !entitySet.getStreamsAreSeparate()) {
                DataType type = property.getDataType();
                // Flattened complex property: one column per leaf path. A complex-null flag column
                // holds true when the complex value is null, which sets null; false creates an
                // empty complex value if none exists yet.
                if (type.isComplex() && getFlattenComplexProperties() && property.getAllowsFlattening()) { //flatten complex property
                  ColumnPaths complexColumns = entityType.getComplexPathsMap().getRequired(property.getName());
                  int complexColumnsLength = complexColumns.length();
                  for (int complexOffset=0; complexOffset<complexColumnsLength; ++complexOffset) {
                    ColumnPath complexColumn = complexColumns.get(complexOffset);
                    Property leafProperty = complexColumn.getLeafProperty(); 
                    rowsWrapper.setLoadingProperty(leafProperty);
                    DataValue dataValue = rowsWrapper.getValue(nextColumn++,complexColumn.getName(),complexColumn.getType());
                    if (entityValue.isDeleted() && !leafProperty.isKey()) continue; //skip non-key properties of deleted rows
                    if (dataValue==null){
                      // Null in a non-nullable, non-stream column becomes the property default, or
                      // the type default when none is declared.
                      if(!leafProperty.isNullable() && !leafProperty.isStream()) {
                        dataValue = leafProperty.getDefaultValue();
                        dataValue = dataValue!=null ? dataValue : DataInternal.defaultForDataType(leafProperty.getType());
                      }
                    }
                    if (complexColumn.getComplexNull()){
                      if (!BooleanValue.unwrap(dataValue)) {
                        if(complexColumn.getDataValue(entityValue)==null){
                          dataValue = ComplexValue.ofType(Any_as_data_ComplexType.cast(leafProperty.getType()));
                          complexColumn.setDataValue(entityValue,dataValue);
                        }
                      }else{
                        dataValue = null;
                        complexColumn.setDataValue(entityValue,dataValue);
                      }
                    }else{
                      complexColumn.setDataValue(entityValue,dataValue);
                    }
                  }
                }
                else { //normal simple or structural (non-flattened) complex property
                  rowsWrapper.setLoadingProperty(property);
                  DataValue dataValue = rowsWrapper.getValue(nextColumn++,property.getName(),type);
                  if (!entityValue.isDeleted() || property.isKey()) { //skip non-key properties of deleted rows
                    if (dataValue==null){
                      if(!property.isNullable() && !property.isStream()) {
                        dataValue = property.getDefaultValue();
                        dataValue = dataValue!=null ? dataValue : DataInternal.defaultForDataType(property.getType());
                      }
                    }
                    entityValue.setUnsafeValue(property,dataValue);
                  }
                }
                }
              }
              }
              selectIndex += 1;
            } 
            rowsWrapper.setLoadingProperty(SQLResultSetWrapper.NO_LOADING_PROPERTY); //clear loading property
            // Trailing meta-columns follow the properties; distinct queries do not select them.
            if (entitySet.hasBackendETag() && !distinct) { //optionally get [backendETag] meta-column value
              entityValue.setBackendETag(StringValue.toNullable(rowsWrapper.getValue(nextColumn++,storageOptions.getBackendETagColumn(),BasicType.STRING)));
            }
            if (entitySet.hasVersionColumn() && !distinct) { //optionally get [versionId] meta-column value
              // The row version becomes a weak entity tag: 5 gives W/"5".
              entityValue.setEntityTag(formatEntityTag(LongValue.unwrap(rowsWrapper.getValue(nextColumn++,storageOptions.getRowVersionColumn(),BasicType.LONG))));
            }
            entityValue.setNew(false); //rows read from the database are not new
            // Post-SQL filter: non-delta queries drop non-matching rows and count them; delta
            // queries return them marked deleted.
            if (!entityValue.isDeleted() && !sqlOnly && !QueryInternal.matchFilter(query.getQueryFilter(),entityValue)) { //reject rows not matching the post-SQL $filter
              if (!delta) { //ignore rows not matching in non-delta response
                if(traceRequests && getTraceWithData()) {
                  trace("    (row excluded by post-SQL $filter)");
                }
                postFilterRows += 1;
                continue;
              }else{
                if(traceRequests && getTraceWithData()) {
                  trace("    (row excluded by post-SQL $filter, but marked as deleted for delta response)");
                }
                entityValue.setDeleted(true);
              }
            }
            if (!entityValue.isDeleted() && search!=null && !search.matches(entityValue.getSearchWords())) { //reject rows not matching the post-SQL $search
              if (!delta) { //ignore rows not matching in non-delta response
                if(traceRequests && getTraceWithData()) {
                  trace("    (row excluded by post-SQL $search)");
                }
                postFilterRows += 1;
                continue;
              }else{
                if(traceRequests && getTraceWithData()) {
                  trace("    (row excluded by post-SQL $search, but marked as deleted for delta response)");
                }
                entityValue.setDeleted(true);
              }
            }
            // Skip applies after filtering, so only real matches are skipped; they are counted to
            // correct the total below.
            if(skip>0){
              if(traceRequests && getTraceWithData()) {
                trace("    (row excluded by post-SQL skip)");
              };
              skip -= 1;
              postSkipRows += 1;
              continue;
            }
            returnedRows += 1;
            // With an inline count, rows after top are still read so they are counted, but they
            // are not added to the list.
            if (top==0 || returnedRows<=top) { //rows beyond $top are read but not added to the list
              entityValue.takeSnapshot(requiresDeferredSnapshot);
              rowList.add(entityValue); //add to list
              DataInternal.lockRestore(entityValue,saveLock);
            }
            //Stop processing rows when the requested number of
            // rows have been returned.
            if (returnedRows==top && !query.getCountInline()){  //$top is specified, and have already added last row to result list
              break; //top clause limit has been reached
            }
            // Page full: a next link is requested unless the page size equals top, and the last
            // row's sort values are read from the order-by columns after the entity columns, for
            // prepareNextLink.
            if (returnedRows==pageSize) { //$page is specified, and have already added last row to result list
              if(pageSize!=IntDefault.zeroIfNull(query.getTopCount())){
                rowList.setNeedsNextLink(true); //set $nextLink flag and break
              }
              SortItemList itemsSortItems = Default_empty_SortItemList.ifNull(query.getSortItems());
              DataValueList list = new DataValueList();
              int orderByColumnNumber = 1;
              int sortIndex = 0 ;
              int sortCount = itemsSortItems.length();
              while(sortIndex<sortCount){
                SortItem sortItem = itemsSortItems.get(sortIndex);
                DataType dataType = QueryValue.expectedType(sortItem.getValue());
                if(dataType==null){
                  throw DataServiceException.withMessage(CharBuffer.join2("Cannot determine expected type of sort item: ",ObjectFunction.toString(sortItem)));
                }
                DataValue valueAt = rowsWrapper.getValue(nextColumn,getTraceWithData()?CharBuffer.join2("order_by_",IntFunction.toString(orderByColumnNumber)):"?",dataType);
                list.addNullable(valueAt);
                orderByColumnNumber += 1;
                sortIndex += 1;
                nextColumn += 1;
              }
              rowList.setOrderByValues(list);
              break;
            }
          } //for(;true;) {
          // Inline total: the count pass's total minus rows skipped here, or the rows seen when no
          // count pass ran. Example: total 25 with 5 skipped gives 20.
          if(query.getCountInline()){
            if(totalCount==null){
              rowList.setTotalCount(returnedRows);
            }else{
              rowList.setTotalCount(NullableLong.getValue(totalCount)-postSkipRows);
            }
          }
          if(postFilterRows+postSkipRows>0){
            if(traceRequests){
              int postQueryRows = rowsWrapper.getRowCount()-postFilterRows-postSkipRows;
              if(postFilterRows>0){
                String rowMessage = CharBuffer.join4(CharBuffer.join2("--- ",IntFunction.toString(postFilterRows)), " row",(postFilterRows==1?"":"s"), " excluded by post-SQL filter");
                trace(rowMessage) ;
              }
              if(postSkipRows>0){
                String rowMessage = CharBuffer.join4(CharBuffer.join2("--- ",IntFunction.toString(postSkipRows)), " row",(postSkipRows==1?"":"s"), " excluded by post-SQL skip");
                trace(rowMessage) ;
              }
              String rowMessage = CharBuffer.join4(CharBuffer.join2("--- ",IntFunction.toString(postQueryRows)), " row",(postQueryRows==1?"":"s"), " returned");
              trace(rowMessage) ;
            }
          }
          // Row metrics go to the query's own metric when set, else to delta download, initial
          // download or query rows by query kind.
          if(!entitySet.getDisableMetrics()){
            if(query.getCountMetric()!=null){
              NullableObject.getValue(query.getCountMetric()).add(returnedRows);
            }else{
              if(tracking){
                if(delta) {
                  entitySet.getMetrics().getSqlDeltaDownloadRows().add(returnedRows);
                }else{
                  entitySet.getMetrics().getSqlInitialDownloadRows().add(returnedRows);
                }
              }else{
                entitySet.getMetrics().getSqlQueryResultRows().add(returnedRows);
              }
            }
          }
        }
      }catch(Throwable e){
        // On failure the same cleanup runs as below: result set closed, statement reset or closed,
        // select items restored, time recorded and connection released, then rethrow.
        if(rows!=null){
          rows.close();
        }
        if(statement != null){
          if(query.isStatementCached()){
            statement.reset();
          }else{
            statement.close();
          }
        }
        query.setSelectItems(queryItems);
        long queryEndNanos = SystemClock.microTime();
        if(!entitySet.getDisableMetrics()){
          if(query.getTimeMetric()!=null){
            NullableObject.getValue(query.getTimeMetric()).add(queryEndNanos-queryStartNanos);
          }else{
            if(tracking){
              if(delta){
                entitySet.getMetrics().getSqlDeltaDownloadTime().add(queryEndNanos-queryStartNanos);
              }else{
                entitySet.getMetrics().getSqlInitialDownloadTime().add(queryEndNanos-queryStartNanos);
              }
            }else if(query.getEntityKey()!=null){
              entitySet.getMetrics().getSqlReadEntityTime().add(queryEndNanos-queryStartNanos);
            }else{
              entitySet.getMetrics().getSqlExecuteQueryTime().add(queryEndNanos-queryStartNanos);
            }
          }
        }
        releaseConnection(connection);
        throw e;
      }
      if(rows!=null){
        rows.close();
      }
      if(statement!=null){
        if(query.isStatementCached()){
          statement.reset();
        }else{
          statement.close();
        }
      }
      //Restore the original $select clause.
      query.setSelectItems(queryItems);
      long queryEndNanos = SystemClock.microTime();
      if(!entitySet.getDisableMetrics()){
        if(query.getTimeMetric()!=null){
          NullableObject.getValue(query.getTimeMetric()).add(queryEndNanos-queryStartNanos);
        }else{
          if(tracking){
            if(delta){
              entitySet.getMetrics().getSqlDeltaDownloadTime().add(queryEndNanos-queryStartNanos);
            }else{
              entitySet.getMetrics().getSqlInitialDownloadTime().add(queryEndNanos-queryStartNanos);
            }
          }else if(query.getEntityKey()!=null){
            entitySet.getMetrics().getSqlReadEntityTime().add(queryEndNanos-queryStartNanos);
          }else{
            entitySet.getMetrics().getSqlExecuteQueryTime().add(queryEndNanos-queryStartNanos);
          }
        }
      }
      releaseConnection(connection);
      // Count-only results are returned without expansion.
      if(countResult!=null){
        return countResult;
      }
      // Expansion runs after the connection is released; each expand query acquires its own.
      if(getAutoExpandItems()){
        expandItems(query,rowList);
      }
      return new QueryResult(query,rowList);
    }
    } catch (Throwable undeclared$) {
      // rethrow$ lets a checked Throwable pass without being declared or wrapped.
      throw rethrow$(undeclared$);
    }
  }

    /**
     * Fills one navigation property by querying the bound target set on foreign-key values. The
     * property's own constraints map source properties to target properties; otherwise the
     * partner's are used reversed. A null foreign key gives an empty list or null without a query,
     * and the expand query's filter, select, expand and sort items are restored afterwards.
     */
    public void expandItem(EntityValue sourceEntity, ExpandItem expandItem) {
        if (sourceEntity.isLocal() && sourceEntity.getSystemKey() > 0) {
            // Entities already stored locally need no further expansion.
            return;
        }
        EntitySet queriedSet = sourceEntity.getEntitySet();
        EntityType queriedType = queriedSet.getEntityType();
        Property navigationProperty = expandItem.toProperty();
        if (navigationProperty != null) {
            // Stream properties are not expanded here.
            if (navigationProperty.getType().isStream()) {
                return;
            }
            EntitySet targetSet = queriedSet.getBinding(navigationProperty.getName());
            EntityType targetType = targetSet.getEntityType();
            DataQuery expandQuery = Default_new_DataQuery.ifNull(expandItem.getQuery());
            // DEFER_EXPAND in the item's query flags selects deferredExpand over executeQuery for the
            // fetch below.
            boolean deferredExpand = (expandQuery.getSystemFlags() & SystemFlags.DEFER_EXPAND) != 0;
            expandQuery.from(targetSet);
            StringMap relations = navigationProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
            // Example: Order.Customer with constraint CustomerID to ID filters Customers by ID =
            // order.CustomerID.
            if (relations.size() != 0) {
                QueryFilter previousQueryFilter = expandQuery.getQueryFilter();
                StringMap.EntryList entries = relations.entries();
                for (int i = 0, n = entries.length(); i < n; i += 1) {
                    StringMap.Entry e = entries.get(i);
                    String parentProperty = e.getKey();
                    String childProperty = e.getValue();
                    Property parentColumn = queriedType.getProperty(parentProperty);
                    Property childColumn = targetType.getProperty(childProperty);
                    DataValue parentColumnValue = sourceEntity.getDataValue(parentColumn);
                    if (parentColumnValue == null) {
                        if (navigationProperty.isCollection()) {
                            // Use an empty list for a collection navigation property.
                            EntityValueList list = new EntityValueList().withType(navigationProperty.getType());
                            navigationProperty.setEntityList(sourceEntity, list);
                        } else {
                            // Use null for a single-valued navigation property.
                            navigationProperty.setNullableEntity(sourceEntity, null);
                        }
                        // Restore the original query filter.
                        expandQuery.setQueryFilter(previousQueryFilter);
                        return;
                    }
                    Ignore.valueOf_any(expandQuery.where(childColumn.equal(parentColumnValue)));
                }
                SelectItemList previousSelectItems = expandQuery.getSelectItems();
                ExpandItemList previousExpandItems = expandQuery.getExpandItems();
                SortItemList previousSortItems = expandQuery.getSortItems();
                // Paged collections get key sort items and a skip-token filter before the query
                // runs.
                if (navigationProperty.isCollection() && expandQuery.getPageSize() != null) {
                    prepareForPaging(expandQuery);
                }
                QueryResult deferredResult = DataInternal.queryResult(expandQuery, deferredExpand ? deferredExpand(expandQuery) : executeQuery(expandQuery));
                EntityValue targetEntity = null;
                EntityValueList targetList = null;
                if (navigationProperty.isCollection()) {
                    targetList = deferredResult.getEntityList();
                    if (expandQuery.getPageSize() != null) {
                        // Reset the query for accurate generation of next link.
                        expandQuery.setSelectItems(expandQuery.getUnadjustedSelectItems());
                        expandQuery.setExpandItems(expandQuery.getUnadjustedExpandItems());
                        prepareNextLink(expandQuery, targetList);
                    }
                    navigationProperty.setEntityList(sourceEntity, targetList);
                } else {
                    targetEntity = deferredResult.getOptionalEntity();
                    // A non-nullable single value that is not found gets a default entity with its
                    // foreign keys copied from the source.
                    if (targetEntity == null && !navigationProperty.isNullable()) {
                        // Use a default entity for a non-nullable navigation property,
                        // with its foreign keys filled in.
                        targetEntity = EntityValue.ofType(targetType);
                        targetEntity.setDefaultValues();
                        StringMap.EntryList foreignKeyRelations = relations.entries();
                        for (int i = 0, n = foreignKeyRelations.length(); i < n; i += 1) {
                            StringMap.Entry e = foreignKeyRelations.get(i);
                            String parentProperty = e.getKey();
                            String childProperty = e.getValue();
                            Property parentColumn = queriedType.getProperty(parentProperty);
                            Property childColumn = targetType.getProperty(childProperty);
                            DataValue parentColumnValue = sourceEntity.getDataValue(parentColumn);
                            if (parentColumnValue != null) {
                                targetEntity.setDataValue(childColumn, parentColumnValue);
                            }
                        }
                        navigationProperty.setEntity(sourceEntity, targetEntity);
                    } else {
                        navigationProperty.setNullableEntity(sourceEntity, targetEntity);
                    }
                }
                // Restore the original query.
                expandQuery.setQueryFilter(previousQueryFilter);
                expandQuery.setSelectItems(previousSelectItems);
                expandQuery.setExpandItems(previousExpandItems);
                expandQuery.setSortItems(previousSortItems);
                return;
            } else {
                String inversePath = navigationProperty.getPartnerPath();
                if (inversePath != null) {
                    // Otherwise derive the constraints from the partner navigation property.
                    Property pathProperty = targetType.getProperty(inversePath);
                    relations = pathProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
                }
                // Example: Customer.Orders whose partner Order.Customer has CustomerID to ID
                // filters Orders by CustomerID = customer.ID.
                if (relations.size() != 0) {
                    QueryFilter previousQueryFilter = expandQuery.getQueryFilter();
                    StringMap.EntryList entries = relations.entries();
                    for (int i = 0, n = entries.length(); i < n; i += 1) {
                        StringMap.Entry e = entries.get(i);
                        String childProperty = e.getKey();
                        String parentProperty = e.getValue();
                        Property childColumn = targetType.getProperty(childProperty);
                        Property parentColumn = queriedType.getProperty(parentProperty);
                        DataValue parentColumnValue = sourceEntity.getDataValue(parentColumn);
                        if (parentColumnValue == null) {
                            if (navigationProperty.isCollection()) {
                                // Use an empty list for a collection navigation property.
                                EntityValueList list = new EntityValueList().withType(navigationProperty.getType());
                                navigationProperty.setEntityList(sourceEntity, list);
                            } else {
                                // Use null for a single-valued navigation property.
                                navigationProperty.setNullableEntity(sourceEntity, null);
                            }
                            // Restore the original query filter.
                            expandQuery.setQueryFilter(previousQueryFilter);
                            return;
                        }
                        Ignore.valueOf_any(expandQuery.where(childColumn.equal(parentColumnValue)));
                    }
                    // Also restrict the query by the entity key of the expand path, if any.
                    EntityKey entityKey = expandItem.getPath().getEntityKey();
                    if (entityKey != null) {
                        StringList names = entityKey.getMap().keys();
                        for (int i = 0, n = names.length(); i < n; i += 1) {
                            String name = names.get(i);
                            Ignore.valueOf_any(expandQuery.where(targetType.getProperty(name).equal(entityKey.getMap().getRequired(name))));
                        }
                    }
                    SelectItemList previousSelectItems = expandQuery.getSelectItems();
                    ExpandItemList previousExpandItems = expandQuery.getExpandItems();
                    SortItemList previousSortItems = expandQuery.getSortItems();
                    if (navigationProperty.isCollection() && expandQuery.getPageSize() != null) {
                        prepareForPaging(expandQuery);
                    }
                    QueryResult deferredResult = DataInternal.queryResult(expandQuery, deferredExpand ? deferredExpand(expandQuery) : executeQuery(expandQuery));
                    EntityValue targetEntity = null;
                    EntityValueList targetList = null;
                    if (navigationProperty.isCollection()) {
                        targetList = deferredResult.getEntityList();
                        if (expandQuery.getPageSize() != null) {
                            // Reset the query for accurate generation of next link.
                            expandQuery.setSelectItems(expandQuery.getUnadjustedSelectItems());
                            expandQuery.setExpandItems(expandQuery.getUnadjustedExpandItems());
                            prepareNextLink(expandQuery, targetList);
                        }
                        navigationProperty.setEntityList(sourceEntity, targetList);
                    } else {
                        targetEntity = deferredResult.getOptionalEntity();
                        if (targetEntity == null && !navigationProperty.isNullable()) {
                            // Use a default entity for a non-nullable navigation property,
                            // with its foreign keys filled in.
                            targetEntity = EntityValue.ofType(targetType);
                            targetEntity.setDefaultValues();
                            StringMap.EntryList foreignKeyRelations = relations.entries();
                            for (int i = 0, n = foreignKeyRelations.length(); i < n; i += 1) {
                                StringMap.Entry e = foreignKeyRelations.get(i);
                                String childProperty = e.getKey();
                                String parentProperty = e.getValue();
                                Property childColumn = targetType.getProperty(childProperty);
                                Property parentColumn = queriedType.getProperty(parentProperty);
                                DataValue parentColumnValue = sourceEntity.getDataValue(parentColumn);
                                if (parentColumnValue != null) {
                                    targetEntity.setDataValue(childColumn, parentColumnValue);
                                }
                            }
                            navigationProperty.setEntity(sourceEntity, targetEntity);
                        } else {
                            navigationProperty.setNullableEntity(sourceEntity, targetEntity);
                        }
                    }
                    // Restore the original query.
                    expandQuery.setQueryFilter(previousQueryFilter);
                    expandQuery.setSelectItems(previousSelectItems);
                    expandQuery.setExpandItems(previousExpandItems);
                    expandQuery.setSortItems(previousSortItems);
                    return;
                }
            }
        }
        // Reached when the item names no property or no constraints exist; sets downloaded without
        // delta links accept that, others get 501.
        if (!queriedSet.getDownloadWithoutDeltaLinks()) {
            String message = CharBuffer.join2(CharBuffer.join4("No foreign keys are available for the default implementation of expandItem (", sourceEntity.getEntitySet().getResourcePath(), "/", ObjectFunction.toString(expandItem.getPath())), ").");
            throw DataServiceException.withStatus(501, message).safe();
        }
    }

    /**
     * Applies each expand item to an entity, an entity list, or entity values inside another list;
     * other data are left alone.
     */
    public void expandItems(DataQuery query, DataValue data) {
        if (data != null) {
            ExpandItemList expandItems = query.getExpandItems();
            if (expandItems != null) {
                for (int i = 0, n = expandItems.length(); i < n; i += 1) {
                    ExpandItem expandItem = expandItems.get(i);
                    if (data instanceof EntityValue) {
                        EntityValue entity = (EntityValue) data;
                        expandItem(entity, expandItem);
                    } else if (data instanceof EntityValueList) {
                        EntityValueList list = (EntityValueList) data;
                        for (int j = 0, m = list.length(); j < m; j += 1) {
                            EntityValue entity = list.get(j);
                            expandItem(entity, expandItem);
                        }
                    } else if (data instanceof ListBase) {
                        UntypedList list = ((ListBase) data).getUntypedList();
                        for (int j = 0, m = list.length(); j < m; j += 1) {
                            Object item = list.get(j);
                            if (item instanceof EntityValue) {
                                EntityValue entity = (EntityValue) item;
                                expandItem(entity, expandItem);
                            }
                        }
                    }
                }
            }
        }
        // EXPAND_OFFLINE_LINKS passes the query and data to the current CloudSyncProvider, if one is set,
        // after local expansion.
        if ((query.getSystemFlags() & SystemFlags.EXPAND_OFFLINE_LINKS) != 0) {
            CloudSyncProvider current = CloudSyncProvider.getCurrent();
            if (current != null) {
                current.offlineExpandItems(query, data);
            }
        }
    }

    /**
     * Always throws, since this provider cannot fetch metadata.
     * @param requestHeaders optional custom HTTP headers
     * @param options operation options
     */
    @Override
    public CsdlDocument fetchMetadata(HttpHeaders requestHeaders, RequestOptions options) {
        Ignore.valueOf_any(requestHeaders);
        Ignore.valueOf_any(options);
        throw getException(null, "SQLDatabaseProvider cannot fetch metadata.");
    }

    /**
     * Finds the saved statement that a new one replaces, by kind and name from the first line.
     * Examples: create table T1 matches an old create table T1; an index matches when its name and
     * the text after ' on ' agree; alter table statements must match exactly. Null marks the
     * statement as new.
     */
    private String findOldEquivalent(String newMatch, StringList old) {
        String newFirst = StringFunction.beforeFirst(newMatch, "\n");
        if (isCreateSequence(newFirst)) {
            String newName = StringFunction.afterFirst(newFirst, " sequence ");
            for (int i = 0, n = old.length(); i < n; i += 1) {
                String oldString = old.get(i);
                String oldFirst = StringFunction.beforeFirst(oldString, "\n");
                if (isCreateSequence(oldFirst)) {
                    String oldName = StringFunction.afterFirst(oldFirst, " sequence ");
                    if (StringOperator.equal(oldName, newName)) {
                        return oldString;
                    }
                }
            }
        } else if (isCreateTable(newFirst)) {
            String newName = StringFunction.afterFirst(newFirst, " table ");
            for (int i = 0, n = old.length(); i < n; i += 1) {
                String oldString = old.get(i);
                String oldFirst = StringFunction.beforeFirst(oldString, "\n");
                if (isCreateTable(oldFirst)) {
                    String oldName = StringFunction.afterFirst(oldFirst, " table ");
                    if (StringOperator.equal(oldName, newName)) {
                        return oldString;
                    }
                }
            }
        } else if (isCreateIndex(newFirst)) {
            String newName = StringFunction.beforeFirst(StringFunction.afterFirst(newFirst, " index "), " on ");
            String newOn = StringFunction.afterFirst(newFirst, " on ");
            for (int i = 0, n = old.length(); i < n; i += 1) {
                String oldString = old.get(i);
                String oldFirst = StringFunction.beforeFirst(oldString, "\n");
                if (isCreateIndex(oldFirst)) {
                    String oldName = StringFunction.beforeFirst(StringFunction.afterFirst(oldFirst, " index "), " on ");
                    String oldOn = StringFunction.afterFirst(oldFirst, " on ");
                    if (StringOperator.equal(oldOn, newOn) && StringOperator.equal(oldName, newName)) {
                        return oldString;
                    }
                }
            }
        } else if (isAlterTable(newMatch)) {
            for (int i = 0, n = old.length(); i < n; i += 1) {
                String oldString = old.get(i);
                if (StringOperator.equal(oldString, newMatch)) {
                    return oldString;
                }
            }
        }
        return null;
    }

    /**
     * Executes the supplied query expecting a single result. If a property path
     * is set in the query, the method navigates to the queried property and returns
     * its value.
     * @param query query to execute
     */
    QueryResult findWithPath(DataQuery query) {
        DataPath propertyPath = query.getPropertyPath();
        Assert.isTrue(propertyPath != null,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/service/ServiceProvider_findWithPath.xs:8:5");
        DataPath path = NullableObject.getValue(propertyPath);

        // Only a single-segment property path is supported.
        if ((path.getParentPath() == null) && (path.getDefinedProperty() != null)) {
            Property property = NullableObject.getValue(path.getDefinedProperty());
            EntitySet parentSet = query.getEntitySet();
            if (parentSet == null) {
                throw DataQueryException.withMessage("Missing entity set in query with property path.").safe();
            } else {
                EntitySet parentSet_nn = NullableObject.getValue(parentSet);
                EntityValue parentEntity = null;

                // Use the offline key if given, else query the parent entity by its key.
                EntityKey entityKey = query.getEntityKey();
                Long offlineKey = query.getOfflineKey();
                // With an offline key a local placeholder parent is built without reading the row;
                // expandItem skips such entities, so expansion relies on the offline hand-off
                // flag.
                if (offlineKey != null) {
                    long offlineKey_nn = NullableLong.getValue(offlineKey);
                    parentEntity = EntityValue.ofType(parentSet_nn.getEntityType()).inSet(parentSet_nn);
                    parentEntity.setNew(false);
                    parentEntity.setLocal(true);
                    parentEntity.setSystemKey(offlineKey_nn);
                    DataInternal.setDefaultKeys(parentEntity);
                } else if (entityKey != null) {
                    // Execute a query for the parent entity to obtain the navigation property.
                    QueryResult result = executeQuery(new DataQuery().from(parentSet_nn).withKey(entityKey));
                    parentEntity = result.getOptionalEntity();
                    // A missing parent gives an empty result instead of an error.
                    if (parentEntity == null) {
                        // Stop the query since the parent entity was not found.
                        return new QueryResult(query, null);
                    }
                } else {
                    throw DataQueryException.withMessage("Missing entity key in query with property path.").safe();
                }
                EntityValue parentEntity_nn = NullableObject.getValue(parentEntity);

                try {
                    // Query the navigation property using the former query. Temporarily
                    // remove the property path because the parent entity has been retrieved.
                    query.setPropertyPath(null);
                    // The original query, stripped of path, set and key, becomes the nested query
                    // of an expand on the parent; finally puts all three back.
                    query.setEntitySet(null);
                    query.setEntityKey(null);
                    DataQuery expandQuery = new DataQuery().expandWithQuery(property, query);
                    // expandItems checks EXPAND_OFFLINE_LINKS on the query it is given, so the flag is
                    // copied to the wrapper query to keep the offline hand-off.
                    if ((query.getSystemFlags() & SystemFlags.EXPAND_OFFLINE_LINKS) != 0) {
                        expandQuery.setSystemFlags(expandQuery.getSystemFlags() | SystemFlags.EXPAND_OFFLINE_LINKS);
                    }
                    expandItems(expandQuery, parentEntity_nn);
                    DataValue propertyValue = parentEntity_nn.getDataValue(property);
                    return new QueryResult(query, propertyValue);
                } finally {
                    // Restore the original property path, entity set and entity key.
                    query.setPropertyPath(path);
                    query.setEntitySet(parentSet_nn);
                    query.setEntityKey(entityKey);
                }
            }
        } else {
            throw DataQueryException.withMessage(CharBuffer.join2("Unsupported property path for query: ", ObjectFunction.toString(path)));
        }
    }

    /**
     * Example: 42 gives W/"42"; parseRowVersion reverses this.
     */
    String formatEntityTag(long rowId) {
        return CharBuffer.join2(CharBuffer.join2("W/\"", LongFunction.toString(rowId)), "\"");
    }

    void generateKey(EntityValue entity) {
        generateKey(entity, null);
    }

    /**
     * Assigns a key before insert. For one generated key property, an existing value is cleared
     * unless client-provided keys are on and the value is neither empty nor "0". GUID, binary and
     * string keys get a random GUID; numeric keys are left to the database when it returns keys
     * after insert, else come from the key generator. Without a property, each key property is
     * processed.
     */
    void generateKey(EntityValue entity, Property singleKeyProperty) {
        SQLDatabaseSchema schema = schemaRequired();
        if (singleKeyProperty != null) {
            Property key = singleKeyProperty;
            if (key.isGeneratedKey()) {
                if (getAutoGenerateKeys() && entity.getEntitySet().getGeneratedKey()) {
                    // Clear any existing key so that a new one is generated,
                    // unless a client-provided key is to be used.
                    if (entity.hasDataValue(key)) {
                        if (getUseClientProvidedKeys()) {
                            // Example: with client-provided keys on, a key of 17 is kept and
                            // flagged as client-generated, while 0 is discarded and regenerated.
                            String keyString = NullableObject.toString(entity.getDataValue(key));
                            if (keyString.length() != 0) {
                                if (StringOperator.notEqual(keyString, "0")) {
                                    entity.setUseClientGeneratedKey(true);
                                    return;
                                }
                            }
                        }
                        entity.unsetDataValue(key);
                    }
                }
                // String and GUID keys must have room for a 36-character GUID.
                validateKeyFacets(key);
                DataType keyType = key.getType();
                int keyTypeKind = keyType.getCode();
                switch (keyTypeKind) {
                    case DataType.GUID_VALUE: // GUID
                        GuidValue guid = GuidValue.random();
                        key.setGuid(entity, guid);
                        break;
                    // Binary keys hold the GUID's bytes, string keys its text form.
                    case DataType.BINARY:
                        guid = GuidValue.random();
                        byte[] byteArray = guid.toBinary();
                        key.setBinary(entity, byteArray);
                        break;
                    case DataType.STRING:
                        guid = GuidValue.random();
                        String uuidString = guid.toString();
                        key.setString(entity, uuidString);
                        break;
                    default:
                        if (schema.getCanGetKeyAfterInsert()) {
                            // The database generates and returns the key on insert.
                        } else {
                            SQLKeyGenerator keyGenerator = getKeyGenerator();
                            // Each case falls through when no generator is set, ending in the
                            // default, which reports that none is configured. DECIMAL and INTEGER
                            // keys take values from the long generator.
                            switch (keyTypeKind) {
                                case DataType.LONG:
                                    if (keyGenerator != null) {
                                        long longProvider = keyGenerator.generateLongKey();
                                        key.setLong(entity, longProvider);
                                        break;
                                    }
                                case DataType.INT:
                                    if (keyGenerator != null) {
                                        int integerProvider = keyGenerator.generateIntKey();
                                        key.setInt(entity, integerProvider);
                                        break;
                                    }
                                case DataType.DECIMAL:
                                    if (keyGenerator != null) {
                                        long longProvider = keyGenerator.generateLongKey();
                                        key.setDecimal(entity, DecimalFunction.fromLong(longProvider));
                                        break;
                                    }
                                case DataType.INTEGER:
                                    if (keyGenerator != null) {
                                        long longProvider = keyGenerator.generateLongKey();
                                        key.setInteger(entity, IntegerFunction.fromLong(longProvider));
                                        break;
                                    }
                                default:
                                    String fix = keyGenerator == null ? " No key generator is configured." : "";
                                    throw getException(null, CharBuffer.join3(CharBuffer.join4("Cannot generate value for key property '", key.getQualifiedName(), "' of type '", ObjectFunction.toString(keyType)), "'.", fix));
                            }
                        }
                }
            }
        } else {
            PropertyList keyProperties = entity.getEntityType().getKeyProperties();
            for (int i = 0, n = keyProperties.length(); i < n; i += 1) {
                Property key = keyProperties.get(i);
                generateKey(entity, key);
            }
        }
    }

    private String generateMediaETag(EntityValue entity, StreamLink link) {
        // With RETAIN_MEDIA_ETAG set on the entity, the link's existing tag is kept; otherwise a new
        // tag is made.
        if ((entity.getSystemFlags() & SystemFlags.RETAIN_MEDIA_ETAG) != 0) {
            return link.getEntityTag();
        }
        return DataInternal.generateETag();
    }

    /**
     * Returns the autobind entities policy.
     *
     * @return value of the autobind policy
     */
    public final boolean getAutoBindEntities() {
        return autoBindEntities_;
    }

    /**
     * Returns the autocreate children policy.
     *
     * @return value of the autocreate children policy
     */
    public final boolean getAutoCreateChildren() {
        return autoCreateChildren_;
    }

    /**
     * Returns the autocreate parents policy.
     *
     * @return value of the autocreate parents policy
     */
    public final boolean getAutoCreateParents() {
        return autoCreateParents_;
    }

    /**
     * Returns the autodelete children policy.
     *
     * @return value of the autodelete children policy
     */
    public final boolean getAutoDeleteChildren() {
        return autoDeleteChildren_;
    }

    /**
     * Returns the auto expand items policy.
     *
     * @return value of the auto expand items policy
     */
    public final boolean getAutoExpandItems() {
        return autoExpandItems_;
    }

    /**
     * Returns the autogenerate keys policy.
     *
     * @return value of the autogenerate keys policy
     */
    public final boolean getAutoGenerateKeys() {
        return autoGenerateKeys_;
    }

    /**
     * Returns the autounbind policy.
     *
     * @return value of the autounbind policy
     */
    public final boolean getAutoUnbindEntities() {
        return autoUnbindEntities_;
    }

    /**
     * Returns whether the database schema can be modified.
     *
     * @return value of the can modify schema policy
     */
    public final boolean getCanModifySchema() {
        return canModifySchema_;
    }

    private final boolean getCheckingSchemaExists() {
        return checkingSchemaExists_;
    }

    /**
     * Per-thread counters, created on first use.
     */
    final SQLConnectionCounts getConnectionCounts() {
        Object existingCounts = connectionCounts_.get();
        if (existingCounts == null) {
            SQLConnectionCounts newCounts = new SQLConnectionCounts();
            connectionCounts_.set(newCounts);
            return newCounts;
        } else {
            return (SQLConnectionCounts) NullableObject.getValue(existingCounts);
        }
    }

    final boolean getCreatingSchema() {
        return creatingSchema_;
    }

    /**
     * Returns the database file from the storage options.
     */
    private String getDatabaseFile() {
        // Reads through to the storage options, which applyDefaultStorageOptions may fill from an
        // H2 URL.
        return getStorageOptions().getDatabaseFile();
    }

    /**
     * Returns the database name from the storage options.
     */
    private String getDatabaseName() {
        return getStorageOptions().getDatabaseName();
    }

    /**
     * Returns whether connection debugging is enabled.
     * @return the debug connection value
     */
    public boolean getDebugConnections() {
        return _debugConnections;
    }

    private final Boolean getDefaultAutoCommit() {
        return defaultAutoCommit_;
    }

    /**
     * Returns whether key tracking is enabled in the database.
     *
     * @return {@code true} if enabled, {@code false} otherwise
     */
    public final boolean getEnableKeyTracking() {
        return enableKeyTracking_;
    }

    /**
     * Returns whether row versioning is enabled in the database.
     *
     * @return {@code true} if enabled, {@code false} otherwise
     */
    public final boolean getEnableRowVersioning() {
        return enableRowVersioning_;
    }

    /**
     * Returns the current encryption key value.
     */
    public final String getEncryptionKey() {
        return encryptionKey_;
    }

    /**
     * Builds the exception and logs it unless the thread's connection has logging suppressed;
     * callers throw the returned value.
     */
    DataStorageException getException(RuntimeException cause, String message) {
        SQLConnectionWrapper forConnection = getMyConnection();
        return getExceptionForConnection(forConnection, cause, message);
    }

    DataStorageException getExceptionForConnection(SQLConnectionWrapper forConnection, RuntimeException cause, String message) {
        SQLDatabaseException exception = SQLDatabaseException.withCauseAndMessage(cause, message);
        if (!forConnection.getTemporarilyAvoidLoggingErrors()) {
            logException(exception, null);
        }
        return exception;
    }

    /**
     * Returns whether complex properties are flattened in the database.
     *
     * @return {@code true} if enabled, {@code false} otherwise
     */
    public final boolean getFlattenComplexProperties() {
        return flattenComplexProperties_;
    }

    /**
     * Returns whether foreign key constraints will be generated between entities connected by navigation properties
     * in the database persistence.
     *
     * @return {@code true} if enabled, {@code false} otherwise
     */
    public final boolean getGenerateForeignKeyConstraints() {
        return generateForeignKeyConstraints_;
    }

    /**
     * Returns whether unique constraints are to be generated when creating tables in the database.
     *
     * @return {@code true} if enabled, {@code false} otherwise
     */
    public final boolean getGenerateUniqueConstraints() {
        return generateUniqueConstraints_;
    }

    private final InjectedSQLExceptionList getInjectedExceptions() {
        Object existingExceptions = injectedExceptions_.get();
        if (existingExceptions == null) {
            InjectedSQLExceptionList newExceptions = new InjectedSQLExceptionList();
            injectedExceptions_.set(newExceptions);
            return newExceptions;
        } else {
            return (InjectedSQLExceptionList) NullableObject.getValue(existingExceptions);
        }
    }

    /**
     * Looks up the join row by its composite key; null when the pair is not linked.
     */
    private EntityValue getJoinValueOfSourceAndTarget(EntityKey sourceKey, JoinSetRelations joinRelation) {
        DataQuery query = new DataQuery()
                .from(joinRelation.getEntitySetJoinSet()).withKey(sourceKey);
        QueryResult result = DataInternal.queryResult(query,
                executeQuery(query));
        return result.getOptionalEntity();
    }

  /**
   * Lists join rows referring to the source by filtering each join property mapped to a source
   * key; a source key with no matching constraint is a 500 error.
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
   * Mirror of getJoinValuesOfSourceValue for the target side.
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

  /**
   * The service-tagged logger made in the constructor.
   */
  Logger getLogger() {
    return instanceLogger;
  }

  // Per-thread flag, false until set.
  final boolean getLoggingForMainSchema() {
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
    synchronized (this) {
      if (!_hasMetadata) {
        throw UndefinedException.withMessage("SQLDatabaseProvider.metadata (please set the metadata before using the provider)");
      }
      return _metadata;
    }
  }

  // Per-thread connection, created on first use.
  final SQLConnectionWrapper getMyConnection() {
    // Created unconnected; obtainConnection connects it on the first acquire.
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
   * Reads the target rows named by a join row: for each join key that a join-to-target constraint
   * lists, the target property it maps to is filtered to the join row's value; unmatched join keys
   * add no filter.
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
   * Source to targets in two steps: the source's join rows, then each join row's targets, gathered
   * into one list.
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
    // CheckProperty fails if the loader was never set; the constructor sets a no-op.
    return CheckProperty.isDefined(this, "_dataLoader", _dataLoader_);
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
    // Acquiring may open a connection just to answer, which is released again before returning.
    SQLConnectionWrapper conn = this.acquireConnection();
    boolean r = conn.getInTransaction();
    this.releaseConnection(conn);
    return r;
  }

  void injectException(String operation, DataException exception) {
    // Registers a one-shot error for the named operation on this thread, consumed by
    // checkInjectedExceptions.
    InjectedSQLException sqlException = _new4(operation, exception);
    this.getInjectedExceptions().add(sqlException);
  }

  private boolean isAlterTable(String sql) {
    return StringFunction.startsWith(sql, "alter table ");
  }

  public final boolean isCacheDatabase() {
    return isCacheDatabase_;
  }

  private boolean isCreateIndex(String sql) {
    // Also matches variants such as create unique index.
    return StringFunction.startsWith(sql, "create ") && StringFunction.includes(sql, " index ");
  }

  private boolean isCreateSequence(String sql) {
    return StringFunction.startsWith(sql, "create sequence ");
  }

  private boolean isCreateTable(String sql) {
    return StringFunction.startsWith(sql, "create ") && StringFunction.includes(sql, " table ");
  }

  private boolean isDrop(String sql) {
    // Lets updateSchema pass over drop statements without running them.
    return StringFunction.startsWith(sql, "drop ");
  }

  public final boolean isMetricProvider() {
    return isMetricProvider_;
  }

  private EntityValue loadBinding(EntityValue entity) {
    // Non-reference entities are used as they are; references are loaded, and a missing row gives
    // 404.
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
    // Fills the caller's own entity object from a freshly loaded row, so it becomes fully loaded;
    // a row that is not found fails in getRequiredEntity.
    if (entity.isNew()) {
      getMetadata().resolveEntity(entity);
    }
    getMetadata().resolveEntity(entity);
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

    // A sparse entity is switched to full storage before every property is copied in.
    if (entity.get_isSparse()) {
      entity.set_isSparse(false);
      entity.dataInit();
    }

    // Set all other property values
    PropertyList properties = type.getPropertyList();
    // Stream properties copy link metadata only; other properties are set or unset to match the
    // loaded row.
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
    throw getException(null, "SQLDatabaseProvider cannot load metadata.");
  }

  // Load the value of a property of a reference entity.
  public void loadProperty(Property property, EntityValue entity) {
    loadProperty(property, entity, null);
  }

  // Load the value of a property of a reference entity for a DataQuery.
  public void loadProperty(Property property, EntityValue entity, DataQuery query) {
    // Structural properties: the path is cleared and the property selected on the entity's row.
    // Navigation properties: the path query goes through findWithPath and its result is stored.
    getMetadata().resolveEntity(entity);
    DataQuery dataQuery = Default_new_DataQuery.ifNull(query);
    DataQuery loadQuery = dataQuery.load(entity, property);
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

  void logException(RuntimeException exception, String operation) {
    // With exception logging off nothing is written.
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

  private boolean maybeLogUpdating(SQLDatabaseSchema s, boolean suppress) {
    // Traces once per update: callers pass the last return value, always true, so only the first
    // call can trace.
    if (!suppress && getTraceRequests()) {
      trace(CharBuffer.join2("updating schema: ", s.getSchemaID()));
    }
    return true;
  }

  void obtainConnection(SQLConnectionWrapper conn) {
    // The pool is tried first; only a freshly made connection is configured below and triggers
    // applySchema.
    if (!conn.isConnected() && !connectionPool.acquireConnection(conn)) {
      // The connection did not come from the pool.
      conn.setCameFromPool(false);

      debugConnection(conn, "openConnection(pre-connect)");
      this.connect(conn);
      debugConnection(conn, "openConnection(post-connect)");
      try {
        Boolean x = getDefaultAutoCommit();
        // The driver's default is read once per provider from the first fresh connection; when it
        // is false, every later fresh connection is switched to auto-commit.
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
        // Dropping the JDBC connection leaves the wrapper unconnected again.
        conn.dbConn = null;
        throw getException(sqlException, null);
      }
      // From now on, conn points to a connected data base connection.
      conn.setAcquireLevel(1);
      // Runs createTables at most once per provider, on the first fresh connection.
      applySchema();
    }
  }

  // Opens the connection of the current thread.
  public void openConnection() {
    // Connects the thread's wrapper and sets its level to 1 without counting an acquire;
    // pingServer uses it to test reachability.
    obtainConnection(getMyConnection());
  }

  // Ensures that the database schema is ready.
  public void openSchema() {
    synchronized (this) {
      // Only makes sure the schema object exists, through schemaRequired.
      Ignore.valueOf_any(schemaRequired());
    }
  }

  // Opens the schema, retrying every 60 seconds until it succeeds.
  public void openSchemaWithRetryLoop() {
    synchronized (this) {
      // Like createSchemaWithRetryLoop, the monitor stays held during each 60-second sleep.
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
   * Example: W/"41" gives 41; null, missing quotes or a non-number give -1.
   */
  long parseRowVersion(String rowVersion) {
    // Take the text between the first two quotes and parse it as a long.
    String afterQuote = StringFunction.beforeFirst(StringFunction.afterFirst(StringDefault.emptyIfNull(rowVersion), "\""), "\"");
    return LongDefault.ifNull(SchemaFormat.parseLong(afterQuote), -1L);
  }

  @Override
  public void pingServer(HttpHeaders headers, RequestOptions options) {
    Ignore.valueOf_any(headers);
    Ignore.valueOf_any(options);
    openConnection();
  }

  public void prepareData(Action0 action) {
    // Runs the action in a transaction under the provider monitor; a runtime failure rolls back
    // and rethrows, otherwise it commits.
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
        SortItemList sortItems = Default_empty_SortItemList.ifNull(query.getSortItems());
        // Paging needs a total order, so every key property not already sorted ascending is
        // appended. Example: orderby Name asc on a set keyed by ID becomes Name asc, ID asc.
        StringSet ascendingProperties = new StringSet();
        int sizeSortItems = sortItems.length();
        for (int i = 0; i < sizeSortItems; i++) {
            SortItem sortItem = sortItems.get(i);
            Property sortProperty = sortItem.toProperty();
            if (sortProperty != null) {
                if (sortItem.getOrder() == SortOrder.ASCENDING) {
                    ascendingProperties.add(sortProperty.getName());
                }
            }
        }
        PropertyList keyProperties = entityType.getKeyProperties();
        int sizeKeys = keyProperties.length();
        for (int i = 0; i < sizeKeys; i++) {
            Property keyProperty = keyProperties.get(i);
            if (!ascendingProperties.has(keyProperty.getName())) {
                query.thenBy(keyProperty);
            }
        }

        sortItems = Default_empty_SortItemList.ifNull(query.getSortItems()); // Changed by thenBy above.

        String skipToken = query.getSkipToken();
        if (skipToken != null) {
            // The skip token is hex-encoded UTF-8 text: the last row's sort values, then the page
            // number, separated by spaces, as prepareNextLink writes it.
            String skipTokenValue = UTF8.toString(Base16Binary.literal(skipToken));
            StringList skipTokenItems = StringList.split(skipTokenValue, " ");
            int sortItemCount = sortItems.length();
            // Example: two sort items need three token items.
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
            // Builds a keyset filter for rows after the last one. Example: Name asc, ID asc with
            // token 'Bob' 7 2 gives (Name ge 'Bob') and (Name gt 'Bob' or ID gt 7), page number 2.
            DataContext dataContext = new DataContext(getMetadata()).withVersion(DataVersion.ODATA_V4);
            StringList segments = new StringList();
            for (int i = 1; i <= sortItemCount; i++) {

                StringList previousSortItems = new StringList();
                for (int j = 1; j <= i; j++) {
                    SortItem sortItem = sortItems.get(j - 1);
                    String value = QueryFormatter.formatDataValue(sortItem.getValue(), dataContext);
                    String token = skipTokenItems.get(j - 1);
                    boolean posOrder = sortItem.getOrder() == SortOrder.ASCENDING;
                    // Inclusive ge or le is used for the last item of each prefix except the full
                    // one; descending items use le or lt.
                    boolean incl = j == i && j < sortItemCount;
                    String op = posOrder ? (incl ? "ge" : "gt") : (incl ? "le" : "lt");
                    // A null token value only excludes nulls, and only in the non-inclusive case.
                    if (StringOperator.equal(token, "null")) {
                        if (!incl) {
                            previousSortItems.add(CharBuffer.join3("(", value, ")%20ne%20null"));
                        }
                    } else {
                        previousSortItems.add(CharBuffer.join6("(", value, ")%20", op, "%20", token));
                    }
                }
                if (!previousSortItems.isEmpty()) {
                    segments.add(CharBuffer.join3("(", previousSortItems.join("%20or%20"), ")"));
                }
            }


            Integer topCount = query.getTopCount();
            Integer pageSize = query.getPageSize();
            // Example: top 50, page size 20, page 2 leaves a top of 10.
            if (topCount != null && pageSize != null) {
                // Reduce the top count by the rows of the earlier pages.
                query.setTopCount(NullableInt.getValue(topCount) - NullableInt.getValue(pageSize) * query.getPageNumber());
            }

            if (!segments.isEmpty()) {
                String url = entitySet.getResourcePath();
                String queryText = CharBuffer.join2("$filter=", segments.join("%20and%20"));
                // The segments are parsed as an OData $filter on the set's path and combined with
                // any existing filter by and.
                DataQuery tempQuery = (new QueryParser(dataContext)).parse(url, queryText);
                QueryFilter oldFilter = query.getQueryFilter();
                if (oldFilter != null) {
                    query.setQueryFilter(oldFilter.and(NullableObject.getValue(tempQuery.getQueryFilter())));
                } else {
                    query.setQueryFilter(tempQuery.getQueryFilter());
                }
            }
        }
    }

    private void prepareNextLink(DataQuery query, EntityValueList entities) {
        // Only lists that executeQuery flagged as needing a next link get one.
        if (entities.isEmpty() || !entities.getNeedsNextLink()) {
            return;
        }
        EntityValue last = entities.last();
        DataContext dataContext = new DataContext(getMetadata()).withVersion(DataVersion.ODATA_V4);

        // The skip token holds the sort item values of the last entity and the next page number, hex-encoded.
        StringList skipTokenItems = new StringList();
        int columnIndex = 0;

        DataValueList queryValues = entities.getOrderByValues();
        SortItemList sortItems = Default_empty_SortItemList.ifNull(query.getSortItems());

        int sortItemCount = sortItems.length();
        for (int i = 0; i < sortItemCount; i++) {
            SortItem sortItem = sortItems.get(i);
            // Sort values come from the order-by columns read in executeQuery when present, else
            // are evaluated on the last entity.
            DataValue value = queryValues != null ? NullableObject.getValue(queryValues).getNullable(columnIndex) : QueryInternal.evaluate(sortItem.getValue(), last);
            String valueString = QueryFormatter.formatDataValue(value, dataContext);
            skipTokenItems.add(valueString);
            columnIndex++;
        }

        // The page number advances by one. Example: values 'Bob' and 7 on page 1 give 'Bob' 7 2,
        // which is then hex-encoded.
        skipTokenItems.add(IntFunction.toString(query.getPageNumber() + 1));

        String skipTokenValue = Base16Binary.format(UTF8.toBinary(skipTokenItems.join(" ")));
        String skipToken = CharBuffer.join2("$skiptoken=", skipTokenValue);

        String nextLinkText = StringDefault.emptyIfNull(query.getQueryString());

        // Replace an existing skip token, or append one after '&' or '?'.
        String url = query.getUrl();
        // Without a request URL the query is formatted into one, and nextLinkText becomes
        // non-empty, which appends the token with &.
        if (url == null) {
            DataContext rqctx = Any_asNullable_data_DataContext.cast(query.getRequestContext());
            url = QueryFormatter.format(query, NullableObject.getValue(rqctx != null ? rqctx : dataContext));
            nextLinkText = "?";
        }
        String urlString = NullableString.getValue(url);
        int sti = StringFunction.lastIndexOf(urlString, "$skiptoken=");
        // An existing token in the URL is replaced together with everything after it.
        if (sti != -1) {
            entities.setNextLink(CharBuffer.join2(StringFunction.slice(urlString, 0, sti), skipToken));
        } else {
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
        int limit = batch.size();
        for (int i1 = 0; i1 < limit; i1++) {
            if (batch.isChangeSet(i1)) {
                ChangeSet changeSet = batch.getChangeSet(i1);
                boolean failed = false;
                try {
                    try {
                        // Each change set runs in its own transaction, committed only when every
                        // item succeeds.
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
                        DataServiceException dataError = (error instanceof DataServiceException) ? Any_as_data_DataServiceException.cast(error) : DataServiceException.withCauseAndMessage(error, "Error while processing change set in batch");
                        // A runtime failure is recorded on the change set with status 500 and
                        // rolled back below, and the batch goes on.
                        changeSet.setStatus(500);
                        changeSet.setError(dataError);
                        failed = true;
                    }
                } catch (Throwable error) {
                    // Errors not recorded in the change set roll back and propagate.
                    rollback();
                    throw error;
                }
                if (failed) {
                    rollback();
                } else {
                    commit();
                }
            } else if (batch.isDataQuery(i1)) {
                DataQuery query = batch.getDataQuery(i1);
                // Query failures become a 500 result for that query, and later items still run.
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
     * Re-reads the row by key. With updateOldEntity the loaded row becomes the old entity and the
     * entity's own values stay; otherwise structural values and the tag are copied in. A missing
     * row clears the tag and returns false.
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
        // Must balance an earlier acquire; the level drops and the release is counted even when
        // the last-release work throws.
        int level = connection.getAcquireLevel();
        Assert.isTrue(level > 0, "/Volumes/Data/home/builder/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_connection.xs:272:5");
        try {
            if (level == 1) {
                // Last release.
                if (connection.isConnected()) {
                    // A connection cannot go to level 0 inside an open transaction;
                    // beginTransaction's held acquire normally keeps it above that.
                    if (connection.getInTransaction()) {
                        throw getException(null, "Cannot release connection while transaction is active.");
                    }
                    connection.setBatchedUpdateCounts(null);

                    if (connection.getCanBePooled()) {
                        debugConnection(connection, "releaseConnection(pooled)", level);
                        connectionPool.releaseConnection(connection);
                    } else {
                        debugConnection(connection, "releaseConnection(closed)", level);
                        // Closing: cached statements first, then the JDBC connection; a close
                        // failure is logged, not thrown.
                        connection.closeCachedStatements();
                        try {
                            connection.dbConn.close();
                        } catch (Exception error) {
                            logException(new RuntimeSQLException(error), "Cannot close SQL connection!");
                        }
                    }
                } else {
                    debugConnection(connection, "releaseConnection(unconnected)", level);
                }
                // Reset after any last release, pooled or closed, so the wrapper can be obtained
                // again.
                connection.resetConnection();
            } else {
                debugConnection(connection, "releaseConnection(active)", level);
            }
        } finally {
            // Code common to cases with and without active connection.
            connection.setAcquireLevel(level - 1);
            getConnectionCounts().incrementReleaseCount();
        }

        // One unlock per release, matching the lock taken on each acquire.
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
        // As in commit, both the acquire here and the one held by beginTransaction are released.
        SQLConnectionWrapper connection = acquireConnection();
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
                    rollbackTrace(CharBuffer.join2(CharBuffer.join2("SQLDatabaseProvider.rollback() was called at level ", IntFunction.toString(transactionLevel)), "; will mark the current transaction for rollback."), SQLDatabaseException.stackTrace(), true);
                }
                connection.setRollbackOnly(true);
            }
        } finally {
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

    void rollbackTrace(String message, RuntimeException error, boolean callOfDeveloperRequested) {
        // Rollback traces go to trace level while requests are traced, and to warnings otherwise.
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
        // Example: update <schemas table> set <sql text column>=? where <schema id column>=?,
        // bound with the statement list's text and the schema ID.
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
        // Re-entry answers true, so a check started inside a check goes on as if the schema
        // exists. For an embedded database the file must exist first, so no connection is opened
        // when it is absent.
        synchronized(this) {
            if (getCheckingSchemaExists()) {
                return true;
            }
            boolean result = false;
            try {
                setCheckingSchemaExists(true);
                applyDefaultStorageOptions();
                boolean canAskDatabase = true;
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
            // First use assigns statement cache keys and builds the schema, so metadata must be
            // set by then.
            if (schema == null) {
                setupStatementCacheKeys();
                schema = (new SQLDatabaseSchema(this)).getReady();
            } else if (!checkedUTC && !checkingUTC) {
                return schema;
            }
            return schema;
        }
    }

    /**
     * Unlike loadBinding, always queries, selecting every property; a missing row gives 404.
     */
    public EntityValue selectEntity(EntityValue entity) {
        DataQuery query = (new DataQuery()).load(entity).selectAll();
        QueryResult result = executeQuery(query, HttpHeaders.empty, RequestOptions.none);
        EntityValue found = result.getOptionalEntity();
        if (found == null) {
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

    /**
     * Stores a generated key in the entity: as system key for offline-keyed
     * entity sets, otherwise in the first generated or numeric key property.
     */
    private void setGenerated(long value, EntityValue entity) {
        // Offline-keyed sets store the value as the system key and leave key properties alone.
        EntitySet entitySet = entity.getEntitySet();
        if (entitySet.hasOfflineKey()) {
            entity.setSystemKey(value);
            return;
        }
        EntityType entityType = entity.getEntityType();
        PropertyList keys = entityType.getKeyProperties();
        int length = keys.length();
        for (int i = 0; i < length; i++) {
            Property key = keys.get(i);
            boolean isGeneratedKey = key.isGeneratedKey();
            // A key is skipped only when neither generated nor numeric, so the first numeric key
            // receives the value even if not marked generated. Narrowing keeps the low bits: 300
            // in a byte key becomes 44.
            if (!isGeneratedKey && !key.getType().isNumber()) {
                continue;
            }
            switch (key.getType().getCode()) {
                case DataType.BYTE:
                    // Only the first qualifying key receives the value; the loop ends after it.
                    key.setByte(entity, (byte) value);
                    break;
                case DataType.SHORT:
                    key.setShort(entity, (short) value);
                    return;
                case DataType.INT:
                    key.setInt(entity, (int) value);
                    return;
                case DataType.LONG:
                    key.setLong(entity, value);
                    return;
                case DataType.INTEGER:
                    key.setInteger(entity, IntegerFunction.fromLong(value));
                    return;
                case DataType.DECIMAL:
                    key.setDecimal(entity, DecimalFunction.fromLong(value));
                    return;
                default:
                    throw getException((RuntimeException) null, CharBuffer.join3(CharBuffer.join2("Unsupported key type (",ObjectFunction.toString(key.getType())),") for generated numeric key property: ",key.getName()));
            }
            break;
        }
    }

    public void setInitialDataLoader(Action0 action) {
        // The loader runs once, in createOrUpdateSchema, when a new schema is created.
        set_dataLoader(action);
    }

    private final void setInjectedExceptions(InjectedSQLExceptionList x) {
        injectedExceptions_.set(x);
    }

    final void setKeyGenerator(SQLKeyGenerator x) {
        keyGenerator_ = x;
    }

    public final void setLogExceptions(boolean x) {
        logExceptions_ = x;
    }

    final void setLoggedDatabaseFileOnce(boolean x) {
        loggedDatabaseFileOnce_ = x;
    }

    final void setLoggingForMainSchema(boolean x) {
        loggingForMainSchema_.set(BooleanValue.of(x));
    }

    public final void setMaintainVersionColumns(boolean x) {
        maintainVersionColumns_ = x;
    }

    /** Sets metadata for the data service. */
    @Override
    public void setMetadata(CsdlDocument metadata) {
        synchronized (this) {
            _metadata = metadata;
            _hasMetadata = true;
        }
    }

    public final void setMetricProvider(boolean x) {
        isMetricProvider_ = x;
    }

    final void setMyConnection(SQLConnectionWrapper x) {
        myConnection_.set(x);
    }

    final void setMyConnectionForTenantSchema(SQLConnectionWrapper x) {
        myConnectionForTenantSchema_.set(x);
    }

    public final void setSelectAfterCreate(boolean x) {
        selectAfterCreate_ = x;
    }

    public final void setSelectAfterUpdate(boolean x) {
        selectAfterUpdate_ = x;
    }

    public final void setStatementBatchSize(int x) {
        statementBatchSize_ = x;
    }

    public final void setStatementCacheSize(int x) {
        statementCacheSize_ = x;
    }

    public void setTraceConnections(boolean flag) {
        // Turning tracing on also turns debugging on; turning it off leaves debugging as it was.
        _traceConnections = flag;
        if (flag) {
            _debugConnections = flag;
        }
    }

    public final void setTraceRequests(boolean x) {
        traceRequests_ = x;
    }

    public final void setTraceRollbacks(boolean x) {
        traceRollbacks_ = x;
    }

    public final void setTraceWithData(boolean x) {
        traceWithData_ = x;
    }

    final void setUpdatingSchema(boolean x) {
        updatingSchema_ = x;
    }

    public final void setUseClientProvidedKeys(boolean x) {
        useClientProvidedKeys_ = x;
    }

    public final void setUseDatabaseTextSearch(boolean x) {
        useDatabaseTextSearch_ = x;
    }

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
        int keyID = 1;
        int count = entitySets.length();
        for (int index = 0; index < count; index++) {
            EntitySet entitySet = entitySets.get(index);
            if (entitySet.getStatementCacheKey().length() == 0) {
                // Example: the 36th table gets 10 in base 36, so its insert key is +10 and its
                // delete key -10; the counter also advances for tables already keyed, so numbers
                // follow table order.
                String statementCacheKey = IntFunction.toString(keyID, 36);
                entitySet.setStatementCacheKey(statementCacheKey);
                entitySet.setStatementCacheKeyForDelete(CharBuffer.join2("-", statementCacheKey));
                entitySet.setStatementCacheKeyForInsert(CharBuffer.join2("+", statementCacheKey));
            }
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
        // Example: a quoted procedure named P in service S gets the metric name sql:S/P, quotes
        // removed.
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
        // Either flag sends the message to trace level; otherwise it goes to debug.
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
        // Same as prepareData without taking the provider monitor.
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
            if (forProperty != null && !NullableObject.hasValue(forProperty, property)) {
                continue;
            }
            // Entities without data for the property have nothing to unbind.
            if (!source.hasDataValue(property)) {
                continue;
            }
            EntitySet entitySet = source.getEntitySet();
            EntityType t2 = entitySet.getBinding(property.getName()).getEntityType();
            StringMap symmetricRefConstraints = property.getReferentialConstraintsIncludingNavigationKeyPaths();
            StringMap inverseRefConstraints = StringMap.empty;
            String partner = property.getPartnerPath();
            if (partner != null) {
                inverseRefConstraints = NullableObject.getValue(t2.getProperty(partner)).getReferentialConstraintsIncludingNavigationKeyPaths();
            }
            // Collection: every bound reference marked deleted is unlinked by clearing the foreign
            // key on the related row; nullable keys become null, others the property default.
            // Example: removing Order A from Customer 7 sets A.CustomerID to null and updates A.
            if (property.isCollection()) {
                EntityValueList entities = property.getEntityList(source);
                int entitiesCount = entities.length();
                for (int i = 0; i < entitiesCount; i++) {
                    EntityValue target = entities.get(i);
                    if (!target.isReference() || !target.isDeleted()) {
                        continue;
                    }
                    // Without partner constraints the related row holds no key to clear, so 501.
                    if (inverseRefConstraints.size() == 0) {
                        throw cannotUnbind(property);
                    }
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
                    // Processed references are removed from the list, and the property is unset
                    // when it empties.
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
                    EntityValue target = NullableObject.getValue(input);
                    if (target.isReference() && target.isDeleted()) {
                        // Key in this entity: cleared in memory only; createEntity and
                        // updateEntity call this before their own write, which stores the cleared
                        // keys.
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
                            // Key in the related row: cleared there and written with updateEntity.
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
                            NavigationProperty nap = Any_as_data_NavigationProperty.cast(property);
                            if (nap.getJoinSetRelations() != null) {
                                JoinSetRelations inputJssr = nap.getJoinSetRelations();
                                JoinSetRelations joinSetRelations = NullableObject.getValue(inputJssr);
                                EntityValueList relatedRows = getTargetValuesOfSourceValue(source, joinSetRelations);
                                if (relatedRows.length() != 0) {
                                    // Join set: the first existing target's join row is removed,
                                    // with the nullability checks of editRelationsThroughJoinSet.
                                    editRelationsThroughJoinSet(source, relatedRows.first(), joinSetRelations, "deleteBinding", true);
                                }
                            }
                            else {
                                throw cannotUnbind(property);
                            }
                        }
                        // The processed deleted reference is removed from the entity.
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
        // Order: resolve, bind keys and clear deleted bindings, build and run the update, check
        // versioning, re-read if needed, then write related rows and snapshot.
        getMetadata().resolveEntity(entity);
        Ignore.valueOf_any(headers);
        Ignore.valueOf_any(options);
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
        boolean noCache = getStatementCacheSize() == 0;
        SQLStatementWrapper statement = null;
        try {
            SQLStatementBuilder builder = new SQLStatementBuilder(this);
            builder.sqlUpdate(entity);
            // No changed columns: no SQL runs, but the post-update binding still does.
            entity.setWasNotModified(builder.getNoChanges());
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
            // Update statements are cached by their SQL text, which depends on the changed
            // columns.
            statement = statements.getWithConnection(sql, connection);
            if (statement != null) {
                if (getTraceRequests()) {
                    trace(CharBuffer.join2("using cached statement: ", statement.getSql()));
                }
            }
            else {
                statement = connection.prepareStatement(builder.getSqlText());
            }
            SQLStatementWrapper statementUnwrapped = NullableObject.getValue(statement);
            ParameterList parameters = builder.getParameters();
            int parameterCount = parameters.length();
            for (int index = 1; index <= parameterCount; index++) {
                Parameter parameter = parameters.get(index - 1);
                statementUnwrapped.setValue(index, parameter.getName(), parameter.getType(), parameter.getValue(), parameter.getFlags());
            }
            checkInjectedExceptions("updateEntity");
            int result = statementUnwrapped.executeUpdate();
            // Zero rows on a versioned set outside upserts: with conflicts allowed the entity is
            // flagged and treated as updated; otherwise the row is re-read and a differing tag
            // gives 412.
            if ((result == 0) && (entitySet.hasVersionColumn()) && (!isUpsert)) {
                if (entity.getAllowConflicts()) {
                    entity.setConflict(true);
                    result = 1;
                }
                else {
                    DataQuery query = new DataQuery().load(entity);
                    QueryResult queryResult = executeQuery(query);
                    EntityValue serverEntity = queryResult.getOptionalEntity();
                    if (serverEntity != null && NullableString.notEqual(serverEntity.getEntityTag(), entity.getEntityTag())) {
                        throw DataServiceException.withStatus(412, CharBuffer.join2("Update failed due to ", (entity.getEntityTag() == null) ? "missing ETag." : "ETag mismatch.")).safe();
                    }
                }
            }
            if (result == 1) {
                // When this provider maintains versions, the tag advances locally: W/"5" becomes
                // W/"6", and a missing tag parses as -1 and becomes W/"0".
                if (getMaintainVersionColumns() && entitySet.hasVersionColumn()) {
                    long newVersion = parseRowVersion(entity.getEntityTag()) + 1;
                    String newETag = formatEntityTag(newVersion);
                    entity.setEntityTag(newETag);
                }
                // Re-read the row when selecting after update, when versions are not maintained here, or for upserts.
                if ((getSelectAfterUpdate() && entitySet.getSelectAfterUpdate())
                    || (entitySet.hasVersionColumn() && !getMaintainVersionColumns())
                    || (entity.isUpsert() && !entity.isDataChangeNotification()))  {
                    if (!refreshEntity(entity)) {
                        result = 0;
                    }
                }
                // A successful upsert is marked as updated.
                if (result == 1 && entity.isUpsert()) {
                    entity.setUpdated(true);
                }
            }
            // With checkUpdates on and not an upsert, anything but one affected row is an error.
            if ((result != 1) && (entitySet.getCheckUpdates()) && (!isUpsert)) {
                throw getException((RuntimeException) null, CharBuffer.join2("SQL update failed: ", entitySet.getTable()));
            }
        }
        finally {
            if (statement != null) {
                if (noCache) {
                    statement.close();
                }
                else {
                    statements.addCached(sql, statement);
                }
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
        if (!entity.getNoLocalCascade() && getAutoBindEntities()) {
            bindEntitiesAfterUpdate(entity);
        }
        entity.takeSnapshot();
    }

    public RuntimeException updateEntityReturningError(EntityValue entity) {
        return updateEntityReturningError(entity, HttpHeaders.empty, RequestOptions.none);
    }
    public RuntimeException updateEntityReturningError(EntityValue entity, HttpHeaders headers) {
        return updateEntityReturningError(entity, headers, RequestOptions.none);
    }

    public RuntimeException updateEntityReturningError(EntityValue entity, HttpHeaders headers, RequestOptions options) {
        // Same pattern as createEntityReturningError: errors are returned, and the nested call's
        // logging is suppressed.
        SQLConnectionWrapper connection = acquireConnection();
        try {
            connection.setTemporarilyAvoidLoggingErrors(true);
            updateEntity(entity, headers, options);
            return null;
        }
        catch (RuntimeException cause) {
            return cause;
        }
        finally {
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
    /**
     * Compares the given schema script with the statements saved for the schema,
     * applies the new or changed statements and saves the script if it differs.
     *
     * @param script the script from schema generator
     */

    private void updateSchema(StringList script)
    {
        // Compares newly generated DDL with the statements saved for the schema and runs only what
        // is new or changed, under the monitor and with the updating flag set.
        synchronized (this) {
            Ignore.valueOf_any(script);
            SQLDatabaseSchema schema = schemaRequired();
            StorageOptions options = getStorageOptions();

            if (getTraceRequests())
            {
                trace(CharBuffer.join2("checking schema: ", schema.getSchemaID()));
            }

            SQLConnectionWrapper connection = acquireConnection();
            setUpdatingSchema(true);

            try
            {
                // Makes sure the data schemas table has the SQL text column before it is read.
                schema.addSqlTextIfNeeded(connection);
                SQLStatementWrapper statement = connection.prepareStatement(CharBuffer.join7("select ", schema.sqlTextColumn(), " from ", schema.dataSchemasTable(), " where ", schema.schemaIdColumn(), "=?"));
                statement.setValue(1, "schema_id", BasicType.STRING, StringValue.of(schema.getSchemaID()));
                SQLResultSetWrapper result = statement.executeQuery();

                if (!result.next())
                {
                    throw getException(null, CharBuffer.join2("Unexpectedly missing row for schema: ", schema.getSchemaID()));
                }

                String sqlText = StringValue.toNullable(result.getValue(1, "sql_text", BasicType.STRING));
                result.close();
                statement.close();
                // A schema saved without text counts as an empty JSON array, so every statement
                // looks new.
                String sqlJson = StringDefault.ifNull(sqlText, "[]");
                StringList sqlStatements = new StringList();
                JsonArray sqlArray = JsonElement.parseArray(sqlJson);
                int count = sqlArray.length();
                int index;

                for (index = 0; index < count; ++ index)
                {
                    sqlStatements.add(sqlArray.getString(index));
                }

                // Compared as text with the saved JSON, in the form saveStatements writes; any
                // difference, including order, saves the new script at the end.
                boolean scriptModified = StringOperator.notEqual(script.toString(), sqlJson);
                boolean updating = false;
                count = script.length();

                for (index = 0; index < count; ++ index)
                {
                    String newStatement = script.get(index);
                    String newAction = StringFunction.beforeFirst(newStatement, "\n");
                    String oldStatement = findOldEquivalent(newStatement, sqlStatements);

                    if (isCreateTable(newAction))
                    {
                        String table = StringFunction.afterFirst(newAction, " table ");

                        // New or changed create table: the table is created if missing; if
                        // creation fails but the table then exists, the error is ignored.
                        if (StringOperator.notEqual(StringDefault.ifNull(oldStatement, "<NONE>"), newStatement))
                        {
                            if (!schema.tableExists(connection, table))
                            {
                                try
                                {
                                    updating = maybeLogUpdating(schema, updating);
                                    connection.executeStatement(newStatement);
                                }
                                catch (RuntimeException e)
                                {
                                    boolean tableExists = schema.tableExists(connection, table);

                                    if (tableExists)
                                    {
                                        Ignore.valueOf_error(e);
                                    }
                                    else
                                    {
                                        throw getException(e, CharBuffer.join2("Failed creating table during schema update: ", newStatement));
                                    }
                                }
                            }
                            else
                            {
                                // Table already exists: add any missing columns.
                                EntitySet entitySet = entitySetForTable(table);
                                EntityType entityType = entitySet.getEntityType();
                                ColumnPaths columnPaths = entityType.getColumnPaths();
                                int columnCount = columnPaths.length();

                                // Each non-key column path gets its column added if absent; stream
                                // columns only when streams share the row.
                                for (int c = 0; c < columnCount; ++ c)
                                {
                                    ColumnPath path = columnPaths.get(c);
                                    Property leafProperty = path.getLeafProperty();

                                    if (!leafProperty.isKey())
                                    {
                                        if (!leafProperty.isStream() || !entitySet.getStreamsAreSeparate())
                                        {
                                            // Temporarily give the property the column path's settings.
                                            String pathColumn = path.getColumn();
                                            String propertyColumn = leafProperty.getColumn();
                                            DataType propertyType = leafProperty.getType();
                                            boolean propertyNullable = leafProperty.isNullable();
                                            leafProperty.setColumn(pathColumn);
                                            leafProperty.setType(path.getType());
                                            // Nullable only if the leaf is nullable and the path
                                            // is not a complex-null flag column.
                                            leafProperty.setNullable(path.getLeafNullable() && !path.getComplexNull());
                                            schema.addColumnIfNeeded(connection, table, leafProperty);
                                            // The shared property object gets its own column, type
                                            // and nullability back right after.
                                            leafProperty.setColumn(propertyColumn);
                                            leafProperty.setType(propertyType);
                                            leafProperty.setNullable(propertyNullable);

                                            // Media streams may also need tag and media type
                                            // columns, per the storage options.
                                            if (leafProperty instanceof StreamProperty)
                                            {
                                                StreamProperty streamProperty = (StreamProperty) leafProperty;

                                                if (options.getStoreMediaEtag())
                                                {
                                                    schema.addColumnIfNeeded(connection, table, streamProperty.getEntityTag());
                                                }

                                                if (options.getStoreMediaType())
                                                {
                                                    schema.addColumnIfNeeded(connection, table, streamProperty.getMediaType());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else if (isCreateSequence(newAction))
                    {
                        if (StringOperator.notEqual(StringDefault.ifNull(oldStatement, "<NONE>"), newStatement))
                        {
                            updating = maybeLogUpdating(schema, updating);
                            executeForSchemaUpdate(schema, connection, "creating sequence", newStatement);
                        }
                    }
                    else if (isCreateIndex(newAction))
                    {
                        if (StringOperator.notEqual(StringDefault.ifNull(oldStatement, "<NONE>"), newStatement))
                        {
                            updating = maybeLogUpdating(schema, updating);
                            executeForSchemaUpdate(schema, connection, "creating index", newStatement);
                        }
                    }
                    else if (isAlterTable(newAction))
                    {
                        // Alter statements run only when their exact text was not saved before.
                        if (oldStatement == null)
                        {
                            updating = maybeLogUpdating(schema, updating);
                            executeForSchemaUpdate(schema, connection, "altering table", newStatement);
                        }
                    }
                    else if (!isDrop(newAction))
                    {
                        // Drop statements are passed over; any other kind of statement is an
                        // error.
                        throw getException(null, CharBuffer.join2("Unexpected SQL statement encountered during SQL schema verification: ", newStatement));
                    }
                }

                if (scriptModified)
                {
                    saveStatements(connection, schema, script);
                }
            }
            finally
            {
                setUpdatingSchema(false);
                releaseConnection(connection);
            }
        }
    }

    public void uploadMedia(EntityValue entity, StreamBase streamData)
    {
        uploadMedia(entity, streamData, HttpHeaders.empty, RequestOptions.none);
    }

    public void uploadMedia(EntityValue entity, StreamBase streamData, HttpHeaders without)
    {
        uploadMedia(entity, streamData, without, RequestOptions.none);
    }

    @Override
    public void uploadMedia(EntityValue entity, StreamBase streamData, HttpHeaders without, RequestOptions options)
    {
        Ignore.valueOf_any(without);
        Ignore.valueOf_any(options);
        // Like createMedia but written with updateEntity; the bytes stay on the media stream only
        // during the update.
        StorageOptions storageOptions = getStorageOptions();
        StreamLink mediaStream = entity.getMediaStream();

        try
        {
            entity.setInUploadMedia(true);
            mediaStream.setChanged(true);
            mediaStream.setInlineData(ByteStream.fromStream(streamData).readAndClose());
            mediaStream.setEntityTag(storageOptions.getStoreMediaEtag() ? generateMediaETag(entity, mediaStream): null);
            mediaStream.setMediaType(storageOptions.getStoreMediaType() ? streamData.getMediaType(): null);
            updateEntity(entity);
        }
        finally
        {
            entity.setInUploadMedia(false);
            mediaStream.setChanged(false);
            mediaStream.setInlineData(null);
        }
    }

    public void uploadStream(EntityValue entity, StreamLink stream, StreamBase streamData)
    {
        uploadStream(entity, stream, streamData, HttpHeaders.empty, RequestOptions.none);
    }

    public void uploadStream(EntityValue entity, StreamLink stream, StreamBase streamData, HttpHeaders without)
    {
        uploadStream(entity, stream, streamData, without, RequestOptions.none);
    }

    @Override
    public void uploadStream(EntityValue entity, StreamLink stream, StreamBase streamData, HttpHeaders without, RequestOptions options)
    {
        Ignore.valueOf_any(without);
        Ignore.valueOf_any(options);
        // For a named stream property; afterwards only the changed flag and inline data are reset,
        // so the new tag and media type stay on the link.
        StorageOptions storageOptions = getStorageOptions();

        try
        {
            stream.setChanged(true);
            stream.setInlineData(ByteStream.fromStream(streamData).readAndClose());
            stream.setEntityTag(storageOptions.getStoreMediaEtag() ? generateMediaETag(entity, stream): null);
            stream.setMediaType(storageOptions.getStoreMediaType() ? streamData.getMediaType(): null);
            updateEntity(entity);
        }
        finally
        {
            stream.setChanged(false);
            stream.setInlineData(null);
        }
    }

    private void validateKeyFacets(Property property)
    {
        DataType dataType = property.getType();
        int typeCode = dataType.getCode();

        // Generated keys need room for 36 characters.
        if (typeCode == DataType.STRING || typeCode == DataType.GUID_VALUE)
        {
            int maxLength = property.getMaxLength();

            // A maxLength of 0 is not checked; any other value below 36 cannot hold a GUID string.
            if (maxLength != 0 && maxLength < 36)
            {
                throw getException(null, CharBuffer.join3("Cannot generate key for property ", property.getQualifiedName(), " as maxLength facet is less than 36."));
            }
        }
    }

    private void verifySchema(SQLDatabaseSchema schema)
    {
        // Tables are visited in sorted order and those named <NONE> skipped. A top-1 query per set
        // exercises the columns the metadata expects, and any failure is wrapped with the set and
        // table names.
        CsdlDocument metadata = getMetadata();
        EntitySetList entitySets = metadata.getDatabaseTables().sortedValues();
        int count = entitySets.length();

        for (int index = 0; index < count; ++ index)
        {
            EntitySet entitySet = entitySets.get(index);
            String table = entitySet.getTable();

            if (!NullableString.hasValue(table, "<NONE>"))
            {
                // A one-row query checks that the table matches the metadata.
                DataQuery query = new DataQuery().top(1).from(entitySet);

                RuntimeException caught = null;

                try
                {
                    Ignore.valueOf_any(executeQuery(query));
                }
                catch (RuntimeException e)
                {
                    caught = e;
                }
                finally
                {
                    if (caught != null)
                    {
                        throw getException(caught, CharBuffer.join5("Validation query failed while checking CSDL/SQL schema consistency for entity set ", entitySet.getLocalName(), " (table ", entitySet.getTable(), ")."));
                    }
                }
            }
        }

        if (getTraceRequests())
        {
            trace(CharBuffer.join2("schema verified: ", schema.getSchemaID()));
        }
    }

    void warn(String message)
    {
        getLogger().warn(message);
    }

    /**
     * Creates an unconnected wrapper bound to this provider; it connects on its first
     * obtainConnection.
     */
    private static SQLConnectionWrapper _new1(SQLDatabaseProvider db)
    {
        SQLConnectionWrapper newInstance = new SQLConnectionWrapper();
        newInstance.setDb(db);
        return newInstance;
    }

    private static EntitySet.Index _new2(String name, SortItemList items)
    {
        EntitySet.Index newInstance = new EntitySet.Index();
        newInstance.setName(name);
        newInstance.setItems(items);
        return newInstance;
    }

    private static SQLConnectionWrapper _new3(SQLDatabaseProvider db, boolean forTenantSchema)
    {
        SQLConnectionWrapper newInstance = new SQLConnectionWrapper();
        newInstance.setDb(db);
        newInstance.setForTenantSchema(forTenantSchema);
        return newInstance;
    }

    private static InjectedSQLException _new4(String method, DataException error)
    {
        InjectedSQLException newInstance = new InjectedSQLException();
        newInstance.setMethod(method);
        newInstance.setError(error);
        return newInstance;
    }

    private static DataMethod _new5(String localName)
    {
        DataMethod newInstance = new DataMethod();
        newInstance.setLocalName(localName);
        return newInstance;
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so checked
        // exceptions pass without a throws clause; no value is ever returned.
        throw (T) thrown;
    }
}
