/*
 * Reads an OData delta response from a JSON character stream one item at a time, turning each
 * element into an EntityValue or a ChangedLink. fromStream consumes the opening wrapper and stops
 * inside the array: up to V3 this is an object holding a "d" object with a "results" array, and
 * from V4 an object with a "value" array. If the query expects a single item, no wrapper is parsed
 * at all. Each next() call reads one element, compact-decodes it when that bind option is set, and
 * passes it to parseItem. close() consumes the rest of the wrapper in reverse order, and metaCheck
 * records the links found in metadata keys before and after the array.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.ChangedLink;
import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.DataContext;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataVersion;
import com.sap.cloud.mobile.odata.DeltaStream;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.ExpectedItem;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.QueryParser;
import com.sap.cloud.mobile.odata.StructureType;
import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.NullableString;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;

/*
 * An implementation of {@link DeltaStream} from a {@link CharStream} in JSON format.
 */
public class JsonDeltaStream extends DeltaStream {
    /**
     * Instances are built only through create, which fromStream calls.
     */
    private JsonDeltaStream() {
    }

    /**
     * Closes the character stream without consuming the remaining JSON, unlike close; a second
     * call does nothing.
     */
    @Override
    public void abort() {
        if (isClosed()) return;
        getCharStream().close();
        setDeltaItem(null);
        setClosed(true);
    }

    /**
     * Consumes the tokens that fromStream left open, so it expects the stream to be at the end of
     * the array, as next() leaves it after returning false.
     */
    @Override
    public void close() {
        if (isClosed()) return;
        JsonElementStream es = getJsonStream();
        int version = getDataContext().getVersionCode();
        // Parse the closing tokens, unless singleton delta.
        if (!singleItem) {
            es.endArray();
            // Parse any additional "@" or "count" tokens after "value" that are not currently used.
            while (!es.isEndObject()) {
                // Each trailing key is preceded by a comma, and metaCheck then consumes its colon
                // and value, e.g. `], "@x": "y" }`.
                es.expectComma();
                String s = es.readString();
                metaCheck(s, es);
            }
            // Up to V3 the array sits inside {"d":{"results":[...]}}, so two objects close here;
            // from V4 only the outer one closes.
            if (version <= DataVersion.ODATA_V3) {
                // For OData V2, close the enclosing "d" object.
                es.endObject();
            }
            es.endObject();
        }
        getCharStream().close();
        setDeltaItem(null);
        setClosed(true);
    }

    /*
     * Construct an {@code JsonDeltaStream} from an existing character stream
     * containing an entity delta object.
     */
    static public JsonDeltaStream fromStream(CharStream stream, DataContext context) {
        int version = context.getVersionCode();
        // The same bind-option bit that next() tests for compact decoding is passed to the element
        // stream as its update flag.
        boolean update = 0 != (context.getBindOptions() & 0x100000);
        JsonElementStream es = JsonElementStream.fromStream(stream, update);
        // firstItem starts true, so the first next() call reads an element without a preceding
        // comma.
        JsonDeltaStream ds = create(stream, context, es, true);
        // Query was for a single delta (not an entity set).
        DataQuery q = context.getDataQuery();
        if (q != null && q.getExpectSingle()) {
            // Skip checking for the value or results array.
            ds.singleItem = true;
        }
        // Parse the fixed initial tokens, unless singleton delta.
        if (!ds.singleItem) {
            // From here on, keys are read until the array key. Each metadata key before it goes to
            // metaCheck and must be followed by a comma, because the array key still has to come.
            es.beginObject();
            if (version <= DataVersion.ODATA_V3) {
                // Up to V3 the outer object must begin with the "d" key; any other key throws.
                String t = es.expectString().getValue();
                if (StringOperator.notEqual(t, "d")) {
                    throw JsonException.withMessage("Expected \"d\" field.");
                }
                es.expectColon();
                es.beginObject();
                // Loops until "results". Keys starting with "__" are metadata, e.g.
                // {"d":{"__count":"5","results":[ sends __count to metaCheck first.
                for (;;) {
                    t = es.expectString().getValue();
                    if (StringOperator.equal(t, "results")) {
                        break;
                    } else if (StringFunction.startsWith(t, "__")) {
                        ds.metaCheck(t, es);
                        es.expectComma();
                    } else {
                        // Any other key before the array is rejected, and the message quotes the
                        // key in JSON string form.
                        throw JsonException
                            .withMessage(CharBuffer.join2(
                                             CharBuffer.join2("Expected \"results\" field, found: ",
                                                          ObjectFunction.toString(JsonString.of(t))), "."));
                    }
                }
            } else {
                // From V4 the array key is "value", and any "@"-prefixed key or "count" before it
                // is metadata.
                for (;;) {
                    String t = es.expectString().getValue();
                    if (StringOperator.equal(t, "value")) {
                        break;
                    } else if (StringFunction.startsWith(t, "@") || StringOperator.equal(t, "count")) {
                        ds.metaCheck(t, es);
                        es.expectComma();
                    } else {
                        throw JsonException
                            .withMessage(CharBuffer.join2(
                                             CharBuffer.join2("Expected \"value\" field, found: ",
                                                          ObjectFunction.toString(JsonString.of(t))), "."));
                    }
                }
            }
            // Leaves the stream just inside the array, where next() expects either the first
            // element or the closing bracket.
            es.expectColon();
            es.beginArray();
        }
        return ds;
    }

