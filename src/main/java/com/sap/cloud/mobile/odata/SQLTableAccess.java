/*
 * Builds SQL text for a query rooted at one entity set's table, made up of schema-qualified table
 * references, alias-qualified column references, join clauses for navigation properties and
 * where-clause conditions. selectFrom creates the root instance, and getTableForDataPath walks a
 * data path from it, creating or reusing one child instance per navigation property, each holding
 * a join clause built from that property's referential constraints. Every instance in one tree
 * takes its alias ("t1", "t2", ...) from a counter kept only in the root, so aliases within a tree
 * are distinct. sqlFromClause then emits the root "from" and the joins, and sqlFilter appends
 * conditions while adding one bind parameter per "?" placeholder, in placeholder order.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

/**
 * All of the table access methods related to query statement building.
 */
class SQLTableAccess {

    /**
     * When null, checkIsDeleted, checkModificationTime, countReferencedEntitySets and sqlFilter
     * skip this table's own conditions and only visit its joined children.
     */
    private EntitySet entitySet; // nullable
    private String schema; // nullable
    /**
     * Never null once construction succeeds, because the constructor throws for a null table name.
     */
    private String tableOrView;

    private boolean isDeltaView;

    // SQL table alias (correlationName) for this table
    private String correlationName;
    /**
     * Null only for the root; this decides where aliases come from and whether sqlFromClause emits
     * "from" or a join clause.
     */
    private SQLTableAccess joinedParent;
    /**
     * Complete join text beginning with a newline, for example "\nleft outer join S.ORDERS t2 on
     * t1.ID = t2.CUST", emitted as is by sqlFromClause.
     */
    private String joinClause;
    /**
     * Navigation property used to reach this table from its parent; getTableForDataPath matches on
     * it to reuse an existing join instead of adding a second one.
     */
    private Property parentNavProp;

    // Next table alias ID, used on the root table
    private int nextID;

    // Column storage dependency management
    private StringSet referencedColumnsWithTracking_;
    /**
     * When true, checkModificationTime compares a single change-tracking column instead of one
     * tracking column per referenced column.
     */
    private boolean hasReferencedColumnWithoutTracking;

    // Expression to test if row represents a deleted entity
    private String isDeletedExpression;

    /**
     * Backing fields for the getters below, which pass each value through CheckProperty.isDefined
     * before returning it.
     */
    private DataQuery query_;

    private SQLDatabaseProvider provider_;

    private CsdlDocument metadata_;

    private SQLTableAccessList joinedChildren_;

    /**
     * The provider must be non-null, since its metadata is read before any check; fields get
     * defaults first so they hold values even when the null-table check throws.
     */
    private SQLTableAccess(SQLDatabaseProvider provider, DataQuery query, EntitySet entitySet, String qualifiedName, String schema, String tableOrView,
            boolean isDeltaView, SQLTableAccess joinedParent) {
        this.tableOrView = "";
        correlationName = "";
        nextID = 0;
        setProvider(provider);
        setQuery(query);
        setMetadata(provider.getMetadata());
        this.entitySet = entitySet;
        this.schema = schema;
        // A view or table name is mandatory; the message names the entity set's qualified name
        // followed by " has no associated table".
        if (tableOrView == null) {
            throw DataQueryException.withMessage(CharBuffer.join2(qualifiedName, " has no associated table")).safe();
        } else {
            this.tableOrView = tableOrView;
            this.isDeltaView = isDeltaView;
            this.joinedParent = joinedParent;
            setJoinedChildren( new SQLTableAccessList());
            nextID = 1; // start alias from "t1"
            // For the root, nextAliasID returns 1 and advances nextID to 2, giving "t1"; for a
            // child it delegates to the root, so the second table in a tree becomes "t2", the
            // third "t3", and so on.
            correlationName = CharBuffer.join2("t", IntFunction.toString(this.nextAliasID()));
            setReferencedColumnsWithTracking( new StringSet());
            hasReferencedColumnWithoutTracking = false;
            return;
        }
    }

