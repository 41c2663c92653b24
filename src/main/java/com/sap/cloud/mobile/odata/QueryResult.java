package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;

/**
 * Result of an OData load operation or data method call.
 * <p>
 * A <code>QueryResult</code> includes the following properties:
 * </p>
 * <ul>
 * <li>query</li>
 * <li>status</li>
 * <li>result</li>
 * <li>error</li>
 * </ul>
 *
 * @see com.sap.cloud.mobile.odata.DataQuery
 */
public class QueryResult {

    /**
     * One shared instance, used by check() for expands that carry no query of their own.
     */
    private static DataQuery defaultQuery = new DataQuery();

    private DataQuery /*1*/ _query;

    private int _status = 0 /*2*/;

    private DataValue _result;

    private DataServiceException _error;

    public QueryResult(DataQuery query, DataValue result, int status, DataServiceException optError) {
        // Set first: the delta check below dereferences the query, so a null query throws here.
        set_query(query);

        _result = result;
        _status = status;
        _error = optError;

        // If we received a delta response, flag the returned list as such.
        if (query.getDeltaResponse()) {
            // Only entity lists are flagged as delta. Other result kinds are stored as they are.
            if (result instanceof EntityValueList) {
                ((EntityValueList)result).setDelta(true);
            }
        }
    }

    public QueryResult(DataQuery query, DataValue result) {
        // Defaults to status 200 with no error.
        this(query, result, 200 /*OK*/, null);
    }

    public QueryResult(DataQuery query, DataValue result, int status) {
        this(query, result, status, null);
    }

    /**
     * With flags 0 nothing is fixed up, so any missing selected or expanded property throws.
     */
    public void check() {
        check(0);
    }

    /**
     * Throws the stored error if there is one. Otherwise it checks that every selected and
     * expanded property is present in the result. Flag bit 1 fixes missing nullable single values,
     * and flag bit 2 fixes missing lists.
     */
    public void check(int flags) {
        DataQuery query = getQuery();
        DataValue result = getCheckedResult();
        // getCheckedResult has already run, so a stored error is thrown even for delta responses,
        // before the check is skipped.
        if (query.getDeltaResponse()) {
            // Cannot easily check deltas.
            return;
        }
        checkResult(query, result, flags);
    }

    private void checkEntity(DataQuery query, EntityValue entity) {
        checkEntity(query, entity, 0);
    }

    /**
     * Checks key, all-selected and explicitly selected properties, then expanded properties. If
     * nothing was selected, every structural property is checked with relaxed rules.
     */
    private void checkEntity(DataQuery query, EntityValue entity, int flags) {
        boolean isSelected = false;

        // Iterate over all requested properties.

        if (query.getKeySelected()) {
            PropertyList keyProperties = entity.getEntityType().getKeyProperties();
            for (int i = 0, n = keyProperties.length(); i < n; i++) {
                checkHasSelected(keyProperties.get(i), entity, false, flags);
                isSelected = true;
            }
        }

        if (query.getAllSelected()) {
            PropertyList structuralProperties = entity.getEntityType().getStructuralProperties();
            for (int i = 0, n = structuralProperties.length(); i < n; i++) {
                checkHasSelected(structuralProperties.get(i), entity, false, flags);
                isSelected = true;
            }
        }

        SelectItemList selectItems = Default_empty_SelectItemList.ifNull(query.getSelectItems());
        boolean selectResolutionState = true;
        // A select item that does not resolve to a property is not checked itself, but it still
        // disables recursion into expands.
        for (int i = 0, n = selectItems.length(); i < n; i++) {
            SelectItem selectItem = selectItems.get(i);
            Property property = selectItem.toProperty();
            if (property != null) {
                // Properties removed from metadata are skipped silently.
                if (!property.isRemoved()) {
                    checkHasSelected(property, entity, false, flags);
                }
            } else {
                selectResolutionState = false;
            }
            // Counts as an explicit selection even when the item did not resolve to a property or
            // was removed from metadata. Any select item therefore turns off the relaxed check
            // below.
            isSelected = true;
        }

        if (!isSelected) {
            // We only permit missing properties in here if no properties were explicitly selected.
            PropertyList structuralProperties = entity.getEntityType().getStructuralProperties();
            for (int i = 0, n = structuralProperties.length(); i < n; i++) {
                // With relaxed rules, a missing property still throws unless it is fixed. Only the
                // message changes: it lists the properties the server did return and the options
                // that avoid the error.
                checkHasSelected(structuralProperties.get(i), entity, true, flags);
            }
        }

        ExpandItemList expands = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
        for (int i = 0, n = expands.length(); i < n; i++) {
            ExpandItem expand = expands.get(i);
            Property property = expand.toProperty();
            if (property == null) {
                continue;
            }
            checkHasExpanded(property, entity, flags);
            // If any select item failed to resolve to a property, expanded values are checked only
            // for presence, and their contents are not checked recursively.
            if (selectResolutionState) {
                // An expand without its own query is checked against the shared static default
                // query. Nothing here modifies that query.
                DataQuery expandQuery = ApplyDefault_DataQuery.ifNull(expand.getQuery(), defaultQuery);
                checkResult(expandQuery, entity.getDataValue(property), flags);
            }
        }
    }

