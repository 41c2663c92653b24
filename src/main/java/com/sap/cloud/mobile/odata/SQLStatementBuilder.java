/*
 * One builder makes one statement. The caller runs one of sqlSelect, sqlInsert, sqlUpdate or
 * sqlDelete, then reads the SQL text, the parameters and the flags that tell what the SQL left
 * undone. Filters and sort values are translated recursively by expression, which throws
 * UnsupportedOperationException for anything SQL cannot express. sqlValue and expressionOrNull
 * catch it, drop the parameters added in the meantime and fall back, and sqlOnly is then cleared
 * so the provider finishes the work in memory. Parameters are bound by position, so their order
 * must match the order of the placeholders in the text.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;

/**
 * Builds the SQL statements of the SQL provider, with "?" placeholders whose values are
 * collected as parameters: select (columns in the order the provider reads them, filter,
 * order and paging), insert, update and delete of an entity's row.
 */
class SQLStatementBuilder {
    private final SQLDatabaseProvider db;
    private final SQLDatabaseSchema schema;
    private String sqlText = "";
    /**
     * Collected across the whole statement. Every "?" is appended together with exactly one
     * parameter, so the positions line up.
     */
    private final ParameterList parameters = new ParameterList();
    private boolean sqlOnly;
    private boolean sqlSkip;
    private boolean sqlTop;
    private boolean noChanges;
    private boolean canCacheWithDefaultCacheKey;
    private int countParametersInSelectList;
    private SQLTableAccess table;

    SQLStatementBuilder(SQLDatabaseProvider db) {
        this.db = db;
        this.schema = db.schemaRequired();
    }

    /**
     * Appends ", " unless `count` is 0; returns the count of items written so far plus one.
     */
    static int addComma(CharBuffer sb, int count) {
        if (count != 0) {
            sb.append(", ");
        }
        return count + 1;
    }

    /**
     * Appends " and " unless `count` is 0; returns the count of conditions plus one.
     */
    static int andWhere(CharBuffer sb, int count) {
        if (count != 0) {
            sb.append(" and ");
        }
        return count + 1;
    }

    final String getSqlText() {
        return sqlText;
    }

    final ParameterList getParameters() {
        return parameters;
    }

    /** Whether the SQL applies all of the query's filter, search and order (no check in memory). */
    final boolean getSqlOnly() {
        return sqlOnly;
    }

    /** Whether the SQL applies $skip. */
    final boolean getSqlSkip() {
        return sqlSkip;
    }

    /** Whether the SQL applies $top. */
    final boolean getSqlTop() {
        return sqlTop;
    }

    /** Whether an update found no changed property (and built no statement). */
    final boolean getNoChanges() {
        return noChanges;
    }

    /** Whether the insert statement is the same for every entity of the set. */
    final boolean getCanCacheWithDefaultCacheKey() {
        return canCacheWithDefaultCacheKey;
    }

    /** The number of parameters that belong to the select list (before the from clause). */
    final int getCountParametersInSelectList() {
        return countParametersInSelectList;
    }

    // Select

