package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UsageException;

/**
 * A DataQuery describes a datastore request: the resource to address, and the
 * options for selecting, expanding, filtering, sorting, paging and transforming
 * the results.
 */
public class DataQuery {

    static final int FLAG_FIX_MISSING_NULL_VALUES = 0x00000001;
    static final int FLAG_FIX_MISSING_EMPTY_LISTS = 0x00000002;

    private int pageNumber_;
    private int systemFlags_;

    private boolean offlineDownload_;
    private Long offlineKey_;
    private boolean distinctItems_;
    private boolean allSelected_;
    private boolean keySelected_;
    private boolean countOnly_;
    private boolean countInline_;
    private boolean sparseArray_;
    private boolean streamResponse_;
    private boolean deltaResponse_;
    private boolean trackChanges_;
    private boolean expectSingle_;
    /**
     * Guards adjustItems so that a query, including a nested expand query, is adjusted at most
     * once.
     */
    private boolean hasAdjustedItems_;
    private Object requestContext_;
    private Object internalData_;
    private EntityType entityType_;
    private StructureType derivedType_;
    private DataType expectedType_;
    private DataValueMap aliasValues_;
    private DataPath propertyPath_;
    private DataMetric countMetric_;
    private DataMetric timeMetric_;
    /**
     * When set through setUrl, this holds the text from the first '?' onward, including the '?'.
     */
    private String queryString_;
    private Integer pageSize_;
    private Integer skipCount_;
    private String skipToken_;
    private Integer topCount_;
    private String deltaToken_;
    private GlobalDateTime deltaTime_;
    private String requestPath_;
    /**
     * Holds entity set, entity key and data path together. The entity accessors read and write
     * through it.
     */
    private ResourcePath resourcePath_;
    private SearchExpression searchExpression_;
    private SelectItemList selectItems_;
    /**
     * The lists as they stood before adjustItems ran. They stay null until adjustment or when
     * nothing was set.
     */
    private SelectItemList unadjustedSelectItems_;
    private ExpandItemList expandItems_;
    private ExpandItemList unadjustedExpandItems_;
    private QueryFilter queryFilter_;
    private GroupTransform groupTransform_;
    private TransformValueList transformValues_;
    private SortItemList sortItems_;
    private StringMap customOptions_;
    private Integer dataFormat_;
    private String searchText_;
    private DataMethodCall methodCall_;

    // Creates an empty query with all flags cleared.
    public DataQuery() {
        this.offlineDownload_ = false;
        this.expectSingle_ = false;
        this.distinctItems_ = false;
        this.allSelected_ = false;
        this.keySelected_ = false;
        this.countOnly_ = false;
        this.countInline_ = false;
        this.sparseArray_ = false;
        this.streamResponse_ = false;
        this.deltaResponse_ = false;
        this.trackChanges_ = false;
        this.systemFlags_ = 0;
        this.pageNumber_ = 0;
        this.hasAdjustedItems_ = false;
    }

    /**
     * Allows additional conditions from higher levels to be specified that are not
     * part of the complete request URL.
     *
     * @param condition a new queried condition to be ANDed with any existing one.
     * @return this object for call chaining.
     */
    public DataQuery filter(QueryFilter condition) {
        // The new condition is ANDed after the existing one. With no existing filter, the
        // condition is stored as given, even if null.
        QueryFilter rvalue = this.getQueryFilter();
        if (rvalue == null) {
            this.setQueryFilter(condition);
        } else {
            this.setQueryFilter(rvalue.and(condition));
        }

        return this;
    }

    /**
     * Adds grouping parameters such that the query returns the grouped data items instead of individual entities.
     *
     * @param arg property paths contributing to grouping
     * @return this object for call chaining.
     */
    public DataQuery groupBy(PropertyPath... arg) {
        PropertyPathList propertyList = new PropertyPathList(arg.length);
        for (PropertyPath procArg : arg) {
            propertyList.add(procArg);
        }
        // The first path replaces any existing group transform, and later paths are appended to
        // the new transform's grouping paths. groupBy(a, b) yields one transform grouping by a and
        // b; with no arguments the current transform is kept.
        int length = propertyList.length();
        boolean first = true;
        for (int i = 0; i < length; i++) {
            PropertyPath next = propertyList.get(i);
            if (first) {
                this.setGroupTransform(GroupTransform.groupBy(next));
                first = false;
            } else {
                GroupTransform exisitingTransform = this.getGroupTransform();
                if (exisitingTransform != null) {
                    exisitingTransform.getGroupingPaths().add(next);
                }
            }
        }

        return this;
    }

    /**
     * Adds an aggregation transform.
     *
     * @param args aggregation values
     * @return this object for call chaining.
     */
    public DataQuery aggregate(AggregateValue... args) {
        AggregateValueList aggregateList = new AggregateValueList(args.length);
        for (AggregateValue arg : args) {
            aggregateList.add(arg);
        }
        // Aggregates are appended to transformValues in argument order, after any earlier
        // transforms. groupTransform is not touched.
        int length = aggregateList.length();
        for (int i = 0; i < length; i++) {
            TransformValue next = aggregateList.get(i);
            addTransformItem(next);
        }

        return this;
    }

    /**
     * Applies a general transform definition to the query.
     *
     * @param arg list of transform definitions
     * @return this object for call chaining.
     */
    public DataQuery transform(TransformValue... arg) {
        TransformValueList valueList = new TransformValueList(arg.length);
        for (TransformValue procArg : arg) {
            valueList.add(procArg);
        }
        // Appends in argument order. A second call adds to the list instead of replacing it.
        int length = valueList.length();
        for (int i = 0; i < length; i++) {
            TransformValue next = valueList.get(i);
            addTransformItem(next);
        }
        return this;
    }

    /**
     * Adds an expand transform item.
     *
     * @param expand the expand items
     */
    void addExpandItem(ExpandItem expand) {
        // Items whose property was removed from the latest metadata are dropped without notice.
        // Items for which toProperty returns null are always kept.
        Property property = expand.toProperty();
        if ((property != null) && property.isRemoved()) {
            // Omits an expand associated to a removed property
            return;
        }
        // The list is created on first use and later items are appended. Duplicate paths are not
        // checked here.
        ExpandItemList expandList = this.getExpandItems();
        if (expandList == null) {
            expandList = new ExpandItemList();
            expandList.addThis(expand);
            this.setExpandItems(expandList);
        } else {
            expandList.add(expand);
        }
    }

    /**
     * Adds a select transform item.
     *
     * @param select the select item
     */
    void addSelectItem(SelectItem select) {
        // Same rule as addExpandItem: a removed property is dropped, and no duplicate check is
        // made.
        Property property = select.toProperty();
        if ((property != null) && property.isRemoved()) {
            // Omits a select of a removed property
            return;
        }
        SelectItemList selectList = this.getSelectItems();
        if (selectList == null) {
            selectList = new SelectItemList();
            selectList.addThis(select);
            this.setSelectItems(selectList);
        } else {
            selectList.add(select);
        }
    }

    /**
     * Adds a sort transform item.
     *
     * @param order the sort item to be added
     */
    void addSortItem(SortItem order) {
        // Same rule as addExpandItem: a removed property is dropped, and sort items keep call
        // order.
        Property property = order.toProperty();
        if ((property != null) && property.isRemoved()) {
            // Omits a sort for a removed property
            return;
        }
        SortItemList orderList = this.getSortItems();
        if (orderList == null) {
            orderList = new SortItemList();
            orderList.addThis(order);
            this.setSortItems(orderList);
        } else {
            orderList.add(order);
        }
    }

    /**
     * Adds a transform item.
     *
     * @param queryTransform the transform item.
     */
    void addTransformItem(TransformValue queryTransform) {
        // Transforms have no removed-property check and are always appended.
        TransformValueList transformList = this.getTransformValues();
        if (transformList == null) {
            transformList = new TransformValueList();
            transformList.addThis(queryTransform);
            this.setTransformValues(transformList);
        } else {
            transformList.add(queryTransform);
        }
    }

    /**
     * Adds entity type information to sort items, and select items if present.
     */
    void adjustItems() {
        // With the default 400, navigation properties are not auto-selected; see
        // adjustSelectItems.
        adjustItems(400);
    }

    /**
     * Adds entity type information to sort items, and select items if present.
     *
     * @param metadataFormat compatibility metadata format
     */
    void adjustItems(int metadataFormat) {
        // Runs once per query. Later calls return immediately, including calls from a parent
        // query's adjustExpandItems, so changes made after adjustment are not processed again.
        if (hasAdjustedItems()) {
            return;
        }

        // Saves the original select and expand items
        setUnadjustedSelectItems(this.getSelectItems());
        setUnadjustedExpandItems(this.getExpandItems());

        // Expands navigation properties referenced by transform values
        autoExpandTransformValues(this.getTransformValues());

        // Auto-expansion runs before the two adjust steps. Expands it adds therefore get their own
        // queries adjusted and count as expands when keys and foreign keys are chosen.
        if (this.getPropertyPath() == null) {
            // Adjusts only queries returning entity items
            adjustExpandItems(metadataFormat);
            adjustSelectItems(metadataFormat);
        }
        // The marker is set only after every step has finished. An exception midway leaves the
        // query unmarked, and the next call repeats the work.
        setAdjustedItems(true);
    }

    /**
     * Enable tracking of changes in the results returned by this query.
     *
     * @param deltaToken the URL to request the changes from, or {@code null} for
     *                   the initial request.
     * @return this object for call chaining.
     */
    public DataQuery withChangeTracking(String deltaToken) {
        // The delta token is taken as a URL. Passing null clears the request path and query
        // string, so the request is then addressed by its resource path or method call.
        this.setUrl(deltaToken);
        this.setTrackChanges(true);
        // deltaResponse is true only when a delta URL is given; trackChanges is set in both cases.
        this.setDeltaResponse(deltaToken != null);
        return this;
    }