    /**
     * Appends "alias.deletedColumn = <true literal>" for this table, then recurses into each
     * child, writing " and " before any child that has an entity set; a root t1 with one child t2
     * yields "t1.X = T and t2.X = T", where X and T are the configured column and literal.
     */
    private void checkIsDeleted( CharBuffer expr) {
        if (this.entitySet != null) {
            SQLDatabaseSchema readySchema = this.getProvider().getReadySchema();
            expr.append(this.sqlSystemColumnReference(this.getProvider().getStorageOptions().isDeletedColumn()));
            expr.append(CharBuffer.join2(" = ", readySchema.getLiteralTrue()));
        }
        SQLTableAccessList joinedChildren = this.getJoinedChildren();
        int length = joinedChildren.length();
        for (int i = 0; i < length; i++) {
            SQLTableAccess access = joinedChildren.get(i);
            if (access.entitySet != null) {
                expr.append(" and ");
            }
            access.checkIsDeleted(expr);
        }
        return;
    }

    /**
     * Every "?" written here is paired with its own "lastDownload" parameter holding q, so the
     * parameter list stays aligned with the placeholders; forward selects ">=?" and otherwise
     * "<=?".
     */
    private void checkModificationTime( CharBuffer expr,  GlobalDateTime q,  ParameterList params, boolean forward, boolean checkDeleted) {
        EntitySet e = this.entitySet;
        if (e != null) {
            if (checkDeleted || this.hasReferencedColumnWithoutTracking) {
                expr.append(this.sqlSystemColumnReference(this.getChangeTrackingColumn()));
                expr.append(forward ? ">=?" : "<=?");
                params.add(newParameter("lastDownload", BasicType.GLOBAL_DATE_TIME, q));
            } else {
                SQLDatabaseSchema s = this.getProvider().getReadySchema();
                StringList columnNames = this.getReferencedColumnsWithTracking().values();
                int columnCount = columnNames.length();
                // Each column in the tracked set gets its own tracking-column comparison and its
                // own parameter.
                for (int j = 0; j < columnCount; j++) {
                    expr.append(this.sqlSystemColumnReference(s.getIndividualTrackingColumn(columnNames.get(j),this.getProvider())));
                    expr.append(forward ? ">=?" : "<=?");
                    params.add(newParameter("lastDownload", BasicType.GLOBAL_DATE_TIME, q));
                }
            }
        }
        SQLTableAccessList joinedChildren = this.getJoinedChildren();
        int length = joinedChildren.length();
        // Children are visited with checkDeleted false, so each child decides between the single
        // and per-column forms by its own hasReferencedColumnWithoutTracking; child conditions are
        // separated by " or ".
        for (int i = 0; i < length; i++) {
            SQLTableAccess access = joinedChildren.get(i);
            if (access.entitySet != null) {
                expr.append(" or ");
            }
            access.checkModificationTime(expr, q, params, forward, false);
        }
        return;
    }

    /**
     * Adds no client filter; returns the offset unchanged.
     */
    private int clientFilter( CharBuffer expr,  ParameterList params, int byteoff) {
        Ignore.valueOf_any(expr);
        Ignore.valueOf_any(params);
        return byteoff;
    }

    /**
     * @return the number of entity sets referenced by this table and its joined children.
     */
    private int countReferencedEntitySets() {
        // Recursive count over the whole subtree, for example a root with an entity set and two
        // joined children with entity sets gives 3.
        int counter = 0;
        if (this.entitySet != null) {
            counter++;
        }
        SQLTableAccessList joinedChildren = this.getJoinedChildren();
        int length = joinedChildren.length();
        for (int i = 0; i < length; i++) {
            SQLTableAccess access = joinedChildren.get(i);
            counter = counter + access.countReferencedEntitySets();
        }
        return counter;
    }

    /**
     * Not supported; always throws.
     */
    private String getChangeTrackingColumn() {
        throw DataQueryException.withMessage("Invalid usage of getChangeTrackingColumn()").safe();
    }