    void sqlSelect(DataQuery query, boolean cached) {
        EntitySet set = query.getRequiredEntitySet();
        StorageOptions options = db.getStorageOptions();
        table = SQLTableAccess.selectFrom(db, query, set);
        boolean distinct = query.getDistinctItems();
        CharBuffer select = new CharBuffer();
        int count = 0;
        // A delta query first selects whether each row is deleted and when it was last modified.
        if (query.getDeltaTime() != null) {
            count = table.sqlSelectIsDeleted(select, count);
            count = table.sqlSelectLastModified(select, count);
        }
        if (set.hasOfflineKey()) {
            count = addComma(select, count);
            select.append(table.sqlSystemColumnReference(options.getOfflineKeyColumn()));
        }
        if (set.hasOfflineState()) {
            count = addComma(select, count);
            select.append(table.sqlSystemColumnReference(options.getOfflineStateColumn()));
        }
        if (options.getStoreInternalData()) {
            count = addComma(select, count);
            select.append(table.sqlSystemColumnReference(options.getInternalDataColumn()));
            count = addComma(select, count);
            select.append(table.sqlSystemColumnReference(options.getInternalClobColumn()));
        }
        // Without select items no property columns are added, and an empty select list later
        // becomes "select 1".
        SelectItemList items = query.getSelectItems() == null ? new SelectItemList() : query.getSelectItems();
        for (int i = 0, n = items.length(); i < n; i++) {
            SelectItem item = items.get(i);
            // Streams not marked inline are skipped here, as are navigation properties and streams
            // stored separately, since none of these has a column in this table.
            if (item.isStream() && !item.isInline()) {
                continue;
            }
            Property property = item.toProperty();
            if (property == null || property.isNavigation() || (property.isStream() && set.getStreamsAreSeparate())) {
                continue;
            }
            count = addComma(select, count);
            select.append(table.sqlPropertyReference(property));
        }
        // A distinct query leaves out ETag and version, since their per-row values would stop
        // otherwise equal rows from merging.
        if (set.hasBackendETag() && !distinct) {
            count = addComma(select, count);
            select.append(table.sqlSystemColumnReference(options.getBackendETagColumn()));
        }
        if (set.hasVersionColumn() && !distinct) {
            count = addComma(select, count);
            select.append(table.sqlSystemColumnReference(options.getRowVersionColumn()));
        }
        // Parameters added before this point belong to the select list, and the rest come from the
        // where and order clauses.
        countParametersInSelectList = parameters.length();

        sqlOnly = true;
        SearchExpression search = query.getSearchExpression();
        // A search other than an empty term makes the query not SQL-only, although sqlFilter still
        // receives the search.
        if (search != null && !(search.isTerm() && search.getWords().isEmpty())) {
            sqlOnly = false;
        }
        CharBuffer where = new CharBuffer();
        // The builder itself is passed in so the table can call back into it, for example through
        // sqlValue, which clears sqlOnly when part of the filter cannot be expressed.
        table.sqlFilter(this, where, parameters, query.filterAndMatchKey(), search);

        CharBuffer order = new CharBuffer();
        SortItemList sortItems = query.getSortItems();
        int orderCount = 0;
        if (sortItems != null) {
            for (int i = 0, n = sortItems.length(); i < n; i++) {
                SortItem item = sortItems.get(i);
                String expression = expressionOrNull(item.getValue(), set, parameters);
                // A sort key that cannot be translated is dropped from ORDER BY and the query is
                // marked for in-memory work. Later keys still go in, so the SQL order may be only
                // partial.
                if (expression == null) {
                    sqlOnly = false;
                    continue;
                }
                orderCount = addComma(order, orderCount);
                order.append(expression);
                if (item.getOrder() == SortOrder.DESCENDING) {
                    order.append(" desc");
                }
            }
        }
        // Paging needs a total order: the key breaks ties.
        if (query.getTopCount() != null || query.getSkipCount() != null) {
            // For example, $top with order by Name gives "order by Name, ID". The key is appended
            // even if the sort already covers it.
            PropertyList keys = set.getEntityType().getKeyProperties();
            for (int i = 0, n = keys.length(); i < n; i++) {
                orderCount = addComma(order, orderCount);
                order.append(table.sqlPropertyReference(keys.get(i)));
            }
        }

        CharBuffer from = new CharBuffer();
        table.sqlFromClause(from);

        CharBuffer sb = new CharBuffer();
        sb.append(distinct ? "select distinct " : "select ");
        // With no selected columns, "select 1" still returns one row per match.
        sb.append(count == 0 ? "1" : select.toString());
        sb.append(from.toString());
        if (where.getLength() != 0) {
            sb.append("\nwhere ");
            sb.append(where.toString());
        }
        if (orderCount != 0) {
            sb.append("\norder by ");
            sb.append(order.toString());
        }
        // Paging goes into the SQL only when the SQL applies all of the filtering and ordering;
        // paging before an in-memory filter would drop or keep the wrong rows. Other databases,
        // and queries that are not SQL-only, are paged by the provider.
        if (sqlOnly && (is_limitOffset()) && (query.getTopCount() != null || query.getSkipCount() != null)) {
            Integer top = query.getTopCount();
            Integer skip = query.getSkipCount();
            // offset needs a limit in front of it, so a missing top becomes -1 on SQLite and "all"
            // on PostgreSQL. For example, skip 20 alone gives "limit all offset 20" on PostgreSQL
            // and just "offset 20" on H2.
            sb.append(CharBuffer.join2("\nlimit ", top == null ? (schema.is_SQLite() ? "-1" : "all") : top.toString()));
            if (schema.is_H2() && top == null) {
                // H2 has no "no limit" value (all, null and -1 are refused): the clause is cut.
                sb.setLength(sb.getLength() - "\nlimit all".length());
            }
            if (skip != null) {
                sb.append(CharBuffer.join2(" offset ", skip.toString()));
                sqlSkip = true;
            }
            // sqlSkip and sqlTop report which of the two the SQL already applied.
            sqlTop = top != null;
        }
        sqlText = sb.toString();
    }