    // Properties:

    private final CharStream getCharStream() {
        return CheckProperty.isDefined(this, "charStream", charStream_);
    }

    private final DataContext getDataContext() {
        return CheckProperty.isDefined(this, "dataContext", dataContext_);
    }

    private final JsonElementStream getJsonStream() {
        return CheckProperty.isDefined(this, "jsonStream", jsonStream_);
    }

    /**
     * Handles one metadata key whose string has already been read: it consumes the colon and the
     * value, leaving the stream before the next comma or closing brace. The read-link label is
     * honoured only from V4; before that it falls through to the last branch like any unknown key.
     */
    void metaCheck(final String token, JsonElementStream es) {
        DataContext context = getDataContext();
        int version = context.getVersionCode();
        boolean deltas = version >= DataVersion.ODATA_V4;
        AtOData atODeltaLabels = AtOData.forVersion(version);
        es.expectColon();
        if (StringOperator.equal(token, atODeltaLabels.getContext())) {
            // Set the entity set for the underlying query.
            Ignore.valueOf_boolean(context.inferEntitySet(es.readString()));
        } else if (StringOperator.equal(token, atODeltaLabels.getDeltaLink())) {
            setDeltaLink(NullableString.getValue(context.maybeRelative(es.readString())));
        } else if (StringOperator.equal(token, atODeltaLabels.getNextLink())) {
            setNextLink(NullableString.getValue(context.maybeRelative(es.readString())));
        } else if (deltas && StringOperator.equal(token, atODeltaLabels.getReadLink())) {
            setReadLink(NullableString.getValue(context.maybeRelative(es.readString())));
        } else {
            // All other tokens in the delta object are ignored.
            Ignore.valueOf_any(es.readElement());
        }
    }

    /**
     * Attempt to advance the stream to the next item in the collection.
     * Returns true if there is another item in the collection, false otherwise.
     */
    @Override
    public boolean next() {
        // A closed stream reports no items and does not touch the JSON.
        if (isClosed()) return false;
        JsonElementStream es = getJsonStream();
        // A single-item stream yields exactly one element, because the second call finds firstItem
        // false. Otherwise iteration ends at the closing bracket.
        if (singleItem ? !firstItem : es.isEndArray()) {
            // All done, signal no more items.
            setDeltaItem(null);
            return false;
        }
        if (firstItem) {
            // First item is a special case.
            firstItem = false;
        } else if (!singleItem) {
            // Array elements after the first are separated by commas; single-item streams have no
            // array, so no comma is read.
            es.expectComma();
        }
        // The previous compact-decoded object has its flag cleared before reading, so only the
        // current item stays marked as already decoded.
        if (lastOrdered != null) {
            lastOrdered.setAlreadyCompactDecoded(false);
        }
        // An item is expected, possibly null.
        JsonElement element = es.readElement();
        // Parse compact encoded values (if requested).
        if (element != null) {
            DataContext context = getDataContext();
            int bindOptions = context.getBindOptions();
            // Decoding uses the entity type of the top expected entity set. When compactDecode
            // returns null, the raw element is parsed as is.
            if (0 != (bindOptions & 0x100000)) {
                ExpectedItem expected = context.topExpected();
                EntitySet entitySet = expected.getEntitySet();
                EntityType entityType = entitySet.getEntityType();
                DataContext.CompactItem decoded = JsonValue.compactDecode(NullableObject.getValue(element), entityType, context);
                if (decoded != null) {
                    JsonOrderedObject o = Any_as_json_JsonOrderedObject.cast(decoded.getOrderedObject());
                    element = o;
                    o.setAlreadyCompactDecoded(true);
                    // Remember to reset the ordered object on the next item.
                    lastOrdered = o;
                }
            }
        }
        // parseItem resolves the element against the current top expected set and returns either
        // an entity or a link.
        setDeltaItem(parseItem(JsonObject.fromElement(element), getDataContext()));
        return true;
    }