    /**
     * Not supported; always throws.
     */
    private String getDeleteTrackingColumn() {
        throw DataQueryException.withMessage("Invalid usage of getDeleteTrackingColumn()").safe();
    }

    /**
     * @return the filter if it queries immutable data, otherwise null.
     */
    private QueryFilter getImmutableFilter( EntityType type,  QueryFilter filter) {
        // Since hasTrackDownloads returns false, the first operand is always true, so the result
        // is null exactly when QueryInternal.immutableFilter rejects the filter and is the filter
        // otherwise.
        return (! this.hasTrackDownloads() &&! QueryInternal.immutableFilter(type,filter) ? null : filter);
    }

    private final SQLTableAccessList getJoinedChildren() {
        return CheckProperty.isDefined(this, "joinedChildren", joinedChildren_);
    }

    private final CsdlDocument getMetadata() {
        return CheckProperty.isDefined(this, "metadata", metadata_);
    }

    /**
     * @return the filter if it queries mutable data, otherwise null.
     */
    private QueryFilter getMutableFilter( EntityType type,  QueryFilter filter) {
        // Complement of getImmutableFilter: returns the filter only when getImmutableFilter
        // returned null.
        return this.getImmutableFilter(type,filter) != null ? null : filter;
    }

    private final SQLDatabaseProvider getProvider() {
        return CheckProperty.isDefined(this, "provider", provider_);
    }

    private final DataQuery getQuery() {
        return CheckProperty.isDefined(this, "query", query_);
    }

    private final StringSet getReferencedColumnsWithTracking() {
        return CheckProperty.isDefined(this, "referencedColumnsWithTracking", referencedColumnsWithTracking_);
    }

    /**
     * @return the SQL table for the specified data path. If path refers to navigation property, return a join table.
     */
    public SQLTableAccess getTableForDataPath( DataPath path) {
        // The parent path is resolved first, so for a path a/b/c the table for a is found, b is
        // joined under it, and c is joined under b's table; a path with no parent resolves against
        // this instance.
        SQLTableAccess a = ((path.getParentPath() != null) ? this.getTableForDataPath(path.getParentPath()) : this);
        Property prop = path.getDefinedProperty();
        EntitySet currentEntitySet = a.entitySet;
        // Both a defined property and an entity set on the resolved table are required; otherwise
        // the query cannot be built and a DataQueryException is thrown.
        if ((prop != null) && (currentEntitySet != null)) {
            // do nothing
        } else {
            throw DataQueryException.withMessage(CharBuffer.join2("Cannot build SQL query for data path.  ",path.toString())).safe();
        }
        // A non-navigation property is a column of the resolved table itself, so no join is
        // needed.
        if (!(prop.isNavigation())) {
            return a;
        } else {
            StringMap pairings = prop.getReferentialConstraints();
            // At least one referential constraint pair is needed to build the "on" condition.
            if (pairings.size() > 0) {
                // do nothing
            } else {
                throw DataQueryException.withMessage(CharBuffer.join2("Cannot build SQL query for navigation property.  ",prop.toString())).safe();
            }
            SQLTableAccessList joinedChildren = a.getJoinedChildren();
            int length = joinedChildren.length();
            // Reuses a child already joined for this navigation property, so repeated references
            // to the same navigation share one join and one alias.
            for (int i = 0; i < length; i++) {
                SQLTableAccess access = joinedChildren.get(i);
                if ((access.parentNavProp != null) && NullableObject.hasValue(access.parentNavProp,prop)) {
                    return access;
                }
            }
            // The child entity set is found through the current entity set's path bindings, keyed
            // by the navigation property's name.
            EntitySet childEntitySet = currentEntitySet.getPathBindings().get(prop.getName());
            if (childEntitySet != null) {
                // do nothing
            } else {
                throw DataQueryException.withMessage(CharBuffer.join2("Cannot build SQL query for data path.  ",path.toString())).safe();
            }
            // Created with a as its parent, so its alias comes from the root's counter.
            SQLTableAccess t = SQLTableAccess.newTableAccess(this.getProvider(),this.getQuery(),childEntitySet,a);
            t.parentNavProp = prop;
            // A nullable navigation becomes a left outer join so that parent rows without a
            // related row are kept; a non-nullable one becomes an inner join, for example "\njoin
            // S.ITEMS t2 on".
            String j = CharBuffer.join7("\n", prop.isNullable() ? "left outer " : "","join ",t.sqlTableReference()," ",t.correlationName," on");
            int andIndex = 0;
            StringMap.EntryList entries = pairings.entries();
            int size = entries.length();
            // Each pair maps a parent property name (key) to a child property name (value); with
            // two pairs the text continues " t1.A = t2.B and t1.C = t2.D".
            for (int i = 0; i < size; i++) {
                StringMap.Entry entry = entries.get(i);
                String leftName = entry.getKey();
                String rightName = entry.getValue();
                if (andIndex > 0) {
                    j = CharBuffer.join2(j, " and");
                }
                andIndex++;
                Property leftProp = currentEntitySet.getEntityType().getProperty(leftName);
                Property rightProp = childEntitySet.getEntityType().getProperty(rightName);
                j = CharBuffer.join5(j, " ", a.sqlPropertyReference(leftProp), " = ", t.sqlPropertyReference(rightProp));
            }
            t.joinClause = j;
            SQLTableAccess x = t;
            // Added to a's children rather than this instance's, so sqlFromClause emits it
            // directly after a's own join, whose alias it references.
            a.getJoinedChildren().add(x);
            return x;
        }
    }

