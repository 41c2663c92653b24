package com.sap.cloud.mobile.odata;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.json.JsonArray;
import com.sap.cloud.mobile.odata.json.JsonElement;

/**
 * Entity data provider with local storage using an SQL database.
 */

public class SQLDatabaseProvider implements DataServiceProvider
{
    /**
     * Compares the given schema script with the statements saved for the schema,
     * applies the new or changed statements and saves the script if it differs.
     *
     * @param script the script from schema generator
     */

    private void updateSchema(StringList script)
    {
        // Serializes schema updates on this provider.
        synchronized (this) {
            Ignore.valueOf_any(script);
            SQLDatabaseSchema schema = schemaRequired();
            StorageOptions options = getStorageOptions();

            if (getTraceRequests())
            {
                trace(CharBuffer.join2("checking schema: ", schema.getSchemaID()));
            }

            SQLConnectionWrapper connection = acquireConnection();
            // Cleared in the finally block below, together with releasing the connection, on both
            // success and failure.
            setUpdatingSchema(true);

            try
            {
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
                // A null sql_text is read as an empty array, so every statement in the script
                // counts as new.
                String sqlJson = StringDefault.ifNull(sqlText, "[]");
                StringList sqlStatements = new StringList();
                JsonArray sqlArray = JsonElement.parseArray(sqlJson);
                int count = sqlArray.length();
                int index;

                for (index = 0; index < count; ++ index)
                {
                    sqlStatements.add(sqlArray.getString(index));
                }

                // A textual comparison; any difference between the script text and the stored JSON
                // causes a save at the end.
                boolean scriptModified = StringOperator.notEqual(script.toString(), sqlJson);
                boolean updating = false;
                count = script.length();

                for (index = 0; index < count; ++ index)
                {
                    String newStatement = script.get(index);
                    // Statements are classified by their first line only.
                    String newAction = StringFunction.beforeFirst(newStatement, "\n");
                    String oldStatement = findOldEquivalent(newStatement, sqlStatements);

                    if (isCreateTable(newAction))
                    {
                        // The table name is everything after the first " table " in the first
                        // line; "create table Customers" yields "Customers".
                        String table = StringFunction.afterFirst(newAction, " table ");

                        // "<NONE>" stands for a missing old statement, so a statement with no
                        // saved equivalent always counts as changed.
                        if (StringOperator.notEqual(StringDefault.ifNull(oldStatement, "<NONE>"), newStatement))
                        {
                            // A new or changed create runs only when the table is absent; an
                            // existing table instead gets any missing columns added.
                            if (!schema.tableExists(connection, table))
                            {
                                try
                                {
                                    updating = maybeLogUpdating(schema, updating);
                                    connection.executeStatement(newStatement);
                                }
                                catch (RuntimeException e)
                                {
                                    // A failed create is ignored when the table exists afterwards;
                                    // otherwise the failure is wrapped with the statement text and
                                    // rethrown.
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

                                for (int c = 0; c < columnCount; ++ c)
                                {
                                    ColumnPath path = columnPaths.get(c);
                                    Property leafProperty = path.getLeafProperty();

                                    // Key columns are never added; stream columns are skipped when
                                    // the entity set stores streams separately.
                                    if (!leafProperty.isKey())
                                    {
                                        if (!leafProperty.isStream() || !entitySet.getStreamsAreSeparate())
                                        {
                                            // Temporarily give the property the column path's settings.
                                            String pathColumn = path.getColumn();
                                            String propertyColumn = leafProperty.getColumn();
                                            DataType propertyType = leafProperty.getType();
                                            boolean propertyNullable = leafProperty.isNullable();
                                            // The property is shared metadata, so its column, type
                                            // and nullability are swapped for the path's values
                                            // only for the add-column call and restored
                                            // afterwards.
                                            leafProperty.setColumn(pathColumn);
                                            leafProperty.setType(path.getType());
                                            // The column is nullable only when the leaf is
                                            // nullable and getComplexNull is false.
                                            leafProperty.setNullable(path.getLeafNullable() && !path.getComplexNull());
                                            schema.addColumnIfNeeded(connection, table, leafProperty);
                                            leafProperty.setColumn(propertyColumn);
                                            leafProperty.setType(propertyType);
                                            leafProperty.setNullable(propertyNullable);

                                            if (leafProperty instanceof StreamProperty)
                                            {
                                                StreamProperty streamProperty = (StreamProperty) leafProperty;

                                                // Entity tag and media type columns exist only when
                                                // the storage options keep those values.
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
                        // Unlike the create statements, an alter runs only when no old equivalent
                        // exists at all; an alter whose text changed is not run again.
                        if (oldStatement == null)
                        {
                            updating = maybeLogUpdating(schema, updating);
                            executeForSchemaUpdate(schema, connection, "altering table", newStatement);
                        }
                    }
                    else if (!isDrop(newAction))
                    {
                        throw getException(null, CharBuffer.join2("Unexpected SQL statement encountered during SQL schema verification: ", newStatement));
                    }
                }

                // Saved only after every statement above succeeded; if any throws, the stored
                // script stays as it was, so the next update compares against the old text again.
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
        // Headers and request options have no effect on local storage.
        Ignore.valueOf_any(without);
        Ignore.valueOf_any(options);
        StorageOptions storageOptions = getStorageOptions();
        StreamLink mediaStream = entity.getMediaStream();

        try
        {
            // Inline data and the changed flag are set only for the duration of updateEntity; the
            // finally block clears them even when the update throws, so the bytes are not left on
            // the entity.
            entity.setInUploadMedia(true);
            mediaStream.setChanged(true);
            // The whole stream is read into memory and closed before the entity is updated.
            mediaStream.setInlineData(ByteStream.fromStream(streamData).readAndClose());
            // With the storage option off, the entity tag is set to null rather than left at its
            // previous value.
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
        StorageOptions storageOptions = getStorageOptions();

        try
        {
            // Same pattern as uploadMedia: the flag and inline data last only until updateEntity
            // returns or throws.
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
        if (typeCode == 1 || typeCode == 17)
        {
            int maxLength = property.getMaxLength();

            // A maxLength of 0 passes; any value from 1 to 35 throws.
            if (maxLength != 0 && maxLength < 36)
            {
                throw getException(null, CharBuffer.join3("Cannot generate key for property ", property.getQualifiedName(), " as maxLength facet is less than 36."));
            }
        }
    }

    private void verifySchema(SQLDatabaseSchema schema)
    {
        CsdlDocument metadata = getMetadata();
        // Tables are checked in sorted order, so the first failure is reported in a stable order.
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
        // The cast is erased at runtime, so a checked throwable passes through without a
        // ClassCastException.
        throw (T) thrown;
    }

    private SQLDatabaseSchema schema;
}