    /**
     * Enable tracking of changes in the results returned by this query, without
     * a delta URL.
     *
     * @return this object for call chaining.
     */
    public DataQuery withChangeTracking() {
        return this.withChangeTracking(null);
    }

    // Internal helper for adjustItems method
    private void adjustExpandItems(int metadataFormat) {
        // Only queries on an entity set without a method call get their expand queries adjusted.
        EntitySet entitySet = this.getEntitySet();
        DataMethodCall methodCall = this.getMethodCall();
        if ((entitySet != null) && (methodCall == null)) {
            ExpandItemList expandList = Default_empty_ExpandItemList.ifNull(this.getExpandItems());
            int expandLength = expandList.length();
            for (int i = 0; i < expandLength; i++) {
                ExpandItem next = expandList.get(i);
                // Every expand item ends up with its own query, created when missing, and the
                // child query shares this query's request context.
                DataQuery expandQuery = Default_new_DataQuery.ifNull(next.getQuery());
                expandQuery.setRequestContext(this.getRequestContext());
                next.setQuery(expandQuery);

                // Assigns more specific entity set to the expand query if available
                String expandPath = next.getPath().toString();
                EntitySet expandSet = entitySet.getPathBindings().get(expandPath);
                // A path binding is used only if the expand query has no entity set of its own.
                // The lookup key is the expand path string, for example "Customer".
                if ((expandSet != null) && (expandQuery.getEntitySet() == null)) {
                    expandQuery.setEntitySet(expandSet);
                }

                // Recurses into nested expands. Each nested query's own adjusted marker keeps it
                // from being processed twice.
                expandQuery.adjustItems(metadataFormat);
            }
        }
    }

    // Internal helper for adjustItems method
    private void adjustSelectItems(int metadataFormat) {
        EntitySet entitySet = this.getEntitySet();
        DataMethodCall methodCall = this.getMethodCall();
        if ((entitySet != null) && (methodCall == null)) {
            EntityType entityType = entitySet.getEntityType();
            ExpandItemList expandList = Default_empty_ExpandItemList.ifNull(this.getExpandItems());
            SelectItemList selectList = Default_empty_SelectItemList.ifNull(this.getSelectItems());

            // Emptiness is measured on the caller's list before any adjustment, so defaults apply
            // only when the caller selected nothing.
            boolean isSelectEmpty = selectList.isEmpty();
            boolean isAllSelected = this.getAllSelected();
            boolean isKeySelected = this.getKeySelected();
            // Keys are forced when selectKey() was called. Any expand item also forces them, and
            // turns on the foreign-key pass further down.
            boolean isSelectKeys = isKeySelected;
            boolean isExpandKeys = false;

            int expandLength = expandList.length();
            if (expandLength != 0) {
                isExpandKeys = true;
                isSelectKeys = true;
            }

            SelectItemList adjustedSelectList = new SelectItemList(selectList.length());
            StringSet selectSet = new StringSet();
            // Defaults are added after selectAll(), or when nothing was selected and selectKey()
            // was not called. With selectKey() alone and no explicit selects, the result holds
            // only the key properties.
            if (isAllSelected || (isSelectEmpty && !isKeySelected)) {
                // Adds default select items if all explicitly selected or if no explicit selects
                if (isAllSelected || entitySet.getDefaultSelect().isEmpty()) {
                    // Adds all structural properties if default select properties
                    // not available or all properties selected explicitly.
                    PropertyList propertyList = entityType.getStructuralProperties();
                    int propertyLength = propertyList.length();
                    for (int i = 0; i < propertyLength; i++) {
                        Property next = propertyList.get(i);
                        String nextPropertyName = next.getName();
                        if (!selectSet.has(nextPropertyName)) {
                            adjustedSelectList.add(SelectItem.of(next));
                            selectSet.add(nextPropertyName);
                        }
                    }

                    // Adds navigation properties only for metadata formats below 400
                    if (metadataFormat < 400) {
                        PropertyList navigationList = entityType.getNavigationProperties();
                        int navigationLength = navigationList.length();
                        for (int i = 0; i < navigationLength; i++) {
                            Property next = navigationList.get(i);
                            String nextPropertyName = next.getName();
                            if (!selectSet.has(nextPropertyName)) {
                                adjustedSelectList.add(SelectItem.of(next));
                                selectSet.add(nextPropertyName);
                            }
                        }
                    }

                    // Since all properties are selected we do not need to add keys automatically
                    isSelectKeys = false;
                    isExpandKeys = false;
                } else {
                    // Adds default select properties
                    SelectItemList defaultSelect = entitySet.getDefaultSelect();
                    // Default select items are added as given, not marked hidden, and deduplicated
                    // by their path string.
                    int selectLength = defaultSelect.length();
                    for (int i = 0; i < selectLength; i++) {
                        SelectItem next = defaultSelect.get(i);
                        String nextPropertyName = next.getPath().toString();
                        if (!selectSet.has(nextPropertyName)) {
                            adjustedSelectList.add(next);
                            selectSet.add(nextPropertyName);
                        }
                    }
                }
            }

            // Adds all explicit selects
            int selectLength = selectList.length();
            for (int i = 0; i < selectLength; i++) {
                SelectItem next = selectList.get(i);
                String nextPropertyName = next.getPath().toString();
                if (!selectSet.has(nextPropertyName)) {
                    adjustedSelectList.add(next);
                    selectSet.add(nextPropertyName);
                }
            }

            // When keys are not yet required, they are still added if no selected root property is
            // structural. For example, a select of only a navigation property still gets the key
            // properties.
            if (!isSelectKeys) {
                // Adds keys if no structural property is selected
                boolean hasStructural = false;
                int adjustedLength = adjustedSelectList.length();
                for (int i = 0; i < adjustedLength; i++) {
                    SelectItem next = adjustedSelectList.get(i);
                    PropertyPath nextPath = next.getPath();
                    Property property = nextPath.getRootProperty();
                    if ((property != null) && property.isStructural()) {
                        hasStructural = true;
                        break;
                    }
                }
                isSelectKeys = !hasStructural;
            }
            // Keys are added hidden, and only when no item of the same name exists. A key the
            // caller selected explicitly keeps its visible item.
            if (isSelectKeys) {
                // Adds key properties if they are not already explicitly selected
                PropertyList keyList = entityType.getKeyProperties();
                int keyLength = keyList.length();
                for (int i = 0; i < keyLength; i++) {
                    Property next = keyList.get(i);
                    String nextPropertyName = next.getName();
                    if (!selectSet.has(nextPropertyName)) {
                        SelectItem selectItem = SelectItem.of(next);
                        selectItem.setHidden(true);
                        adjustedSelectList.add(selectItem);
                        selectSet.add(nextPropertyName);
                    }
                }
            }

            // Add foreign keys associated to any expansions
            if (isExpandKeys) {
                PropertyList structuralList = entityType.getStructuralProperties();
                int structuralLength = structuralList.length();
                for (int i = 0; i < structuralLength; i++) {
                    Property next = structuralList.get(i);
                    if (next.isForeignKey()) {
                        String nextPropertyName = next.getName();
                        if (!selectSet.has(nextPropertyName)) {
                            SelectItem selectItem = SelectItem.of(next);
                            selectItem.setHidden(true);
                            adjustedSelectList.add(selectItem);
                            selectSet.add(nextPropertyName);
                        }
                    }
                }
            }

            // This installs a new list. The list held before adjustment stays referenced by
            // unadjustedSelectItems, which adjustItems saved first.
            this.setSelectItems(adjustedSelectList);
        }
    }

    // Automatically expand any navigation properties that are referenced by a transform value.
    private void autoExpandTransformValue(TransformValue queryTransform) {
        // Does nothing without an entity set, because all paths are resolved against its entity
        // type.
        EntitySet entitySet = this.getEntitySet();
        if (entitySet != null) {
            EntityType entityType = entitySet.getEntityType();
            StructureType entityStructure = Any_as_data_StructureType.cast(entityType);
            if (queryTransform instanceof AggregateValue) {
                // Expand any navigation paths found in the aggregate expressions
                AggregateValue aggregateValue = (AggregateValue) queryTransform;
                AggregateExpressionList expressionList = aggregateValue.getAggregateExpressionList();
                int expressionLength = expressionList.length();
                for (int i = 0; i < expressionLength; i++) {
                    AggregateExpression next = expressionList.get(i);
                    StructureType codeContext = entityStructure;

                    // Expand the navigation path (if any) used in the next aggregate expression
                    PropertyPath navigationPath = next.getNavigationPath();
                    if (navigationPath != null) {
                        // Navigation paths of aggregate expressions are expanded visibly
                        // (tagHidden false). Value expressions and FROM paths below use the hidden
                        // default.
                        expandPropertyPath(codeContext, navigationPath, false);

                        // Determines next code context for value expression if a navigation path was expanded
                        Property rootProperty = codeContext.getProperty(navigationPath.toPath().toString());
                        // The property is looked up by the full path string. A navigation to a
                        // list continues with its item type: a list of Order makes Order the
                        // context for the value expression.
                        DataType rootType = rootProperty.getDataType();
                        if (rootType.isList()) {
                            rootType = rootType.getItemType();
                        }
                        if (rootType instanceof StructureType) {
                            codeContext = (StructureType) rootType;
                        }
                    }

                    // Expand value expression based on the current context
                    autoExpandDataValue(codeContext, next.getValue());

                    // Expand the FROM items of the aggregate expression in the current context
                    AggregateFromList fromList = next.getAggregateFromList();
                    int fromLength = fromList.length();
                    for (int j = 0; j < fromLength; j++) {
                        PropertyPath fromPath = fromList.get(j).getPropertyPath();
                        expandPropertyPath(codeContext, fromPath);
                    }
                }
            } else if (queryTransform instanceof GroupTransform) {
                GroupTransform groupValue = (GroupTransform) queryTransform;
                PropertyPathList groupPathList = groupValue.getGroupingPaths();
                int groupingLength = groupPathList.length();
                for (int j = 0; j < groupingLength; j++) {
                    PropertyPath groupingPath = groupPathList.get(j);
                    // Grouping paths are resolved against the entity type itself. The group's
                    // nested transforms are then processed recursively.
                    expandPropertyPath(entityStructure, groupingPath);
                }
                autoExpandTransformValues(groupValue.getTransformValues());
            } else if (queryTransform instanceof AmountTransform) {
                AmountTransform amountValue = (AmountTransform) queryTransform;
                autoExpandDataValue(entityStructure, amountValue.getValue());
            } else if (queryTransform instanceof FilterTransform) {
                FilterTransform filterValue = (FilterTransform) queryTransform;
                autoExpandDataValue(entityStructure, filterValue.getQueryFilter());
            } else if (queryTransform instanceof ExpandTransform) {
                ExpandTransform expandValue = (ExpandTransform) queryTransform;
                // Nested expand transforms are flattened into one path and expanded visibly. For
                // example, A containing B containing C gives "A/B/C".
                String combinedPath = expandValue.getPropertyPath().toPath().toString();
                while (expandValue.getExpandItem() != null) {
                    // Appends the path of each nested expand transform
                    expandValue = NullableObject.getValue(expandValue.getExpandItem());
                    combinedPath = CharBuffer.join3(combinedPath, "/", expandValue.getPropertyPath().toPath().toString());
                }
                expandPropertyPath(entityStructure, DataPath.ofDynamic(combinedPath), false);
                // expandValue now points to the innermost expand transform, so only its filter is
                // examined.
                FilterTransform filterValue = expandValue.getFilter();
                if (filterValue != null) {
                    autoExpandTransformValue(filterValue);
                }
            }
            // Child items are processed for every transform, including kinds not matched above.
            autoExpandTransformValues(queryTransform.getItems());
        }
    }

