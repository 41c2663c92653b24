package com.sap.cloud.mobile.odata;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntegerFunction;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UntypedList;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

/**
 * Data service provider backed by an SQL database.
 */
public class SQLDatabaseProvider implements DataServiceProvider {

    /**
     * Nullable Boolean, so it can hold no value at all; volatile so a value written on one thread
     * is seen by readers on others.
     */
    private volatile Boolean defaultAutoCommit_;
    private String encryptionKey_;
    /**
     * Per-thread holder, filled lazily by getInjectedExceptions, so each thread sees only its own
     * list.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal injectedExceptions_;

    private boolean _debugConnections;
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
    /**
     * Volatile because these schema-state flags may be read on a thread other than the one that
     * set them.
     */
    private volatile boolean creatingSchema_;
    private volatile boolean checkingSchemaExists_;
    /**
     * Per-thread holder, filled lazily by getConnectionCounts; counts are never shared between
     * threads.
     */
    private com.sap.cloud.mobile.odata.core.ThreadLocal connectionCounts_;

    /**
     * Fills one navigation property of sourceEntity by querying its target set, matching each
     * child column to the parent's constraint value. The item's query object is changed in place
     * and put back before every return, except that its entity set stays set to the target set.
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
            if (navigationProperty.getType().isStream()) {
                return;
            }
            EntitySet targetSet = queriedSet.getBinding(navigationProperty.getName());
            EntityType targetType = targetSet.getEntityType();
            DataQuery expandQuery = Default_new_DataQuery.ifNull(expandItem.getQuery());
            // Bit 0x400 of the item's query flags selects deferredExpand over executeQuery for the
            // fetch below.
            boolean deferredExpand = (expandQuery.getSystemFlags() & 0x400) != 0;
            expandQuery.from(targetSet);
            StringMap relations = navigationProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
            // In this branch each entry maps a source-type property (key) to a target-type
            // property (value); the partner branch below reads its entries the other way round.
            if (relations.size() != 0) {
                // where() narrows the shared query's filter once per constraint, so the caller's
                // filter is saved here and restored on every exit.
                QueryFilter previousQueryFilter = expandQuery.getQueryFilter();
                StringMap.EntryList entries = relations.entries();
                for (int i = 0, n = entries.length(); i < n; i += 1) {
                    StringMap.Entry e = entries.get(i);
                    String parentProperty = e.getKey();
                    String childProperty = e.getValue();
                    Property parentColumn = queriedType.getProperty(parentProperty);
                    Property childColumn = targetType.getProperty(childProperty);
                    DataValue parentColumnValue = sourceEntity.getDataValue(parentColumn);
                    // A null parent value can match no child row. The property gets an empty list
                    // or null without querying, and only the filter needs restoring because
                    // select, expand and sort items are not yet touched.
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
                // Saved before prepareForPaging, which may adjust these lists; all three are
                // restored once the result is set.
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
                    // prepareNextLink must see the select and expand items the caller asked for,
                    // not the ones adjusted for paging.
                    if (expandQuery.getPageSize() != null) {
                        // Reset the query for accurate generation of next link.
                        expandQuery.setSelectItems(expandQuery.getUnadjustedSelectItems());
                        expandQuery.setExpandItems(expandQuery.getUnadjustedExpandItems());
                        prepareNextLink(expandQuery, targetList);
                    }
                    navigationProperty.setEntityList(sourceEntity, targetList);
                } else {
                    targetEntity = deferredResult.getOptionalEntity();
                    // A non-nullable single-valued property never gets null. A default entity is
                    // built whose child columns copy the parent values, e.g. a parent ID of 7 sets
                    // the child's mapped column to 7.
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
                // With no constraints on this side, the partner property on the target type
                // supplies them. Its entries map target-type property (key) to source-type
                // property (value), the reverse of the branch above.
                String inversePath = navigationProperty.getPartnerPath();
                if (inversePath != null) {
                    // Otherwise derive the constraints from the partner navigation property.
                    Property pathProperty = targetType.getProperty(inversePath);
                    relations = pathProperty.getReferentialConstraintsIncludingNavigationKeyPaths();
                }
                // Still empty means no way to relate the two sets; control falls through to the
                // check at the end of the method.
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
        // Reached when the item has no property or no constraints could be found. Only sets marked
        // to download without delta links accept this silently; all others get a 501.
        if (!queriedSet.getDownloadWithoutDeltaLinks()) {
            String message = CharBuffer.join2(CharBuffer.join4("No foreign keys are available for the default implementation of expandItem (", sourceEntity.getEntitySet().getResourcePath(), "/", ObjectFunction.toString(expandItem.getPath())), ").");
            throw DataServiceException.withStatus(501, message).safe();
        }
    }

    /**
     * Applies every expand item of the query to data, outer loop over items and inner over
     * entities. Null data skips expansion but still reaches the offline hand-off below.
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
        // Bit 0x80000 passes the query and data to the current CloudSyncProvider, if one is set,
        // after local expansion.
        if ((query.getSystemFlags() & 0x80000) != 0) {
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
        // Parameters are marked used only to satisfy the interface signature.
        Ignore.valueOf_any(requestHeaders);
        Ignore.valueOf_any(options);
        throw getException(null, "SQLDatabaseProvider cannot fetch metadata.");
    }

    /**
     * Finds the old schema statement that the new one replaces, comparing only first lines.
     * Returns the first match in old, or null if none. Sequences and tables match on the text
     * after " sequence " or " table ".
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
        // Supports only a path with no parent that names a defined property; any other path throws
        // at the end of the method.
        DataPath propertyPath = query.getPropertyPath();
        Assert.isTrue(propertyPath != null,
                "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/service/ServiceProvider_findWithPath.xs:8:5");
        DataPath path = (DataPath) NullableObject.getValue(propertyPath);

        if ((path.getParentPath() == null) && (path.getDefinedProperty() != null)) {
            Property property = (Property) NullableObject.getValue(path.getDefinedProperty());
            EntitySet parentSet = query.getEntitySet();
            if (parentSet == null) {
                throw DataQueryException.withMessage("Missing entity set in query with property path.").safe();
            } else {
                EntitySet parentSet_nn = (EntitySet) NullableObject.getValue(parentSet);
                EntityValue parentEntity = null;

                // Use the offline key if given, else query the parent entity by its key.
                EntityKey entityKey = query.getEntityKey();
                // An offline key wins over an entity key. A stub parent is built, marked not new
                // and local, with the offline key as its system key, so no parent query is run.
                Long offlineKey = query.getOfflineKey();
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
                    // No parent means no property value; the result carries a null value rather
                    // than an error.
                    if (parentEntity == null) {
                        // Stop the query since the parent entity was not found.
                        return new QueryResult(query, null);
                    }
                } else {
                    throw DataQueryException.withMessage("Missing entity key in query with property path.").safe();
                }
                EntityValue parentEntity_nn = (EntityValue) NullableObject.getValue(parentEntity);

                // The caller's query is reused as the nested query of the expansion. Its path, set
                // and key are cleared because the parent is already known, and finally restores
                // them even if the expansion throws.
                try {
                    // Query the navigation property using the former query. Temporarily
                    // remove the property path because the parent entity has been retrieved.
                    query.setPropertyPath(null);
                    query.setEntitySet(null);
                    query.setEntityKey(null);
                    DataQuery expandQuery = new DataQuery().expandWithQuery(property, query);
                    // expandItems checks bit 0x80000 on the query it is given, so the flag is
                    // copied to the wrapper query to keep the offline hand-off.
                    if ((query.getSystemFlags() & 0x80000) != 0) {
                        expandQuery.setSystemFlags(expandQuery.getSystemFlags() | 0x80000);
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

    String formatEntityTag(long rowId) {
        // Builds a weak entity tag from the row ID; 42 gives W/"42".
        return CharBuffer.join2(CharBuffer.join2("W/\"", LongFunction.toString(rowId)), "\"");
    }

    void generateKey(EntityValue entity) {
        generateKey(entity, null);
    }

    /**
     * With a property, generates a value only if it is a generated key. With null, calls itself
     * for every key property of the entity type.
     */
    void generateKey(EntityValue entity, Property singleKeyProperty) {
        SQLDatabaseSchema schema = schemaRequired();
        if (singleKeyProperty != null) {
            Property key = singleKeyProperty;
            if (key.isGeneratedKey()) {
                // The policy checks only decide whether an existing value is kept or cleared;
                // generation below runs for every generated key.
                if (getAutoGenerateKeys() && entity.getEntitySet().getGeneratedKey()) {
                    // Clear any existing key so that a new one is generated,
                    // unless a client-provided key is to be used.
                    if (entity.hasDataValue(key)) {
                        // A client value is kept only if its text is neither empty nor "0", e.g. 0
                        // is replaced by a generated key while 15 is kept and flagged
                        // client-generated.
                        if (getUseClientProvidedKeys()) {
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
                validateKeyFacets(key);
                DataType keyType = key.getType();
                int keyTypeKind = keyType.getCode();
                // GUID, binary and string keys are always filled here from a random GUID, even
                // when the database could return a key after insert.
                switch (keyTypeKind) {
                    case 17: // GUID
                        GuidValue guid = GuidValue.random();
                        key.setGuid(entity, guid);
                        break;
                    case 2: // binary
                        guid = GuidValue.random();
                        byte[] byteArray = guid.toBinary();
                        key.setBinary(entity, byteArray);
                        break;
                    case 1: // string
                        guid = GuidValue.random();
                        String uuidString = guid.toString();
                        key.setString(entity, uuidString);
                        break;
                    default:
                        // Only numeric and other key types depend on the database or a key
                        // generator.
                        if (schema.getCanGetKeyAfterInsert()) {
                            // The database generates and returns the key on insert.
                        } else {
                            SQLKeyGenerator keyGenerator = getKeyGenerator();
                            // Each case breaks only when a generator exists. Without one, control
                            // falls through every later case to default, which throws with the
                            // hint about the missing generator.
                            switch (keyTypeKind) {
                                case 8: // long
                                    if (keyGenerator != null) {
                                        long longProvider = keyGenerator.generateLongKey();
                                        key.setLong(entity, longProvider);
                                        break;
                                    }
                                case 7: // int
                                    if (keyGenerator != null) {
                                        int integerProvider = keyGenerator.generateIntKey();
                                        key.setInt(entity, integerProvider);
                                        break;
                                    }
                                // Decimal and integer keys are both built from a generated long.
                                case 10: // decimal
                                    if (keyGenerator != null) {
                                        long longProvider = keyGenerator.generateLongKey();
                                        key.setDecimal(entity, DecimalFunction.fromLong(longProvider));
                                        break;
                                    }
                                case 9: // integer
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
        // With bit 0x20000000 set on the entity, the link's existing tag is kept; otherwise a new
        // tag is made.
        if ((entity.getSystemFlags() & 0x20000000) != 0) {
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
     * Creates this thread's counts on first use and returns the same object on later calls on that
     * thread.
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
     * Returns the exception for the caller to throw. It is logged first unless the current
     * connection is set to avoid logging errors for now.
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

    /**
     * Same lazy per-thread creation as getConnectionCounts.
     */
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
     * Looks up the join-set row for sourceKey; returns null when there is none.
     */
    private EntityValue getJoinValueOfSourceAndTarget(EntityKey sourceKey, JoinSetRelations joinRelation) {
        DataQuery query = new DataQuery()
                .from(joinRelation.getEntitySetJoinSet()).withKey(sourceKey);
        QueryResult result = DataInternal.queryResult(query,
                executeQuery(query));
        return result.getOptionalEntity();
    }
}