    private void checkHasExpanded(Property property, EntityValue entity) {
        checkHasExpanded(property, entity, 0);
    }

    /**
     * Presence only. A missing expanded property throws unless the flags allow it to be fixed.
     */
    private void checkHasExpanded(Property property, EntityValue entity, int flags) {
        if (entity.hasDataValue(property)) {
            // Only presence is checked, the type is not matched.
            return;
        }
        // This may change the entity. With fix flags set, check() writes a null or an empty list
        // into an entity that lacked the property, so the result is no longer exactly what the
        // server returned.
        if (fixMissingNullableValue(property, entity, flags)) {
            return;
        }

        throw QueryResultException.withMessage(CharBuffer.join7(
            "Result entity ",
            (entity.hasKey() ? CharBuffer.join2(entity.getCanonicalURL(), " ") : ""),
            "of type '",
            entity.getEntityType().getQualifiedName(),
            "' is missing expanded property '",
            property.getName(),
            "'. This probably indicates a server bug."
        ));
    }

    private void checkHasSelected(Property property, EntityValue entity) {
        checkHasSelected(property, entity, false, 0);
    }

    private void checkHasSelected(Property property, EntityValue entity, boolean relaxSelectedRules) {
        checkHasSelected(property, entity, relaxSelectedRules, 0);
    }

    /**
     * Presence only. relaxSelectedRules changes only the error message, not whether a missing,
     * unfixed property throws.
     */
    private void checkHasSelected(Property property, EntityValue entity, boolean relaxSelectedRules, int flags) {
        if (entity.hasDataValue(property)) {
            // Only presence is checked, the type is not matched.
            return;
        }
        // This may change the entity. A property fixed here counts as present, and no exception is
        // thrown for it.
        if (fixMissingNullableValue(property, entity, flags)) {
            return;
        }

        // The URL has a trailing space so the message reads correctly. A keyless entity gives an
        // empty prefix, and the message then reads "Result entity of type".
        String where = (entity.hasKey() ? CharBuffer.join2(entity.getCanonicalURL(), " ") : "");
        if (!relaxSelectedRules) {
            throw QueryResultException.withMessage(CharBuffer.join7(
                "Result entity ",
                where,
                "of type '",
                entity.getEntityType().getQualifiedName(),
                "' is missing selected property '",
                property.getName(),
                "'. This probably indicates a server bug."
            ));
        }

        StringList sl = new StringList();
        PropertyList properties = entity.getEntityType().getStructuralProperties();
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            if (entity.hasDataValue(p)) {
                sl.add(p.getName());
            }
        }
        // Sorted so that the listed names appear in a fixed order regardless of property order.
        sl.sort();

