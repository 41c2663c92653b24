/*
 * Builds OData request URLs from a query object and a data context. The output has a resource path
 * (entity set, key predicate, bound call, cast and $count segments), then system query options
 * ($select, $expand, $filter, $search, custom options, $orderby, $skip/$top, inline count,
 * $apply), then parameter aliases. The context's version code picks between the pre-4 and the
 * version 4 syntax for literals, expand, counts and call parameters. Option formatters put a tab
 * in place of each '?' or '&'; format later turns the first tab into '?' and every later one into
 * '&'. The context also carries shared state: bind option flags that methods set around each part,
 * which change how formatDataValue and singleQuotedText encode values, and an alias map that fills
 * during formatting and is emitted last.
 */
package com.sap.cloud.mobile.odata;

import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.Base16Binary;
import com.sap.cloud.mobile.odata.core.Base64Binary;
import com.sap.cloud.mobile.odata.core.BooleanFunction;
import com.sap.cloud.mobile.odata.core.ByteFunction;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CharFunction;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.DecimalFunction;
import com.sap.cloud.mobile.odata.core.DoubleFunction;
import com.sap.cloud.mobile.odata.core.FloatFunction;
import com.sap.cloud.mobile.odata.core.GUID;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.IntFunction;
import com.sap.cloud.mobile.odata.core.IntegerFunction;
import com.sap.cloud.mobile.odata.core.LongFunction;
import com.sap.cloud.mobile.odata.core.NullableInt;
import com.sap.cloud.mobile.odata.core.NullableLong;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.ShortFunction;
import com.sap.cloud.mobile.odata.core.StringDefault;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.json.JsonValue;

/**
 * Give this API a {@link DataQuery} and the {@link DataContext} and it will
 * format the query operation as a URL string.
 * <p>
 * To support version 2 and 3 HTTP requests, this code has to be prepared to
 * create both the old and the new syntax. This code will create the new
 * syntax encoding when targeting version 4.
 *
 * @suppress
 */

public abstract class QueryFormatter {

    /*
     * Use control character \t within StringList returned from formatting
     * methods to denote position for URL query parameter separator ('?' or '&')
     */
    private static final char TEMPORARY_QUERY_PARAM_SEPARATOR = '\t';

    /**
     * Appends the key part of an entity's own URL to buffer, reading values from the entity itself
     * rather than from an EntityKey. It is called by formatCanonicalURL after the set path, while
     * bind option 256 is set. A singleton adds nothing, a positive system key adds "($n)", and
     * otherwise the entity type's key properties are written in slash form or parenthesized form.
     */
    private static void appendKeyPredicate(CharBuffer buffer, EntityValue ev, DataContext context) {
        EntitySet entitySet = ev.getEntitySet();
        // A singleton is addressed by its set path alone, so no key text is added.
        if (entitySet.isSingleton()) {
            return;
        }

        // A positive system key takes precedence over the declared key properties; 42 gives
        // "($42)". A zero or negative key falls through to the key properties.
        long systemKey = ev.getSystemKey();
        if (systemKey > 0) {
            buffer.add('(');
            buffer.add('$');
            buffer.append(LongFunction.toString(systemKey));
            buffer.add(')');
        }
        else {
            PropertyList keyProperties = ev.getEntityType().getKeyProperties();
            // When bind option 4194304 is set, each key value becomes its own path segment. The
            // text comes from value.toString() rather than formatDataValue, so strings get no
            // quotes or type suffixes; keys 5 and "abc" give "/5/abc".
            boolean bindKeysWithSeparatingSlash = context.getBindOption(4194304);

            if (bindKeysWithSeparatingSlash) {
                for (int i = 0, n = keyProperties.length(); i < n; i++) {
                    Property keyProperty = keyProperties.get(i);

                    buffer.add('/');
                    DataValue value = ev.getOptionalValue(keyProperty);

                    if (value == null) {
                        // undefinedKeyProperty always throws, so a key property with no value
                        // stops formatting with an UndefinedException, and buffer keeps whatever
                        // was appended so far.
                        undefinedKeyProperty(keyProperty.getQualifiedName());
                    }
                    else {
                        String text = value.toString();
                        buffer.append(text);
                    }
                }
            }
            else {
                buffer.add('(');
                for (int i = 0, n = keyProperties.length(); i < n; i++) {
                    Property keyProperty = keyProperties.get(i);

                    if (i > 0) {
                        buffer.add(',');
                    }
                    DataValue value = ev.getOptionalValue(keyProperty);

                    if (value == null) {
                        undefinedKeyProperty(keyProperty.getQualifiedName());
                    }
                    else {
                        // With exactly one key property the name is left out, so Id=5 gives "(5)".
                        // With two or more, each value gets its encoded name, so OrderID=1 and
                        // Line=2 give "(OrderID=1,Line=2)".
                        if (n != 1) {
                            String encodedKeyName = keyProperty.getEncodedName();
                            buffer.append(encodedKeyName);
                            buffer.add('=');
                        }

                        // The value is formatted under the caller's bind options, so strings are
                        // quoted and encoded the way path literals are.
                        String formattedKeyValue = formatDataValue(value, context);
                        buffer.append(formattedKeyValue);
                    }
                }
                buffer.add(')');
            }
        }
    }