    /**
     * Overload with no fallback entity type.
     */
    static Object parseItem(JsonElement element, DataContext context) {
        return parseItem(element, context, null);
    }

    /**
     * Resolves one delta element into an EntityValue or a ChangedLink. The percent-decoded context
     * URL picks the case: a deleted entity, an entity naming its own set, a link, or, with no
     * context URL, a plain entity of the expected type.
     */
    static Object parseItem(JsonElement element, DataContext context, EntityType deltaLinkEntityType) {
        ExpectedItem expected = context.topExpected();
        int version = context.getVersionCode();
        EntitySet entitySet = expected.getEntitySet();
        EntityType entityType = entitySet.getEntityType();
        // See if we're expecting a value of a derived type.
        StructureType derivedType = expected.getDerivedType();
        if (derivedType instanceof EntityType) {
            // Given expected type is derived from (subsumes) the entity set's declared entity.
            entityType = (EntityType) derivedType;
        }
        // Fall back to the given entity type if no entity type is expected.
        if (entityType == EntityType.undefined && deltaLinkEntityType != null) {
            entityType = deltaLinkEntityType;
        }
        Object delta = null;
        boolean deleted = false;
        // id stays empty unless a deleted-entity or link context URL sets it.
        String id = "";
        String reason = null;
        if (element instanceof JsonObject) {
            JsonObject o = (JsonObject) element;
            String contextURL = o.getNullableString(AtOData.forVersion(version).getContext());
            if (contextURL != null) {
                contextURL = StringFunction.percentDecode(contextURL);
                if (StringFunction.endsWith(contextURL, "/$deletedEntity")) {
                    deleted = true;
                    // id is required here while reason may be null. Both are removed from the
                    // object before it is converted to an entity below.
                    id = o.getString("id");
                    // May be absent, changed, or deleted.
                    reason = o.getNullableString("reason");
                    // Remove extraneous fields.
                    Ignore.valueOf_boolean(o.remove("id"));
                    Ignore.valueOf_boolean(o.remove("reason"));
                } else if (StringFunction.endsWith(contextURL, "/$entity")) {
                    // Strips the 8-character "/$entity" suffix and any prefix through "#", then
                    // takes the name before "(": "$metadata#Customers(1)/$entity" gives
                    // "Customers". That set replaces the expected one for this item.
                    String es = StringFunction.substring(contextURL, 0, contextURL.length() - 8);
                    int h = StringFunction.indexOf(es, "#");
                    if (h != -1) {
                        es = StringFunction.substring(es, h + 1);
                    }
                    String setName = StringFunction.beforeFirst(es, "(");
                    entitySet = context.getEntitySet(setName);
                    delta = entitySet;
                } else {
                    // Reached for every context URL other than a deleted or single entity; only
                    // the two link suffixes produce a result.
                    ChangedLink link = null;
                    if (StringFunction.endsWith(contextURL, "/$deletedLink")) {
                        link = createDeletedLink(true);
                        // 13 and 6 are the lengths of "/$deletedLink" and "/$link", so id is the
                        // URL without its suffix. For example, "$metadata#Orders/$link" gives
                        // "$metadata#Orders" and the set name "Orders".
                        id = StringFunction.substring(contextURL, 0, contextURL.length() - 13);
                    } else if (StringFunction.endsWith(contextURL, "/$link")) {
                        link = new ChangedLink();
                        id = StringFunction.substring(contextURL, 0, contextURL.length() - 6);
                    }
                    if (link != null) {
                        int h = StringFunction.indexOf(id, "#");
                        String es = h == -1 ? id : StringFunction.substring(id, h + 1);
                        String setName = StringFunction.beforeFirst(es, "(");
                        EntitySet set = context.getEntitySet(setName);
                        EntityType setEntityType = set.getEntityType();
                        // Get the link fields.
                        String source = o.getString("source");
                        String sourceProperty = o.getString("relationship");
                        String target = o.getNullableString("target");
                        // The source URL is parsed with the link's set on top of the expected
                        // stack, which is popped right after so later parsing sees the previous
                        // top.
                        context.pushExpected(set);
                        EntityValue sv = QueryParser.parseCanonicalURL(source, context);
                        context.popExpected();
                        if (sv == null) {
                            // Fall back to a new entity of the set's type.
                            sv = EntityValue.ofType(setEntityType).inSet(set);
                        }
                        sv.setNew(false);
                        // The property is looked up on the set's declared entity type.
                        Property property = setEntityType.getProperty(sourceProperty);
                        // A non-deleted link through a collection-valued property counts as
                        // created; through a single-valued property it counts as updated.
                        if (!link.isDeleted()) {
                            if (property.getType().isEntityList()) {
                                link.setCreated(true);
                            } else {
                                link.setUpdated(true);
                            }
                        }
                        // The target set comes from the source set's path bindings, keyed by the
                        // relationship name. Without a binding the target cannot be resolved, so
                        // this throws.
                        EntitySet targetSet = set.getPathBindings().get(sourceProperty);
                        if (targetSet == null) {
                            throw JsonException.withMessage(CharBuffer.join4("Cannot determine target entity set for relationship '",
                                                  sourceProperty, "' with Context URL: ", contextURL));
                        }
                        EntityType targetEntityType = targetSet.getEntityType();
                        context.pushExpected(targetSet);
                        EntityValue tv = null;
                        if (target != null) {
                            tv = QueryParser.parseCanonicalURL(NullableString.getValue(target), context);
                        }
                        context.popExpected();
                        if (tv == null) {
                            // Fall back to a new entity of the target set's type.
                            tv = EntityValue.ofType(targetEntityType).inSet(targetSet);
                        }
                        // Both ends are marked as not new and keep the raw URLs as their entity
                        // IDs; the target ID is null when no target was given.
                        tv.setNew(false);
                        sv.setEntityID(source);
                        tv.setEntityID(target);
                        link.setSource(sv);
                        link.setSourceProperty(property);
                        link.setTarget(tv);
                    }
                    // Any other context URL yields the link, or null if none.
                    return link;
                }
            }
        }
        EntityValue entityValue;
        // delta is set only in the "/$entity" case, and that set is pushed so conversion resolves
        // against it.
        if (delta instanceof EntitySet) {
            // An entity with its own context URL (OData V4).
            context.pushExpected((EntitySet) delta);
            entityValue = JsonValue.toEntityValue(element, ((EntitySet) delta).getEntityType(), context);
            context.popExpected();
        } else {
            // A normal added, updated, deleted or unmodified entity.
            entityValue = JsonValue.toEntityValue(element, entityType, context);
        }
        entityValue = NullableObject.getValue(entityValue);
        // Flag the delta as a deletion.
        if (deleted) {
            entityValue.setDeleted(true);
            // Set the entity ID from the deleted entity's id.
            entityValue.setEntityID(context.makeRelative(id));
            // May be absent, changed, or deleted.
            if (NullableString.hasValue(reason, "changed")) {
                // A deleted entity whose reason is "changed" is flagged as both deleted and
                // updated.
                entityValue.setUpdated(true);
            }
        }
        // If there is still no entity key, derive it from the entity id.
        if (!entityValue.hasKey()) {
            // Only entities with both an ID and a defined set get a key, by parsing the ID as a
            // canonical URL against that set; otherwise the value is returned without a key.
            String e_id = entityValue.getEntityID();
            EntitySet e_set = entityValue.getEntitySet();
            if (e_id != null && e_set != EntitySet.undefined) {
                context.pushExpected(e_set);
                EntityValue keyObject = QueryParser.parseCanonicalURL(e_id, context);
                context.popExpected();
                // The key is copied only if the parsed URL actually carried one.
                if (keyObject != null && keyObject.hasKey()) {
                    entityValue.copyKey(keyObject);
                }
            }
        }
        return entityValue;
    }