    // Automatically expand any property paths that may exist in data values,
    // including the arguments of query operator calls.
    private void autoExpandDataValue(StructureType codeContext, DataValue dataValue) {
        autoExpandDataValue(codeContext, dataValue, true);
    }

    /**
     * Only property paths and the arguments of operator calls are followed, recursively. A null
     * value is accepted, and literals and other values are ignored.
     */
    private void autoExpandDataValue(StructureType codeContext, DataValue dataValue, boolean tagHidden) {
        if (dataValue != null) {
            if (dataValue instanceof PropertyPath) {
                expandPropertyPath(codeContext, (PropertyPath) dataValue, tagHidden);
            } else if (dataValue instanceof QueryOperatorCall) {
                DataValueList argumentList = ((QueryOperatorCall) dataValue).getCallArguments();
                int argumentLength = argumentList.length();
                for (int i = 0; i < argumentLength; i++) {
                    autoExpandDataValue(codeContext, argumentList.get(i), tagHidden);
                }
            }
        }
    }

    private void autoExpandTransformValues(TransformValueList queryTransformList) {
        if (queryTransformList != null) {
            int transformLength = queryTransformList.length();
            for (int i = 0; i < transformLength; i++) {
                autoExpandTransformValue(queryTransformList.get(i));
            }
        }
    }

    /**
     * Binds this query to a data path, entity set or entity value.
     *
     * @param path a binding path to set.
     * @return this object for call chaining.
     */
    public DataQuery bind(BindingPath path) {
        // null and any other kind of BindingPath throw UndefinedException. A data path replaces
        // the whole resource path, dropping any entity set or key held there.
        if (path instanceof DataPath) {
            this.setResourcePath(DataQuery.resourcePathFor((DataPath) path));
            return this;
        } else if (path instanceof EntitySet) {
            return this.from((EntitySet) path);
        } else if (path instanceof EntityValue) {
            return this.load((EntityValue) path);
        } else {
            throw new UndefinedException();
        }
    }

    /**
     * Checks the transport object for correct content.
     */
    public void check() {
        // Checks run in this order and the first failure throws. A query addressed only through
        // setUrl passes the last check via its request path.
        EntitySet entitySet = this.getEntitySet();
        if ((entitySet != null) && entitySet.isRemoved()) {
            throw DataQueryException.withMessage(
                "The query specifies an entity set that has been removed from the latest service metadata!"
            ).safe();
        }
        EntityKey entityKey = this.getEntityKey();
        if ((entityKey != null) && (entitySet == null)) {
            throw DataQueryException.withMessage(
                "The query specifies an entityKey without specifying an entitySet."
            ).safe();
        }
        DataMethodCall methodCall = this.getMethodCall();
        if ((methodCall != null) &&
            methodCall.getMethod().isRemoved()) {
            throw DataQueryException.withMessage(
                "The query specifies a data method that has been removed from the latest service metadata!"
            ).safe();
        }
        // A query string alone does not count. One of resource path, method call or request path
        // must be present.
        if ((this.getResourcePath() == null) &&
            (methodCall == null) &&
            (this.getRequestPath() == null)) {
            throw DataQueryException.withMessage(
                "The query specifies none of: resourcePath, requestPath, methodCall. One of them must be non-null."
            ).safe();
        }
    }

    /**
     * Returns a copy of this query. Mutable property values are cloned.
     *
     * @return copy of this query.
     */
    public DataQuery copy() {
        // Mutable values are cloned through DataValue.cloneMutable. Entity type, derived type,
        // strings and boxed numbers are passed as they are. Fields not passed here, including the
        // adjusted marker and the unadjusted lists, start at their constructor defaults in the
        // copy.
        DataQuery result = DataQuery.createQuery(
            this.getSearchExpression(),
            Any_asNullable_data_TransformValueList.cast(DataValue.cloneMutable(this.getTransformValues())),
            this.getSystemFlags(),
            Any_asNullable_data_SelectItemList.cast(DataValue.cloneMutable(this.getSelectItems())),
            Any_asNullable_data_StringMap.cast(DataValue.cloneMutable(this.getCustomOptions())),
            this.getDeltaTime(),
            this.getSkipToken(),
            Any_asNullable_data_ResourcePath.cast(DataValue.cloneMutable(this.getResourcePath())),
            this.getPageSize(),
            Any_asNullable_data_SortItemList.cast(DataValue.cloneMutable(this.getSortItems())),
            this.getSearchText(),
            this.getKeySelected(),
            this.getCountOnly(),
            this.getSkipCount(),
            Any_asNullable_data_GroupTransform.cast(DataValue.cloneMutable(this.getGroupTransform())),
            this.getRequestPath(),
            this.getDeltaResponse(),
            this.getTopCount(),
            this.getDataFormat(),
            this.getEntityType(),
            Any_asNullable_data_QueryFilter.cast(DataValue.cloneMutable(this.getQueryFilter())),
            Any_asNullable_data_DataValueMap.cast(DataValue.cloneMutable(this.getAliasValues())),
            Any_asNullable_data_DataPath.cast(DataValue.cloneMutable(this.getPropertyPath())),
            this.getQueryString(),
            Any_asNullable_data_ExpandItemList.cast(DataValue.cloneMutable(this.getExpandItems())),
            this.getDerivedType(),
            this.getDistinctItems(),
            this.getSparseArray(),
            this.getDeltaToken(),
            this.getAllSelected(),
            this.getCountInline(),
            this.getStreamResponse(),
            Any_asNullable_data_DataMethodCall.cast(DataValue.cloneMutable(this.getMethodCall()))
        );
        // Copies the optional measure objects.
        result.setCountMetric(this.getCountMetric());
        // The metric objects are shared with the original query, not cloned.
        result.setTimeMetric(this.getTimeMetric());
        return result;
    }

    /**
     * Specifies a query to return a count value instead of the entity values.
     *
     * @return this object for call chaining.
     */
    public DataQuery count() {
        this.setCountOnly(true);
        return this;
    }

    /**
     * Specifies this query to also find deleted entities.
     *
     * @return the object for call chaining.
     */
    public DataQuery currentOrDeleted() {
        // OR-s a single bit, 16384, into the system flags and leaves the other bits as they are.
        // Each marker method uses its own bit, so getSystemFlag can test each one alone.
        this.setSystemFlag(16384, true);
        return this;
    }

    /**
     * Allows a custom property to be defined.
     *
     * @param propertyName  name of the property
     * @param propertyValue text value of the property
     * @return this object.
     */
    public DataQuery custom(String propertyName, String propertyValue) {
        // Creates the options map on first use.
        StringMap customMap = Default_new_StringMap.ifNull(this.getCustomOptions());
        this.setCustomOptions(customMap.setThis(propertyName, propertyValue));
        return this;
    }

    /**
     * Returns a diagnostic string for debugging.
     */
    String debugString() {
        // Temporarily remove computable URL components while formatting
        String originalPath = this.getRequestPath();
        String originalQuery = this.getQueryString();
        this.setRequestPath(null);
        this.setQueryString(null);

        // Formats query to string while temporarily ignoring URL components
        String queryString = this.toString();

        // Restores URL components
        this.setRequestPath(originalPath);
        this.setQueryString(originalQuery);

        return queryString;
    }

    /**
     * Indicates that the execution of this query is to be deferred.
     *
     * @return this object for call chaining.
     */
    public DataQuery deferExecution() {
        // Sets its own bit, 262144, alongside any flags already present.
        this.setSystemFlag(262144, true);
        return this;
    }

    // Sets the free text search string.
    @Deprecated
    public DataQuery search(String text) {
        this.setSearchText(text);
        return this;
    }

    /**
     * Adds expansion paths to the data query.
     *
     * @param arg property paths to expand
     * @return this object for call chaining.
     */
    public DataQuery expand(PropertyPath... arg) {
        PropertyPathList pathList = new PropertyPathList(arg.length);
        for (PropertyPath procArg : arg) {
            pathList.add(procArg);
        }
        int length = pathList.length();
        for (int i = 0; i < length; i++) {
            PropertyPath next = pathList.get(i);
            ExpandItem item = ExpandItem.of(next);
            addExpandItem(item);
        }

        return this;
    }