    private boolean is_limitOffset() {
        return schema.is_H2() || schema.is_SQLite() || schema.is_PostgreSQL();
    }

    /**
     * Returns the SQL condition of a filter on the current table, adding the values of its
     * literals to `params`. A filter (part) that SQL cannot express gives a condition true for
     * every row, and the query is then marked as not SQL-only so the provider checks the filter
     * in memory.
     */
    String sqlValue(QueryFilter filter, EntitySet set, ParameterList params) {
        int mark = params.length();
        try {
            return expression(filter.getValue(), set, params);
        } catch (UnsupportedOperationException e) {
            // Parameters added by the partly translated filter are removed, so the parameter list
            // matches the placeholders in the returned text.
            while (params.length() > mark) {
                params.removeLast();
            }
            sqlOnly = false;
            return "1=1";
        }
    }

    /**
     * Like sqlValue, but returns null instead of a condition matching every row, and leaves
     * clearing sqlOnly to the caller.
     */
    private String expressionOrNull(DataValue value, EntitySet set, ParameterList params) {
        int mark = params.length();
        try {
            return expression(value, set, params);
        } catch (UnsupportedOperationException e) {
            while (params.length() > mark) {
                params.removeLast();
            }
            return null;
        }
    }

    /**
     * Translates the value recursively. Any unsupported node throws, so one untranslatable leaf
     * fails the whole expression, and the catching caller discards it.
     */
    private String expression(DataValue value, EntitySet set, ParameterList params) {
        if (value instanceof QueryFilter) {
            return expression(((QueryFilter) value).getValue(), set, params);
        }
        if (value instanceof Property) {
            Property p = (Property) value;
            // Navigation properties and properties without a column have no value in the table.
            if (p.isNavigation() || p.getColumn() == null) {
                throw new UnsupportedOperationException();
            }
            return table.sqlPropertyReference(p);
        }
        if (value instanceof DataPath) {
            DataPath path = (DataPath) value;
            Property p = path.getDefinedProperty();
            if (p == null || p.isNavigation() || p.getColumn() == null) {
                throw new UnsupportedOperationException();
            }
            // A path is resolved to the table access that holds its property, and the reference is
            // made from there.
            return table.getTableForDataPath(path).sqlPropertyReference(p);
        }
        // A wrapper whose unwrapped value is something else is translated as that value. A value
        // that unwraps to itself falls through to the checks below.
        if (value instanceof QueryValue && ((QueryValue) value).unwrap() != value) {
            return expression(((QueryValue) value).unwrap(), set, params);
        }
        if (value instanceof QueryOperatorCall) {
            return operator((QueryOperatorCall) value, set, params);
        }
        if (value instanceof QueryFunctionCall) {
            return function((QueryFunctionCall) value, set, params);
        }
        // A missing value becomes the SQL null literal. Comparisons with null are turned into "is
        // null" in operator before they get here.
        if (value == null) {
            return "null";
        }
        // Basic and enum values always become "?" placeholders and never inline SQL text.
        if (value.getDataType().isBasic() || value instanceof EnumValue) {
            return literal(value, params);
        }
        throw new UnsupportedOperationException();
    }

    private static String literal(DataValue value, ParameterList params) {
        Parameter p = new Parameter();
        // The name is positional: the third parameter added is named ?3.
        p.setName("?" + (params.length() + 1));
        p.setType(value.getDataType());
        p.setValue(value);
        params.add(p);
        return "?";
    }