    // Properties

    private CharStream charStream_;
    private final void setCharStream(CharStream value) {
        charStream_ = value;
    }

    private DataContext dataContext_;
    private final void setDataContext(DataContext value) {
        dataContext_ = value;
    }

    private JsonElementStream jsonStream_;
    private final void setJsonStream(JsonElementStream value) {
        jsonStream_ = value;
    }

    // Create a JSON delta stream with the given data context.
    private static JsonDeltaStream create(CharStream charStream, DataContext dataContext, JsonElementStream jsonStream, boolean firstItem) {
        JsonDeltaStream instance = new JsonDeltaStream();
        instance.setCharStream(charStream);
        instance.setDataContext(dataContext);
        instance.setJsonStream(jsonStream);
        // fromStream passes true, so next() reads the first element without expecting a comma.
        instance.firstItem = firstItem;
        return instance;
    }

    /**
     * Called only with true, for "/$deletedLink" context URLs.
     */
    private static ChangedLink createDeletedLink(boolean deleted) {
        ChangedLink instance = new ChangedLink();
        instance.setDeleted(deleted);
        return instance;
    }

    /**
     * Cleared by the first next() call; while it is true, no comma is read before the element.
     */
    private boolean firstItem = false;
    /**
     * Set by fromStream when the query expects a single result. The JSON is then one bare element
     * with no wrapper, and next() yields it once.
     */
    private boolean singleItem = false;

    // Reference to last parsed ordered object, reset when the next item is read.
    private JsonOrderedObject lastOrdered;
}