    private void expandPropertyPath(StructureType codeContext, PropertyPath additionalPath) {
        expandPropertyPath(codeContext, additionalPath, true);
    }

    // Internal helper which expands properties from the specified entity resolving any enclosed navigation properties
    private void expandPropertyPath(StructureType codeContext, PropertyPath additionalPath, boolean tagHidden) {
        // Walks the path one segment at a time, starting in codeContext. Non-navigation segments
        // accumulate into nextPath. Each navigation segment adds or reuses an expand, and later
        // segments are resolved inside that expand's query. Example: "Orders/Customer" expands
        // Orders here and Customer inside the Orders expand query, while "Orders/Amount" only
        // expands Orders.
        DataType nextType = codeContext;
        DataPath finalPath = additionalPath.toPath();
        StringList pathSegments = finalPath.getPathSegments();
        int segmentLength = pathSegments.length();
        DataPath nextPath = null;

        // Holds the expand added for the latest navigation segment. It stays null until the first
        // navigation segment is met, so that first expand goes on this query.
        ExpandItem expandItem = null;
        for (int i = 0; i < segmentLength; i++) {
            String nextSegment = pathSegments.get(i);
            DataType rootType = NullableObject.getValue(nextType);
            // A segment following a primitive-typed one, such as "Name/X", fails here with
            // DataQueryException. A primitive-typed last segment is accepted, since the loop ends.
            if (rootType instanceof StructureType) {
                StructureType rootStructure = (StructureType) rootType;

                // Qualifies the property using the root type
                Property property = rootStructure.getProperty(nextSegment);

                // Determines the next path root
                if (nextPath != null) {
                    // A complex property followed by a navigation property yields one combined
                    // expand path, such as "Address/Country".
                    nextPath = NullableObject.getValue(nextPath).path(property);
                } else {
                    nextPath = DataPath.of(property);
                }

                // Prepares the next root based on the narrowed type of the property
                nextType = (property.getType().isList()) ? property.getType().getItemType() : property.getType();

                // if the current property is a navigation property then we must
                // either create an expand or reuse an existing one
                if (property.isNavigation()) {
                    // Reuses any previous expand or creates a new one as necessary and
                    // prepares for appending any additional items as necessary.
                    if (expandItem != null) {
                        // The enclosing expand gets an empty query first, so that the next
                        // navigation can be added to it.
                        if (NullableObject.getValue(expandItem).getQuery() == null) {
                            NullableObject.getValue(expandItem).setQuery(new DataQuery());
                        }
                        expandItem = (NullableObject.getValue(
                            NullableObject.getValue(expandItem).getQuery()
                        )).addExpandIfNeeded(NullableObject.getValue(nextPath), tagHidden);
                    } else {
                        expandItem = addExpandIfNeeded(NullableObject.getValue(nextPath), tagHidden);
                    }

                    // Prepare to just use the expandItem from now on and move to the next navigation
                    nextPath = null;
                }
            } else {
                // If the type is not a structure type then we cannot expand any further
                throw DataQueryException.withMessage(
                    CharBuffer.join2(
                        CharBuffer.join2("The path could not be resolved ", ObjectFunction.toString(finalPath)),
                        "."
                    )
                ).safe();
            }
        }
    }

    /**
     * Adds expansion paths to the data query, each with a prefetch query.
     *
     * @param propertyPath a property paths to expand
     * @param query        the query to embed in the property.
     * @return this object for call chaining.
     */
    public DataQuery expandWithQuery(PropertyPath propertyPath, DataQuery query) {
        ExpandItem item = ExpandItem.of(propertyPath).withQuery(query);
        this.addExpandItem(item);
        return this;
    }

    /**
     * Returns a set containing the names of all properties expanded by this query
     *
     * @return a string set containing all expanded property names.
     */
    public StringSet expandedProperties() {
        // Collects the names of the properties of the expand items.
        StringSet expandSet = new StringSet();
        // Only items whose toProperty is non-null contribute a name.
        ExpandItemList expandList = this.getExpandItems();
        if (expandList != null) {
            int expandLength = expandList.length();
            for (int i = 0; i < expandLength; i++) {
                ExpandItem next = expandList.get(i);
                Property property = next.toProperty();
                if (property != null) {
                    expandSet.add(property.getName());
                }
            }
        }
        return expandSet;
    }