    /**
     * @return a hana-specific SQL expression for using a full text index. Return null if cannot create SQL expression.
     */
    public String hanaSearchSQL( EntitySet entitySet, SearchExpression expr, ParameterList list) {
        // A term becomes one "contains" over all search columns of the entity type with one
        // "searchTerm" parameter; a phrase of words big and red is bound as "*big*red*", and a
        // single word w as "*w*".
        if (expr.isTerm()) {
            EntityType type = entitySet.getEntityType();
            StringList terms = expr.getWords();
            String word = ( expr.isPhrase() ? CharBuffer.join3("*",terms.join("*"),"*"): CharBuffer.join3("*",terms.single(),"*"));
            StringList columns = type.getSearchColumns();
            list.add(newParameter("searchTerm", BasicType.STRING, (StringValue.of(word))));
            return CharBuffer.join3("contains((",columns.join(","),"),?)");
        }
        // For operator value 2 only the first phrase operand, or failing that the first term
        // operand, is translated and the rest are dropped; any other operator, or no such operand,
        // gives null.
        int operator = expr.getOperator();
        SearchExpressionList operands = expr.getOperands();
        if (operator == 2) {
            SearchExpression phrase = List_firstWhere_data_SearchExpressionList.call(operands, operand -> operand.isPhrase());
            if (phrase != null) {
                return this.hanaSearchSQL(entitySet,phrase,list);
            }
            SearchExpression term = List_firstWhere_data_SearchExpressionList.call(operands, operand -> operand.isTerm());
            if (term != null) {
                return this.hanaSearchSQL(entitySet,term,list);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Adds no locale filter; returns the offset unchanged.
     */
    private int localeFilter( CharBuffer expr,  ParameterList params, int byteoff) {
        Ignore.valueOf_any(expr);
        Ignore.valueOf_any(params);
        return byteoff;
    }

    /**
     * @return an initialized instance for given table.
     */
    private static SQLTableAccess newTableAccess( SQLDatabaseProvider provider,  DataQuery query, EntitySet entitySet,  SQLTableAccess joinedParent) {
        // The entity set's own schema takes precedence over the storage options' schema name; when
        // both are null, the table reference stays unqualified.
        String tableOrView = entitySet.getTable();
        String schemaName = provider.getStorageOptions().getSchemaName();
        String schema = entitySet.getSchema() != null ? entitySet.getSchema() : schemaName;
        return new SQLTableAccess(provider,query,entitySet,entitySet.getQualifiedName(),schema,tableOrView,false,joinedParent);
    }

    /**
     * @return the next table alias ID, taken from the root table.
     */
    private int nextAliasID() {
        // Walks up to the root and post-increments there, so the call returns the current value:
        // the first call on a fresh root returns 1 and leaves nextID at 2.
        return this.joinedParent != null ? this.joinedParent.nextAliasID() : this.nextID++;
    }

    /**
     * Adds one condition on the offline key column with one LONG parameter named after that
     * column: -6 gives "<>?" bound to 0, -5 gives "<?" bound to 1, and any other value gives "=?"
     * bound to the value itself.
     */
    private int offlineKeyFilter( CharBuffer expr,  ParameterList params, int byteoff, long keyValue) {
        SQLDatabaseProvider provider = this.getProvider();
        byteoff = SQLStatementBuilder.andWhere(expr,byteoff);
        expr.append(this.sqlSystemColumnReference(provider.getStorageOptions().getOfflineKeyColumn()));
        // Some negative key values select a range of keys instead of a single key.
        if (keyValue == -6L) {
            expr.append("<>?");
            keyValue = 0L;
        } else {
            if (keyValue == -5L) {
                expr.append("<?");
                keyValue = 1L;
            } else {
                expr.append("=?");
            }
        }
        params.add(newParameter(provider.getStorageOptions().getOfflineKeyColumn(), BasicType.LONG, (LongValue.of(keyValue))));
        return byteoff;
    }

    private String quote( String identifier) {
        return this.getProvider().getReadySchema().quote(identifier);
    }

    /**
     * Entry point for a query: creates the root with no parent, so it gets alias "t1" and emits
     * the "from" clause.
     */
    public static SQLTableAccess selectFrom( SQLDatabaseProvider provider,  DataQuery query, EntitySet entitySet) {
        return SQLTableAccess.newTableAccess(provider,query,entitySet,null);
    }

    private final void setJoinedChildren(SQLTableAccessList joinedChildren) {
        this.joinedChildren_ = joinedChildren;
    }

    private final void setMetadata(CsdlDocument metadata) {
        this.metadata_ = metadata;
    }

    private final void setProvider(SQLDatabaseProvider provider) {
        this.provider_ = provider;
    }

    private final void setQuery(DataQuery query) {
        this.query_ = query;
    }

    private final void setReferencedColumnsWithTracking(StringSet referencedColumnsWithTracking) {
        this.referencedColumnsWithTracking_ = referencedColumnsWithTracking;
    }

    /**
     * @return a SQL expression to reference the column of a column path.
     */
    public String sqlColumnPathReference( ColumnPath path) {
        return this.sqlColumnReference(path.getLeafProperty(),path.getColumn());
    }

    /**
     * The property argument is not used; the result is just alias, dot and column name, for
     * example "t2.NAME", without quoting.
     */
    private String sqlColumnReference(Property property, String columnName) {
        return CharBuffer.join3(this.correlationName,".",columnName);
    }

    private int sqlDeltaFilter( CharBuffer expr, EntitySet entitySet,  ParameterList params, int byteoff) {
        Ignore.valueOf_any(expr);
        Ignore.valueOf_any(entitySet);
        Ignore.valueOf_any(params);
        return byteoff;
    }

    /**
     * Appends the where conditions for this table.
     */
    public void sqlFilter( SQLStatementBuilder builder, CharBuffer expr,  ParameterList params, QueryFilter filter,  SearchExpression searchFilter) {
        // Conditions are added in a fixed order (offline-key flags, filter, explicit offline key,
        // search), each preceded by SQLStatementBuilder.andWhere, whose returned offset is passed
        // to the next call; this keeps parameters in placeholder order.
        EntitySet entitySet = this.entitySet;
        if (entitySet != null) {
            boolean hasOfflineKey = entitySet.hasOfflineKey();
            int byteoff = 0;
            // The flag-based restriction applies only when the entity set has an offline key and
            // the query names no specific key; the flags are tested from 0x4000 down to 0x800, so
            // the first set bit in that order decides.
            if (hasOfflineKey && ( (this.getQuery().getOfflineKey()) == null)) {
                SQLDatabaseProvider provider_ = this.getProvider();
                int sf = this.getQuery().getSystemFlags();
                // Restrict rows by offline key according to the system flags.
                if ((sf & 0x4000) != 0) {
                    byteoff = SQLStatementBuilder.andWhere(expr,0);
                    expr.append(CharBuffer.join2(provider_.getStorageOptions().getOfflineKeyColumn(), ">-3"));
                } else if ((sf & 0x2000) != 0) {
                    int byteoff2 = SQLStatementBuilder.andWhere(expr,0);
                    expr.append(CharBuffer.join2(provider_.getStorageOptions().getOfflineKeyColumn(), ">-3"));
                    // Under 0x2000 two conditions are added, both ">-3" and "<>0", each through
                    // its own andWhere call.
                    byteoff = SQLStatementBuilder.andWhere(expr,byteoff2);
                    expr.append(CharBuffer.join2(provider_.getStorageOptions().getOfflineKeyColumn(), "<>0"));
                } else if ((sf & 0x1000) != 0) {
                    byteoff = SQLStatementBuilder.andWhere(expr,0);
                    expr.append(CharBuffer.join2(provider_.getStorageOptions().getOfflineKeyColumn(), "=-3"));
                } else if ((sf & 0x800) != 0) {
                    byteoff = SQLStatementBuilder.andWhere(expr,0);
                    expr.append(CharBuffer.join2(provider_.getStorageOptions().getOfflineKeyColumn(), "=0"));
                } else {
                    byteoff = SQLStatementBuilder.andWhere(expr,0);
                    expr.append(CharBuffer.join2(provider_.getStorageOptions().getOfflineKeyColumn(), ">-2"));
                }
            }
            if (filter != null) {
                byteoff = SQLStatementBuilder.andWhere(expr,byteoff);
                expr.append(builder.sqlValue(filter,entitySet,params));
            }
            Long opt = this.getQuery().getOfflineKey();
            // A key of -7 adds no offline key condition; any other key goes through
            // offlineKeyFilter.
            if (opt != null) {
                long key = NullableLong.getValue(opt);
                if (key != -7L) {
                    byteoff = this.offlineKeyFilter(expr,params,byteoff,key);
                }
            }
            // A search is skipped only when it is a term without words; non-term expressions
            // always go on to the provider check.
            if (searchFilter != null && ( (! (searchFilter.isTerm())) ||! ( (searchFilter.getWords()).isEmpty() ))) {
                SQLDatabaseProvider p = this.getProvider();
                // Text search SQL is generated only for HANA with database text search turned on;
                // a null result from hanaSearchSQL adds no condition.
                if (p.schemaRequired().is_HANA() && p.getUseDatabaseTextSearch()) {
                    String c = this.hanaSearchSQL(entitySet,searchFilter,params);
                    if (c != null) {
                        byteoff = SQLStatementBuilder.andWhere(expr,byteoff);
                        expr.append(c);
                    }
                }
            }
        }
    }

    /**
     * Creates the "from" clause for complete table and table joins.
     */
    public void sqlFromClause( CharBuffer from) {
        // The root emits "\nfrom S.T t1", and each child emits its stored join clause; a pre-order
        // walk puts every join after the join that introduces the alias it refers to.
        if (this.joinedParent == null) {
            from.append(CharBuffer.join4("\nfrom ",this.sqlTableReference()," ",this.correlationName));
        } else {
            String parentJoinClause = this.joinClause;
            if (parentJoinClause != null) {
                from.append(parentJoinClause);
            }
        }
        SQLTableAccessList joinedChildren = this.getJoinedChildren();
        int length = joinedChildren.length();
        for (int i = 0; i < length; i++) {
            joinedChildren.get(i).sqlFromClause(from);
        }
    }

    /**
     * @return a SQL expression to reference a property, qualified by the table alias.
     */
    public String sqlPropertyReference( Property property) {
        // The property must have a column name, which is unwrapped from its nullable form and
        // qualified with this table's alias.
        return this.sqlColumnReference(property,NullableString.getValue(property.getColumn()));
    }

    /**
     * Generates query code to select whether the data in the current row represents a deleted entity.
     * @throws UndefinedException
     * @return the updated byteoff.
     */
    public int sqlSelectIsDeleted( CharBuffer results, int byteoff) {
        // Throws UndefinedException when no delete expression is set; otherwise a comma is added
        // via addComma and the expression is appended to the select list.
        if (this.isDeletedExpression == null) {
            throw new UndefinedException();
        }
        byteoff = SQLStatementBuilder.addComma(results,byteoff);
        results.append(this.isDeletedExpression);
        return byteoff;
    }

    /**
     * Generates query code to select last modification time stamp for the row.
     * @throws UndefinedException
     * @return the updated byteoff.
     */
    public int sqlSelectLastModified( CharBuffer results, int byteoff) {
        // Only allowed for queries with a delta time; otherwise UndefinedException is thrown. The
        // column is the configured last-modified column under this table's alias.
        SQLDatabaseProvider provider =  this.getProvider();
        if (this.getQuery().getDeltaTime() != null) {
            byteoff = SQLStatementBuilder.addComma(results,byteoff);
            results.append(this.sqlSystemColumnReference(provider.getStorageOptions().getLastModifiedColumn()));
        } else {
            throw new UndefinedException();
        }
        return byteoff;
    }

    /**
     * @return an SQL expression to reference a system column, qualified by the table alias.
     */
    public String sqlSystemColumnReference( String columnName) {
        return this.sqlColumnReference(null,columnName);
    }

    /**
     * @return possibly qualified name of the table or view.
     */
    public String sqlTableReference()  {
        // Produces "SCHEMA.TABLE" when a schema is set and the bare name otherwise, with no
        // quoting.
        String table = this.tableOrView;
        if (this.schema != null) {
            table = CharBuffer.join3(this.schema,".",table);
        }
        return table;
    }

    /**
      @return possibly qualified name of the table of an entity set.
      * @throws DataQueryException  if {@code entitySet.table} is undefined
     */
    public static String sqlTableReferenceForES(SQLDatabaseProvider provider, EntitySet entitySet) {
        // Static counterpart of the schema logic in newTableAccess, usable without an instance; it
        // reports a missing table name with the entity set's name.
        String table = entitySet.getTable(); 
        if (table == null)  {
            throw DataQueryException.withMessage(CharBuffer.join2("No table name defined for entity set ", entitySet.getName())).safe();
        }
        String schema = provider.getStorageOptions().getSchemaName(); 
        String entitySetSchema = entitySet.getSchema(); 

        if (entitySetSchema != null) {
            schema = entitySetSchema;
        }

        return (schema != null)? CharBuffer.join3(schema, ".", table): table;
    }

    /**
     * Adds no tenant filter; returns the offset unchanged.
     */
    private int tenantFilter( CharBuffer expr,  ParameterList params, int byteoff) {
        Ignore.valueOf_any(expr);
        Ignore.valueOf_any(params);
        return byteoff;
    }

    /**
     * @return an initialized instance for given parameter.
     */
    private static Parameter newParameter( String name,  DataType type,  DataValue value) {
        // Builds a bind parameter from a name, type and value; the name is only a label, since
        // placeholders are matched by position.
        Parameter p = new Parameter();
        p.setName(name);
        p.setType(type);
        p.setValue(value);
        return p;
    }

    /**
     * @return the table to query for change tracking.
     */
    private SQLTableAccess getChangeTrackingTable() {
        // Always the same instance, so change tracking is read from the table being queried.
        return this;
    }

    private SQLTableAccess getDeleteTrackingTable() {
        return this;
    }

    /**
     * Always false, which makes getImmutableFilter depend only on QueryInternal.immutableFilter.
     */
    private boolean hasTrackDownloads() {
        return false;
    }

}
