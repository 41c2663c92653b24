package com.sap.cloud.mobile.odata;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntDefault;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.SparseIndexMap;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.SystemClock;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.json.JsonElement;

public class SQLDatabaseProvider implements DataServiceProvider {

  @Override
  public QueryResult executeQuery(final DataQuery query, HttpHeaders headers, RequestOptions options) {
    try {
    Ignore.valueOf_any(headers);
    Ignore.valueOf_any(options);
    StorageOptions storageOptions = getStorageOptions();
    boolean traceRequests = getTraceRequests();
    query.adjustItems();
    // Queries with a property path are answered elsewhere and never acquire a connection here.
    if(query.getPropertyPath()!=null){
      return findWithPath(query);
    }
    else{
      SQLConnectionWrapper connection = acquireConnection();
      Long totalCount = null;
      // Zero stands for an absent $top, $skip or $page throughout the method.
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
      // The column name is only read when the entity set has an offline key, so the empty value is
      // never used.
      String offlineKeyColumn = needsOfflineKey ? storageOptions.getOfflineKeyColumn() : "";
      SelectItemList queryItems = query.getSelectItems();
      // Counting must see every row, so a separate query is run without paging. This covers a
      // count-only request without inline count, and an inline count combined with $top, $skip,
      // $page or a skip token. The nested call has inline count set and no paging options, so it
      // does not take this branch again.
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
          QueryResult result = executeQuery(query,headers,options);
          totalCount = result.getEntityList().getTotalCount();
          // The nested call always requests an inline count, so its list must carry a total.
          Assert.isTrue(totalCount!=null, "/Volumes/Data/home/builduser/data/jenkins/prod-build7010/w/naasmobile-odata-core-framework/naas-mobile-com.sap.odata.core.framework-SP-REL-darwin_aarch64_indirectshipment-darwin_aarch64/src/main/xs/data/sql/SQLDatabaseProvider_queryFunctions.xs:89:13");
          propagateTotalCount(query,totalCount);
          // A count-only request returns the nested result as it is. The connection acquired above
          // is released first, because the nested call manages its own.
          if(query.getCountOnly()){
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
        // A cached statement is reused, but the builder still runs so that the parameter list and
        // the SQL-only, skip and top flags are known.
        if(query.getCanCacheStatement() && query.isStatementCached()){
          statement = Any_as_data_SQLStatementWrapper.cast(query.getInternalData());
          sql = ((SQLStatementWrapper) NullableObject.getValue(statement)).getSql();
          if(traceRequests){
            trace(CharBuffer.join2("using cached statement: ",sql));
          }
        }else{
          statement = null;
          sql = "";
        }
        SQLStatementBuilder builder = new SQLStatementBuilder(this);
        builder.sqlSelect(query,statement!=null);
        // When filtered properties must be added to the selection, the builder is run again. Its
        // first output would not read their columns. The original select list is put back after
        // execution on both the success and failure paths.
        if(!builder.getSqlOnly() && statement==null && addFilteredToSelected(query,entityType)){
          builder = new SQLStatementBuilder(this);
          builder.sqlSelect(query,false);
        }
        if(statement==null){
          sql = builder.getSqlText();
          statement = connection.prepareStatement(sql);
          if(query.getCanCacheStatement() && !query.isStatementCached()){
            mutableCache.set(sql,(SQLStatementWrapper) NullableObject.getValue(statement));
            query.setStatementCached(true);
            query.setInternalData(statement);
          }
        }
        SQLStatementWrapper sqlStatement = (SQLStatementWrapper) NullableObject.getValue(statement);
        boolean sqlOnly = builder.getSqlOnly();
        // Skip and top that the SQL already applied are zeroed, so the row loop does not apply
        // them a second time.
        if(builder.getSqlSkip()){
          skip = 0;
        }
        if(builder.getSqlTop()){
          top = 0;
        }
        rowList = new EntityValueList().withItemType(entityType);
        ParameterList parameters = builder.getParameters();
        int parametersLength = parameters.length();
        // When the SQL itself applies all options, the count is taken with a second statement. It
        // keeps the FROM, WHERE and other clauses but drops the select list and ORDER BY. For
        // example, "select a\nfrom T\nwhere x = ?\norder by a" becomes "select count(*) from
        // T\nwhere x = ?".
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
          // Adding 6 skips the six characters of "\nfrom ".
          int sqlTextIndex = fromPosition+6 ;
          String countSQLText = CharBuffer.join2("select count(*) from ",StringFunction.slice(sql,sqlTextIndex,orderPosition));
          SQLStatementWrapper countStatement = connection.prepareStatement(countSQLText);
          // The first readHeader parameters belong to the select list and are not bound. The rest
          // are renumbered from 1. For example, with readHeader 2 and five parameters, parameters
          // 3 to 5 are bound as 1 to 3.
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
            // While tracing, parameter names were changed to the count statement's numbering
            // above. Here they are set back to "?1".."?n" for the full statement.
            if(traceRequests){
              int traceParameters = 1 ;
              while(traceParameters<=parametersLength){
                parameters.get(traceParameters-1).setName(CharBuffer.join2("?",IntFunction.toString(traceParameters)));
                traceParameters += 1;
              }
            }
          }else{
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
          SQLResultSetWrapper rowsWrapper = (SQLResultSetWrapper) NullableObject.getValue(rows);
          long returnedRows = 0;
          int postSkipRows = 0;
          int postFilterRows = 0;
          for(;true;) {
            if (!rowsWrapper.next()){
              break;
            }
            EntityValue entityValue = EntityValue.ofType(entityType,sparseIndexMap);
            boolean saveLock = DataInternal.lockDisable(entityValue);
            entityValue.setEntitySet(entitySet);
            // Columns are read strictly in the order the builder emits them. That order is:
            // isDeleted and lastModified for delta, then the offline key, the offline state, and
            // the internal data and clob columns. The selected properties follow, then the backend
            // ETag and version, then the order-by values. Any change to one side must be matched
            // on the other.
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
              // The internal data column takes precedence, and the clob column is used only when
              // it is null.
              String internalText = internalDataValue!=null ? StringValue.toNullable(internalDataValue) : StringValue.toNullable(internalClobValue);
              entityValue.setInternalData(internalText==null ? null : JsonElement.parseObject(NullableString.getValue(internalText)));
            }
            //For each selected property, get the value from the current
            // result set record and store it in the entity property.
            int selectedCount = traceQueryItems.length();
            int selectIndex = 0 ;
            while (selectIndex < selectedCount) {
              SelectItem selectItem = traceQueryItems.get(selectIndex);
              boolean skipSelectItem = selectItem.isStream();
              // Stream items are skipped unless inline. Navigation properties and streams stored
              // separately do not have a column, so nextColumn does not advance for them.
              if(!skipSelectItem || selectItem.isInline()){
              Property property = (Property) NullableObject.getValue(selectItem.toProperty());
              if (!property.isNavigation()) {
                if(!property.isStream() || !entitySet.getStreamsAreSeparate()) {
                DataType type = property.getDataType();
                if (type.isComplex() && getFlattenComplexProperties() && property.getAllowsFlattening()) { //flatten complex property
                  // A flattened complex property spans one column per leaf path, in the order of
                  // the entity type's complex paths map.
                  ColumnPaths complexColumns = entityType.getComplexPathsMap().getRequired(property.getName());
                  int complexColumnsLength = complexColumns.length();
                  for (int complexOffset=0; complexOffset<complexColumnsLength; ++complexOffset) {
                    ColumnPath complexColumn = complexColumns.get(complexOffset);
                    Property leafProperty = complexColumn.getLeafProperty(); 
                    rowsWrapper.setLoadingProperty(leafProperty);
                    DataValue dataValue = rowsWrapper.getValue(nextColumn++,complexColumn.getName(),complexColumn.getType());
                    // The column is consumed before the skip, so later columns stay aligned for
                    // deleted rows.
                    if (entityValue.isDeleted() && !leafProperty.isKey()) continue; //skip non-key properties of deleted rows
                    // A null in a non-nullable, non-stream property becomes the property's default
                    // value, or else the default for its data type.
                    if (dataValue==null){
                      if(!leafProperty.isNullable() && !leafProperty.isStream()) {
                        dataValue = leafProperty.getDefaultValue();
                        dataValue = dataValue!=null ? dataValue : DataInternal.defaultForDataType(leafProperty.getType());
                      }
                    }
                    // A complex-null column holds a flag. False creates an empty complex value if
                    // none is set yet, and true sets the complex value to null.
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
            // The meta-columns for distinct queries are not selected, so they are not read here.
            if (entitySet.hasBackendETag() && !distinct) { //optionally get [backendETag] meta-column value
              entityValue.setBackendETag(StringValue.toNullable(rowsWrapper.getValue(nextColumn++,storageOptions.getBackendETagColumn(),BasicType.STRING)));
            }
            if (entitySet.hasVersionColumn() && !distinct) { //optionally get [versionId] meta-column value
              entityValue.setEntityTag(formatEntityTag(LongValue.unwrap(rowsWrapper.getValue(nextColumn++,storageOptions.getRowVersionColumn(),BasicType.LONG))));
            }
            entityValue.setNew(false); //rows read from the database are not new
            // The filter is checked again in memory only when the SQL could not express it all. In
            // a delta response, a non-matching row is reported as deleted rather than dropped, so
            // clients remove it.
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
            // Skip is applied after the in-memory filter and search, so it counts only rows that
            // match.
            if(skip>0){
              if(traceRequests && getTraceWithData()) {
                trace("    (row excluded by post-SQL skip)");
              };
              skip -= 1;
              postSkipRows += 1;
              continue;
            }
            returnedRows += 1;
            // With an inline count, the loop does not stop at $top. Later rows are still counted
            // in returnedRows but not added.
            if (top==0 || returnedRows<=top) { //rows beyond $top are read but not added to the list
              entityValue.takeSnapshot(requiresDeferredSnapshot);
              rowList.add(entityValue); //add to list
              // The lock is restored only on rows kept in the list.
              DataInternal.lockRestore(entityValue,saveLock);
            }
            //Stop processing rows when the requested number of
            // rows have been returned.
            if (returnedRows==top && !query.getCountInline()){  //$top is specified, and have already added last row to result list
              break; //top clause limit has been reached
            }
            // At a page boundary, a next link is needed unless the page size equals $top. The
            // order-by values of the last row are read from the columns after the entity columns,
            // one per sort item, to position the next page.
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
          if(query.getCountInline()){
            // Without a separate count, the total is the number of matching rows after skip. This
            // includes rows past $top, since the loop keeps reading them when inline count is
            // requested.
            if(totalCount==null){
              rowList.setTotalCount(returnedRows);
            }else{
              rowList.setTotalCount(NullableLong.getValue(totalCount)-postSkipRows);
            }
          }
          if(postFilterRows+postSkipRows>0){
            if(traceRequests){
              int postQueryRows = (int)(rowsWrapper.getRowCount()-postFilterRows-postSkipRows);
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
          if(!entitySet.getDisableMetrics()){
            // A query-specific metric replaces the entity set's metrics. Tracked queries record
            // delta and initial downloads separately.
            if(query.getCountMetric()!=null){
              ((DataMetric) NullableObject.getValue(query.getCountMetric())).add(returnedRows);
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
        // The cleanup mirrors the success path. Cached statements are reset rather than closed, so
        // they stay usable in the statement cache.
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
            ((DataMetric) NullableObject.getValue(query.getTimeMetric())).add(queryEndNanos-queryStartNanos);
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
        // The connection is released before the error is rethrown, so failed queries do not hold
        // it.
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
          ((DataMetric) NullableObject.getValue(query.getTimeMetric())).add(queryEndNanos-queryStartNanos);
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
      // A count-only result built from the count statement is returned without expansion.
      if(countResult!=null){
        return countResult;
      }
      if(getAutoExpandItems()){
        expandItems(query,rowList);
      }
      QueryResult queryResult = new QueryResult(query,rowList);
      return queryResult;
    }
    } catch (Throwable undeclared$) {
      // Any throwable, including checked ones, leaves the method through rethrow$.
      throw rethrow$(undeclared$);
    }
  }

}