    /**
     * Tests whether the specified property is expanded by this query.
     *
     * @param expandProperty specified property.
     * @return {@code true} if this query expands the specified property; {@code
     * false} otherwise.
     */
    public boolean expandsProperty(Property expandProperty) {
        ExpandItemList expandList = this.getExpandItems();
        if (expandList != null) {
            int expandLength = expandList.length();
            for (int i = 0; i < expandLength; i++) {
                ExpandItem next = expandList.get(i);
                Property property = next.toProperty();
                if (NullableObject.hasValue(property, expandProperty)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Declares that the application expects the results to be of a particular type.
     *
     * @param expectedType the expected result type to apply to returned values
     * @return this object for call chaining.
     */
    public DataQuery expect(DataType expectedType) {
        // expectedType must not be null. expectSingle follows from it and is true for any non-list
        // type.
        this.setExpectedType(expectedType);
        this.setExpectSingle(!expectedType.isList());
        return this;
    }

    /**
     * Returns the query filter with an equality filter added for each key property
     * of the entity key, if an entity key is set.
     *
     * @return common query filter.
     */
    QueryFilter filterAndMatchKey() {
        // Builds a new filter without changing the stored one. The stored filter is ANDed with one
        // equality per key property, in key-property order. Filter "Price gt 5" with key ID
        // becomes "Price gt 5 and ID eq <key value>".
        QueryFilter rvalue = this.getQueryFilter();
        // The entity set is needed to obtain the key properties of the entity type.
        EntitySet entitySet = this.getEntitySet();
        EntityKey entityKey = this.getEntityKey();
        if (entityKey != null) {
            if (entitySet == null) {
                throw DataQueryException.withMessage(
                    "The 'entitySet' property must be set if the 'entityKey' property is set."
                ).safe();
            }
            PropertyList keyList = entitySet.getEntityType().getKeyProperties();
            int keyLength = keyList.length();
            for (int i = 0; i < keyLength; i++) {
                Property keyProperty = keyList.get(i);
                QueryFilter keyFilter = QueryOperator.equal(
                    keyProperty,
                    entityKey.getMap().get(keyProperty.getName())
                );

                // Add this implicit filter to any existing queryFilter creating a new one
                // on the first key filter added as necessary.
                if (rvalue == null) {
                    rvalue = keyFilter;
                } else {
                    rvalue = NullableObject.getValue(rvalue).and(keyFilter);
                }
            }
        }
        return rvalue;
    }

    /**
     * Returns a set containing the names of all properties filtered by this query
     *
     * @return a string set containing all filtered property names.
     */
    public StringSet filteredProperties() {
        StringSet propertySet = new StringSet();
        QueryInternal.getReferenced(propertySet, null, null, this.getQueryFilter());
        return propertySet;
    }

    /**
     * Tests whether the specified property is filtered by this query.
     *
     * @param filterProperty specified property.
     * @return {@code true} if this query filters the specified property; {@code
     * false} otherwise.
     */
    public boolean filtersProperty(Property filterProperty) {
        StringSet propertySet = this.filteredProperties();
        // Matching is by property name only.
        return propertySet.has(filterProperty.getName());
    }

    /**
     * Marks this query as an entity download.
     *
     * @return this object for call chaining.
     */
    DataQuery forEntityDownload() {
        // Sets bit 32768, alongside any flags already present.
        this.setSystemFlag(32768, true);
        return this;
    }

    /**
     * Marks this query as a stream download.
     *
     * @return this object for call chaining.
     */
    DataQuery forStreamDownload() {
        // Sets bit 65536, alongside any flags already present.
        this.setSystemFlag(65536, true);
        return this;
    }

    // Helper to create a resource path for an entity set.
    private static ResourcePath resourcePathFor(EntitySet binding) {
        ResourcePath resourcePath = new ResourcePath();
        resourcePath.setEntitySet(binding);
        return resourcePath;
    }


    /**
     * Defines the entity set used by this query in the absence of any entity key.
     *
     * @param entitySet name of the entity set.
     * @return this object for call chaining.
     */
    public DataQuery from(EntitySet entitySet) {
        this.setEntitySet(entitySet);
        return this;
    }

    /**
     * Defines an entity set used by this query in the absence of any entity key
     * only if the entity set is not already set.
     *
     * @param entitySet name of the entity set.
     * @return this object for call chaining.
     */
    public DataQuery fromDefault(EntitySet entitySet) {
        // Keeps an entity set that is already present, unlike from(), which always overwrites it.
        if (this.getEntitySet() == null) {
            this.setEntitySet(entitySet);
        }
        return this;
    }

    /**
     * Returns the value of the 'aliasValues' property of this object.
     *
     * @return value of the property.
     */
    public final DataValueMap getAliasValues() {
        return this.aliasValues_;
    }

    /**
     * Returns the value of the 'allSelected' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getAllSelected() {
        return this.allSelected_;
    }

    /**
     * Indicates whether the query execution plan may be cached.
     *
     * @return whether the query results may be cached.
     */
    boolean getCanCacheStatement() {
        // Reads bit 1, the bit written by setCanCacheStatement.
        return this.getSystemFlag(1);
    }

    /**
     * Returns the value of the 'countInline' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getCountInline() {
        return this.countInline_;
    }

    /**
     * Returns the value of the 'countMetric' property of this object.
     *
     * @return value of the property.
     */
    public final DataMetric getCountMetric() {
        return this.countMetric_;
    }

    /**
     * Returns the value of the 'countOnly' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getCountOnly() {
        return this.countOnly_;
    }

    /**
     * Returns the value of the 'customOptions' property of this object.
     *
     * @return value of the property.
     */
    public final StringMap getCustomOptions() {
        return this.customOptions_;
    }

    /**
     * Returns the value of the 'dataFormat' property of this object.
     *
     * @return value of the property.
     */
    public final Integer getDataFormat() {
        return this.dataFormat_;
    }

    /**
     * Returns the value of the 'deltaResponse' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getDeltaResponse() {
        return this.deltaResponse_;
    }

    /**
     * Returns the value of the 'deltaTime' property of this object.
     *
     * @return value of the property.
     */
    public final GlobalDateTime getDeltaTime() {
        return this.deltaTime_;
    }

    /**
     * Returns the value of the 'deltaToken' property of this object.
     *
     * @return value of the property.
     */
    public final String getDeltaToken() {
        return this.deltaToken_;
    }

    /**
     * Returns the value of the 'derivedType' property of this object.
     *
     * @return value of the property.
     */
    public final StructureType getDerivedType() {
        return derivedType_;
    }

    /**
     * Returns the value of the 'distinctItems' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getDistinctItems() {
        return this.distinctItems_;
    }

    /**
     * Returns the value of the 'entityKey' property of this object.
     *
     * @return value of the property, or {@code null} if unassigned.
     */
    public EntityKey getEntityKey() {
        // Entity key and entity set live in the resource path, so both read as null when no
        // resource path exists.
        ResourcePath path = this.getResourcePath();
        if (path != null) {
            return path.getEntityKey();
        } else {
            return null;
        }
    }

    /**
     * Returns the value of the 'entitySet' property of this object.
     *
     * @return value of the property, or {@code null} if unassigned.
     */
    public EntitySet getEntitySet() {
        ResourcePath path = this.getResourcePath();
        if (path != null) {
            return path.getEntitySet();
        } else {
            return null;
        }
    }

    /**
     * Returns the value of the 'entityType' property of this object.
     *
     * @return value of the property.
     */
    public final EntityType getEntityType() {
        return this.entityType_;
    }

    /**
     * Returns the value of the 'expandItems' property of this object.
     *
     * @return value of the property.
     */
    public final ExpandItemList getExpandItems() {
        return this.expandItems_;
    }

    /**
     * Returns the value of the 'expectSingle' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getExpectSingle() {
        return this.expectSingle_;
    }

    /**
     * Returns the value of the 'expectedType' property of this object.
     *
     * @return value of the property.
     */
    public final DataType getExpectedType() {
        return this.expectedType_;
    }

    /**
     * Returns the value of the 'groupTransform' property of this object.
     *
     * @return value of the property.
     */
    public final GroupTransform getGroupTransform() {
        return this.groupTransform_;
    }

    /**
     * Returns the value of the 'internalData' property of this object.
     *
     * @return value of the property.
     */
    public final Object getInternalData() {
        return this.internalData_;
    }

    /**
     * Returns the value of the 'keySelected' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getKeySelected() {
        return this.keySelected_;
    }

    /**
     * Returns the data method call of this query.
     *
     * @return value of the property.
     */
    public final DataMethodCall getMethodCall() {
        return methodCall_;
    }

    /**
     * Returns the 'offlineDownload' property of this object.
     */
    final boolean getOfflineDownload() {
        return this.offlineDownload_;
    }

    /**
     * Returns the offline system key of the entity to load, if any.
     */
    final Long getOfflineKey() {
        return this.offlineKey_;
    }

    /**
     * Returns the page number.
     */
    final int getPageNumber() {
        return this.pageNumber_;
    }

    /**
     * Page size.
     *
     * @return value of the property.
     */
    public final Integer getPageSize() {
        return pageSize_;
    }

    /**
     * Returns the value of the 'propertyPath' property of this object.
     *
     * @return value of the property.
     */
    public final DataPath getPropertyPath() {
        return this.propertyPath_;
    }

    /**
     * Returns the value of the 'queryFilter' property of this object.
     *
     * @return value of the property.
     */
    public final QueryFilter getQueryFilter() {
        return this.queryFilter_;
    }

    /**
     * The query part of the URL of this query.
     *
     * @return value of the property.
     */
    public final String getQueryString() {
        return this.queryString_;
    }

    /**
     * Returns the request context of this query.
     */
    final Object getRequestContext() {
        return this.requestContext_;
    }

    /**
     * The path part of the URL of this query.
     *
     * @return value of the property.
     */
    public final String getRequestPath() {
        return requestPath_;
    }

    /**
     * Returns the value of the 'entityKey' property of this object.
     *
     * @return value of the property.
     * @throws DataQueryException if the property value is {@code null}.
     */
    EntityKey getRequiredEntityKey() {
        EntityKey rvalue = this.getEntityKey();
        if (rvalue == null) {
            throw DataQueryException.withMessage(
                "This query requires an entity key, but none has been provided."
            ).safe();
        }
        return rvalue;
    }

    /**
     * Returns the value of the 'entitySet' property of this object.
     *
     * @return value of the property.
     * @throws DataQueryException if the property value is {@code null}.
     */
    EntitySet getRequiredEntitySet() {
        EntitySet rvalue = this.getEntitySet();
        if (rvalue == null) {
            throw DataQueryException.withMessage(
                "This query requires an entity set, but none has been provided."
            ).safe();
        }
        return rvalue;
    }

    /**
     * Returns the value of the 'resourcePath' property of this object.
     *
     * @return value of the property.
     */
    public final ResourcePath getResourcePath() {
        return this.resourcePath_;
    }

    /**
     * Returns the value of the 'searchExpression' property of this object.
     *
     * @return value of the property.
     */
    public final SearchExpression getSearchExpression() {
        return this.searchExpression_;
    }

    // Returns the free text search string.
    public final String getSearchText() {
        return this.searchText_;
    }

    /**
     * Returns the value of the 'selectItems' property of this object.
     *
     * @return value of the property.
     */
    public final SelectItemList getSelectItems() {
        return this.selectItems_;
    }

    /**
     * Returns the value of the 'skipCount' property of this object.
     *
     * @return value of the property.
     */
    public final Integer getSkipCount() {
        return this.skipCount_;
    }

    /**
     * Returns the value of the 'skipToken' property of this object.
     *
     * @return value of the property.
     */
    public final String getSkipToken() {
        return this.skipToken_;
    }

    /**
     * Returns the value of the 'sortItems' property of this object.
     *
     * @return value of the property.
     */
    public final SortItemList getSortItems() {
        return this.sortItems_;
    }

    /**
     * Returns the value of the 'sparseArray' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getSparseArray() {
        return this.sparseArray_;
    }

    /**
     * Returns the value of the 'streamResponse' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getStreamResponse() {
        return this.streamResponse_;
    }

    /**
     * Returns whether any bit of the specified flag mask is set.
     *
     * @param flag flag mask.
     * @return flag value.
     */
    public boolean getSystemFlag(int flag) {
        // True if any bit of the mask is set: mask 3 against flags 2 gives true.
        return ((flag & this.getSystemFlags()) != 0);
    }

    /**
     * Returns the system flags. This property is for internal use only and should
     * not be set directly.
     *
     * @return value of the property.
     */
    public final int getSystemFlags() {
        return systemFlags_;
    }

    /**
     * Returns the value of the 'timeMetric' property of this object.
     *
     * @return value of the property.
     */
    public final DataMetric getTimeMetric() {
        return this.timeMetric_;
    }

    /**
     * Number of items to return.
     *
     * @return value of the property.
     */
    public final Integer getTopCount() {
        return topCount_;
    }

    /**
     * Returns the value of the 'trackChanges' property of this object.
     *
     * @return value of the property.
     */
    public final boolean getTrackChanges() {
        return this.trackChanges_;
    }

    /**
     * Returns the value of the 'transformValues' property of this object.
     *
     * @return value of the property.
     */
    public final TransformValueList getTransformValues() {
        return this.transformValues_;
    }

    /**
     * The expand items as they were before adjustment.
     */
    final ExpandItemList getUnadjustedExpandItems() {
        return this.unadjustedExpandItems_;
    }

    /**
     * The select items as they were before adjustment.
     */
    final SelectItemList getUnadjustedSelectItems() {
        return this.unadjustedSelectItems_;
    }

    /**
     * Returns the URL of this query, built from the request path (without a
     * leading slash) and the query string.
     *
     * @return URL of this query, or {@code null} if neither part is set.
     */
    public String getUrl() {
        // Rebuilds the URL by plain concatenation after dropping one leading slash. Request path
        // "/People" and query string "?$top=2" give "People?$top=2". With only a query string set,
        // that string is returned on its own.
        String rpath = this.getRequestPath();
        String qpath = this.getQueryString();
        if ((rpath != null) || (qpath != null)) {
            String pathPrefix = StringDefault.emptyIfNull(rpath);
            if (StringFunction.startsWith(pathPrefix, "/")) {
                pathPrefix = StringFunction.substring(pathPrefix, 1);
            }
            if (qpath != null) {
                return CharBuffer.join2(pathPrefix, qpath);
            } else {
                return pathPrefix;
            }
        }
        return null;
    }

    // Tests whether the specified property is expanded by this query.
    boolean hasExpandProperty(Property expandProperty) {
        ExpandItemList expandList = this.getExpandItems();
        if (expandList != null) {
            int expandLength = expandList.length();
            for (int i = 0; i < expandLength; i++) {
                ExpandItem next = expandList.get(i);
                Property property = next.toProperty();
                if (NullableObject.hasValue(property, expandProperty)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Specifies this query to find entities with pending changes.
     *
     * @return this object for call chaining.
     */
    public DataQuery hasPendingChanges() {
        // Sets bit 8192, alongside any flags already present.
        this.setSystemFlag(8192, true);
        return this;
    }

    // Tests whether the specified property is selected, either explicitly or by selecting all.
    boolean hasSelectProperty(Property selectProperty) {
        // selectAll() counts as selecting every property, whether or not it is listed.
        if (this.getAllSelected()) {
            return true;
        }
        SelectItemList selectList = this.getSelectItems();
        if (selectList != null) {
            int selectLength = selectList.length();
            for (int i = 0; i < selectLength; i++) {
                SelectItem next = selectList.get(i);
                Property property = next.toProperty();
                if (NullableObject.hasValue(property, selectProperty)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Specifies this query to find original entities.
     *
     * @return this object for call chaining.
     */
    public DataQuery ifOriginalEntity() {
        // Sets bit 4096, alongside any flags already present.
        this.setSystemFlag(4096, true);
        return this;
    }

    /**
     * Requests an inline count with the results.
     *
     * @return this object for call chaining.
     */
    public DataQuery inlineCount() {
        this.setCountInline(true);
        return this;
    }

    /**
     * Specifies a data method to be invoked without parameters.
     *
     * @param method the data method.
     * @return this object for call chaining.
     */
    public DataQuery invoke(DataMethod method) {
        // ParameterList.empty stands for a call without parameters.
        return this.invoke(method, ParameterList.empty);
    }

    /**
     * Specifies a data method to be invoked. The entity set of the method is used
     * if none is set yet.
     *
     * @param method     the data method.
     * @param parameters the method parameters.
     * @return this object for call chaining.
     */
    public DataQuery invoke(DataMethod method, ParameterList parameters) {
        this.setMethodCall(DataQuery.createMethodCall(method, parameters));
        // The method's entity set is used only when the query has none yet. A later from() still
        // overwrites it.
        if (this.getEntitySet() == null) {
            this.setEntitySet(method.getEntitySet());
        }
        return this;
    }

    // Indicates whether this query identifies a cached statement.
    boolean isStatementCached() {
        // Reads bit 2, the bit written by setStatementCached.
        return this.getSystemFlag(2);
    }

    // Helper for query from EntityValue instance.
    public DataQuery load(EntityValue entityValue) {
        return load(entityValue, null);
    }

    /**
     * Setup a query to load or refresh single entity or contained data. If the
     * entity value has an entity key, then the entity key will be used to set up
     * the query, otherwise its read link or edit link is used as the URL.
     *
     * @param entityValue a target entity to be loaded or refreshed.
     * @param dataPath    an optional data path within the entity to refresh.
     * @return this object.
     */
    public DataQuery load(EntityValue entityValue, PropertyPath dataPath) {
        // Without a key the query is addressed by URL. readLink is preferred over editLink, and an
        // entity with neither throws UsageException.
        if (!entityValue.hasKey()) {
            long systemKey = entityValue.getSystemKey();
            // Only a positive system key is recorded; zero or a negative value means no offline
            // key.
            if (systemKey > 0) {
                this.setOfflineKey(systemKey);
            }
            String readLink = entityValue.getReadLink();
            if (readLink != null) {
                this.setUrl(readLink);
            } else {
                String editLink = entityValue.getEditLink();
                if (editLink != null) {
                    this.setUrl(editLink);
                } else {
                    throw UsageException.withMessage(
                            "The entity to be loaded must have a valid entityKey, readLink or editLink!");
                }
            }
            // Append dataPath to the URL
            if (dataPath != null) {
                // The formatted data path is appended after a slash to the link set just above, so
                // getUrl is non-null here.
                setUrl(NullableString.getValue(this.getUrl()) + "/"
                        + QueryFormatter.formatDataPath(dataPath.toPath(), DataContext.forConversionToString()));
            }
        } else {
            long systemKey = entityValue.getSystemKey();
            // With a key, a positive system key takes precedence, and the entity key is then not
            // set at all.
            if (systemKey > 0) {
                this.setOfflineKey(systemKey);
            } else {
                this.setEntityKey(entityValue.getEntityKey());
            }
        }
        // Only use the entity set of the entity value if it is defined.
        EntitySet entitySet = entityValue.getEntitySet();
        // EntitySet.undefined is a sentinel compared by identity. When it is returned, any entity
        // set already on the query stays.
        if (entitySet != EntitySet.undefined) {
            this.setEntitySet(entitySet);
        }
        // If the entity is contained, then the resource path is set to its data path.
        if (entityValue.isContained()) {
            // This replaces the resource path with one holding only the data path. For contained
            // entities, an entity key or entity set stored above is not kept.
            DataPath bindingPath = entityValue.getDataPath();
            this.setResourcePath(resourcePathFor(bindingPath));
        }
        this.setEntityType(entityValue.getEntityType());
        if (dataPath != null) {
            // The property path is only set when a data path is given; otherwise any earlier
            // property path stays.
            this.setPropertyPath(dataPath.toPath());
        }
        return this;
    }


    /**
     * Creates a new DataQuery instance if the specified value is {@code null}.
     *
     * @param dataQuery DataQuery instance to be checked.
     * @return DataQuery instance that can be safely used.
     */
    public static DataQuery newIfNull(DataQuery dataQuery) {
        if (dataQuery != null) {
            return dataQuery;
        } else {
            return new DataQuery();
        }
    }

    /**
     * Specifies an ascending sort order.
     *
     * @param value filter value to sort by.
     */
    public DataQuery orderBy(QueryValue value) {
        return this.orderBy(value, SortOrder.ASCENDING);
    }

    /**
     * Specifies a sort order.
     *
     * @param value filter value to sort by.
     * @param order sort order.
     */
    public DataQuery orderBy(QueryValue value, SortOrder order) {
        // Each call appends a sort item and never resets earlier ones. orderBy and thenBy
        // therefore behave alike, and sort keys apply in call order.
        SortItem sortItem = DataQuery.createSortItem(value, order);
        this.addSortItem(sortItem);
        return this;
    }

    /**
     * Sets the page size.
     *
     * @param pageSize number of items to set as a page.
     * @return this object for call chaining.
     */
    public DataQuery page(int pageSize) {
        // The int is boxed. Only setPageSize(null) clears the value again; the same holds for skip
        // and top.
        this.setPageSize(pageSize);
        return this;
    }

    /**
     * Defines a property target for a following property assignment method or
     * other property data method.
     *
     * @param propertyPath path at which the target value is expected to be found.
     * @return this object for call chaining.
     */
    public DataQuery path(DataPath propertyPath) {
        this.setPropertyPath(propertyPath);
        return this;
    }

    /**
     * Defines a property target for a following property assignment method. This
     * allows method chaining to be used to assign a property value.
     *
     * @param property the property to use as the property target or link target.
     * @return this object for call chaining.
     */
    public DataQuery property(Property property) {
        this.setPropertyPath(property.toPath());
        return this;
    }

    /**
     * Defines a resource target for a following resource call.
     *
     * @param path A resource path to be appended to the call URL
     * @return this object for call chaining.
     */
    public DataQuery resource(ResourcePath path) {
        this.setResourcePath(path);
        return this;
    }

    /**
     * Sets the search expression.
     *
     * @param condition the search expression
     * @return this object for call chaining.
     */
    public DataQuery search(SearchExpression condition) {
        this.setSearchExpression(condition);
        return this;
    }

    /**
     * Adds select paths to the data query.
     *
     * @param arg property paths to select
     * @return this object for call chaining.
     */
    public DataQuery select(PropertyPath... arg) {
        // Converts property paths to select items
        PropertyPathList pathList = new PropertyPathList(arg.length);
        for (PropertyPath procArg : arg) {
            pathList.add(procArg);
        }
        int length = pathList.length();
        for (int i = 0; i < length; i++) {
            PropertyPath next = pathList.get(i);
            SelectItem item = SelectItem.of(next);
            addSelectItem(item);
        }
        return this;
    }

    /**
     * Indicates that all properties are required in the return value
     *
     * @return this object for call chaining.
     */
    public DataQuery selectAll() {
        this.setAllSelected(true);
        return this;
    }

    /**
     * Selects only distinct values of specified paths.
     *
     * @param arg arguments
     * @return this object for call chaining.
     */
    public DataQuery selectDistinct(PropertyPath... arg) {
        // Converts property paths to select items
        PropertyPathList pathList = new PropertyPathList(arg.length);
        for (PropertyPath procArg : arg) {
            pathList.add(procArg);
        }
        // The distinct flag is set even when no paths are given.
        this.setDistinctItems(true);
        int length = pathList.length();
        for (int i = 0; i < length; i++) {
            PropertyPath next = pathList.get(i);
            SelectItem item = SelectItem.of(next);
            addSelectItem(item);
        }
        return this;
    }

    /**
     * Selects the primary key.
     *
     * @return this object for call chaining.
     */
    public DataQuery selectKey() {
        this.setKeySelected(true);
        return this;
    }

    /**
     * Returns a set containing the names of all properties selected by this query
     *
     * @return a string set containing all selected property names.
     */
    public StringSet selectedProperties() {
        // Retrieves the set of specified selects and includes any additional selects
        // that may occur automatically.
        StringSet selectSet = new StringSet();
        // Only items that resolve to a single property contribute a name; items whose toProperty
        // is null are left out.
        SelectItemList selectList = this.getSelectItems();
        if (selectList != null) {
            int selectLength = selectList.length();
            for (int i = 0; i < selectLength; i++) {
                SelectItem next = selectList.get(i);
                Property property = next.toProperty();
                if (property != null) {
                    selectSet.add(property.getName());
                }
            }
        }

        // Adds all structural selects if all are selected returning only the
        // properties that were not already explicitly selected
        if (this.getAllSelected()) {
            // select() appends to this query's select items, so this method changes the query as
            // well as reporting on it. Without an entity set, getRequiredEntitySet throws
            // DataQueryException.
            PropertyList propertyList = this.getRequiredEntitySet().getEntityType().getStructuralProperties();
            int propertyLength = propertyList.length();
            for (int i = 0; i < propertyLength; i++) {
                Property next = propertyList.get(i);
                String propertyName = next.getName();
                if (!selectSet.has(propertyName)) {
                    this.select(next);
                    selectSet.add(propertyName);
                }
            }
        }

        // Adds any primary keys if they are to always be selected
        if (this.getKeySelected()) {
            PropertyList keyList = this.getRequiredEntitySet().getEntityType().getKeyProperties();
            int keyLength = keyList.length();
            for (int i = 0; i < keyLength; i++) {
                Property key = keyList.get(i);
                String keyName = key.getName();
                if (!selectSet.has(keyName)) {
                    this.select(key);
                    selectSet.add(keyName);
                }
            }
        }
        return selectSet;
    }

    /**
     * Tests whether the specified property is selected by this query.
     *
     * @param selectProperty specified property.
     * @return {@code true} if this query selects the specified property; {@code
     * false} otherwise.
     */
    public boolean selectsProperty(Property selectProperty) {
        // Unlike hasSelectProperty, this ignores selectAll() and looks only at the listed select
        // items.
        SelectItemList selectList = this.getSelectItems();
        if (selectList != null) {
            int selectLength = selectList.length();
            for (int i = 0; i < selectLength; i++) {
                SelectItem next = selectList.get(i);
                Property property = next.toProperty();
                if (NullableObject.hasValue(property, selectProperty)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets a flag to indicate that the query has already been adjusted.
     */
    final void setAdjustedItems(boolean adjustedItems) {
        this.hasAdjustedItems_ = adjustedItems;
    }

    /**
     * Sets the value of the 'aliasValues' property of this object.
     */
    public final void setAliasValues(DataValueMap mapValue) {
        this.aliasValues_ = mapValue;
    }

    /**
     * Sets the value of the 'allSelected' property of this object.
     */
    public final void setAllSelected(boolean allImplicitSelect) {
        this.allSelected_ = allImplicitSelect;
    }

    /**
     * Allows the query execution plan to be identified as being eligible for
     * caching.
     */
    void setCanCacheStatement(boolean canCache) {
        this.setSystemFlag(1, canCache);
    }

    /**
     * Sets the value of the 'countInline' property of this object.
     */
    public final void setCountInline(boolean countInline) {
        this.countInline_ = countInline;
    }

    /**
     * Sets the value of the 'countMetric' property of this object.
     */
    public final void setCountMetric(DataMetric countMetric) {
        this.countMetric_ = countMetric;
    }

    /**
     * Sets the value of the 'countOnly' property of this object.
     */
    public final void setCountOnly(boolean countOnly) {
        this.countOnly_ = countOnly;
    }

    /**
     * Sets the value of the 'customOptions' property of this object.
     */
    public final void setCustomOptions(StringMap customOptions) {
        this.customOptions_ = customOptions;
    }

    /**
     * Sets selected data format.
     */
    public final void setDataFormat(Integer dataFormat) {
        this.dataFormat_ = dataFormat;
    }

    /**
     * Sets the value of the 'deltaResponse' property of this object.
     */
    public final void setDeltaResponse(boolean deltaResponse) {
        this.deltaResponse_ = deltaResponse;
    }

    /**
     * Sets the value of the 'deltaTime' property of this object.
     */
    public final void setDeltaTime(GlobalDateTime deltaTime) {
        this.deltaTime_ = deltaTime;
    }

    /**
     * Sets the value of the 'deltaToken' property of this object.
     */
    public final void setDeltaToken(String deltaToken) {
        this.deltaToken_ = deltaToken;
    }

    /**
     * Sets the value of the 'derivedType' property of this object.
     */
    public final void setDerivedType(StructureType derivedType) {
        this.derivedType_ = derivedType;
    }

    /**
     * Sets the value of the 'distinctItems' property of this object.
     */
    public final void setDistinctItems(boolean distinctItems) {
        this.distinctItems_ = distinctItems;
    }

    /**
     * Sets the value of the 'entityKey' property of this object.
     */
    public void setEntityKey(EntityKey entityKey) {
        // The key is stored in the existing resource path, so an entity set held there is kept.
        // Without a resource path, one holding only the key is created.
        ResourcePath path = this.getResourcePath();
        if (path != null) {
            path.setEntityKey(entityKey);
        } else {
            this.setResourcePath(DataQuery.resourcePathFor(entityKey));
        }
    }

    /**
     * Sets the value of the 'entitySet' property of this object.
     */
    public void setEntitySet(EntitySet entitySet) {
        // The entity set is stored in the existing resource path, so an entity key held there is
        // kept. Without a resource path, one holding only the set is created.
        ResourcePath resourcePath = this.getResourcePath();
        if (resourcePath != null) {
            resourcePath.setEntitySet(entitySet);
        } else {
            this.setResourcePath(DataQuery.resourcePathFor(entitySet));
        }
    }

    /**
     * Sets the value of the 'entityType' property of this object.
     */
    public final void setEntityType(EntityType entityType) {
        this.entityType_ = entityType;
    }

    /**
     * Sets the value of the 'expandItems' property of this object.
     */
    public final void setExpandItems(ExpandItemList expandList) {
        this.expandItems_ = expandList;
    }

    /**
     * Sets the value of the 'expectSingle' property of this object.
     */
    public final void setExpectSingle(boolean expectSingle) {
        this.expectSingle_ = expectSingle;
    }

    /**
     * Sets the value of the 'expectedType' property of this object.
     */
    public final void setExpectedType(DataType expectedType) {
        this.expectedType_ = expectedType;
    }

    /**
     * Sets the value of the 'groupTransform' property of this object.
     */
    public final void setGroupTransform(GroupTransform groupTransform) {
        this.groupTransform_ = groupTransform;
    }

    /**
     * Sets the value of the 'internalData' property of this object.
     */
    public final void setInternalData(Object internalData) {
        this.internalData_ = internalData;
    }

    /**
     * Sets the value of the 'keySelected' property of this object.
     */
    public final void setKeySelected(boolean keySelected) {
        this.keySelected_ = keySelected;
    }

    /**
     * Sets the data method call of this query.
     */
    public final void setMethodCall(DataMethodCall methodCall) {
        this.methodCall_ = methodCall;
    }

    /**
     * Sets the 'offlineDownload' property of this object.
     */
    final void setOfflineDownload(boolean offlineDownload) {
        this.offlineDownload_ = offlineDownload;
    }

    /**
     * Sets the offline system key of the entity to load.
     */
    final void setOfflineKey(Long offlineKey) {
        this.offlineKey_ = offlineKey;
    }

    /**
     * Sets the page number.
     */
    final void setPageNumber(int pageNumber) {
        this.pageNumber_ = pageNumber;
    }

    /**
     * Sets the value of the 'pageSize' property of this object.
     *
     * @param pageSize new property value.
     */
    public final void setPageSize(Integer pageSize) {
        this.pageSize_ = pageSize;
    }

    /**
     * Sets the value of the 'propertyPath' property of this object.
     */
    public final void setPropertyPath(DataPath propertyPath) {
        this.propertyPath_ = propertyPath;
    }

    /**
     * Sets the value of the 'queryFilter' property of this object.
     */
    public final void setQueryFilter(QueryFilter queryFilter) {
        this.queryFilter_ = queryFilter;
    }

    /**
     * Sets the query part of the URL of this query.
     */
    public final void setQueryString(String queryString) {
        this.queryString_ = queryString;
    }

    /**
     * Sets the request context of this query.
     */
    final void setRequestContext(Object requestContext) {
        this.requestContext_ = requestContext;
    }

    /**
     * Sets the path part of the URL of this query.
     *
     * @param requestPath initial request path
     */
    public final void setRequestPath(String requestPath) {
        this.requestPath_ = requestPath;
    }

    /**
     * Sets the value of the 'resourcePath' property of this object.
     */
    public final void setResourcePath(ResourcePath resourcePath) {
        this.resourcePath_ = resourcePath;
    }

    /**
     * Sets the value of the 'searchExpression' property of this object.
     */
    public final void setSearchExpression(SearchExpression searchExpression) {
        this.searchExpression_ = searchExpression;
    }

    // Sets the free text search string.
    public final void setSearchText(String text) {
        this.searchText_ = text;
    }

    /**
     * Sets the value of the 'selectItems' property of this object.
     */
    public final void setSelectItems(SelectItemList selectList) {
        this.selectItems_ = selectList;
    }

    /**
     * Sets the value of the 'skipCount' property of this object.
     */
    public final void setSkipCount(Integer skipCount) {
        this.skipCount_ = skipCount;
    }

    /**
     * Sets the value of the 'skipToken' property of this object.
     */
    public final void setSkipToken(String skipToken) {
        this.skipToken_ = skipToken;
    }

    /**
     * Sets the value of the 'sortItems' property of this object.
     */
    public final void setSortItems(SortItemList orderList) {
        this.sortItems_ = orderList;
    }

    /**
     * Sets the value of the 'sparseArray' property of this object.
     */
    public final void setSparseArray(boolean sparseArray) {
        this.sparseArray_ = sparseArray;
    }

    /**
     * Identifies this query as identifying a cached statement.
     */
    void setStatementCached(boolean cached) {
        this.setSystemFlag(2, cached);
    }

    /**
     * Sets the value of the 'streamResponse' property of this object.
     */
    public final void setStreamResponse(boolean streamResponse) {
        this.streamResponse_ = streamResponse;
    }

    /**
     * Sets or clears the bits of the specified flag mask.
     *
     * @param flag        flag mask.
     * @param flagOnOrOff flag value.
     */
    public void setSystemFlag(int flag, boolean flagOnOrOff) {
        // Only the bits in flag change. Flags 5 with 4 cleared give 1; flags 5 with 2 set give 7.
        if (flagOnOrOff) {
            this.setSystemFlags(flag | this.getSystemFlags());
        } else {
            this.setSystemFlags(~flag & this.getSystemFlags());
        }
    }

    /**
     * Sets the system flags. This property is for internal use only and should not be
     * set directly.
     */
    public final void setSystemFlags(int systemFlags) {
        this.systemFlags_ = systemFlags;
    }

    /**
     * Sets the value of the 'timeMetric' property of this object.
     */
    public final void setTimeMetric(DataMetric timeMetric) {
        this.timeMetric_ = timeMetric;
    }

    /**
     * Sets the value of the 'topCount' property of this object.
     *
     * @param topCount new property value.
     */
    public final void setTopCount(Integer topCount) {
        this.topCount_ = topCount;
    }

    /**
     * Sets the value of the 'trackChanges' property of this object.
     */
    public final void setTrackChanges(boolean trackChanges) {
        this.trackChanges_ = trackChanges;
    }

    /**
     * Sets the value of the 'transformValues' property of this object.
     */
    public final void setTransformValues(TransformValueList transformList) {
        this.transformValues_ = transformList;
    }

    /**
     * Sets the expand items as they were before adjustment.
     */
    final void setUnadjustedExpandItems(ExpandItemList unadjustedExpand) {
        this.unadjustedExpandItems_ = unadjustedExpand;
    }

    /**
     * Sets the select items as they were before adjustment.
     */
    final void setUnadjustedSelectItems(SelectItemList unadjustedSelect) {
        this.unadjustedSelectItems_ = unadjustedSelect;
    }

    /**
     * Sets the URL of this query, splitting it at the first '?' into the request
     * path and the query string.
     *
     * @param url new URL value.
     */
    public void setUrl(String url) {
        // Splits at the first '?', and the query string keeps the '?': "People?$top=2" gives
        // request path "People" and query string "?$top=2". A URL without '?' clears the query
        // string, and null clears both parts.
        if (url != null) {
            int queryIndex = StringFunction.indexOf(url, "?");
            if (queryIndex != -1) {
                this.setRequestPath(StringFunction.slice(url, 0, queryIndex));
                this.setQueryString(StringFunction.slice(url, queryIndex));
            } else {
                this.setRequestPath(url);
                this.setQueryString(null);
            }
        } else {
            this.setRequestPath(null);
            this.setQueryString(null);
        }
    }

    /**
     * Specifies the number of items to skip.
     *
     * @param skipCount number to skip.
     * @return this object for call chaining.
     */
    public DataQuery skip(int skipCount) {
        this.setSkipCount(skipCount);
        return this;
    }

    /**
     * Returns a set containing the names of all properties used for sorting by this query
     *
     * @return a string set containing all sorted-by property names.
     */
    public StringSet sortedByProperties() {
        StringSet propertySet = new StringSet();
        SortItemList sortList = this.getSortItems();
        if (sortList != null) {
            int sortLength = sortList.length();
            for (int i = 0; i < sortLength; i++) {
                SortItem next = sortList.get(i);
                Property property = next.toProperty();
                if (property != null) {
                    propertySet.add(property.getName());
                }
            }
        }
        return propertySet;
    }

    /**
     * Enables sparse arrays.
     *
     * @return this object for call chaining.
     */
    public DataQuery sparse() {
        this.setSparseArray(true);
        return this;
    }

    /**
     * Specifies that results should be streamed.
     *
     * @return this object for call chaining.
     */
    public DataQuery stream() {
        this.setStreamResponse(true);
        return this;
    }

    /**
     * Specifies an ascending sort order.
     *
     * @param value filter value to sort by.
     * @return this object for call chaining.
     */
    public DataQuery thenBy(QueryValue value) {
        return this.thenBy(value, SortOrder.ASCENDING);
    }

    /**
     * Specifies a sort order.
     *
     * @param value filter value to sort by.
     * @param order sort order.
     * @return this object for call chaining.
     */
    public DataQuery thenBy(QueryValue value, SortOrder order) {
        // Appends exactly as orderBy does.
        return this.orderBy(value, order);
    }

    /**
     * Formats this query to a string.
     *
     * @return query as string representation.
     */
    @Override
    public String toString() {
        // Formats the current state, including the request path and query string; debugString
        // clears those two first.
        return QueryFormatter.format(this, DataContext.forConversionToString());
    }

    /**
     * Specifies the maximum number of items to return.
     *
     * @param maxCount number of items to return.
     * @return this object for call chaining.
     */
    public DataQuery top(int maxCount) {
        this.setTopCount(maxCount);
        return this;
    }

    /**
     * Sets the filter query. The existing filter condition will be ANDed with this
     * new condition.
     *
     * @param condition the new condition to be ANDed with the query filter
     * @return this object for call chaining.
     */
    public DataQuery where(QueryFilter condition) {
        return this.filter(condition);
    }

    /**
     * Binds this DataQuery to a URL.
     *
     * @param url complete HTTP URL.
     * @return this object.
     */
    public DataQuery withURL(String url) {
        this.setUrl(url);
        return this;
    }

    /**
     * Sets the entity key of this query.
     *
     * @param entityKey the entity key.
     * @return this object for call chaining.
     */
    public DataQuery withKey(EntityKey entityKey) {
        this.setEntityKey(entityKey);
        return this;
    }

    // Sets the offline system key of the entity to load.
    DataQuery withOfflineKey(long offlineKey) {
        this.setOfflineKey(offlineKey);
        return this;
    }

    /**
     * Sets the derived type of this query.
     *
     * @param derivedType the derived type.
     * @return this object for call chaining.
     */
    public DataQuery withType(StructureType derivedType) {
        this.setDerivedType(derivedType);
        return this;
    }

    // True if the specified query has been adjusted with explicit entity metadata.
    final boolean hasAdjustedItems() {
        return this.hasAdjustedItems_;
    }

    // Helper to search for an expandItem.
    private ExpandItem addExpandIfNeeded(DataPath expandPath) {
        return addExpandIfNeeded(expandPath, true);
    }

    /**
     * Finds an existing expand by comparing path strings. The loop does not stop at a match, so
     * with duplicate paths the last one is returned. A new item takes its hidden flag from
     * tagHidden; an existing item keeps its own flag.
     */
    private ExpandItem addExpandIfNeeded(DataPath expandPath, boolean tagHidden) {
        ExpandItem result = null;
        boolean isFound = false;
        ExpandItemList expandItems = this.getExpandItems();
        if (expandItems != null) {
            int expandLength = expandItems.length();
            for (int i = 0; i < expandLength; i++) {
                ExpandItem next = expandItems.get(i);
                PropertyPath currentPath = next.getPath();

                // Compares the string representation of the paths.
                if (StringOperator.equal(currentPath.toString(), expandPath.toString())) {
                    result = next;
                    isFound = true;
                }
            }
        }
        // The new item goes through addExpandItem, which leaves it out of the list if its property
        // was removed from metadata. The item is returned either way.
        if (!isFound) {
            result = ExpandItem.of(expandPath);
            NullableObject.getValue(result).setHidden(tagHidden);
            addExpandItem(NullableObject.getValue(result));
        }
        return NullableObject.getValue(result);
    }

    // Helper to create a resource path for a data path.
    private static ResourcePath resourcePathFor(DataPath binding) {
        ResourcePath resourcePath = new ResourcePath();
        resourcePath.setDataPath(binding);
        return resourcePath;
    }

    // Helper to create a resource path for an entity key.
    private static ResourcePath resourcePathFor(EntityKey binding) {
        ResourcePath resourcePath = new ResourcePath();
        resourcePath.setEntityKey(binding);
        return resourcePath;
    }

    private static DataQuery createQuery(
        SearchExpression searchExpression,
        TransformValueList transformValues,
        int systemFlags,
        SelectItemList selectItems,
        StringMap customOptions,
        GlobalDateTime deltaTime,
        String skipToken,
        ResourcePath resourcePath,
        Integer pageSize,
        SortItemList sortItems,
        String searchText,
        boolean keySelected,
        boolean countOnly,
        Integer skipCount,
        GroupTransform groupTransform,
        String requestPath,
        boolean deltaResponse,
        Integer topCount,
        Integer dataFormat,
        EntityType entityType,
        QueryFilter queryFilter,
        DataValueMap aliasValues,
        DataPath propertyPath,
        String queryString,
        ExpandItemList expandItems,
        StructureType derivedType,
        boolean distinctItems,
        boolean sparseArray,
        String deltaToken,
        boolean allSelected,
        boolean countInline,
        boolean streamResponse,
        DataMethodCall methodCall
    ) {
        // Starts from the constructor defaults and applies every argument. The parameter order
        // must match the call in copy() exactly. Many neighbouring parameters share a type, such
        // as the booleans and Integers, so a swap would still compile.
        DataQuery result = new DataQuery();
        result.setSearchExpression(searchExpression);
        result.setTransformValues(transformValues);
        result.setSystemFlags(systemFlags);
        result.setSelectItems(selectItems);
        result.setCustomOptions(customOptions);
        result.setDeltaTime(deltaTime);
        result.setSkipToken(skipToken);
        result.setResourcePath(resourcePath);
        result.setPageSize(pageSize);
        result.setSortItems(sortItems);
        result.setSearchText(searchText);
        result.setKeySelected(keySelected);
        result.setCountOnly(countOnly);
        result.setSkipCount(skipCount);
        result.setGroupTransform(groupTransform);
        result.setRequestPath(requestPath);
        result.setDeltaResponse(deltaResponse);
        result.setTopCount(topCount);
        result.setDataFormat(dataFormat);
        result.setEntityType(entityType);
        result.setQueryFilter(queryFilter);
        result.setAliasValues(aliasValues);
        result.setPropertyPath(propertyPath);
        result.setQueryString(queryString);
        result.setExpandItems(expandItems);
        result.setDerivedType(derivedType);
        result.setDistinctItems(distinctItems);
        result.setSparseArray(sparseArray);
        result.setDeltaToken(deltaToken);
        result.setAllSelected(allSelected);
        result.setCountInline(countInline);
        result.setStreamResponse(streamResponse);
        result.setMethodCall(methodCall);
        return result;
    }

    private static DataMethodCall createMethodCall(DataMethod method, ParameterList parameters) {
        DataMethodCall result = new DataMethodCall();
        result.setMethod(method);
        result.setParameters(parameters);
        return result;
    }

    private static SortItem createSortItem(QueryValue value, SortOrder order) {
        SortItem result = new SortItem();
        result.setValue(value);
        result.setOrder(order);
        return result;
    }
}
