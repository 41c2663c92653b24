/*
 * Converts in both directions between OData data values and JSON element trees, with the shape
 * depending on the context's protocol version. fromDataValue dispatches on a value's runtime class
 * and recurses through entities, complex values and lists; toDataValue dispatches on the target
 * DataType, reading primitives from JSON text and handing structured values to toEntityValue and
 * toComplexValue, which share readProperties. The DataContext also carries a stack of expected
 * entity sets: readProperties pushes the bound set before each navigation property and pops it
 * afterwards, and toEntityValue reads its top. parseDocument binds whole response documents,
 * unwrapping the V2/V3 "d" envelope and list wrappers.
 */
package com.sap.cloud.mobile.odata.json;

import com.sap.cloud.mobile.odata.BinaryValue;
import com.sap.cloud.mobile.odata.BooleanValue;
import com.sap.cloud.mobile.odata.ByteValue;
import com.sap.cloud.mobile.odata.CharValue;
import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.ComplexValue;
import com.sap.cloud.mobile.odata.ComplexValueList;
import com.sap.cloud.mobile.odata.DataContext;
import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.DataValueList;
import com.sap.cloud.mobile.odata.DataVersion;
import com.sap.cloud.mobile.odata.DayTimeDuration;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.DoubleValue;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.EnumType;
import com.sap.cloud.mobile.odata.EnumValue;
import com.sap.cloud.mobile.odata.FloatValue;
import com.sap.cloud.mobile.odata.GeographyValue;
import com.sap.cloud.mobile.odata.GeometryValue;
import com.sap.cloud.mobile.odata.GeospatialValue;
import com.sap.cloud.mobile.odata.GlobalDateTime;
import com.sap.cloud.mobile.odata.GuidValue;
import com.sap.cloud.mobile.odata.IntValue;
import com.sap.cloud.mobile.odata.IntegerValue;
import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.LocalDate;
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.LocalTime;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.PropertyList;
import com.sap.cloud.mobile.odata.ShortValue;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.StructureBase;
import com.sap.cloud.mobile.odata.StructureType;
import com.sap.cloud.mobile.odata.UnsignedByte;
import com.sap.cloud.mobile.odata.UnsignedShort;
import com.sap.cloud.mobile.odata.YearMonthDuration;
import com.sap.cloud.mobile.odata.core.Base64Binary;
import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.SchemaFormat;

/**
 * Base of the JSON values, with the conversions between data values and their OData JSON
 * form: primitive values, complex and entity values (with control information such as
 * "@odata.etag"), and lists of them.
 */
public abstract class JsonValue {
    public static JsonElement fromBoolean(boolean value) {
        return JsonBoolean.of(value);
    }

    public static JsonElement fromString(String value) {
        return JsonString.of(value);
    }

    /**
     * Returns the int value of a JSON number.
     *
     * @throws JsonException if the element is not an integer number in the int range.
     */
    public static int toInt(JsonElement element) {
        // Only a JsonNumber is accepted, and its text must be a plain decimal integer within int
        // range, so "12.0" or 3000000000 fail with a message naming the element.
        if (element instanceof JsonNumber) {
            try {
                return Integer.parseInt(((JsonNumber) element).getValue());
            } catch (NumberFormatException e) {
                throw JsonException.withMessage("Expected an int, found " + element + ".");
            }
        }
        // Any other element kind, including a JSON string such as "5", fails with the cast error
        // as the cause.
        throw JsonException.withCause(CastException.cannotCast(element, "com.sap.cloud.mobile.odata.json.JsonNumber"));
    }