    private String operator(QueryOperatorCall call, EntitySet set, ParameterList params) {
        DataValueList args = call.getCallArguments();
        int code = call.getQueryOperator().getCode();
        switch (code) {
            case QueryOperatorCode.AND:
            case QueryOperatorCode.OR:
                // Every binary result is wrapped in parentheses, so the SQL keeps the grouping of
                // the expression tree whatever the SQL precedence is.
                return CharBuffer.join5("(", expression(args.get(0), set, params), code == QueryOperatorCode.AND ? " and " : " or ", expression(args.get(1), set, params), ")");
            case QueryOperatorCode.NOT:
                return CharBuffer.join3("not (", expression(args.get(0), set, params), ")");
            case QueryOperatorCode.NEGATE:
                return CharBuffer.join3("(-", expression(args.get(0), set, params), ")");
            case QueryOperatorCode.EQUAL:
            case QueryOperatorCode.NOT_EQUAL: {
                DataValue left = args.getNullable(0);
                DataValue right = args.getNullable(1);
                boolean equal = code == QueryOperatorCode.EQUAL;
                // An SQL comparison with null is never true, so a null side turns the comparison
                // into "is null" or "is not null". If both sides are null, the text is "null is
                // null".
                if (right == null || left == null) {
                    String side = expression(right == null ? left : right, set, params);
                    return CharBuffer.join2(side, equal ? " is null" : " is not null");
                }
                return CharBuffer.join5("(", expression(left, set, params), equal ? " = " : " <> ", expression(right, set, params), ")");
            }
            case QueryOperatorCode.LESS_THAN:
            case QueryOperatorCode.LESS_EQUAL:
            case QueryOperatorCode.GREATER_THAN:
            case QueryOperatorCode.GREATER_EQUAL:
            case QueryOperatorCode.ADD:
            case QueryOperatorCode.SUBTRACT:
            case QueryOperatorCode.MULTIPLY:
            case QueryOperatorCode.DIVIDE: {
                String op = code == QueryOperatorCode.LESS_THAN ? " < " : code == QueryOperatorCode.LESS_EQUAL ? " <= "
                    : code == QueryOperatorCode.GREATER_THAN ? " > " : code == QueryOperatorCode.GREATER_EQUAL ? " >= "
                    : code == QueryOperatorCode.ADD ? " + " : code == QueryOperatorCode.SUBTRACT ? " - "
                    : code == QueryOperatorCode.MULTIPLY ? " * " : " / ";
                return CharBuffer.join5("(", expression(args.get(0), set, params), op, expression(args.get(1), set, params), ")");
            }
            case QueryOperatorCode.MODULO:
                return CharBuffer.join5("mod(", expression(args.get(0), set, params), ", ", expression(args.get(1), set, params), ")");
            case QueryOperatorCode.IN_LIST: {
                DataValue list = args.get(1);
                // Only a literal list of values is supported. An empty list gives 1=0, which
                // matches no row.
                if (!(list instanceof DataValueList)) {
                    throw new UnsupportedOperationException();
                }
                DataValueList values = (DataValueList) list;
                if (values.length() == 0) {
                    return "1=0";
                }
                CharBuffer sb = new CharBuffer();
                sb.append(expression(args.get(0), set, params));
                sb.append(" in (");
                for (int i = 0, n = values.length(); i < n; i++) {
                    if (i != 0) {
                        sb.append(", ");
                    }
                    // An entry may be null and then becomes the SQL null literal, which never
                    // matches in an in-list.
                    sb.append(expression(values.getNullable(i), set, params));
                }
                sb.append(")");
                return sb.toString();
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    private String function(QueryFunctionCall call, EntitySet set, ParameterList params) {
        DataValueList args = call.getCallArguments();
        switch (call.getQueryFunction().getName()) {
            case "contains":
                return like(args, set, params, "%", "%");
            case "startswith":
                return like(args, set, params, "", "%");
            case "endswith":
                return like(args, set, params, "%", "");
            case "tolower":
                return CharBuffer.join3("lower(", expression(args.get(0), set, params), ")");
            case "toupper":
                return CharBuffer.join3("upper(", expression(args.get(0), set, params), ")");
            case "trim":
                return CharBuffer.join3("trim(", expression(args.get(0), set, params), ")");
            case "length":
                return CharBuffer.join3("length(", expression(args.get(0), set, params), ")");
            case "concat":
                return CharBuffer.join5("(", expression(args.get(0), set, params), " || ", expression(args.get(1), set, params), ")");
            case "round":
            case "floor":
            case "ceiling":
                return CharBuffer.join4(call.getQueryFunction().getName(), "(", expression(args.get(0), set, params), ")");
            case "year":
            case "month":
            case "day":
            case "hour":
            case "minute":
            case "second":
                // SQLite has no extract, so date-part functions there force in-memory filtering.
                if (schema.is_SQLite()) {
                    throw new UnsupportedOperationException();
                }
                return CharBuffer.join5("extract(", call.getQueryFunction().getName(), " from ", expression(args.get(0), set, params), ")");
            default:
                throw new UnsupportedOperationException();
        }
    }

    /** A LIKE condition with a literal pattern (its % and _ escaped). */
    private String like(DataValueList args, EntitySet set, ParameterList params, String before, String after) {
        DataValue pattern = args.get(1);
        // Only a literal string pattern is accepted, and anything else is unsupported.
        if (!(pattern instanceof StringValue)) {
            throw new UnsupportedOperationException();
        }
        // The backslash is escaped first so the escapes added for % and _ are not doubled. For
        // example, contains with 50%_off gives the pattern %50\%\_off%.
        String text = ((StringValue) pattern).getValue().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        // The subject is translated before the pattern's placeholder is added, which keeps the
        // parameters in the same order as the text.
        String subject = expression(args.get(0), set, params);
        String placeholder = literal(StringValue.of(before + text + after), params);
        return CharBuffer.join4(subject, " like ", placeholder, " escape '\\'");
    }

    // Insert, update, delete

    private static String column(Property p, SQLDatabaseSchema schema) {
        // Falls back to the quoted name, as createTables does, so insert, update and delete name
        // the same columns as the DDL.
        return p.getColumn() == null ? schema.quote(p.getName()) : p.getColumn();
    }

    private static Parameter parameter(Property p, DataValue value) {
        Parameter parameter = new Parameter();
        // Named after the property, unlike the positional names of filter literals.
        parameter.setName(p.getName());
        parameter.setType(p.getType());
        parameter.setValue(value);
        return parameter;
    }

    /**
     * Builds the insert of an entity's row: its stored properties that have values (a key without
     * one is left for the database to generate), and the system columns its set uses.
     */
    void sqlInsert(EntityValue entity, boolean cached) {
        EntitySet set = entity.getEntitySet();
        EntityType type = entity.getEntityType();
        StorageOptions options = db.getStorageOptions();
        CharBuffer columns = new CharBuffer();
        CharBuffer values = new CharBuffer();
        int count = 0;
        // The insert counts as cacheable until a property lacks a value, because the column list
        // then differs from entity to entity.
        canCacheWithDefaultCacheKey = true;
        if (set.hasOfflineKey()) {
            count = addComma(columns, count);
            // addComma with count - 1 writes a comma in the values list exactly when the columns
            // call did, so both lists stay aligned.
            addComma(values, count - 1);
            columns.append(options.getOfflineKeyColumn());
            values.append("?");
            Parameter p = new Parameter();
            p.setName("offlineKey");
            p.setType(BasicType.LONG);
            p.setValue(LongValue.of(entity.getSystemKey()));
            parameters.add(p);
        }
        if (set.hasOfflineState()) {
            count = addComma(columns, count);
            addComma(values, count - 1);
            columns.append(options.getOfflineStateColumn());
            values.append("?");
            Parameter p = new Parameter();
            p.setName("offlineState");
            p.setType(BasicType.BYTE);
            p.setValue(ByteValue.of(entity.getOfflineState()));
            parameters.add(p);
        }
        PropertyList properties = type.getStructuralProperties();
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            if (p.isStream() && set.getStreamsAreSeparate()) {
                continue;
            }
            // A property without a value, including a key left for the database to generate, is
            // left out of the column list entirely.
            if (!entity.hasDataValue(p)) {
                canCacheWithDefaultCacheKey = false;
                continue;
            }
            count = addComma(columns, count);
            addComma(values, count - 1);
            columns.append(column(p, schema));
            values.append("?");
            // A stream is stored only from its inline data. A link without inline data stores
            // null.
            parameters.add(parameter(p, p.isStream() ? streamValue(entity, p) : entity.getOptionalValue(p)));
        }
        if (set.hasVersionColumn()) {
            count = addComma(columns, count);
            addComma(values, count - 1);
            columns.append(options.getRowVersionColumn());
            // New rows start at version 1, written as a literal rather than a parameter.
            values.append("1");
        }
        // A row with no columns at all uses default values, for example a set with only a
        // generated key and no system columns.
        sqlText = count == 0
            ? CharBuffer.join3("insert into ", set.getTable(), " default values")
            : CharBuffer.join7("insert into ", set.getTable(), " (", columns.toString(), ")\nvalues (", values.toString(), ")");
    }

    private static DataValue streamValue(EntityValue entity, Property p) {
        StreamLink link = entity.getStreamLink(p);
        return link == null || link.getInlineData() == null ? null : link;
    }

    /**
     * Builds the update of an entity's row: the stored properties whose values differ from the
     * entity's snapshot (all that have values if it has none); sets noChanges if there are none.
     */
    void sqlUpdate(EntityValue entity) {
        EntitySet set = entity.getEntitySet();
        EntityType type = entity.getEntityType();
        EntityValue old = entity.getOldEntity();
        CharBuffer assignments = new CharBuffer();
        int count = 0;
        PropertyList properties = type.getStructuralProperties();
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            // Keys are never assigned, because they pick out the row in the where clause.
            if (p.isKey() || !entity.hasDataValue(p) || (p.isStream() && set.getStreamsAreSeparate())) {
                continue;
            }
            DataValue value = p.isStream() ? streamValue(entity, p) : entity.getOptionalValue(p);
            // A property equal to its snapshot value is skipped. Streams are never compared, so
            // they are always written.
            if (old != null && !p.isStream() && old.hasDataValue(p) && DataEquality.singleton.equal(old.getOptionalValue(p), value)) {
                continue;
            }
            count = addComma(assignments, count);
            assignments.append(CharBuffer.join2(column(p, schema), "=?"));
            parameters.add(parameter(p, value));
        }
        // Nothing changed: no SQL is built, so the caller checks getNoChanges before executing.
        if (count == 0) {
            noChanges = true;
            return;
        }
        if (set.hasVersionColumn()) {
            String version = db.getStorageOptions().getRowVersionColumn();
            // The version is raised inside the SQL, so with a version column V the text ends ",
            // V=V+1".
            assignments.append(CharBuffer.join4(", ", version, "=", version + "+1"));
        }
        CharBuffer where = new CharBuffer();
        // Key parameters are added after the assignment parameters, which matches where their
        // placeholders come in the text.
        keyCondition(entity, where);
        sqlText = CharBuffer.join5("update ", set.getTable(), " set ", assignments.toString(), CharBuffer.join2("\nwhere ", where.toString()));
    }

    /**
     * Builds the delete of an entity's row by key.
     */
    void sqlDelete(EntityValue entity, boolean cached) {
        EntitySet set = entity.getEntitySet();
        CharBuffer where = new CharBuffer();
        keyCondition(entity, where);
        canCacheWithDefaultCacheKey = true;
        sqlText = CharBuffer.join4("delete from ", set.getTable(), "\nwhere ", where.toString());
    }

    private void keyCondition(EntityValue entity, CharBuffer where) {
        EntitySet set = entity.getEntitySet();
        int count = 0;
        // An entity with a nonzero offline key is matched by that key alone. With zero, the
        // entity's key properties are used instead.
        if (set.hasOfflineKey() && entity.getSystemKey() != 0) {
            count = andWhere(where, count);
            where.append(CharBuffer.join2(db.getStorageOptions().getOfflineKeyColumn(), "=?"));
            Parameter p = new Parameter();
            p.setName("offlineKey");
            p.setType(BasicType.LONG);
            p.setValue(LongValue.of(entity.getSystemKey()));
            parameters.add(p);
            return;
        }
        PropertyList keys = entity.getEntityType().getKeyProperties();
        for (int i = 0, n = keys.length(); i < n; i++) {
            Property key = keys.get(i);
            count = andWhere(where, count);
            where.append(CharBuffer.join2(column(key, schema), "=?"));
            parameters.add(parameter(key, entity.getDataValue(key)));
        }
    }
}