        throw QueryResultException.withMessage(CharBuffer.join2(CharBuffer.join8(
            "Result entity ",
            where,
            "of type '",
            entity.getEntityType().getQualifiedName(),
            "' is missing property '", property.getName(),
            "'. This client application did not explicitly use selectAll(), selectKey() or select(...) to specify those properties that it requires. ",
            "The server is permitted to return a subset of properties in such cases. "
        ), CharBuffer.join8(
            "In this case, the server has returned [", sl.join(", "), "]. ",
            "In order to prevent unpredictable behaviour, this client application should be modified to specify (using selectAll/selectKey/select) those properties that it requires. ",
            "Alternatively you can: ",
            "set the ServiceOptions.fixMissingNullValues property to true to add missing nullable non-collection typed properties to the result; ",
            "set the ServiceOptions.fixMissingEmptyLists property to true to add missing collection typed properties to the result; ",
            "set the ServiceOptions.checkResults property to false to disable this check."
        )));
    }

    private void checkResult(DataQuery query, DataValue result) {
        checkResult(query, result, 0);
    }

    private void checkResult(DataQuery query, DataValue result, int flags) {
        // Results that are neither an entity nor an entity list are not checked.
        if (result instanceof EntityValue) {
            // A lone entity result value.
            // Check to see if all selected properties have been returned.
            EntityValue entity = (EntityValue)result;
            checkEntity(query, entity, flags);
        } else if (result instanceof EntityValueList) {
            EntityValueList list = (EntityValueList)result;
            for (int i = 0, n = list.length(); i < n; i++) {
                // Null entries in the list are skipped.
                EntityValue nullableEntity = list.getNullable(i);
                if (nullableEntity != null) {
                    checkEntity(query, nullableEntity, flags);
                }
            }
        }
    }

    /**
     * Fixes up a missing property if the matching fix flag applies. If the flag for lists applies, an empty list is
     * added to the entity value. If the flag for nullable single properties applies, a null value is added to the
     * entity value. Returns true if fixed, otherwise false.
     */
    private boolean fixMissingNullableValue(Property property, EntityValue entity, int flags) {

        DataType propertyType = property.getType();

        // A non-nullable single-valued property is never fixed. A list property can be fixed
        // whether it is nullable or not.
        if (!property.isNullable() && !propertyType.isList()) {
            return false;
        }

        // Flag 1: fix missing null values.
        if ((flags & 1) != 0) {
            // Add absent nullable single properties to the result where the server
            // did not return the property.
            if (!propertyType.isList()) {
                // Flag 1 only fixes single values and flag 2 only fixes lists. For example, flags
                // 3 fixes both, and flags 1 leaves a missing list as an error.
                entity.setDataValue(property, null);
                return true;
            }
        }

        // Flag 2: fix missing empty lists.
        if ((flags & 2) != 0) {
            // Add absent list properties to the result where the server did not
            // return the list property.
            if (propertyType.isList()) {
                // Codes of the basic, complex and entity list types.
                switch (propertyType.getCode()) {
                    // A list type whose code is not one of these three is not fixed, so the caller
                    // throws.
                    case DataType.DATA_VALUE_LIST:
                        entity.setDataValue(property, new DataValueList().withType(propertyType));
                        return true;
                    case DataType.COMPLEX_VALUE_LIST:
                        entity.setDataValue(property, new ComplexValueList().withType(propertyType));
                        return true;
                    case DataType.ENTITY_VALUE_LIST:
                        entity.setDataValue(property, new EntityValueList().withType(propertyType));
                        return true;
                }
            }
        }

        return false;
    }


    /**
     * Gets the <code>DataValueList</code> result of this operation. When the result is an entity or entity list, this
     * method is only relevant where the select list contained exactly one item. If the result is null, returns an
     * empty list with the item type taken from the single select item, or otherwise inferred from the query.
     *
     * @return the non-NULL data value list result
     * @throws QueryResultException if the result cannot be returned as a basic list.
     */
    public DataValueList /*!*/ getBasicList() {
        DataValue result = getCheckedResult();

        // A null result gives an empty list rather than an exception. Its item type comes from the
        // single select item, or else from inferItemType, which may be DataType.unknown.
        if (result == null) {
            Property property = getSingleItem();
            if (property != null) {
                return new DataValueList(0).withItemType(property.getType());
            } else {
                DataType itemType = inferItemType();
                return new DataValueList(0).withItemType(itemType);
            }
        }

        DataValue resultValue = NullableObject.getValue(result);
        if (resultValue instanceof DataValueList) {
            return (DataValueList)resultValue;
        }
        // A lone entity is wrapped in a one-item list so that it goes through the same projection
        // as an entity list.
        if (resultValue instanceof EntityValue) {
            EntityValue entity = Any_as_data_EntityValue.cast(resultValue);
            resultValue = new EntityValueList(1).withItemType(entity.getEntityType()).addThis(entity);
        }
        if (resultValue instanceof EntityValueList) {
            EntityValueList entities = (EntityValueList)resultValue;
            Property property = getSingleItem();
            // Projection needs exactly one select item that resolves to a property. Otherwise
            // control falls through to the exception.
            if (property != null) {
                DataValueList list = new DataValueList(entities.length()).withItemType(property.getType());
                for (int i = 0, n = entities.length(); i < n; i++) {
                    EntityValue entity = entities.get(i);
                    DataValue dataValue = entity.getDataValue(property);
                    // Adds exactly one item per entity, so index i of the new list matches index i
                    // of the entity list.
                    list.addNullable(dataValue);
                }
                return list;
            }
        }

        throw QueryResultException.withMessage(CharBuffer.join3(
            "getBasicList: result value (type ",
            resultValue.getDataType().getName(),
            ") is not a basic list."
        ));
    }

    /**
     * Gets the byte stream that underpins the value of the result of this data method call.
     *
     * @return the result byte stream
     * @throws QueryResultException if the result is not a stream.
     */
    public ByteStream /*!*/ getByteStream() {
        DataValue result = getCheckedResult();
        // Any StreamBase result is accepted. Every other result, including null, throws.
        if (result instanceof StreamBase) {
            return ByteStream.fromStream((StreamBase)result);
        }
        throw QueryResultException.withMessage(CharBuffer.join3(
            "getByteStream: result value (with type ",
            (result == null ? "null" : NullableObject.getValue(result).getDataType().getName()),
            ") is not a byte stream."
        ));
    }

    /**
     * Gets the character stream that underpins the value of the result of this data method call.
     *
     * @return the result character stream
     * @throws QueryResultException if the result is not a stream.
     */
    public CharStream /*!*/ getCharStream() {
        DataValue result = getCheckedResult();
        // Any StreamBase result is accepted. Every other result, including null, throws.
        if (result instanceof StreamBase) {
            return CharStream.fromStream((StreamBase)result);
        }
        throw QueryResultException.withMessage(CharBuffer.join3(
            "getCharStream: result value (with type ",
            (result == null ? "null" : NullableObject.getValue(result).getDataType().getName()),
            ") is not a char stream."
        ));
    }

    /**
     * Gets the result, throwing any error that may have been observed.
     *
     * @return the result.
     * @throws DataServiceException any error observed in processing the request.
     */
    public DataValue getCheckedResult() {
        // A stored error always takes precedence over any result value.
        DataServiceException error = getError();
        if (error != null) {
            throw error;
        }
        return getResult();
    }

    /**
     * Gets the <code>ComplexValueList</code> result of this operation. When the result is an entity or entity list,
     * this method is only relevant where the select list contained exactly one item. If the result is null, returns an
     * empty list with the item type taken from the single select item, or otherwise inferred from the query.
     *
     * @return the non-NULL complex value list result
     * @throws QueryResultException if the result cannot be returned as a complex list.
     */
    public ComplexValueList /*!*/ getComplexList() {
        DataValue result = getCheckedResult();

        if (result == null) {
            Property property = getSingleItem();
            if (property != null) {
                return new ComplexValueList(0).withItemType(property.getType());
            } else {
                DataType itemType = inferItemType();
                return new ComplexValueList(0).withItemType(itemType);
            }
        }

        DataValue resultValue = NullableObject.getValue(result);
        if (resultValue instanceof ComplexValueList) {
            return (ComplexValueList)resultValue;
        }
        if (resultValue instanceof EntityValue) {
            EntityValue entity = Any_as_data_EntityValue.cast(resultValue);
            resultValue = new EntityValueList(1).withItemType(entity.getEntityType()).addThis(entity);
        }
        if (resultValue instanceof EntityValueList) {
            EntityValueList entities = (EntityValueList)resultValue;
            Property property = getSingleItem();
            // Projection needs exactly one select item that resolves to a property. Otherwise
            // control falls through to the exception.
            if (property != null) {
                ComplexValueList list = new ComplexValueList(entities.length()).withItemType(property.getType());
                for (int i = 0, n = entities.length(); i < n; i++) {
                    EntityValue entity = entities.get(i);
                    ComplexValue nullableComplex = property.getNullableComplex(entity);
                    // Adds exactly one item per entity, so index i of the new list matches index i
                    // of the entity list.
                    list.addNullable(nullableComplex);
                }
                return list;
            }
        }

        throw QueryResultException.withMessage(CharBuffer.join3(
            "getComplexList: result value (with type ",
            resultValue.getDataType().getName(),
            ") is not a complex list."
        ));
    }

    /**
     * Gets the count of the result.
     * <p>
     * If the result is null, returns 0. If the result is an <code>IntValue</code> or <code>LongValue</code>, returns
     * its value. If the result is a list, returns its length, or the total count of an entity list when the query is
     * count-only and a total count is present. Otherwise returns 1.
     * </p>
     *
     * @return Count of the result.
     */
    public long getCount() {
        DataValue result = getCheckedResult();
        if (result == null) {
            return 0l;
        }
        // An int value is widened to long.
        if (result instanceof IntValue) {
            return ((IntValue)result).getValue();
        }
        if (result instanceof LongValue) {
            return ((LongValue)result).getValue();
        }
        if (result instanceof ListBase) {
            ListBase list = (ListBase)result;
            if (list instanceof EntityValueList) {
                DataQuery query = getQuery();
                // The total count is used only for count-only queries. Otherwise the list length
                // is returned, even if a total count is present. For example, a count-only result
                // with total count 250 and no items gives 250.
                if (query.getCountOnly()) {
                    // return total count for counted list
                    EntityValueList entities = (EntityValueList)list;
                    Long nullableTotalCount = entities.getTotalCount();
                    if (nullableTotalCount != null) {
                        return NullableLong.getValue(nullableTotalCount);
                    }
                }
            }
            // return count for non-counted list
            return list.length();
        }

        // Any other non-null value counts as one.
        return 1l;
    }

    /**
     * Gets the delta link of the entity list result.
     *
     * @return Delta link for the <code>EntityValueList</code>.
     * @throws QueryResultException if the result is not an entity list.
     */
    public String getDeltaLink() {
        // Goes through getEntityList. A null result therefore gives an empty list, and a delta
        // stream result is read fully first.
        EntityValueList values = getEntityList();
        return values.getDeltaLink();
    }

    /**
     * Returns the delta stream from which the delta result can be incrementally read.
     *
     * @return delta stream
     * @throws QueryResultException if the result of this query is not a delta stream.
     */
    public DeltaStream /*!*/ getDeltaStream() {
        DataValue result = getCheckedResult();
        // Only a DeltaStream result is accepted, and null throws.
        if (result instanceof DeltaStream) {
            return (DeltaStream)result;
        }
        throw QueryResultException.withMessage(CharBuffer.join3(
            "getDeltaStream: result value (with type ",
            (result == null ? "null" : NullableObject.getValue(result).getDataType().getName()),
            ") is not a delta stream."
        ));
    }

    /**
     * Gets the <code>EntityValueList</code> from the result of this query.
     * <p>
     * A null result gives an empty list with the item type inferred from the query. A single entity result is wrapped
     * in a one-item list. A delta stream result is read fully into a list.
     * </p>
     *
     * @return the entity list
     * @throws QueryResultException if the result of the query is not an entity, entity list or delta stream.
     */
    public EntityValueList /*!*/ getEntityList() {
        DataValue result = getCheckedResult();
        // A null result gives an empty list typed by inferItemType. It does not throw.
        if (result == null) {
            DataType itemType = inferItemType();
            return new EntityValueList().withItemType(itemType);
        }
        if (result instanceof EntityValueList) {
            return (EntityValueList)result;
        }
        if (result instanceof EntityValue) {
            EntityValue entity = (EntityValue)result;
            return new EntityValueList(1).withItemType(entity.getDataType()).addThis(entity);
        }

        // Transform a DeltaStream into an EntityValueList.
        if (result instanceof DeltaStream) {
            // Reads the delta stream to its end and then closes it. The item type comes from the
            // query, not from the stream.
            EntityStream entityStream = getEntityStream();
            DataType itemType = inferItemType();
            EntityValueList list = new EntityValueList().withItemType(itemType);
            while (entityStream.hasNext()) {
                list.add(entityStream.next());
            }
            entityStream.close();
            return list;
        }

        throw QueryResultException.withMessage(CharBuffer.join3(
            "getEntityList: result value (with type ",
            result.getDataType().getName(),
            ") is not an entity list."
        ));
    }

    /**
     * Returns the entity stream from which the delta result can be incrementally read.
     *
     * @return entity stream
     * @throws QueryResultException if the result of this query is not a delta stream.
     */
    public EntityStream /*!*/ getEntityStream() {
        DataValue result = getCheckedResult();
        if (result instanceof DeltaStream) {
            DeltaStream deltaStream = (DeltaStream)result;
            // Each call creates a new EntityStream over the same delta stream.
            return new EntityStream(deltaStream);
        }
        throw QueryResultException.withMessage(CharBuffer.join3(
            "getEntityStream: result value (with type ",
            (result == null ? "null" : NullableObject.getValue(result).getDataType().getName()),
            ") is not an entity stream."
        ));
    }

    /**
     * Gets the exception providing details about why the request failed (if it did fail).
     *
     * @return the exception
     */
    public DataServiceException getError() {
        return _error;
    }

    /**
     * Gets the inline total count of the entity list result.
     *
     * @return Inline count value for the <code>EntityValueList</code>.
     * @throws QueryResultException if the result is not an entity list or the list has no inline total count.
     */
    public long getInlineCount() {
        EntityValueList values = getEntityList();
        Long nullableInlineCount = values.getTotalCount();
        if (nullableInlineCount == null) {
            // Unlike getCount, this does not fall back to the list length when the total count is
            // absent.
            throw QueryResultException.withMessage("getInlineCount: result list does not have an inline total count.");
        }
        return NullableLong.getValue(nullableInlineCount);
    }

    /**
     * Gets the next link of the entity list result.
     *
     * @return Next link URL for the <code>EntityValueList</code> or null if none.
     * @throws QueryResultException if the result is not an entity list.
     */
    public String getNextLink() {
        // Goes through getEntityList, so the same conversions and exceptions apply as there.
        EntityValueList values = getEntityList();
        return values.getNextLink();
    }

    /**
     * Gets a new query to retrieve the next page of a paged result.
     * <p>
     * The returned query has the entity set and page size of this query and the next link as its URL.
     * </p>
     *
     * @return New query to retrieve the next page.
     * @throws QueryResultException if the result is not an entity list.
     */
    public /*!*/ DataQuery getNextQuery() {
        EntityValueList entities = getEntityList();
        // Only the entity set, page size and next link are carried over, and no other settings of
        // this query are copied. With no next link, the new query's URL is set to null.
        return newQuery(getQuery().getEntitySet(), getQuery().getPageSize(), entities.getNextLink());
    }

    /**
     * Gets the basic result value, or null if there is none. A basic or enum value is returned as is. A basic list,
     * entity or entity list is converted with {@link #getBasicList()}; an empty list gives null and a single item list
     * gives its item.
     *
     * @return the basic result value or null.
     * @throws QueryResultException if the value is a list with more than one item or is not a basic value.
     */
    public /*?*/ DataValue getOptionalBasic() {
        DataValue result = getCheckedResult();
        if (result != null) {
            DataType resultType = result.getDataType();
            // Enum values are treated as basic values and returned unchanged.
            if (resultType.isBasic() || resultType.isEnum()) {
                return result;
            }
            String suffix = "";
            // An entity result is projected through its single select item by getBasicList. For
            // example, selecting one property of a one-entity result gives that property's value.
            if (resultType.isBasicList() || resultType.isEntity() || resultType.isEntityList()) {
                DataValueList list = getBasicList();
                int length = list.length();
                // An empty list gives null. Two or more items throw with the count appended, for
                // example " It is a list with 3 items."
                if (length == 0) {
                    return null;
                }
                if (length == 1) {
                    return list.get(0);
                }
                suffix = CharBuffer.join2(
                    CharBuffer.join2(" It is a list with ", IntFunction.toString(length)),
                    " items."
                );
            }
            throw QueryResultException.withMessage(CharBuffer.join4(
                "getOptionalBasic: result value (with type ",
                resultType.getName(),
                ") is not a basic value.",
                suffix
            ));
        } else {
            return null;
        }
    }

    /**
     * Gets the complex result value, or null if there is none. A complex value is returned as is. A complex list,
     * entity or entity list is converted with {@link #getComplexList()}; an empty list gives null and a single item
     * list gives its item.
     *
     * @return the complex result value or null.
     * @throws QueryResultException if the value is a list with more than one item or is not a complex value.
     */
    public /*?*/ ComplexValue getOptionalComplex() {
        DataValue result = getCheckedResult();
        if (result != null) {
            // Checked by class, so a complex value is returned before its data type is consulted.
            if (result instanceof ComplexValue) {
                return (ComplexValue)result;
            }
            DataType resultType = result.getDataType();
            String suffix = "";
            if (resultType.isComplexList() || resultType.isEntity() || resultType.isEntityList()) {
                ComplexValueList list = getComplexList();
                int length = list.length();
                // An empty list gives null. Two or more items throw with the count appended to the
                // message.
                if (length == 0) {
                    return null;
                }
                if (length == 1) {
                    return list.get(0);
                }
                suffix = CharBuffer.join2(
                    CharBuffer.join2(" It is a list with ", IntFunction.toString(length)),
                    " items."
                );
            }
            throw QueryResultException.withMessage(CharBuffer.join4(
                "getOptionalComplex: result value (with type ",
                resultType.getName(),
                ") is not a complex value.",
                suffix
            ));
        } else {
            return null;
        }
    }

    /**
     * Gets the entity result value, or null if there is none. An entity value is returned as is. For an entity list,
     * an empty list gives null and a single item list gives its item.
     *
     * @return the entity result value or null.
     * @throws QueryResultException if the value is a list with more than one item or is not an entity value.
     */
    public /*?*/ EntityValue getOptionalEntity() {
        DataValue result = getCheckedResult();
        if (result != null) {
            // Checked by class, so an entity value is returned before its data type is consulted.
            if (result instanceof EntityValue) {
                return (EntityValue)result;
            }
            DataType resultType = result.getDataType();
            String suffix = "";
            if (resultType.isEntityList()) {
                EntityValueList list = getEntityList();
                int length = list.length();
                // An empty list gives null. Two or more items throw with the count appended to the
                // message.
                if (length == 0) {
                    return null;
                }
                if (length == 1) {
                    return list.get(0);
                }
                suffix = CharBuffer.join2(
                    CharBuffer.join2(" It is a list with ", IntFunction.toString(length)),
                    " items."
                );
            }
            throw QueryResultException.withMessage(CharBuffer.join4(
                "getOptionalEntity: result value (with type ",
                resultType.getName(),
                ") is not an entity value.",
                suffix
            ));
        } else {
            return null;
        }
    }

    /**
     * Gets the query for which this is the result.
     *
     * @return the query
     */
    public /*!*/ DataQuery getQuery() {
        return get_query();
    }

    /**
     * Gets the required basic result value. A basic or enum value is returned as is. A basic list, entity or entity
     * list is converted with {@link #getBasicList()} and must contain exactly one item.
     *
     * @return the non-NULL basic result value.
     * @throws QueryResultException if the result is null, is not single valued or is not a basic value.
     */
    public /*!*/ DataValue getRequiredBasic() {
        DataValue result = getCheckedResult();
        if (result != null) {
            DataType resultType = result.getDataType();
            if (resultType.isBasic() || resultType.isEnum()) {
                return result;
            }
            String suffix = "";
            if (resultType.isBasicList() || resultType.isEntity() || resultType.isEntityList()) {
                DataValueList list = getBasicList();
                int length = list.length();
                // Here an empty list also throws, and the message then reads " It is a list with 0
                // items."
                if (length == 1) {
                    return list.get(0);
                }
                suffix = CharBuffer.join2(
                    CharBuffer.join2(" It is a list with ", IntFunction.toString(length)),
                    " items."
                );
            }
            throw QueryResultException.withMessage(CharBuffer.join4(
                "getRequiredBasic: result value (with type ",
                resultType.getName(),
                ") is not a basic value.",
                suffix
            ));
        } else {
            throw QueryResultException.withMessage(
                "getRequiredBasic: result is null (use getOptionalBasic to permit the return of null values)."
            );
        }
    }

    /**
     * Gets the required complex result value. A complex value is returned as is. A complex list, entity or entity list
     * is converted with {@link #getComplexList()} and must contain exactly one item.
     *
     * @return the non-NULL complex result value
     * @throws QueryResultException if the result is null, is not single valued or is not a complex value.
     */
    public /*!*/ ComplexValue getRequiredComplex() {
        DataValue result = getCheckedResult();
        if (result != null) {
            if (result instanceof ComplexValue) {
                return (ComplexValue)result;
            }
            DataType resultType = result.getDataType();
            String suffix = "";
            if (resultType.isComplexList() || resultType.isEntity() || resultType.isEntityList()) {
                ComplexValueList list = getComplexList();
                int length = list.length();
                // Here an empty list also throws, and the message then reads " It is a list with 0
                // items."
                if (length == 1) {
                    return list.get(0);
                }
                suffix = CharBuffer.join2(
                    CharBuffer.join2(" It is a list with ", IntFunction.toString(length)),
                    " items."
                );
            }
            throw QueryResultException.withMessage(CharBuffer.join4(
                "getRequiredComplex: result value (with type ",
                resultType.getName(),
                ") is not a complex value.",
                suffix
            ));
        } else {
            throw QueryResultException.withMessage(
                "getRequiredComplex: result is null (use getOptionalComplex to permit the return of null values)."
            );
        }
    }

    /**
     * Gets the required entity result value. An entity value is returned as is. An entity list must contain exactly
     * one item.
     *
     * @return the non-NULL entity result value
     * @throws QueryResultException if the result is null, is not single valued or is not an entity value.
     */
    public /*!*/ EntityValue getRequiredEntity() {
        DataValue result = getCheckedResult();
        if (result != null) {
            if (result instanceof EntityValue) {
                return (EntityValue)result;
            }
            DataType resultType = result.getDataType();
            String suffix = "";
            if (resultType.isEntityList()) {
                EntityValueList list = getEntityList();
                int length = list.length();
                // Here an empty list also throws, and the message then reads " It is a list with 0
                // items."
                if (length == 1) {
                    return list.get(0);
                }
                suffix = CharBuffer.join2(
                    CharBuffer.join2(" It is a list with ", IntFunction.toString(length)),
                    " items."
                );
            }
            throw QueryResultException.withMessage(CharBuffer.join4(
                "getRequiredEntity: result value (with type ",
                resultType.getName(),
                ") is not an entity value.",
                suffix
            ));
        } else {
            throw QueryResultException.withMessage(
                "getRequiredEntity: result is null (use getOptionalEntity to permit the return of null values)."
            );
        }
    }

    /**
     * Gets the result of this query, without checking for an error.
     *
     * @return the query result or null.
     */
    public /*?*/ DataValue getResult() {
        return _result;
    }

    private Property getSingleItem() {
        SelectItemList selectItems = Default_empty_SelectItemList.ifNull(getQuery().getSelectItems());
        // Two or more select items give null even if every one of them resolves. A single item
        // that does not resolve also gives null.
        if (selectItems.length() == 1) {
            SelectItem selectItem = selectItems.get(0);
            Property property = selectItem.toProperty();
            if (property != null) {
                return property;
            }
        }
        return null;
    }

    /**
     * Gets the status code of the request.
     *
     * @return the request status code.
     */
    public int /*+*/ getStatus() {
        return _status;
    }

    /**
     * All reads of the query go through this accessor.
     */
    private final DataQuery /*1*/ get_query() {
        return CheckProperty.isDefined(this, "_query", _query);
    }

    private DataType inferItemType() {
        DataQuery query = getQuery();
        // Stays unknown when there is no entity set, or when the method call's return type is not
        // a list. Once a method call is present, the entity set is never consulted.
        DataType itemType = DataType.unknown;
        DataMethodCall methodCall = query.getMethodCall();
        if (methodCall != null) {
            DataType returnType = methodCall.getMethod().getReturnType();
            if (returnType.isList()) {
                itemType = returnType.getItemType();
            }
        } else {
            EntitySet entitySet = query.getEntitySet();
            if (entitySet != null) {
                itemType = entitySet.getEntityType();
            }
        }
        return itemType;
    }

    private void markIfContained(EntityValue entity) {
        DataPath nullableDataPath = entity.getDataPath();
        DataPath dataPath = NullableObject.getValue(nullableDataPath);
        // Only entities whose path has a defined property are marked. All others keep their
        // current containment flag.
        Property property = dataPath.getDefinedProperty();
        if (property != null) {
            // Entity is marked as contained according to the containment status of its property.
            entity.setContained(property.getContainsTarget());
        }
    }

    /**
     * Links the data path of the request to its entity values, so that navigation from an entity to its expands is
     * possible, recursively.
     */
    public void resolveDataPaths() {
        DataQuery query = get_query();
        DataValue value = _result;
        ResourcePath resource = query.getResourcePath();
        DataPath property = query.getPropertyPath();
        // Nothing is resolved without a result value and a resource path.
        if (value == null || resource == null) {
            return;
        }
        DataPath path = resource.getDataPath();
        EntitySet entitySet = resource.getEntitySet();
        EntityKey key = resource.getEntityKey();
        // When the resource names an entity set, a path built from that set, plus the key if there
        // is one, replaces the resource's own data path.
        if (entitySet != null) {
            if (key != null) {
                path = DataPath.from(entitySet).withKey(key);
            } else {
                path = DataPath.from(entitySet);
            }
        }
        if (path == null) {
            return;
        }
        // The property path, if any, is placed under the entity-set or resource path.
        if (property != null) {
            path = NullableObject.getValue(property).withParent(path);
        }
        if (value instanceof EntityValue) {
            EntityValue entity = (EntityValue)value;
            entity.setDataPath(path);
            markIfContained(entity);
            entity.resolveChildPaths();
        } else if (value instanceof EntityValueList) {
            EntityValueList entities = (EntityValueList)value;
            for (int i = 0, n = entities.length(); i < n; i++) {
                EntityValue entity = entities.get(i);
                // Entities without a key get no data path. Each keyed entity gets a path made from
                // a copy of the base path, with its own key added.
                if (entity.hasKey()) {
                    entity.setDataPath(Any_as_data_DataPath.cast(path.copyMutable()).withKey(entity.getEntityKey()));
                    markIfContained(entity);
                    entity.resolveChildPaths();
                }
            }
        }
    }

    private final void set_query(DataQuery /*1*/ _query) {
        this._query = _query;
    }

    /**
     * Sets any unset property values to default values.
     * <p>
     * Applies to a structure result, or to each item of a complex or entity list result.
     * </p>
     * @return return <code>this</code> object to allow method chaining.
     */
    public QueryResult withDefaults() {
            // getResult does not throw the stored error, so this call never fails because of a
            // request error.
            DataValue result = getResult();
            if (result instanceof StructureBase) {
                ((StructureBase)result).setDefaultValues();
            } else if (result instanceof ComplexValueList) {
                ComplexValueList list = (ComplexValueList)result;
                for (int i = 0, n = list.length(); i < n; i++) {
                    ComplexValue item = list.get(i);
                    item.setDefaultValues();
                }
            } else if (result instanceof EntityValueList) {
                EntityValueList list = (EntityValueList)result;
                for (int i = 0, n = list.length(); i < n; i++) {
                    EntityValue item = list.get(i);
                    item.setDefaultValues();
                }
            }
        return this;
    }

    /**
     * The new query gets only these three settings, and all other settings keep DataQuery's
     * defaults.
     */
    private static DataQuery newQuery(EntitySet entitySet, Integer pageSize, String nextLink) {
        DataQuery query = new DataQuery();
        query.setEntitySet(entitySet);
        query.setPageSize(pageSize);
        query.setUrl(nextLink);
        return query;
    }
}