    /** @suppress */
    public static String format(DataQuery dq, DataContext context) {
        // A query that already carries a URL is returned as is; no options are formatted and the
        // context's flags are left untouched.
        String url = dq.getUrl();
        if (url != null) {
            return url;
        }

        // The whole bit set is saved here and restored just before returning, because this method
        // and its helpers switch bind options 256 and 512 several times.
        int bindOptions = context.getBindOptions();
        boolean sep = true;

        // Must format query options first to get alias values, if any!

        context.setBindOption(512, true);
        // The argument order fixes the order of the options in the URL. Each formatter returns ""
        // when its option is absent; otherwise it returns text that starts with the tab
        // placeholder, so skipped options leave no stray separators.
        String query = CharBuffer.join9(
                formatSelect(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatExpand(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatFilter(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatSearch(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatCustom(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatOrderBy(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatSkipTop(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatInlineCount(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR),
                formatAggregation(dq, context, TEMPORARY_QUERY_PARAM_SEPARATOR));
        context.setBindOption(512, false);

        // Now format the resource path with path binding.

        context.setBindOption(256, true);

        // Bind option 256 is set while the path is built; singleQuotedText reads it as inPath, and
        // formatDataValue uses it to percent-encode date and time literals.
        String url2;

        ResourcePath path = dq.getResourcePath();
        DataPath descriptor = dq.getPropertyPath(); // only present if query.resourcePath is an entity set
        // A method call takes priority over the resource path, because formatCall builds its own
        // prefix from the query's entity set, key and resource path.
        DataMethodCall call = dq.getMethodCall();

        if (call != null) {
            // Function import or property of a bound entity
            url2 = formatCall(dq, call, context);
        }
        else if (path != null) {
            EntitySet es = path.getEntitySet();
            if (es != null) {
                EntityKey key = dq.getEntityKey();
                // The key predicate is left out for singletons and when the query has no key, so
                // "Products" with key 5 gives "Products(5)" and a singleton gives just its path.
                String keyPredicate = (key == null || es.isSingleton()) ? "" : formatEntityKey(key, es.getEntityType(), context);

                url2 = CharBuffer.join2(es.getEncodedPath(), keyPredicate);
                // Handling descriptor for media entities
                if (descriptor != null) {
                    EntityType et = es.getEntityType();

                    // When the property path names the type's media property, the stream is
                    // addressed with "/$value" instead of the property name. The descriptor is
                    // then cleared so the generic "/property" step below skips it.
                    if (et.isMedia() && descriptor.isProperty(et.getMediaProperty())) {
                        url2 = CharBuffer.join2(url2, "/$value");
                        descriptor = null; // processed, so get rid of descriptor to prevent further processing
                    }
                }
            }
            else {
                DataPath p = path.getDataPath();
                // Without an entity set the resource path's data path is formatted through
                // formatDataPath; if that is null as well, the placeholder text
                // "INVALID_RESOURCE_PATH" is used rather than an exception.
                url2 = (p != null) ? formatDataPath(p, context) : "INVALID_RESOURCE_PATH";
                descriptor = dq.getPropertyPath();
            }

            if (descriptor != null) {
                // Any remaining property path is added as further segments, for example
                // "Customers(5)" and "Address/City" give "Customers(5)/Address/City".
                url2 = CharBuffer.join3(url2, "/", formatDataPath(descriptor, context));
            }
        }
        else {
            // A query with neither a call nor a resource path still produces a string, with this
            // marker where the path belongs.
            url2 = "MISSING_RESOURCE_PATH";
        }

        StructureType derivedType = dq.getDerivedType();
        if (derivedType != null) {
            // A derived type adds a cast segment after the path and before $count; its qualified
            // name is percent-encoded as a single segment.
            url2 = CharBuffer.join3(url2, "/", StringFunction.percentEncode(derivedType.getQualifiedName()));
        }

        boolean countOnly = dq.getCountOnly();

        if (countOnly) {
            // $count is always the last path segment, for example "Products/Ns.Special/$count".
            url2 = CharBuffer.join2(url2, "/$count");
        }
        context.setBindOption(256, false);
        // From here on only alias values are formatted, and they belong to the query component, so
        // 256 is cleared and 512 is set before the loop below.
        context.setBindOption(512, true);

        // The initial capacity covers the path and the option text; alias text is appended on top
        // of that.
        CharBuffer buffer = new CharBuffer(url2.length() + query.length());

        StringList queryItems = (new StringList()).addThis(url2).addThis(query);
        // The path is scanned before the query text, so tabs placed in url2 by formatCall for
        // V2/V3 parameters take the '?'. For example "Fn\tn=5" plus "\t$top=3" gives
        // "Fn?n=5&$top=3"; with no placeholders at all, no '?' is written.
        for (int i = 0, n = queryItems.length(); i < n; i++) {
            String anItem = queryItems.get(i);
            for (int j = 0, m = anItem.length(); j < m; j++) {
                char c = anItem.charAt(j);

                if (c == TEMPORARY_QUERY_PARAM_SEPARATOR) {
                    char param_separator = sep ? '?' : '&';
                    buffer.add(param_separator);
                    sep = false;
                }
                else {
                    buffer.add(c);
                }
            }
        }

        // The alias map is read only after both the options and the path are formatted, so aliases
        // added by formatDataValue for string values containing a character from getAvoidInPaths
        // are all present. Each alias becomes "@name=value" after every other option, with sep
        // deciding between '?' and '&'.
        DataValueMap av = context.getAliasValues();
        if (av != null) {
            DataValueMap.EntryList pairs = av.entries();
            for (int i = 0, n = pairs.length(); i < n; i++) {
                DataValueMap.Entry pair = pairs.get(i);
                String aAlias = pair.getKey();
                DataValue aValue = pair.getValue();

                char param_separator = sep ? '?' : '&';
                buffer.add(param_separator);
                sep = false;

                buffer.add('@');
                buffer.append(aAlias);
                buffer.add('=');

                String urlText = formatDataValue(aValue, context);
                buffer.append(urlText);
            }
        }

        // Restoring the saved bit set undoes every flag change made above, including the 512
        // setting used for alias values.
        context.setBindOptions(bindOptions);
        return buffer.toString();
    }

    /**
     * Builds the $apply option, which exists only from version 4 on; earlier versions always get
     * "". The query's own transform values and its group transform are combined into one option.
     */
    static String formatAggregation(DataQuery dq, DataContext context, char param_separator) {

        if (context.getVersionCode() < DataVersion.ODATA_V4) {
            return "";
        }

        // A null transform list is treated as empty, so the check below only needs length and the
        // group transform.
        TransformValueList tvl = Default_empty_TransformValueList.ifNull(dq.getTransformValues());
        GroupTransform transform = dq.getGroupTransform();

        if (tvl.length() == 0 && transform == null) {
            return "";
        }

        CharBuffer cb = new CharBuffer();
        cb.add(param_separator);
        cb.append("$apply=");
        boolean first = true;

        // A group transform is rebuilt as a new GroupTransform: groupBy receives the first
        // grouping path, and each later path is added through firstGrouping.getGroupingPaths().
        // For example, paths A, B and C give one group over (A,B,C).
        if (transform != null) {

            PropertyPathList grouping = transform.getGroupingPaths();
            GroupTransform firstGrouping = null;
            int gcount = grouping.length();

            for (int i = 0; i < gcount; i++) {
                PropertyPath aProperty = grouping.get(i);
                if (first) {
                    firstGrouping = GroupTransform.groupBy(aProperty);
                    first = false;
                }
                else {
                    PropertyPathList aGrouping = firstGrouping.getGroupingPaths();
                    aGrouping.add(aProperty);
                }
            }

            // With no grouping paths firstGrouping stays null, and the result is just the
            // placeholder followed by "$apply=".
            if (firstGrouping != null) {
                TransformValueList gtvl = transform.getTransformValues();
                if (gtvl != null) {
                    for (int i = 0, n = gtvl.length(); i < n; i++) {
                        TransformValue aValue = gtvl.get(i);
                        firstGrouping.transform(aValue);
                    }
                }

                // The query-level transform values are attached to the new group after the group's
                // own transform values, so they appear inside groupby(...) in that order.
                for (int i = 0, n = tvl.length(); i < n; i++) {
                    TransformValue tv = tvl.get(i);
                    firstGrouping.transform(tv);
                }

                cb.append(formatTransformValue(firstGrouping, context));
            }
        }
        else {
            // if not standalone aggregate, transformValues must be nonEmpty
            for (int i = 0, n = tvl.length(); i < n; i++) {
                TransformValue tv = tvl.get(i);

                // Without a group transform, the query-level transforms are chained with "/", for
                // example "filter(...)/aggregate(...)".
                if (first == false) {
                    cb.append("/");
                }
                first = false;

                String value2 = formatTransformValue(tv, context);
                cb.append(value2);
            }
        }

        return cb.toString();
    }

    /**
     * Formats the path for a method call: an optional binding prefix, the method's percent-encoded
     * resource path, and then its parameters. The parameters appear inline for version 4, as query
     * options for V2/V3, and are left out for POST methods unless the version is V2.
     */
    static String formatCall(DataQuery query, DataMethodCall boundCall, DataContext context) {

        int version = context.getVersionCode();
        // V2 is true for version codes up to V2 and V4 for codes from V4 up. A V3 context is
        // neither, so it uses the query option parameter form but follows the POST rule of later
        // versions.
        boolean V2 = version <= DataVersion.ODATA_V2;
        boolean V4 = version >= DataVersion.ODATA_V4;

        CharBuffer cb = new CharBuffer();
        EntitySet startEntitySet = query.getEntitySet();
        EntityKey entityKey = query.getEntityKey();
        DataMethod method = boundCall.getMethod();
        ParameterList parameters = boundCall.getParameters();

        // Function call may not be bound
        if (method.isBound() == true) {
            // The binding prefix is formatted with bind option 256 set, and the caller's flags are
            // restored right after it.
            int bindOpts = context.getBindOptions();
            context.setBindOption(256, true);

            if (startEntitySet != null) {
                cb.append(startEntitySet.getEncodedPath());
                if (entityKey != null) {
                    String keyPredicate = formatEntityKey(entityKey, startEntitySet.getEntityType(), context);
                    cb.append(keyPredicate);
                }

                // An offline key is added after the key predicate as "($n)", so set Orders, key 5
                // and offline key 7 give "Orders(5)($7)/".
                Long offlineKey = query.getOfflineKey();
                if (offlineKey != null) {
                    long value = NullableLong.getValue(offlineKey);
                    cb.append("($");
                    cb.append(LongFunction.toString(value));
                    cb.add(')');
                }
                cb.add('/');
            }
            else {
                // Without an entity set, a bound call is prefixed by the resource path's data
                // path. The trailing '/' is added whenever a resource path exists, even if its
                // data path is null.
                ResourcePath path = query.getResourcePath();
                if (path != null) {
                    DataPath dp = path.getDataPath();
                    if (dp != null) {
                        String dataPathString = formatDataPath(dp, context);
                        cb.append(dataPathString);
                    }
                    cb.add('/');
                }
            }
            context.setBindOptions(bindOpts);
        }

        String name = method.getResourcePath();
        name = StringFunction.percentEncode(name);
        cb.append(name);

        // Parameters go into the URL unless the method is POST; for OData V2 they always do.
        boolean gotParams = !NullableString.hasValue(method.getHttpMethod(), "POST") || V2;

        if (gotParams) {
            int bindOpts = context.getBindOptions();

            // Version 4 puts parameters in parentheses after the name, as "Fn(a=1,b='x')". A
            // method with no parameters still gets "()". Values are formatted with 256 set and 512
            // cleared, which is the path encoding used by singleQuotedText.
            if (V4) {
                context.setBindOption(256, true);
                context.setBindOption(512, false);
                cb.add('(');
                boolean separator = false;

                for (int i = 0, n = parameters.length(); i < n; i++) {
                    Parameter param = parameters.get(i);
                    String name2 = param.getName();

                    if (separator) {
                        cb.add(',');
                    }
                    separator = true;
                    name2 = StringFunction.percentEncode(name2);
                    cb.append(name2);
                    cb.add('=');

                    DataValue value = param.getValue();
                    String valueString = formatDataValue(value, context);
                    cb.append(valueString);
                }

                cb.add(')');
            }
            else {
                // V2/V3 parameters become separate query options. Each starts with the tab
                // placeholder that format later turns into '?' or '&', and each value is formatted
                // with query encoding (512 set, 256 cleared).
                context.setBindOption(256, false);
                context.setBindOption(512, true);

                //----------------
                // V2/V3 parameters
                //----------------

                for (int i = 0, n = parameters.length(); i < n; i++) {
                    Parameter param = parameters.get(i);
                    String name2 = param.getName();

                    cb.add(TEMPORARY_QUERY_PARAM_SEPARATOR);

                    name2 = StringFunction.percentEncode(name2);
                    cb.append(name2);
                    cb.add('=');

                    DataValue value = param.getValue();
                    String valueString = formatDataValue(value, context);
                    cb.append(valueString);
                }
            }

            // Only the flags changed for parameter formatting are undone here; the binding prefix
            // restored its own flags earlier.
            context.setBindOptions(bindOpts);
        }

        return cb.toString();
    }

    /**
     * Returns the canonical URL representing this {@link EntityValue}, which
     * corresponds to its <i>Canon Link</i>.
     * <p>
     * The path component of the canonical URL shall conform to OData 4 URL Conventions.
     *
     * @param context         data context
     * @return the formatted text
     */

    public static String formatCanonicalURL(EntityValue entityValue, DataContext context) {
        // Delegates with useServiceRoot false, so the result is relative to the service root.
        return formatCanonicalURL (entityValue, context, false);
    }

    /**
     * Returns the canonical URL representing this {@link EntityValue}, which
     * corresponds to its <i>Canon Link</i>.
     * <p>
     * The path component of the canonical URL shall conform to OData 4 URL Conventions.
     *
     * @param useServiceRoot  iff true, service root is prepended if present
     * @param context         data context
     * @return the formatted text
     */

    public static String formatCanonicalURL(EntityValue entityValue, DataContext context, boolean useServiceRoot) {
        // A stored canonical link wins. Contained entities, and entities whose set is
        // EntitySet.undefined, are addressed through their data path when one is present. All
        // other entities get the set path followed by appendKeyPredicate's key text.
        String result = entityValue.get_canon();

        if(result != null) {
            return result;
        }
        else if (entityValue.getDataPath() != null && (entityValue.isContained() || entityValue.getEntitySet() == EntitySet.undefined)) {
            // The service root, when requested, is joined directly to the data path text with no
            // separator added.
            DataPath dataPath = NullableObject.getValue(entityValue.getDataPath());
            String resourceURL = formatDataPath(dataPath, context);

            if (useServiceRoot) {
                return CharBuffer.join2(context.getServiceRoot(), resourceURL);
            }

            return resourceURL;
        }

        EntitySet entitySet = entityValue.getEntitySet();
        EntityType type = entityValue.getEntityType();
        int bindOptions = context.getBindOptions();

        String root = (useServiceRoot) ? context.getServiceRoot() : "";
        // Bind option 8 selects the entity set's context path instead of its encoded path as the
        // URL prefix.
        String setPath = (context.getBindOption(8))
                ? entitySet.getContextPath()
                : entitySet.getEncodedPath();

        // Bind option 256 is set so that key values are encoded as path literals by
        // appendKeyPredicate and formatDataValue.
        context.setBindOption(256, true);

        // An entity marked new is expected to have a zero system key. If it has one, a message
        // naming the key and the type is printed with a stack dump and passed to Assert.error.
        if (entityValue.isNew() == true && entityValue.getSystemKey() != 0) {
            String text = CharBuffer.join2("BUG! EntityValue.isNew == true and EntityValue.systemKey == ", LongFunction.toString(entityValue.getSystemKey()));
            String text2 = CharBuffer.join4(text, " (", type.getName(), ")");
            DebugConsole.dumpStack(text2);
            Assert.error(text2);
        }

        int rootLength = root.length();
        int setPathLength = setPath.length();
        CharBuffer cb = new CharBuffer(rootLength + setPathLength + 12);

        if (rootLength != 0) {
            cb.append(root);
        }

        if (setPathLength != 0) {
            cb.append(setPath);
        }

        // The key predicate comes after the root and the set path, for example root "/svc/", set
        // "Customers" and key 5 give "/svc/Customers(5)".
        appendKeyPredicate(cb, entityValue, context);
        result = cb.toString();

        // The caller's flags are restored before returning, undoing the 256 setting made above.
        context.setBindOptions(bindOptions);
        return NullableString.getValue(result);
    }

    /**
     * Writes each custom query option as placeholder plus "key=value", with both sides
     * percent-encoded, in the map's entry order. The context is not used.
     */
    static String formatCustom(DataQuery query, DataContext context, char param_separator) {
        Ignore.valueOf_any(context);

        StringMap options = query.getCustomOptions();
        // A null map gives ""; an empty map also gives "", because the loop below adds nothing.
        if (options == null) {
            return "";
        }

        CharBuffer cb = new CharBuffer();

        StringMap.EntryList pairs = options.entries();
        for (int i = 0, n = pairs.length(); i < n; i++) {
            StringMap.Entry pair = pairs.get(i);
            String key = pair.getKey();
            String value = pair.getValue();

            cb.add(param_separator);
            String key2 = StringFunction.percentEncode(key);
            cb.append(key2);
            cb.add('=');

            String value2 = StringFunction.percentEncode(value);
            cb.append(value2);
        }
        return cb.toString();
    }

    /**
     * Turns a data path into URL text. A key predicate or "(index)" postfix is computed first. The
     * path is then rendered as the entity set path, explicit segments, or a recursive parent path
     * followed by a lambda variable, a declared property or a dynamic property, in that order of
     * preference.
     */
    static String formatDataPath(DataPath path, DataContext context) {

        EntitySet entitySet = path.getEntitySet();
        EntityKey key = path.getEntityKey();
        Integer index = path.getItemIndex();
        String postfix = "";

        // An entity key takes precedence over an item index; only one of them becomes the postfix.
        if (key != null) {
            EntityType entityType = EntityType.undefined;
            if (entitySet != null) {
                entityType = entitySet.getEntityType();
            }

            else {
                // Without an entity set, the key is formatted against the path's resolved type. If
                // that type is not an EntityType, EntityType.undefined stays in place, and
                // formatEntityKey then writes every map entry by name in sorted order.
                DataType lastTypeInPath = path.resolveType();
                if(lastTypeInPath instanceof EntityType) {
                    entityType = (EntityType) lastTypeInPath;
                }
            }

            // Bind option 256 is set for the key and cleared afterwards, so key strings are
            // encoded as path literals; the flag's earlier value is not kept.
            context.setBindOption(256, true);
            postfix = formatEntityKey(key, entityType, context);
            context.setBindOption(256, false);
        }
        else if (index != null) {
            // An item index gives a postfix in parentheses, so index 3 gives "(3)".
            postfix = CharBuffer.join2(CharBuffer.join2("(", IntFunction.toString(NullableInt.getValue(index))), ")");
        }

        entitySet = path.getEntitySet();
        // A path rooted at an entity set is its encoded set path plus the postfix, for example
        // "Customers(5)"; the other cases below are not consulted.
        if (entitySet != null) {
            return CharBuffer.join2(entitySet.getEncodedPath(), postfix);
        }

        if (path.hasSegments()) {
            StringList segments = path.getPathSegments();

            if (segments.isNotEmpty()) {
                // Explicit segments are each percent-encoded and joined with "/", so segments A
                // and B with key 1 give "A/B(1)".
                segments = List_map_data_StringList.call(segments,
                        name -> StringFunction.percentEncode(name));
                String fslash = "/";
                String joinedResult = segments.join(fslash);
                return CharBuffer.join2(joinedResult, postfix);
            }
        }

        String parentName = "";
        DataPath parent = path.getParentPath();

        // Parent paths are formatted recursively and followed by "/", so a property City under
        // Address under Customers(5) gives "Customers(5)/Address/City".
        if (parent != null) {
            String parentResult = formatDataPath(parent, context);
            parentName = CharBuffer.join2(parentResult, "/");
        }
        String variable = path.getLambdaVariable();

        // A lambda variable is written as its bare name after the parent path, with no postfix.
        if (variable != null) {
            return CharBuffer.join2(parentName, variable);
        }

        // Check defined Property
        Property definedProperty = path.getDefinedProperty();

        if (definedProperty != null) {
            // A declared property uses its encoded name; a dynamic property name is
            // percent-encoded below. In both cases the postfix follows, for example "Orders(1)".
            String propertyName = definedProperty.getEncodedName();
            return CharBuffer.join3(parentName, propertyName, postfix);
        }
        // Check dynamic property
        else {
            String dynamicName = path.getDynamicProperty();

            if (dynamicName != null) {
                dynamicName = StringFunction.percentEncode(dynamicName);
                return CharBuffer.join3(parentName, dynamicName, postfix);
            }
            else {
                // A path with none of the parts above yields this marker text instead of raising
                // an error.
                return "INVALID_DATA_PATH";
            }
        }
    }

    /**
     * Maps a data type to the Edm type name used in casts and isof expressions. A list recurses on
     * its item type, so a list of ints gives "Collection(Edm.Int32)". Time types depend on the
     * version, and types with no entry here fall back to their own name.
     */
    static String formatDataType(DataType type, DataContext context) {

        if (type.isList()) {
            String itemName = formatDataType(type.getItemType(), context);
            itemName = CharBuffer.join3("Collection(", itemName, ")");

            return itemName;
        }

        else {
            int version = context.getVersionCode();
            int code = type.getCode();

            switch (code) {
                case DataType.BOOLEAN:
                    return "Edm.Boolean";
                case DataType.BINARY:
                    return "Edm.Binary";
                case DataType.UNSIGNED_BYTE:
                    return "Edm.Byte";
                case DataType.BYTE:
                    return "Edm.SByte";
                case DataType.SHORT:
                    return "Edm.Int16";
                case DataType.INT:
                    return "Edm.Int32";
                case DataType.LONG:
                    return "Edm.Int64";
                case DataType.FLOAT:
                    return "Edm.Single";
                case DataType.DOUBLE:
                    return "Edm.Double";

                case DataType.GUID_VALUE:
                    return "Edm.Guid";
                case DataType.STRING:
                    return "Edm.String";
                case DataType.CHAR:
                    return "Edm.String";

                case DataType.DECIMAL:
                case DataType.INTEGER:
                    return "Edm.Decimal";

                case DataType.LOCAL_DATE:
                    return "Edm.Date";
                case DataType.LOCAL_TIME:
                    // Before version 4 both local time and day-time duration map to "Edm.Time";
                    // version 4 uses "Edm.TimeOfDay" and "Edm.Duration".
                    return (version < DataVersion.ODATA_V4) ? "Edm.Time" : "Edm.TimeOfDay";
                case DataType.LOCAL_DATE_TIME:
                    return "Edm.DateTime";
                case DataType.GLOBAL_DATE_TIME:
                    return "Edm.DateTimeOffset";
                case DataType.DAY_TIME_DURATION:
                    return (version < DataVersion.ODATA_V4) ? "Edm.Time" : "Edm.Duration";

                default:
                    // Structured, enum and other types not listed above are written by name.
                    return type.getName();
            }
        }
    }

    /**
     * Tells formatQueryOperator whether an operand with the same priority as its parent can go
     * without parentheses. Subtraction, both division codes and modulo return false, so a-(b-c)
     * keeps its parentheses while a+(b+c) may drop them.
     */
    static boolean isAssociative(QueryOperator op) {
        int code = op.getCode();

        switch (code) {
            case QueryOperatorCode.SUBTRACT:
            case QueryOperatorCode.DIVIDE:
            case QueryOperatorCode.DIVIDE_BY:
            case QueryOperatorCode.MODULO:
                return false;

            default:
                return true;
        }
    }

    /**
     * Complex values and value lists are serialized to JSON text and then percent-encoded as a
     * whole.
     */
    private static String jsonInURL(DataValue value, DataContext context) {
        JsonValue json = JsonValue.fromDataValue(value, context);
        String text = json.toString();
        return StringFunction.percentEncode(text);
    }

    /**
     * Writes text as a single-quoted literal. It percent-encodes first, using bind option 256 as
     * inPath and 512 as inQuery (both false when context is null), and then doubles each quote.
     * For example O'Neil gives 'O''Neil' when the quote is kept literal, or 'O%27%27Neil' when it
     * was encoded.
     */
    private static String singleQuotedText(String text, DataContext context) {
        boolean inPath = (context != null && context.getBindOption(256));
        boolean inQuery = (context != null && context.getBindOption(512));

        String text2 = StringFunction.percentEncode(text, inPath, inQuery);
        int quoteCount = 2;
        int n = text2.length();
        CharBuffer cb = new CharBuffer(n + quoteCount);
        cb.add('\'');

        for (int i = 0; i < n; i++) {
            char c = text2.charAt(i);
            if (c == '\'') {
                cb.add(c);
                cb.add(c);
            }
            else if (c == '%' && i + 2 < n && text2.charAt(i + 1) == '2' && text2.charAt(i + 2) == '7') {
                cb.append("%27%27");
                i += 2;
            }
            else {
                cb.add(c);
            }
        }

        cb.add('\'');
        return cb.toString();
    }

    /**
     * Always throws an UndefinedException naming the property. Callers still have an else branch,
     * because the method is declared void.
     */
    private static void undefinedKeyProperty(String name) {
        String message = CharBuffer.join3("Undefined value for property ", name, " - cannot format entity key!");
        UndefinedException unsetPropertyException = UndefinedException.withMessage(message);
        throw unsetPropertyException;
    }

    /**
     * Flattens a nested expand tree into slash paths for pre-4 $expand, depth first: item A with
     * nested B and C adds "A", "A/B" and "A/C". Nested query options other than expand are not
     * written.
     */
    private static void v3ExpandPaths(ExpandItem item, StringList list, String prefix) {
        DataPath path = item.getPath();
        // Paths are formatted with a fresh conversion context rather than the caller's, so the
        // caller's bind options and version have no effect here.
        String itemString = formatDataPath(path, DataContext.forConversionToString());

        if (prefix.length() != 0) {
            itemString = CharBuffer.join3(prefix,"/", itemString);
        }
        list.add(itemString);

        DataQuery query = item.getQuery();
        if (query != null) {
            ExpandItemList subItemList = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
            if (subItemList.length() != 0) {
                for (int i = 0, n = subItemList.length(); i < n; i++) {
                    ExpandItem subItem = subItemList.get(i);
                    v3ExpandPaths(subItem, list, itemString);
                }
            }
        }
    }

    /**
     * Integer.MAX_VALUE as precedence means an operator call at the top is parenthesized only if
     * its own priority is also Integer.MAX_VALUE.
     */
    public static String formatDataValue(DataValue value, DataContext context) {
        return formatDataValue(value, context, Integer.MAX_VALUE);
    }

    /**
    * Formats a data value for a URL; the precedence decides whether operator
    * calls need to be parenthesized.
    */
    public static String formatDataValue(DataValue value, DataContext context, int precedence) {

        // Formats any data value as URL text. Special wrapper classes are checked first
        // (properties, paths, aliases, query values, types), then a forced-text bind option, then
        // a switch on the type code. The version decides literal prefixes and suffixes, and
        // precedence is passed on to operator calls.
        int version = context.getVersionCode();
        boolean V3_V2 = version <= DataVersion.ODATA_V3;

        // A null value becomes the literal "null"; the version is read first, but nothing else is.
        if (value == null) {
            return "null";
        }

        if (value instanceof Property) {
            Property property = (Property) value;

            // A property with a key path is formatted as that path; otherwise its own URL string
            // is used.
            if (property.hasKeyPath()) {
                return formatDataValue(property.getKeyPath(), context);
            }
            else {
                return property.urlString();
            }
        }

        if (value instanceof DataPath) {
            DataPath descriptor = (DataPath) value;
            return formatDataPath(descriptor, context);
        }

        // A query alias is written as "@" plus its percent-encoded name; its value is not looked
        // up here.
        if (value instanceof QueryAlias) {
            QueryAlias alias = (QueryAlias) value;
            String alias2 = alias.getAlias();
            alias2 = StringFunction.percentEncode(alias2);
            return CharBuffer.join2("@", alias2);
        }

        // Query values are unwrapped and formatted with the same precedence, so wrapping does not
        // change how operators are parenthesized.
        if (value instanceof QueryValue) {
            QueryValue qv = (QueryValue) value;
            DataValue dv = qv.unwrap();
            return formatDataValue(dv, context, precedence);
        }

        if (value instanceof QueryType) {
            QueryType type = (QueryType) value;
            DataType dataType = type.getDataType();
            return formatDataType(dataType, context);
        }

        // inValue needs bind options 256 and 128 together; only then may a string value be
        // replaced by an alias below.
        boolean inPath = context.getBindOption(256);
        boolean inQuery = context.getBindOption(128);
        boolean inValue = (inPath && inQuery);

        DataType type = value.getDataType();
        int code = type.getCode();
        String result;

        // Filters, function calls and operator calls are never formatted as plain text
        if (code != DataType.QUERY_FILTER && code != DataType.QUERY_FUNCTION_CALL && code != DataType.QUERY_OPERATOR_CALL &&
                context.getBindOption(16777216) == true &&
                type.isBoolean() == false &&
                type.isNumber() == false)
        {
            // When bind option 16777216 is set, every other value that is not boolean or numeric
            // is written from toString() through singleQuotedText, skipping the type switch. A
            // date value, for example, then becomes a quoted string instead of a bare or date'...'
            // literal.
            return singleQuotedText(value.toString(), context);
        }

        switch (code) {
            case DataType.BINARY: {
                byte[] bytes = BinaryValue.unwrap(value);
                // Binary values use hex in X'..' before version 4, and padded base64 in binary'..'
                // from version 4.
                if (V3_V2) {
                    return CharBuffer.join3("X'", Base16Binary.format(bytes), "'");
                }
                return CharBuffer.join3("binary'", Base64Binary.formatPadSafe(bytes, true, true), "'");
            }

            case DataType.BOOLEAN:
                return BooleanFunction.toString(BooleanValue.unwrap(value));

            case DataType.BYTE:
                return ByteFunction.toString(ByteValue.unwrap(value));

            case DataType.SHORT:
                return ShortFunction.toString(ShortValue.unwrap(value));

            case DataType.INT:
                return IntFunction.toString(IntValue.unwrap(value));

            case DataType.LONG:
                result = LongFunction.toString(LongValue.unwrap(value));
                // Before version 4, Int64 literals take an "L" suffix, so 5 gives "5L"; version 4
                // gives "5".
                result = CharBuffer.join2(result, (V3_V2) ? "L" : "");
                return result;

            case DataType.FLOAT: {
                float v = FloatValue.unwrap(value);
                if (FloatFunction.isNaN(v) || FloatFunction.isInfinite(v)) {
                    // NaN and infinite floats are formatted by the value's toString3 without a
                    // suffix or percent-encoding. Finite values are percent-encoded and, before
                    // version 4, get "F".
                    result = Any_as_data_FloatValue.cast(value).toString3();
                }
                else {
                    String text = FloatFunction.toString(v);
                    text = StringFunction.percentEncode(text);
                    result = CharBuffer.join2(text, (V3_V2) ? "F" : "");
                }
                return result;
            }

            case DataType.DOUBLE: {
                double v = DoubleValue.unwrap(value);
                if (DoubleFunction.isNaN(v) || DoubleFunction.isInfinite(v)) {
                    result = Any_as_data_DoubleValue.cast(value).toString3();
                }
                else {
                    String text = DoubleFunction.toString(v);
                    text = StringFunction.percentEncode(text);
                    result = CharBuffer.join2(text, (V3_V2) ? "D" : "");
                }

                return result;
            }

            case DataType.GUID_VALUE: {
                GuidValue guidValue = Any_as_data_GuidValue.cast(value);
                GUID guid = guidValue.getValue();

                // GUIDs are bare in version 4 and wrapped as guid'...' before it.
                return (V3_V2) ? CharBuffer.join3("guid'", guid.toString36(), "'") : guid.toString36();
            }

            case DataType.STRING: {
                String stringValue = StringValue.unwrap(value);

                // A string containing any character from getAvoidInPaths, while inValue holds, is
                // stored in the context as an alias and written as "@alias". Its literal is
                // emitted later by format as a separate "@alias=..." option.
                if (inValue) {
                    String avoidInPaths = context.getAvoidInPaths();
                    if (avoidInPaths != null && StringFunction.includesAny(stringValue, avoidInPaths)) {
                        String alias = context.addAlias(value);
                        return CharBuffer.join2("@", alias);
                    }
                    else {
                        return singleQuotedText(stringValue, context);
                    }
                }
                else {
                    return singleQuotedText(stringValue, context);
                }
            }

            case DataType.CHAR: {
                // A single char is formatted as a one-character quoted string.
                char cv = CharValue.unwrap(value);
                String charString = CharFunction.toString(cv);
                return singleQuotedText(charString, context);
            }

            case DataType.LOCAL_DATE: {
                LocalDate date = Any_as_data_LocalDate.cast(value);
                result = date.toString();
                // Dates are bare in version 4 and date'...' before it.
                return (V3_V2) ? CharBuffer.join3("date'", result, "'") : result;
            }

            case DataType.LOCAL_TIME: {
                LocalTime time = Any_as_data_LocalTime.cast(value);
                // Before version 4, a time of day is written as the text of a DayTimeDuration
                // built from its hour, minute, second and nano fields, and then wrapped as
                // time'...'.
                result = (!V3_V2) ? time.toString() : DayTimeDuration.of(1, 0, time.getHour(), time.getMinute(), time.getSecond(), time.getNano()).toString();

                // Percent-encode when binding in a path
                if(inPath) {
                    result = StringFunction.percentEncode(result);
                }

                return (V3_V2) ? CharBuffer.join3("time'", result, "'") : result;
            }

            case DataType.DAY_TIME_DURATION: {
                DayTimeDuration duration = Any_as_data_DayTimeDuration.cast(value);
                // Durations are always quoted: time'..' before version 4, duration'..' from
                // version 4.
                String quotePrefix = (V3_V2) ? "time'" : "duration'";
                result = CharBuffer.join3(quotePrefix, duration.toString(), "'");

                return result;
            }

            case DataType.LOCAL_DATE_TIME: {
                LocalDateTime dateTime = Any_as_data_LocalDateTime.cast(value);
                result = dateTime.toString();

                // Percent-encode when binding in a path
                if(inPath) {
                    result = StringFunction.percentEncode(result);
                }

                return (V3_V2) ? CharBuffer.join3("datetime'", result, "'") : result;
            }

            case DataType.GLOBAL_DATE_TIME: {
                GlobalDateTime dateTime = Any_as_data_GlobalDateTime.cast(value);
                result = dateTime.toString();

                // Percent-encode when binding in a path
                if(inPath) {
                    result = StringFunction.percentEncode(result);
                }

                return (V3_V2) ? CharBuffer.join3("datetimeoffset'", result, "'") : result;
            }

            case DataType.DECIMAL: {
                String decimalString = DecimalFunction.toString(DecimalValue.unwrap(value));
                // Before version 4, decimal and integer literals take an "M" suffix, so 1.5 gives
                // "1.5M".
                result = CharBuffer.join2(decimalString, (!V3_V2) ? "" : "M");
                return result;
            }

            case DataType.INTEGER: {
                String integerString = IntegerFunction.toString(IntegerValue.unwrap(value));
                result = CharBuffer.join2(integerString, (!V3_V2) ? "" : "M");
                return result;
            }

            case DataType.UNSIGNED_BYTE: {
                // Unsigned bytes and shorts are written as plain ints, with no suffix in any
                // version.
                return IntFunction.toString(UnsignedByte.unwrap(value));
            }

            case DataType.UNSIGNED_SHORT: {
                return IntFunction.toString(UnsignedShort.unwrap(value));
            }

            case DataType.LIST: {
                // A generic list is shared as a DataValueList and formatted again, so the result
                // follows the case for that list's type code.
                DataValueList list = DataValueList.share(Any_as_data_ListBase.cast(value));
                return formatDataValue(list, context);
            }

            case DataType.SYMBOLIC_NAME: {
                result = Any_as_data_SymbolicName.cast(value).getName();
                return result;
            }

            case DataType.QUERY_FILTER: {
                DataValue dv = Any_as_data_QueryFilter.cast(value).getValue();
                return formatDataValue(dv, context, precedence);
            }

            case DataType.QUERY_FUNCTION_CALL: {
                result = formatQueryFunction(Any_as_data_QueryFunctionCall.cast(value), context);
                return result;
            }

            case DataType.QUERY_OPERATOR_CALL: {
                result = formatQueryOperator(Any_as_data_QueryOperatorCall.cast(value), context, precedence);
                return result;
            }

            case DataType.COMPLEX_VALUE:
            case DataType.DATA_VALUE_LIST:
            case DataType.COMPLEX_VALUE_LIST: {
                // Complex values and lists of values or complex values become percent-encoded JSON
                // through jsonInURL.
                return jsonInURL(value, context);
            }

            case DataType.ENUM_VALUE: {
                // Enum values are written as the type name followed by the quoted value, for
                // example Color'Red'.
                return CharBuffer.join4(type.getName(), "'", value.toString(), "'");
            }

            default: {
                // Geography and geometry values use percent-encoded WKT inside a geography'..' or
                // geometry'..' prefix.
                if (value instanceof GeographyValue) {
                    String wkt = StringFunction.percentEncode(((GeographyValue) value).formatWKT(true));
                    return CharBuffer.join3("geography'", wkt, "'");
                }
                if (value instanceof GeometryValue) {
                    String wkt = StringFunction.percentEncode(((GeometryValue) value).formatWKT(true));
                    return CharBuffer.join3("geometry'", wkt, "'");
                }
                // Any other type raises a DataQueryException whose message names the type and the
                // value.
                String message = CharBuffer.join3(CharBuffer.join2("Cannot format: type = ", ObjectFunction.toString(type)),
                        ", value = ", ObjectFunction.toString(value));
                throw DataQueryException.withMessage(message);
            }
        }
    }

    public static String formatEditLink(EntityValue entityValue, DataContext context) {
        // Uses the stored edit link when present, and otherwise the canonical URL without the
        // service root.
        String result = entityValue.getEditLink();

        if (result != null) {
            return result;
        }
        else {
            return formatCanonicalURL(entityValue, context);
        }
    }

    public static String formatEntityID(EntityValue entityValue, DataContext context) {
        // Uses the stored entity ID when present, and otherwise the canonical URL without the
        // service root.
        String result = entityValue.getEntityID();

        if (result != null) {
            return result;
        }
        else {
            return formatCanonicalURL(entityValue, context);
        }
    }

    public static String formatEntityKey(EntityKey entityKey, EntityType entityType, DataContext context) {
        // The undefined key sentinel gives a fixed marker text instead of an exception.
        if (entityKey == EntityKey.undefined) {
            return "(ENTITY_KEY_UNDEFINED)";
        }

        CharBuffer cb = new CharBuffer();
        PropertyList keyProperties = entityType.getKeyProperties();
        // Slash form writes raw toString() values, one segment per key property, as
        // appendKeyPredicate does; values are looked up in the key map by the property's plain
        // name.
        boolean bindKeysWithSeparatingSlash = context.getBindOption(4194304);

        if (bindKeysWithSeparatingSlash) {
            for (int i = 0, n = keyProperties.length(); i < n; i++) {
                Property keyProperty = keyProperties.get(i);
                String name = keyProperty.getName();

                cb.add('/');
                DataValue value = entityKey.getMap().get(name);

                if (value == null) {
                    undefinedKeyProperty(keyProperty.getQualifiedName());
                }
                else {
                    String text = value.toString();
                    cb.append(text);
                }
            }
        }
        else {
            // Without a known entity type, every map entry is written as "name=value" in sorted
            // key order with unencoded names, so entries b=2 and a=1 give "(a=1,b=2)", even for a
            // single entry.
            if (entityType == EntityType.undefined) {
                cb.add('(');
                int index = 0;
                DataValueMap.EntryList entries = entityKey.getMap().sortedEntries();

                for (int i = 0, n = entries.length(); i < n; i++) {
                    DataValueMap.Entry kv = entries.get(i);
                    String name = kv.getKey();
                    DataValue value = kv.getValue();

                    if (index > 0) {
                        cb.add(',');
                    }

                    if (value == null) {
                        undefinedKeyProperty(name);
                    }
                    else {
                        cb.append(name);
                        cb.add('=');

                        String formattedKeyValue = formatDataValue(value, context);
                        cb.append(formattedKeyValue);
                    }
                    index += 1;
                }
                cb.add(')');
            }
            else {
                // With a known type, key properties are taken in the type's order. A single key
                // omits its name, as in "(5)", and composite keys use encoded names, as in
                // "(A=1,B=2)". A key missing from the map throws.
                cb.add('(');
                for (int i = 0, n = keyProperties.length(); i < n; i++) {
                    Property keyProperty = keyProperties.get(i);
                    String name = keyProperty.getName();

                    if (i > 0) {
                        cb.add(',');
                    }
                    DataValue value = entityKey.getMap().get(name);

                    if (value == null) {
                        undefinedKeyProperty(keyProperty.getQualifiedName());
                    }
                    else {
                        if (n != 1) {
                            String encodedKeyName = keyProperty.getEncodedName();
                            cb.append(encodedKeyName);
                            cb.add('=');
                        }
                        String formattedKeyValue = formatDataValue(value, context);
                        cb.append(formattedKeyValue);
                    }
                }
                cb.add(')');
            }
        }
        return cb.toString();
    }

    /**
     * Builds $expand from the query's expand items joined by commas. Before version 4 each item is
     * flattened into plain slash paths; from version 4 each item may carry nested options in
     * parentheses.
     */
    static String formatExpand(DataQuery query, DataContext context, char param_separator) {

        int version = context.getVersionCode();
        boolean V3_V2 = version < DataVersion.ODATA_V4;

        ExpandItemList items = Default_empty_ExpandItemList.ifNull(query.getExpandItems());

        if (items.length() == 0) {
            return "";
        }

        CharBuffer cb = new CharBuffer();
        cb.add(param_separator);
        cb.append("$expand=");
        boolean first = true;

        for (int i = 0, n = items.length(); i < n; i++) {
            ExpandItem item = items.get(i);

            String separator = (first) ? "" : ",";
            cb.append(separator);
            first = false;

            String itemString;

            // For V2/V3 one item can add several comma-separated paths, so A with a nested B gives
            // "A,A/B".
            if (V3_V2) {
                StringList list = new StringList();
                v3ExpandPaths(item, list, "");
                itemString = list.join(",");
            }
            else {
                itemString = formatExpandItem(item, context);
            }
            cb.append(itemString);
        }
        return cb.toString();
    }

    /**
     * Formats one version 4 expand item as its path with nested options in parentheses, separated
     * by ';', such as "Orders($select=Id;$expand=Items;$top=5)". Nested options follow this order:
     * select, expand, filter, search, custom, orderby, pagesize, skip/top, count.
     */
    static String formatExpandItem(ExpandItem expandItem, DataContext context) {
        CharBuffer cb = new CharBuffer();

        DataPath path = expandItem.getPath();
        DataQuery query = expandItem.getQuery();

        String fullSubpath = formatDataPath(path, context);

        cb.append(fullSubpath);

        if (query != null) {
            CharBuffer sq = new CharBuffer();
            SelectItemList selectList = Default_empty_SelectItemList.ifNull(query.getSelectItems());
            boolean first;

            if (selectList.length() != 0) {
                // $select is first and has no leading ';', while every later option starts with
                // ';', because each formatter below receives ';' as its separator.
                sq.append("$select=");
                first = true;

                for (int i = 0, n = selectList.length(); i < n; i++) {
                    SelectItem selectItem = selectList.get(i);

                    String separator = (first) ?  "" : ",";
                    sq.append(separator);
                    first = false;

                    String selectItemString = formatSelectItem(selectItem, context);
                    sq.append(selectItemString);
                }
            }

            ExpandItemList expandList = Default_empty_ExpandItemList.ifNull(query.getExpandItems());
            if (expandList.length() != 0) {
                sq.append(";$expand=");
                first = true;

                for (int i = 0, n = expandList.length(); i < n; i++) {
                    ExpandItem expand = expandList.get(i);

                    String separator = (first) ? "" : ",";
                    sq.append(separator);
                    first = false;

                    String expandItemString = formatExpandItem(expand, context);
                    sq.append(expandItemString);
                }
            }

            String filter = formatFilter(query, context, ';');
            sq.append(filter);

            String search = formatSearch(query, context, ';');
            sq.append(search);

            String custom = formatCustom(query, context, ';');
            sq.append(custom);

            String orderBy = formatOrderBy(query, context, ';');
            sq.append(orderBy);

            String pageSize = formatPageSize(query, context, ';');
            sq.append(pageSize);

            String skipTop = formatSkipTop(query, context, ';');
            sq.append(skipTop);

            String inlineCount = formatInlineCount(query, context, ';');
            sq.append(inlineCount);

            // If $select was absent the text starts with ';', which is dropped, so only a filter
            // gives "(\$filter=...)". No nested options means no parentheses at all.
            if (sq.getLength() != 0) {
                cb.add('(');
                if (sq.get(0) == ';') {
                    String optionsString = sq.getRange(1, sq.getLength());
                    cb.append(optionsString);
                }
                else {
                    String optionsString = sq.toString();
                    cb.append(optionsString);
                }
                cb.add(')');
            }
        }
        return cb.toString();
    }

    /**
     * The filter is formatted at top precedence, so its outermost operator gets no parentheses.
     */
    static String formatFilter(DataQuery query, DataContext context, char param_separator) {
        QueryFilter filter = query.getQueryFilter();
        if (filter == null) {
            return "";
        }

        CharBuffer cb = new CharBuffer();
        cb.add(param_separator);
        cb.append("$filter=");

        String filterString = formatDataValue(filter, context);
        cb.append(filterString);
        return cb.toString();
    }

    /**
     * Inline count is "$inlinecount=allpages" before version 4 and "$count=true" from version 4;
     * if it was not requested the result is "".
     */
    static String formatInlineCount(DataQuery query, DataContext context, char param_separator) {
        String result = "";
        boolean countInline = query.getCountInline();

        if (countInline) {
            int version = context.getVersionCode();
            boolean V3_V2 = version < DataVersion.ODATA_V4;
            String opt = V3_V2 ? "$inlinecount=allpages" : "$count=true";
            opt = CharBuffer.join2(CharFunction.toString(param_separator), opt);
            result = opt;
        }

        return result;
    }

    /**
     * Sort items are joined with commas in list order; a null or empty list gives "".
     */
    static String formatOrderBy(DataQuery query, DataContext context, char param_separator) {
        SortItemList items = query.getSortItems();
        int size = (items == null) ? 0 : items.length();

        if (size == 0) {
            return "";
        }

        items = NullableObject.getValue(items);
        CharBuffer cb = new CharBuffer();
        cb.add(param_separator);
        cb.append("$orderby=");

        for (int i = 0; i < size; i++) {
            SortItem item = items.get(i);
            QueryValue value = item.getValue();
            SortOrder order = item.getOrder();

            if (i > 0) {
                cb.add(',');
            }

            String valueString = formatDataValue(value, context);
            cb.append(valueString);

            if (order == SortOrder.DESCENDING) {
                // Descending order appends an encoded space and "desc", as in "Price%20desc";
                // ascending adds nothing.
                cb.append("%20desc");
            }
        }
        return cb.toString();
    }

    /**
     * Builds the $pagesize option. In the code shown it is called only for nested expand options,
     * not from format.
     */
    static String formatPageSize(DataQuery query, DataContext context, char param_separator) {
        Ignore.valueOf_any(context);

        Integer pageSize = query.getPageSize();
        if (pageSize == null) {
            return "";
        }

        CharBuffer cb = new CharBuffer();
        cb.add(param_separator);
        cb.append("$pagesize=");

        String pageSizeString = NullableInt.toString(pageSize);
        cb.append(pageSizeString);
        return cb.toString();
    }

    /**
     * Formats a function call as name(args), choosing the form by argument count from zero to
     * three. Each argument is formatted at top precedence, because the call's parentheses already
     * group it.
     */
    static String formatQueryFunction(QueryFunctionCall call, DataContext context) {

        int version = context.getVersionCode();
        // Here V3_V2 holds only for exactly V2 or V3, unlike the "<=" and "<" checks used by other
        // methods.
        boolean V3_V2 = version == DataVersion.ODATA_V2 || version == DataVersion.ODATA_V3;
        boolean V4 = version >= DataVersion.ODATA_V4;

        QueryFunction function = call.getQueryFunction();
        int code = function.getCode();
        String name = function.getName();
        DataValueList args = call.getCallArguments();
        int n = args.length();

        switch (n) {
            case 0:
                // A call without arguments still gets "()", for example "now()".
                return CharBuffer.join2(name, "()");

            case 1:
                String argument = formatDataValue(args.get(0), context);

                return CharBuffer.join4(name, "(", argument, ")");

            case 2: {
                DataValue arg0 = args.get(0);
                DataValue arg1 = args.get(1);

                // Before OData 4 this function is written as substringof with swapped arguments
                if (code == 1 && (V4 == false)) {
                    name = "substringof";
                    arg0 = args.get(1);
                    arg1 = args.get(0);
                }

                String text0 = formatDataValue(arg0, context);
                String text1 = formatDataValue(arg1, context);

                // For function code 27 in V2/V3, the second argument's text is wrapped in one more
                // pair of single quotes after it has been formatted.
                if (code == 27 && (V3_V2)) {
                    text1 = CharBuffer.join3("'", text1, "'");
                }

                return CharBuffer.join6(name, "(", text0, ",", text1, ")");
            }

            case 3: {
                String arg0 = formatDataValue(args.get(0), context);
                String arg1 = formatDataValue(args.get(1), context);
                String arg2 = formatDataValue(args.get(2), context);

                return CharBuffer.join8(name, "(", arg0, ",", arg1, ",", arg2, ")");
            }

            default:
                // Calls with more than three arguments raise an UndefinedException.
                throw new UndefinedException();
        }
    }

    /**
     * Formats an operator call using its priority to decide on parentheses. Lambda operators and
     * in-list get their own shapes; other operators are unary or binary with encoded spaces around
     * the name.
     */
    static String formatQueryOperator(QueryOperatorCall call, DataContext context, int precedence) {
        QueryOperator op = call.getQueryOperator();
        String name = op.getName();
        int code = op.getCode();
        int priority = op.getPriority();
        DataValueList args = call.getCallArguments();

        // Parentheses are needed when the operator binds more loosely than its context (priority >
        // precedence), or at equal priority when it is not associative. With precedence 3, an
        // operator of priority 4 is wrapped, and a subtraction of priority 3 is wrapped too.
        boolean paren = (priority > precedence || (priority == precedence && isAssociative(op) == false));
        String open_paren = (paren) ? "(" : "";
        String close_paren = (paren) ? ")" : "";

        switch (code) {
            // any/all are written as "collection/name(variable:expression)". The collection uses
            // this operator's priority, the body uses top precedence, and no outer parentheses are
            // added.
            case QueryOperatorCode.ANY:
            case QueryOperatorCode.ALL: {
                DataValue value = args.get(0);
                DataPath variable = Any_as_data_DataPath.cast(args.get(1));
                DataValue expression = args.get(2);

                String valueString = formatDataValue(value, context, priority);
                String variableString = formatDataPath(variable, context);
                String expressionString = formatDataValue(expression, context);

                return CharBuffer.join8(valueString, "/", name, "(", variableString, ":", expressionString, ")");
            }

            case QueryOperatorCode.IN_LIST: {
                DataValue x = args.getNullable(0);
                String xString = formatDataValue(x, context);
                DataValue pset = args.getNullable(1);

                if (pset instanceof ListBase) {
                    DataValueList valueList = DataValueList.share(Any_as_data_ListBase.cast(pset));
                    if (valueList.isEmpty()) {
                        // An empty list gives the constant comparison "(0%20eq%201)", so the
                        // expression stays well formed.
                        return "(0%20eq%201)";
                    }
                    // A one-element list is rewritten as a call of the operator for code 1 on x
                    // and that element, formatted with the same precedence.
                    if (valueList.length() == 1) {
                        QueryOperator eq = QueryOperator.forCode(1);
                        QueryOperatorCall call2 = new QueryOperatorCall(eq, (new DataValueList()).addNullable(x).addNullable(valueList.getNullable(0)));
                        return formatQueryOperator(call2, context, precedence);
                    }
                    else {
                        boolean sep = true;
                        CharBuffer cb2 = new CharBuffer();

                        for (int i = 0, n = valueList.length(); i < n; i++) {
                            DataValue aValue = valueList.get(i);

                            if (sep == false) {
                                cb2.add(',');
                            }
                            sep = false;

                            String aStringValue = formatDataValue(aValue, context);
                            // Each element is percent-decoded before joining, and the joined list
                            // is encoded once below, so values that are already encoded are not
                            // encoded twice.
                            cb2.append(StringFunction.percentDecode(aStringValue));
                        }
                        return CharBuffer.join7(open_paren, xString, "%20in%20", "(", StringFunction.percentEncode(cb2.toString()), ")", close_paren);
                    }
                }
                else {
                    // A non-list right side, such as an alias, is formatted at this operator's
                    // priority and follows "%20in%20" with no extra list parentheses.
                    String psetString = formatDataValue(pset, context, priority);
                    return CharBuffer.join5(open_paren, xString, "%20in%20", psetString, close_paren);
                }
            }

            default:
                switch (args.length()) {
                    case 1: {
                        String operand = formatDataValue(args.getNullable(0), context, priority);
                        // Negation is written with no space, as "-x"; other unary operators get an
                        // encoded space, as "not%20x". This form adds no parentheses of its own.
                        String spaces = (op.getCode() == QueryOperatorCode.NEGATE) ? "" : "%20";

                        return CharBuffer.join3(name, spaces, operand);
                    }

                    case 2: {
                        // Both operands are formatted at this operator's priority, so nested calls
                        // of looser or equal non-associative priority get their own parentheses,
                        // as in "a%20sub%20(b%20sub%20c)".
                        String compoundArg0 = formatDataValue(args.getNullable(0), context, priority);
                        String compoundArg1 = formatDataValue(args.getNullable(1), context, priority);

                        return CharBuffer.join7(open_paren, compoundArg0, "%20", name, "%20", compoundArg1, close_paren);
                    }

                    default:
                        throw new UndefinedException();
                }
        }
    }

    /**
     * Uses the stored read link first, then falls back through formatEditLink to the edit link and
     * finally to the canonical URL.
     */
    public static String formatReadLink(EntityValue entityValue, DataContext context) {
        String result = entityValue.getReadLink();

        if(result != null) {
            return result;

        }
        else {
            return formatEditLink(entityValue, context);
        }
    }

    /**
     * Builds $search. A prepared search expression is used as is; otherwise the search text is
     * parsed to normalize it, and the raw text is used if parsing fails.
     */
    static String formatSearch(DataQuery query, DataContext context, char param_separator) {
        Ignore.valueOf_any(context);
        SearchExpression expression = query.getSearchExpression();
        String searchString;

        if (expression != null) {
            searchString = CharBuffer.join2("$search=", expression.urlString());
            searchString = CharBuffer.join2(CharFunction.toString(param_separator), searchString);
            return searchString;
        }

        else {
            searchString = query.getSearchText();
            searchString = StringDefault.emptyIfNull(searchString);

            // Ensure search string is correct by parsing it
            try {
                // Empty or null search text gives "", so no option is written.
                if (searchString.length() == 0) {
                    return searchString;
                }

                String searchString2 = CharBuffer.join2("$search=", searchString);
                QueryParser parser = new QueryParser(context);

                SearchExpression searchExpression = NullableObject.getValue(
                        parser.parse(null, searchString2).getSearchExpression());
                // If parsing yields a term with no words, no option is written.
                boolean emptyExpression = searchExpression.isTerm() && searchExpression.getWords().isEmpty();

                if (emptyExpression == true) {
                    return "";
                }

                // Parsed search text is wrapped in parentheses, so "a b" gives "$search=(" plus
                // its URL form plus ")".
                searchString = searchExpression.urlString();
                searchString = CharBuffer.join3("(", searchString , ")");
                searchString = CharBuffer.join2("$search=", searchString);
                searchString = CharBuffer.join2(CharFunction.toString(param_separator), searchString);
            }

            catch (RuntimeException e) {
                // If parsing throws a RuntimeException, the original text is percent-encoded and
                // sent without parentheses.
                Ignore.valueOf_error(e);
                searchString = StringFunction.percentEncode(searchString);
                searchString = CharBuffer.join2("$search=", searchString);
                searchString = CharBuffer.join2(CharFunction.toString(param_separator), searchString);
            }
            return searchString;
        }
    }

    /**
     * Builds $select from explicit items, then the entity set's key properties when keys are
     * selected, then "*" when all are selected, separated by commas. Items [Name] with keys and
     * all selected give "$select=Name,Id,*" for key Id.
     */
    static String formatSelect(DataQuery query, DataContext context, char param_separator) {
        SelectItemList items = Default_empty_SelectItemList.ifNull(query.getSelectItems());
        boolean allSelected = query.getAllSelected();
        boolean keysSelected = query.getKeySelected();

        if (items.length() == 0 && !allSelected && !keysSelected) {
            return "";
        }

        CharBuffer sq = new CharBuffer();
        sq.add(param_separator);
        sq.append("$select=");
        boolean first = true;

        for (int i = 0, n = items.length(); i < n; i++) {
            SelectItem item = items.get(i);

            String separator = (first) ?  "" : ",";
            sq.append(separator);
            first = false;

            String itemString = formatSelectItem(item, context);
            sq.append(itemString);
        }

        // getRequiredEntitySet supplies the key list, so key selection needs the query to name an
        // entity set.
        if (keysSelected) {
            EntitySet es = query.getRequiredEntitySet();
            EntityType et = es.getEntityType();
            PropertyList keys = et.getKeyProperties();

            for (int i = 0, n = keys.length(); i < n; i++) {
                Property key = keys.get(i);
                String separator = (first) ?  "" : ",";
                sq.append(separator);
                first = false;

                SelectItem item = SelectItem.of(key);
                String itemString = formatSelectItem(item, context);
                sq.append(itemString);
            }
        }

        // "*" is always the last entry, with a comma only when something was written before it.
        if (allSelected) {
            if (first) {
                sq.append("");
            }

            else {
                sq.append(",");
            }
            first = false;

            sq.add('*');
        }
        return sq.toString();
    }

    /**
     * A select item is written as its data path; the context is passed through unchanged.
     */
    static String formatSelectItem(SelectItem item, DataContext context) {
        Ignore.valueOf_any(context);
        DataPath keyPath = item.getPath();
        return formatDataPath(keyPath, context);
    }

    /**
     * $skip always comes before $top, and each gets its own separator, so skip 10 and top 5 give
     * "\t$skip=10\t$top=5", which format turns into "?$skip=10&$top=5".
     */
    static String formatSkipTop(DataQuery query, DataContext context,char param_separator) {
        Ignore.valueOf_any(context);

        Integer skipCount = query.getSkipCount();
        Integer topCount = query.getTopCount();

        if (skipCount == null && topCount == null) {
            return "";
        }

        CharBuffer cb = new CharBuffer();

        if (skipCount != null) {
            int n = NullableInt.getValue(skipCount);
            cb.add(param_separator);
            cb.append("$skip=");
            cb.append(IntFunction.toString(n));
        }

        if (topCount != null) {
            int n = NullableInt.getValue(topCount);
            cb.add(param_separator);
            cb.append("$top=");
            cb.append(IntFunction.toString(n));
        }
        return cb.toString();
    }

    /**
     * Formats one $apply transformation by kind (aggregate, groupby, amount, filter or expand),
     * then appends each nested item from getItems with "/", calling itself for nesting.
     */
    static String formatTransformValue(TransformValue value, DataContext context) {
        CharBuffer cb = new CharBuffer();
        boolean first = true;

        if (value instanceof AggregateValue) {
            AggregateValue aggregateValue = (AggregateValue) value;

            // An empty expression list gives no aggregate text at all. Otherwise "aggregate("
            // opens before the first expression that is written, and the parenthesis closes after
            // the loop.
            if (aggregateValue.getAggregateExpressionList().length() > 0) {
                AggregateExpressionList expressionList = aggregateValue.getAggregateExpressionList();

                for (int i = 0, n = expressionList.length(); i < n; i++) {
                    AggregateExpression expression = expressionList.get(i);

                    if (first) {
                        cb.append("aggregate(");
                    }

                    if (expression.isCount()) {
                        String sSep = (first == false) ? "," : "";
                        first = false;

                        cb.append(sSep);
                        // A count expression is written as "$count%20as%20Alias".
                        cb.append("$count%20");
                        String aliasString = CharBuffer.join2("as%20", expression.getAlias());
                        cb.append(aliasString);
                    }

                    else {
                        DataValue value2 = expression.getValue();
                        if (value2 != null) {
                            String sSep = (first == false) ? "," : "";
                            first = false;
                            cb.append(sSep);

                            // An expression with a navigation path is wrapped in that path's
                            // parentheses, as "Items(Amount%20with%20sum%20as%20Total)".
                            PropertyPath navprop = expression.getNavigationPath();
                            if (navprop != null) {
                                cb.append(CharBuffer.join2(navprop.toPath().toString(), "("));
                            }

                            String valueString = formatDataValue(value2, context);
                            cb.append(valueString);

                            AggregateMethod method = expression.getMethod();
                            if (method != null) {
                                cb.append(CharBuffer.join2("%20with%20", method.getName()));
                            }

                            String alias = expression.getAlias();
                            if (alias != null) {
                                alias = CharBuffer.join2("%20as%20", alias);
                                cb.append(alias);
                            }

                            if (navprop != null) {
                                cb.append(")");
                            }
                        }
                    }

                    // Each "from" clause adds "%20from%20path", optionally followed by
                    // "%20with%20method", after the expression it belongs to.
                    AggregateFromList fromList = expression.getAggregateFromList();
                    for (int j = 0, nn = fromList.length(); j < nn; j++) {
                        AggregateFrom from = fromList.get(j);

                        cb.append("%20from%20");
                        PropertyPath path = from.getPropertyPath();
                        String pathString = formatDataValue(path, context);
                        cb.append(pathString);

                        AggregateMethod method = from.getMethod();
                        if (method != null) {
                            String methodString = CharBuffer.join2("%20with%20", method.getName());
                            cb.append(methodString);
                        }
                    }
                }
                cb.append(")");
            }
        }

        else if (value instanceof GroupTransform) {
            GroupTransform groupOption = (GroupTransform) value;

            // Groupby is written as "groupby((A,B)" followed by its nested transforms and a
            // closing parenthesis. The first nested transform follows a comma and later ones
            // follow "/", so the result is like "groupby((A,B),aggregate(...)/filter(...))".
            cb.append("groupby(");
            cb.append("(");

            PropertyPathList grouping = groupOption.getGroupingPaths();
            boolean comma = true;
            for (int i = 0, n = grouping.length(); i < n; i++) {
                PropertyPath property = grouping.get(i);
                String sep = (comma) ? "" : ",";
                comma = false;
                cb.append(sep);

                String propertyString = formatDataValue(property, context);
                cb.append(propertyString);
            }
            cb.append(")");

            TransformValueList gtvl = groupOption.getTransformValues();
            if (gtvl != null) {
                for (int i = 0, n = gtvl.length(); i < n; i++) {
                    TransformValue tv = gtvl.get(i);

                    if (first) {
                        cb.append(",");
                        first = false;
                    }
                    else {
                        cb.append("/");
                    }

                    String tvString = formatTransformValue(tv, context);
                    cb.append(tvString);
                }
            }
            cb.append(")");
        }

        else if (value instanceof AmountTransform) {
            // Amount transforms are written as "name(amount,value)", with both parts formatted as
            // data values.
            AmountTransform amountOption = (AmountTransform) value;
            String name2 = amountOption.getName();

            cb.append(CharBuffer.join2(name2, "("));

            DataValue amount = amountOption.getAmount();
            String amountString = formatDataValue(amount, context);
            cb.append(CharBuffer.join2(amountString, ","));

            DataValue amountPath = amountOption.getValue();
            String amountPathString = formatDataValue(amountPath, context);
            cb.append(CharBuffer.join2(amountPathString, ")"));
        }

        else if (value instanceof FilterTransform) {
            FilterTransform filterOption = (FilterTransform) value;
            QueryFilter queryFilter = filterOption.getQueryFilter();
            String value2 = formatDataValue(queryFilter, context);

            // Ensure the filter expression surrounded by ()
            boolean wrapped = StringFunction.startsWith(value2, "(");
            // A filter that is not already parenthesized gets wrapped, so "Price%20gt%205" gives
            // "filter(Price%20gt%205)".
            if (!wrapped) {
                value2 = CharBuffer.join3("(", value2, ")");
            }
            value2 = CharBuffer.join2("filter", value2);
            cb.append(value2);
        }

        else if (value instanceof ExpandTransform) {
            // Expand transforms are written as "expand(path)". When a nested expand exists it goes
            // after a comma and the filter is left out; otherwise the filter, if any, goes there.
            ExpandTransform expandOption = (ExpandTransform) value;
            DataPath path = expandOption.getPropertyPath().toPath();
            String pathString = formatDataValue(path, context);
            String expandPrefix = CharBuffer.join2("expand(", pathString);
            cb.append(expandPrefix);

            if (expandOption.getExpandItem() != null || expandOption.getFilter() != null) {
                cb.append(",");

                ExpandTransform expand = expandOption.getExpandItem();
                if (expand != null) {
                    String expandString = formatTransformValue(expand, context);
                    cb.append(expandString);
                }
                else {
                    FilterTransform filter = expandOption.getFilter();
                    if (filter != null) {
                        String filterString = formatTransformValue(filter, context);
                        cb.append(filterString);
                    }
                }
            }
            cb.append(")");
        }

        // Now iterate over the nested transform values, if any...

        TransformValueList tvl = value.getItems();
        // Nested items follow the main text, each preceded by "/", so they chain like a pipeline
        // of transformations.
        for (int i = 0, n = tvl.length(); i < n; i++) {
            TransformValue tv = tvl.get(i);

            cb.append("/");

            String tvString = formatTransformValue(tv, context);
            cb.append(tvString);
        }
        return cb.toString();
    }
}