    /**
     * Returns the JSON form of any data value (null for null).
     */
    public static JsonElement fromDataValue(DataValue value, DataContext context) {
        // Null maps to null, which JsonOutputStream writes as JSON null.
        if (value == null) {
            return null;
        }
        // Structured values and their lists are tried before the primitive cases, so each reaches
        // its dedicated converter.
        if (value instanceof EntityValue) {
            return fromEntityValue((EntityValue) value, context);
        }
        if (value instanceof ComplexValue) {
            return fromComplexValue((ComplexValue) value, context);
        }
        if (value instanceof EntityValueList) {
            return fromEntityList((EntityValueList) value, context);
        }
        if (value instanceof ComplexValueList) {
            return fromComplexList((ComplexValueList) value, context);
        }
        if (value instanceof DataValueList) {
            return fromBasicList((DataValueList) value, context);
        }
        if (value instanceof StringValue) {
            return JsonString.of(((StringValue) value).getValue());
        }
        if (value instanceof BooleanValue) {
            return JsonBoolean.of(((BooleanValue) value).getValue());
        }
        // Enum members are written by member name; toDataValue reads them back by name with
        // getMember.
        if (value instanceof EnumValue) {
            return JsonString.of(((EnumValue) value).getName());
        }
        if (value instanceof BinaryValue) {
            return JsonString.of(Base64Binary.format(((BinaryValue) value).getValue()));
        }
        // Geospatial values are formatted as GeoJSON text and parsed back into an element tree, so
        // they embed as JSON objects rather than as one quoted string.
        if (value instanceof GeospatialValue) {
            return JsonElement.parse(GeoJson.format((GeospatialValue) value));
        }
        if (value instanceof DoubleValue || value instanceof FloatValue) {
            double d = value instanceof DoubleValue ? ((DoubleValue) value).getValue() : ((FloatValue) value).getValue();
            // NaN and the infinities have no JSON number form, so they become the strings "NaN",
            // "INF" and "-INF"; a negative infinity has d < 0 and gives "-INF".
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return JsonString.of(Double.isNaN(d) ? "NaN" : d > 0 ? "INF" : "-INF");
            }
            return JsonNumber.of(value.toString());
        }
        if (value instanceof IntValue || value instanceof ShortValue || value instanceof ByteValue
            || value instanceof UnsignedByte || value instanceof UnsignedShort) {
            return JsonNumber.of(value.toString());
        }
        // The test covers every version up to ODATA_V3; from ODATA_V4 on the same text is a JSON
        // number, so LongValue 42 gives "42" under V3 and 42 under V4.
        if (value instanceof LongValue || value instanceof DecimalValue || value instanceof IntegerValue) {
            // OData V2 writes 64-bit and decimal numbers as strings.
            return context.getVersionCode() <= DataVersion.ODATA_V3 ? JsonString.of(value.toString()) : JsonNumber.of(value.toString());
        }
        // Any other list is walked through its untyped items: data values convert recursively,
        // null stays null, and any other object becomes the string of its toString.
        if (value instanceof ListBase) {
            com.sap.cloud.mobile.odata.core.UntypedList items = ((ListBase) value).getUntypedList();
            JsonArray array = new JsonArray(items.length());
            for (int i = 0, n = items.length(); i < n; i++) {
                Object item = items.get(i);
                array.add(item instanceof DataValue ? fromDataValue((DataValue) item, context) : item == null ? null : JsonString.of(item.toString()));
            }
            return array;
        }
        // Every remaining value is written as the JSON string of its toString; toDataValue parses
        // such text back according to the type code.
        return JsonString.of(value.toString());
    }

    /**
     * Returns the JSON object of a complex value: its properties that have values.
     */
    public static JsonObject fromComplexValue(ComplexValue value, DataContext context) {
        if (value == null) {
            return null;
        }
        JsonObject result = new JsonObject();
        // Only the complex type's structural properties are written, and addProperties drops
        // streams and properties without values, so unset properties are absent rather than null.
        addProperties(result, value, value.getComplexType().getStructuralProperties(), context);
        return result;
    }

    /**
     * Returns the JSON object of an entity: its entity tag and its properties that have values,
     * including expanded navigation properties.
     */
    public static JsonObject fromEntityValue(EntityValue value, DataContext context) {
        if (value == null) {
            return null;
        }
        JsonObject result = new JsonObject();
        AtOData names = AtOData.forVersion(context.getVersionCode());
        // The entity tag is written only from ODATA_V4 on, under the version's etag name taken
        // from AtOData.
        if (value.getEntityTag() != null && context.getVersionCode() >= DataVersion.ODATA_V4) {
            result.set(names.getEtag(), JsonString.of(value.getEntityTag()));
        }
        EntityType type = value.getEntityType();
        // Structural properties come before navigation properties; a navigation property whose
        // value is loaded becomes a nested object or array, and one without a value is skipped.
        addProperties(result, value, type.getStructuralProperties(), context);
        addProperties(result, value, type.getNavigationProperties(), context);
        return result;
    }

    private static void addProperties(JsonObject result, StructureBase value, PropertyList properties, DataContext context) {
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            // Stream properties and those for which hasDataValue is false are left out of the
            // object.
            if (p.isStream() || !value.hasDataValue(p)) {
                continue;
            }
            result.set(p.getName(), fromDataValue(value.getOptionalValue(p), context));
        }
    }

    public static JsonArray fromEntityList(EntityValueList list, DataContext context) {
        // Each item converts on its own, so a null entry in the list becomes JSON null.
        JsonArray result = new JsonArray(list.length());
        for (int i = 0, n = list.length(); i < n; i++) {
            result.add(fromEntityValue(list.get(i), context));
        }
        return result;
    }

    public static JsonArray fromComplexList(ComplexValueList list, DataContext context) {
        JsonArray result = new JsonArray(list.length());
        for (int i = 0, n = list.length(); i < n; i++) {
            result.add(fromComplexValue(list.get(i), context));
        }
        return result;
    }

    public static JsonArray fromBasicList(DataValueList list, DataContext context) {
        JsonArray result = new JsonArray(list.length());
        for (int i = 0, n = list.length(); i < n; i++) {
            // getNullable passes null items through, and fromDataValue turns them into JSON null.
            result.add(fromDataValue(list.getNullable(i), context));
        }
        return result;
    }

    /**
     * Returns the data value of type `type` that a JSON element holds (null for JSON null).
     *
     * @throws JsonException if the element does not hold a value of the type.
     */
    public static DataValue toDataValue(JsonElement element, DataType type, DataContext context) {
        // A Java null, which stands for JSON null, gives null for every type before the type is
        // examined.
        if (element == null) {
            return null;
        }
        if (type instanceof EntityType) {
            return toEntityValue(element, (EntityType) type, context);
        }
        if (type instanceof ComplexType) {
            return toComplexValue(element, (ComplexType) type, context);
        }
        // List types choose their reader by item type; all three accept either a plain array or a
        // wrapper object, through results.
        if (type.isList()) {
            DataType item = type.getItemType();
            if (item instanceof EntityType) {
                return toEntityList(element, type, context);
            }
            if (item instanceof ComplexType) {
                return toComplexList(element, type, context);
            }
            return toBasicList(element, type, context);
        }
        if (type instanceof EnumType) {
            return ((EnumType) type).getMember(text(element));
        }
        // Geospatial values are parsed from the element's compact JSON text, so GeoJSON objects
        // skip the primitive text handling below.
        if (type.isGeography() || type.isGeometry()) {
            return GeoJson.parse(element.toString(), type);
        }
        // Strings, numbers and booleans all reduce to text, so a numeric type also accepts a
        // quoted number: under DataType.INT both "42" and 42 give IntValue 42, while objects and
        // arrays are rejected by text.
        String text = text(element);
        DataValue result;
        switch (type.getCode()) {
            case DataType.STRING: result = StringValue.of(text); break;
            case DataType.BOOLEAN: {
                // A null from a parser leaves result null, which the check after the switch turns
                // into a JsonException.
                Boolean b = SchemaFormat.parseBoolean(text);
                result = b == null ? null : BooleanValue.of(b);
                break;
            }
            // A char needs text of exactly one UTF-16 unit; "" or "ab" leave result null and so
            // raise an error.
            case DataType.CHAR: result = text.length() == 1 ? CharValue.of(text.charAt(0)) : null; break;
            case DataType.BYTE: {
                Byte n = SchemaFormat.parseByte(text);
                result = n == null ? null : ByteValue.of(n);
                break;
            }
            case DataType.SHORT: {
                Short n = SchemaFormat.parseShort(text);
                result = n == null ? null : ShortValue.of(n);
                break;
            }
            case DataType.INT: {
                Integer n = SchemaFormat.parseInt(text);
                result = n == null ? null : IntValue.of(n);
                break;
            }
            case DataType.LONG: {
                Long n = SchemaFormat.parseLong(text);
                result = n == null ? null : LongValue.of(n);
                break;
            }
            case DataType.INTEGER: {
                java.math.BigInteger n = SchemaFormat.parseInteger(text);
                result = n == null ? null : IntegerValue.of(n);
                break;
            }
            case DataType.DECIMAL: {
                java.math.BigDecimal n = SchemaFormat.parseExponentialDecimal(text);
                result = n == null ? null : DecimalValue.of(n);
                break;
            }
            case DataType.FLOAT: {
                Float n = SchemaFormat.parseFloat(text);
                result = n == null ? null : FloatValue.of(n);
                break;
            }
            case DataType.DOUBLE: {
                Double n = SchemaFormat.parseDouble(text);
                result = n == null ? null : DoubleValue.of(n);
                break;
            }
            case DataType.UNSIGNED_BYTE: {
                Integer n = SchemaFormat.parseUnsignedByte(text);
                result = n == null ? null : UnsignedByte.of(n);
                break;
            }
            case DataType.UNSIGNED_SHORT: {
                Integer n = SchemaFormat.parseUnsignedShort(text);
                result = n == null ? null : UnsignedShort.of(n);
                break;
            }
            case DataType.BINARY: result = BinaryValue.of(Base64Binary.parse(text)); break;
            case DataType.GUID_VALUE: result = GuidValue.parse(text); break;
            case DataType.LOCAL_DATE: result = LocalDate.parse(text); break;
            case DataType.LOCAL_TIME: result = LocalTime.parse(text); break;
            // Both date-time cases go through helpers that also accept the legacy /Date(...)/ form
            // besides ISO text.
            case DataType.LOCAL_DATE_TIME: result = parseLocalDateTime(text); break;
            case DataType.GLOBAL_DATE_TIME: result = parseGlobalDateTime(text); break;
            case DataType.DAY_TIME_DURATION: result = DayTimeDuration.parse(text); break;
            case DataType.YEAR_MONTH_DURATION: result = YearMonthDuration.parse(text); break;
            // A type code with no case here fails at once, naming the type.
            default:
                throw JsonException.withMessage("Cannot convert JSON to type " + type.getName() + ".");
        }
        // Reached when a case yields null, for example a CHAR given "ab"; the message quotes the
        // offending element.
        if (result == null) {
            throw JsonException.withMessage("Invalid JSON value for type " + type.getName() + ": " + element + ".");
        }
        return result;
    }

    /**
     * Numbers and booleans are read by their JSON text, so true becomes "true" for
     * SchemaFormat.parseBoolean, while strings give their unescaped value.
     */
    private static String text(JsonElement element) {
        if (element instanceof JsonString) {
            return ((JsonString) element).getValue();
        }
        if (element instanceof JsonNumber || element instanceof JsonBoolean) {
            return element.toString();
        }
        throw JsonException.withMessage("Expected a JSON string or number, found " + element + ".");
    }

    /** Parses ISO text or the V2 form "/Date(millis)/". */
    private static LocalDateTime parseLocalDateTime(String text) {
        // The body between "/Date(" and ")/" is the millisecond count, with any offset dropped:
        // for "/Date(1000+0060)/" the body is "1000+0060", the search finds the sign at index 4
        // and millis becomes "1000". Searching from index 1 keeps the leading minus of a negative
        // count, and Math.max picks whichever sign exists, since a missing one gives -1.
        if (text.startsWith("/Date(") && text.endsWith(")/")) {
            String millis = text.substring(6, text.length() - 2);
            int sign = Math.max(millis.indexOf('+', 1), millis.indexOf('-', 1));
            if (sign > 0) {
                millis = millis.substring(0, sign);
            }
            return LocalDateTime.ofMillis(Long.parseLong(millis));
        }
        return LocalDateTime.parse(text);
    }

    /**
     * The offset suffix is read as minutes: for the body "1000+0060", sign is 4, millis is 1000
     * and Integer.parseInt("+0060") gives 60, so the offset is 3600 seconds (+01:00) at the same
     * instant; without a suffix the offset is zero.
     */
    private static GlobalDateTime parseGlobalDateTime(String text) {
        if (text.startsWith("/Date(") && text.endsWith(")/")) {
            String body = text.substring(6, text.length() - 2);
            int sign = Math.max(body.indexOf('+', 1), body.indexOf('-', 1));
            long millis = Long.parseLong(sign > 0 ? body.substring(0, sign) : body);
            int offset = sign > 0 ? Integer.parseInt(body.substring(sign)) : 0;
            return GlobalDateTime.from(java.time.Instant.ofEpochMilli(millis).atOffset(java.time.ZoneOffset.ofTotalSeconds(offset * 60)));
        }
        return GlobalDateTime.parse(text);
    }

    /**
     * Returns the complex value of type `type` that a JSON object holds.
     */
    public static ComplexValue toComplexValue(JsonElement element, ComplexType type, DataContext context) {
        if (element == null) {
            return null;
        }
        // fromElement requires an object; readProperties reads only the type's declared
        // properties, so unknown JSON keys are ignored.
        JsonObject object = JsonObject.fromElement(element);
        ComplexValue value = ComplexValue.ofType(type);
        readProperties(object, value, type, context);
        return value;
    }

    /**
     * Returns the entity of type `type` (in the expected entity set of the context) that a JSON
     * object holds, with its control information.
     */
    public static EntityValue toEntityValue(JsonElement element, EntityType type, DataContext context) {
        if (element == null) {
            return null;
        }
        JsonObject object = JsonObject.fromElement(element);
        // Under V2/V3 an object whose single key is "d", holding an object, is unwrapped; an
        // object that has a "d" key alongside others is read as it stands.
        if (context.getVersionCode() <= DataVersion.ODATA_V3 && object.get("d") instanceof JsonObject && object.size() == 1) {
            object = JsonObject.fromElement(object.get("d"));
        }
        EntityValue entity = EntityValue.ofType(type);
        // The entity set comes from the top of the context's expected stack, which readProperties
        // sets for nested entities; EntitySet.undefined leaves the entity's set as created.
        EntitySet set = context.topExpected().getEntitySet();
        if (set != EntitySet.undefined) {
            entity.setEntitySet(set);
        }
        // Entities read from JSON are marked as not new.
        entity.setNew(false);
        AtOData names = AtOData.forVersion(context.getVersionCode());
        // Control information differs by version: V2/V3 keep etag and uri inside __metadata, with
        // the uri serving as both ID and edit link, while V4 uses the separate annotation names
        // from AtOData.
        if (context.getVersionCode() <= DataVersion.ODATA_V3) {
            JsonElement metadata = object.get("__metadata");
            if (metadata instanceof JsonObject) {
                JsonObject m = (JsonObject) metadata;
                entity.setEntityTag(m.getNullableString("etag"));
                String uri = m.getNullableString("uri");
                if (uri != null) {
                    entity.setEntityID(context.makeRelative(uri));
                    entity.setEditLink(context.makeRelative(uri));
                }
            }
        } else {
            entity.setEntityTag(object.getNullableString(names.getEtag()));
            String id = object.getNullableString(names.getId());
            if (id != null) {
                entity.setEntityID(context.makeRelative(id));
            }
            // Edit and read links go through maybeRelative even when absent, whereas the ID is set
            // only when present.
            entity.setEditLink(context.maybeRelative(object.getNullableString(names.getEditLink())));
            entity.setReadLink(context.maybeRelative(object.getNullableString(names.getReadLink())));
        }
        readProperties(object, entity, type, context);
        // The snapshot is taken after all properties are set, so it includes every value read.
        entity.takeSnapshot(true);
        return entity;
    }

    private static void readProperties(JsonObject object, StructureBase value, StructureType type, DataContext context) {
        PropertyList properties = type.getPropertyList();
        for (int i = 0, n = properties.length(); i < n; i++) {
            Property p = properties.get(i);
            // Stream properties and keys absent from the JSON are skipped, leaving those
            // properties untouched; a key present with JSON null sets the property to null.
            if (p.isStream() || !object.has(p.getName())) {
                continue;
            }
            JsonElement field = object.get(p.getName());
            if (p.isNavigation()) {
                // A V2 deferred navigation, an object with "__deferred", carries a link rather
                // than data, so the property is left unset.
                if (field instanceof JsonObject && ((JsonObject) field).has("__deferred")) {
                    continue;
                }
                // The target is the set bound to this navigation path in the parent's entity set,
                // or EntitySet.undefined when the parent is complex, has no set, or has no binding
                // for the name.
                EntitySet target = EntitySet.undefined;
                if (value instanceof EntityValue) {
                    EntitySet set = ((EntityValue) value).getEntitySet();
                    if (set != EntitySet.undefined && set.getPathBindings().has(p.getName())) {
                        target = set.getPathBindings().get(p.getName());
                    }
                }
                // The push and pop bracket the nested read in try/finally so the expected-set
                // stack stays balanced even when conversion throws; toEntityValue reads the top of
                // this stack for each nested entity.
                context.pushExpected(target);
                try {
                    value.setDataValue(p, toDataValue(field, p.getType(), context));
                } finally {
                    context.popExpected();
                }
            } else {
                value.setDataValue(p, toDataValue(field, p.getType(), context));
            }
        }
    }

    private static EntityValueList toEntityList(JsonElement element, DataType type, DataContext context) {
        JsonArray array = results(element, context);
        EntityValueList list = new EntityValueList(array.length()).withType(type);
        EntityType item = (EntityType) type.getItemType();
        for (int i = 0, n = array.length(); i < n; i++) {
            // No push happens per item, so every item takes the same expected entity set from the
            // context.
            list.add(toEntityValue(array.get(i), item, context));
        }
        return list;
    }

    public static ComplexValueList toComplexList(JsonElement element, DataType type, DataContext context) {
        JsonArray array = results(element, context);
        ComplexValueList list = new ComplexValueList(array.length()).withType(type);
        ComplexType item = (ComplexType) type.getItemType();
        for (int i = 0, n = array.length(); i < n; i++) {
            list.add(toComplexValue(array.get(i), item, context));
        }
        return list;
    }

    public static DataValueList toBasicList(JsonElement element, DataType type, DataContext context) {
        JsonArray array = results(element, context);
        DataValueList list = new DataValueList(array.length()).withType(type);
        DataType item = type.getItemType();
        for (int i = 0, n = array.length(); i < n; i++) {
            // addNullable keeps JSON null items as null entries, where toDataValue returned null.
            list.addNullable(toDataValue(array.get(i), item, context));
        }
        return list;
    }

    /** An array, or the V2 {"results": [...]} wrapper of one. */
    private static JsonArray results(JsonElement element, DataContext context) {
        // A "results" array is checked first in every version, then a "value" array; any other
        // element goes to JsonArray.fromElement, which deals with non-arrays.
        if (element instanceof JsonObject) {
            JsonObject object = (JsonObject) element;
            if (object.get("results") instanceof JsonArray) {
                return (JsonArray) object.get("results");
            }
            if (object.get("value") instanceof JsonArray) {
                return (JsonArray) object.get("value");
            }
        }
        return JsonArray.fromElement(element);
    }

    /**
     * Binds a response document to the expected type: a list (from "value", or V2 "d"/"results"
     * with the next link) or a single value.
     */
    public static DataValue parseDocument(JsonObject document, DataType expectedType, DataContext context) {
        JsonObject body = document;
        // A "d" object is unwrapped only at or below ODATA_V3; V4 documents are bound from the top
        // level.
        if (context.getVersionCode() <= DataVersion.ODATA_V3 && document.get("d") instanceof JsonObject) {
            body = (JsonObject) document.get("d");
        }
        AtOData names = AtOData.forVersion(context.getVersionCode());
        if (expectedType.isList()) {
            // For a list type the body object itself is passed, so results finds its "results" or
            // "value" array; the next link, delta link and count are then read from the same body.
            DataValue result = toDataValue(body, expectedType, context);
            if (result instanceof EntityValueList) {
                EntityValueList list = (EntityValueList) result;
                String next = body.getNullableString(names.getNextLink());
                if (next != null) {
                    list.setNextLink(context.makeRelative(next));
                }
                String delta = body.getNullableString(names.getDeltaLink());
                if (delta != null) {
                    list.setDeltaLink(context.makeRelative(delta));
                }
                // The count may arrive as a string or a number, so "15" and 15 both give a total
                // count of 15.
                JsonElement count = body.get(names.count());
                if (count != null) {
                    list.setTotalCount(Long.parseLong(count instanceof JsonString ? ((JsonString) count).getValue() : count.toString()));
                }
            }
            return result;
        }
        // A single primitive value is taken from a "value" member, for example {"value": 5} for an
        // int, while entities and complex values bind the body itself, so a property named value
        // stays a property.
        if (!(expectedType instanceof EntityType) && !(expectedType instanceof ComplexType) && body.has("value")) {
            return toDataValue(body.get("value"), expectedType, context);
        }
        return toDataValue(body, expectedType, context);
    }

    /**
     * Decodes an item written in compact form (an array of the values of the entity type's
     * structural properties, in order) into an ordered object; returns null for items that are
     * not compact.
     */
    public static DataContext.CompactItem compactDecode(JsonElement element, EntityType type, DataContext context) {
        // Null marks a non-array item as not compact.
        if (!(element instanceof JsonArray)) {
            return null;
        }
        JsonArray values = (JsonArray) element;
        PropertyList properties = type.getStructuralProperties();
        JsonOrderedObject object = new JsonOrderedObject();
        // Values pair with structural properties by position, up to the shorter of the two: with
        // three values and two properties the third value is dropped, and with one value only the
        // first property is set.
        for (int i = 0, n = Math.min(values.length(), properties.length()); i < n; i++) {
            object.set(properties.get(i).getName(), values.get(i));
        }
        return new DataContext.CompactItem(object);
    }
}
