/*
 * Translates between the offline store's native results and request objects and the client data
 * model, in both directions. Reads start at createDataValueFromResponse. It dispatches on the
 * response type and walks entity, complex, collection and dynamic instances recursively into
 * EntityValue, ComplexValue and list values, resolving enum, complex and entity types by qualified
 * name in the CsdlDocument. Writes start at createModifiedETypeInstanceFromEntityValue or
 * convertParameterList, which look up the store's types and build instances whose values are
 * allocated from the request's allocator, recursing into complex values, collections and inline
 * entities. The remaining methods turn store errors into DataServiceException or
 * OfflineODataException while logging the reason, and map between DataType and EdmType.
 */
package com.sap.cloud.mobile.odata.offline.internal;

import com.sap.cloud.mobile.odata.BinaryValue;
import com.sap.cloud.mobile.odata.BooleanValue;
import com.sap.cloud.mobile.odata.ByteValue;
import com.sap.cloud.mobile.odata.ComplexValue;
import com.sap.cloud.mobile.odata.ComplexValueList;
import com.sap.cloud.mobile.odata.DataContext;
import com.sap.cloud.mobile.odata.DataInternal;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DataServiceException;
import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.DataValueList;
import com.sap.cloud.mobile.odata.DataValueMap;
import com.sap.cloud.mobile.odata.DataVersion;
import com.sap.cloud.mobile.odata.DayTimeDuration;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.DoubleValue;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.EnumType;
import com.sap.cloud.mobile.odata.EnumValue;
import com.sap.cloud.mobile.odata.ErrorResponse;
import com.sap.cloud.mobile.odata.FloatValue;
import com.sap.cloud.mobile.odata.GlobalDateTime;
import com.sap.cloud.mobile.odata.GuidValue;
import com.sap.cloud.mobile.odata.IntValue;
import com.sap.cloud.mobile.odata.IntegerValue;
import com.sap.cloud.mobile.odata.ListBase;
import com.sap.cloud.mobile.odata.LocalDate;
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.LocalTime;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.ParameterList;
import com.sap.cloud.mobile.odata.QueryFormatter;
import com.sap.cloud.mobile.odata.ShortValue;
import com.sap.cloud.mobile.odata.StreamLink;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.StructureBase;
import com.sap.cloud.mobile.odata.StructureData;
import com.sap.cloud.mobile.odata.UnsignedByte;
import com.sap.cloud.mobile.odata.core.Assert;
import com.sap.cloud.mobile.odata.core.BooleanArray;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.json.GeoJson;
import com.sap.cloud.mobile.odata.json.JsonArray;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonValue;
import com.sap.cloud.mobile.odata.offline.OfflineODataErrorName;
import com.sap.cloud.mobile.odata.offline.OfflineODataException;
import com.sap.cloud.mobile.odata.offline.BuiltinProxyServiceMetadata;
import com.sap.smp.client.odata.offline.lodata.Action;
import com.sap.smp.client.odata.offline.lodata.ArenaAllocator;
import com.sap.smp.client.odata.offline.lodata.ClientLogLevel;
import com.sap.smp.client.odata.offline.lodata.CollectionItemResult;
import com.sap.smp.client.odata.offline.lodata.CollectionType;
import com.sap.smp.client.odata.offline.lodata.CollectionTypeInstance;
import com.sap.smp.client.odata.offline.lodata.CollectionTypeProperty;
import com.sap.smp.client.odata.offline.lodata.CollectionTypeResult;
import com.sap.smp.client.odata.offline.lodata.ComplexType;
import com.sap.smp.client.odata.offline.lodata.ComplexTypeInstance;
import com.sap.smp.client.odata.offline.lodata.ComplexTypeProperty;
import com.sap.smp.client.odata.offline.lodata.ComplexTypeResult;
import com.sap.smp.client.odata.offline.lodata.DataMethodType;
import com.sap.smp.client.odata.offline.lodata.DynamicTypeInstance;
import com.sap.smp.client.odata.offline.lodata.EdmType;
import com.sap.smp.client.odata.offline.lodata.EntityKey;
import com.sap.smp.client.odata.offline.lodata.EntityKeyType;
import com.sap.smp.client.odata.offline.lodata.EntitySet;
import com.sap.smp.client.odata.offline.lodata.EntitySetResult;
import com.sap.smp.client.odata.offline.lodata.EntityType;
import com.sap.smp.client.odata.offline.lodata.EntityTypeInstance;
import com.sap.smp.client.odata.offline.lodata.EntityTypeResult;
import com.sap.smp.client.odata.offline.lodata.EnumProperty;
import com.sap.smp.client.odata.offline.lodata.ErrorResult;
import com.sap.smp.client.odata.offline.lodata.InlineEntities;
import com.sap.smp.client.odata.offline.lodata.JSONEncoderFlag;
import com.sap.smp.client.odata.offline.lodata.LODataError;
import com.sap.smp.client.odata.offline.lodata.Method;
import com.sap.smp.client.odata.offline.lodata.ModifiedEntityTypeInstance;
import com.sap.smp.client.odata.offline.lodata.NavigationProperty;
import com.sap.smp.client.odata.offline.lodata.Parameter;
import com.sap.smp.client.odata.offline.lodata.ParameterInstance;
import com.sap.smp.client.odata.offline.lodata.Property;
import com.sap.smp.client.odata.offline.lodata.RequestSingle;
import com.sap.smp.client.odata.offline.lodata.Response;
import com.sap.smp.client.odata.offline.lodata.Store;
import com.sap.smp.client.odata.offline.lodata.StreamPropertyMetadata;
import com.sap.smp.client.odata.offline.lodata.StructuralType;
import com.sap.smp.client.odata.offline.lodata.TypeInstance;
import com.sap.smp.client.odata.offline.lodata.UnifiedType;
import com.sap.smp.client.odata.offline.lodata.Value;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Holder of static conversion methods only; the private constructor blocks instantiation, and
 * there are no fields, so calls share no state beyond what the arguments carry.
 */
public final class OfflineODataConverter {

    private OfflineODataConverter() {
        // class not instantiable
    }

    /**
     * Builds a DataServiceException from an offline exception. The message is copied, and the HTTP
     * status comes from the ErrorCode whose code matches the offline error code. An ErrorResponse
     * carries the numeric code as a decimal string plus the same message. Unlike the overloads
     * below, this one logs nothing.
     */
    public static DataServiceException createDataServiceException(OfflineODataException offlineODataException) {
        DataServiceException e = DataServiceException.withMessage(offlineODataException.getMessage());
        int code = ErrorCode.getByCode(offlineODataException.getErrorCode()).getHTTPStatusCode();
        e.setStatus(code);

        ErrorResponse response = new ErrorResponse();
        response.setCode(Integer.toString(offlineODataException.getErrorCode()));
        response.setMessage(offlineODataException.getMessage());
        e.setResponse(response);
        return e;
    }

    /**
     * Applies the same mapping to a native LODataError, using its reason as the message. The
     * finally block logs the reason at ERROR level even when building the exception throws; such a
     * throw still propagates after the log entry.
     */
    public static DataServiceException createDataServiceException(LODataError lODataError) {
        DataServiceException e = null;
        try {
            e = DataServiceException.withMessage(lODataError.getReason());
            int code = ErrorCode.getByCode(lODataError.getErrorCode()).getHTTPStatusCode();
            e.setStatus(code);

            ErrorResponse response = new ErrorResponse();
            response.setCode(Integer.toString((lODataError.getErrorCode())));
            response.setMessage(lODataError.getReason());
            e.setResponse(response);
        } finally {
            OfflineODataLogger.log(ClientLogLevel.ERROR, lODataError.getReason());
        }
        return e;
    }

    /**
     * ErrorResult counterpart of the overload above. Status, code string and message are derived
     * the same way, and the reason is logged at ERROR level in finally.
     */
    public static DataServiceException createDataServiceException(ErrorResult error) {
        DataServiceException e = null;
        try {
            e = DataServiceException.withMessage(error.getReason());
            int code = ErrorCode.getByCode(error.getErrorCode()).getHTTPStatusCode();
            e.setStatus(code);
            ErrorResponse response = new ErrorResponse();
            response.setCode(Integer.toString(error.getErrorCode()));
            response.setMessage(error.getReason());
            e.setResponse(response);
        } finally {
            OfflineODataLogger.log(ClientLogLevel.ERROR, error.getReason());
        }
        return e;
    }

    /**
     * Wraps any exception under the ExternalException error code; the two-argument overload below
     * holds the rules.
     */
    public static OfflineODataException createOfflineODataException(Exception e) {
        return createOfflineODataException(OfflineODataErrorName.ExternalException.rawValue(), e);
    }

    /**
     * An OfflineODataException passed in is returned unchanged, so errorCode is ignored for it.
     * Any other exception is rebuilt with errorCode and its own message. In both cases the
     * incoming exception is logged from the finally block, so logging happens even if building the
     * new exception fails.
     */
    public static OfflineODataException createOfflineODataException(int errorCode, Exception e) {
        OfflineODataException ex = null;
        try {
            if (e instanceof OfflineODataException) {
                ex = (OfflineODataException) e;
            } else {
                ex = OfflineODataExceptionBuilderFriend.createOfflineODataException(
                        errorCode, e.getMessage());
            }
        } finally {
            OfflineODataLogger.log(e);
        }
        return ex;
    }

    /**
     * Converts a native error into an OfflineODataException that keeps its numeric code and
     * reason, logging the reason at ERROR level.
     */
    public static OfflineODataException createOfflineODataException(LODataError lODataError) {
        OfflineODataException ex = null;
        try {
            ex = OfflineODataExceptionBuilderFriend.createOfflineODataException(
                    lODataError.getErrorCode(), lODataError.getReason());
        } finally {
            OfflineODataLogger.log(ClientLogLevel.ERROR, lODataError.getReason());
        }
        return ex;
    }

    /**
     * Same conversion for an ErrorResult: its code and reason go into the exception, and the
     * reason is logged at ERROR level.
     */
    public static OfflineODataException createOfflineODataException(ErrorResult error) {
        OfflineODataException ex = null;
        try {
            ex = OfflineODataExceptionBuilderFriend.createOfflineODataException(
                    error.getErrorCode(), error.getReason());
        } finally {
            OfflineODataLogger.log(ClientLogLevel.ERROR, error.getReason());
        }
        return ex;
    }

    /**
     * Guard used after store calls that fill an LODataError. An OK error returns silently;
     * anything else is thrown as an OfflineODataException through the overload that logs the
     * reason.
     */
    public static void checkErrorOrThrowException(LODataError error)
            throws OfflineODataException {
        if (!error.isOK()) {
            throw createOfflineODataException(error);
        }
    }

    /**
     * The ErrorCode's message template is filled with args by String.format before the try block,
     * so a template and argument mismatch throws an IllegalFormatException without logging.
     * PROPERTY_NOT_FOUND_NS_TYPE, for example, is always given the property name, namespace name
     * and type name in that order.
     */
    public static OfflineODataException createOfflineODataException(
            ErrorCode code, Object ... args) {
        OfflineODataException ex = null;
        String message = String.format(code.getMessage(), args);
        try {
            ex = OfflineODataExceptionBuilderFriend.createOfflineODataException(
                            code.getCode(), message);
        } finally {
            OfflineODataLogger.log(ClientLogLevel.ERROR, message);
        }
        return ex;
    }

    /**
     * Entry point for reads: switches on the response type and returns the matching client value.
     * It returns null for NOT_SET and for a dynamic primitive without a value. For enum-typed
     * property results the EnumType is found in the document by qualified name, so the raw integer
     * becomes an enum member. dataQuery is consulted only for entity sets, and a response type not
     * listed here ends in Assert.error.
     */
    public static DataValue createDataValueFromResponse(Response response,
            CsdlDocument document, DataQuery dataQuery) throws OfflineODataException {
        DataValue rv = null;
        EnumType enumType = null;
        Value value = null;
        switch (response.getResponseType()) {
        // For a dynamic collection, both the instance and its declared collection type come from
        // the dynamic result rather than from a named property.
        case COLLECTION_DYNAMIC_PROPERTY:
            DynamicTypeInstance dArrayInstance = response.getDynamicTypeResult();
            rv = createCollectionValueFromCollection(
                    dArrayInstance.getCollectionTypeInstance(),
                    dArrayInstance.getType().getCollectionType(), document);
            break;
        case COLLECTION_ITEM:
            rv = createCollectionItemFromCollectionItem(response.getCollectionItemResult(), document);
            break;
        // For a named collection property, the items are typed by the item type declared on that
        // property.
        case COLLECTION_TYPE:
            CollectionTypeResult collectionTypeResult = response.getCollectionTypeResult();
            rv = createCollectionValueFromCollection(collectionTypeResult.getCollectionTypeInstance(),
                    collectionTypeResult.getCollectionTypeProperty().getItemType(), document);
            break;
        case COMPLEX_DYNAMIC_PROPERTY:
            // A dynamic complex value is converted with the complex type carried by the dynamic
            // result itself.
            dArrayInstance = response.getDynamicTypeResult();
            rv = createComplexValueFromComplexTypeInstance(dArrayInstance.getComplexTypeInstance(),
                    dArrayInstance.getType().getComplexType(), document);
            break;
        case COMPLEX_TYPE:
            ComplexTypeResult complexTypeResult = response.getComplexTypeResult();
            rv = createComplexValueFromComplexTypeInstance(complexTypeResult.getComplexTypeInstance(),
                    complexTypeResult.getComplexType(), document);
            break;
        // When the store marks the property as an enum property, its enum type is looked up in the
        // document, so createDataValueFromValue wraps the raw integer as an enum member; otherwise
        // enumType stays null and a plain numeric value results.
        case ENTITY_TYPE_PROPERTY:
            Property entityPropertyInResponse = response.getPropertyResult().getProperty();
            if (entityPropertyInResponse instanceof EnumProperty) {
                String typeName = ((EnumProperty) entityPropertyInResponse).getEnumType().getQualifiedName();
                enumType = document.getEnumType(typeName);
            }
            value = response.getPropertyResult().getValue();
            rv = createDataValueFromValue(value, entityPropertyInResponse, enumType);
            break;
        // Same handling as an entity property; the two cases differ only in response type.
        case COMPLEX_TYPE_PROPERTY:
            Property complexPropertyInResponse = response.getPropertyResult().getProperty();
            if (complexPropertyInResponse instanceof EnumProperty) {
                String typeName = ((EnumProperty) complexPropertyInResponse).getEnumType().getQualifiedName();
                enumType = document.getEnumType(typeName);
            }
            value = response.getPropertyResult().getValue();
            rv = createDataValueFromValue(value, complexPropertyInResponse, enumType);
            break;
        case COUNT:
            // Counts are wrapped as LongValue.
            rv = LongValue.of(response.getCount());
            break;
        // A single entity read is built with containedInEntitySet false, so inline navigation
        // values that are absent can be written as explicit nulls through the entity's structure
        // data.
        case ENTITY_TYPE:
            EntityTypeResult eityTypeResult = response.getEntityTypeResult();
            rv = createEntityValueFromEntityTypeInstance(eityTypeResult.getEntityTypeInstance(),
                    eityTypeResult.getEntityType(), eityTypeResult.getEntitySet(),
                    document, false);
            break;
        // After the set is built, markDraftEntity overwrites each entity's draft flag from its
        // entity set's local-draft flag; entities without an entity set keep their flag.
        case ENTITY_SET:
            rv = getEntitySetDataValue(response, document, dataQuery);
            markDraftEntity(rv);
            break;
        case MEDIA_STREAM:
            // The whole response is handed to OfflineODataByteStream; nothing is converted here.
            rv = new OfflineODataByteStream(response);
            break;
        // NOT_SET leaves rv null, so the caller receives null.
        case NOT_SET:
            break;
        case PRIMITIVE_DYNAMIC_PROPERTY:
            dArrayInstance = response.getDynamicTypeResult();
            // Scale 1 is passed here, as for dynamic primitives read as part of a structure, so a
            // DECIMAL dynamic primitive becomes a DecimalValue.
            if (dArrayInstance.getValue() != null) {
                String typeName = null;
                // Only enum-kind dynamic primitives get an EnumType; for every other kind enumType
                // stays null and a plain value results.
                if (dArrayInstance.getType().getKind() == UnifiedType.Kind.ENUM) {
                    typeName = dArrayInstance.getType().getEnumType().getQualifiedName();
                    enumType = document.getEnumType(typeName);
                }
                rv = createDataValueFromValue(dArrayInstance.getValue(),
                        dArrayInstance.getType().getEdmType(), enumType, 1);
            }
            break;
        default:
            // Any response type without a case fails the assertion, with the type's name filled
            // into the message.
            Assert.error(String.format(
                        ErrorCode.INVALID_RESPONSE_TYPE_TO_X_SCRIPT.getMessage(),
                        response.getResponseType().name()));
        }
        return rv;
    }

    /**
     * Copies one store entity instance into an existing EntityValue: the ETag, links with a
     * leading slash removed, local, error, deleted and pending-change flags, media stream
     * metadata, then property values, navigation keys and inline entities. valuePath is set to the
     * stripped read link. The relatives flags are copied only when the store reports them as set;
     * otherwise the EntityValue keeps what it held. createEntityValueFromEntityTypeInstance wraps
     * this call in lockDisable and lockRestore.
     */
    public static void populateEntityValueFromEntityTypeInstance(final EntityValue ev,
            final EntityTypeInstance entityTypeInstance, final EntityType entityType,
            EntitySet entitySet, CsdlDocument document, boolean containedInEntitySet)
            throws OfflineODataException {
        com.sap.cloud.mobile.odata.EntityType msValueEntityType = ev.getEntityType();
        ev.setEntityTag(entityTypeInstance.getETag());
        ev.setEntityID(removeLeadingForwardSlash(entityTypeInstance.getEntityID()));
        ev.setReadLink(removeLeadingForwardSlash(entityTypeInstance.getReadLink()));
        ev.setValuePath(ev.getReadLink());
        ev.setEditLink(removeLeadingForwardSlash(entityTypeInstance.getEditLink()));
        ev.setLocal(entityTypeInstance.isLocal());
        ev.setInErrorState(entityTypeInstance.inErrorState());
        ev.setDeleted(entityTypeInstance.isDeleteError());
        ev.setPendingChanges(entityTypeInstance.hasPendingChanges());
        // A value already flagged as draft stays a draft; only otherwise is the store's
        // local-draft flag taken.
        if (!ev.isDraft()) {
            ev.setDraft(entityTypeInstance.isLocalDraft());
        }

        if (entityTypeInstance.getHasRelativesWithPendingChangesIsSet()) {
            ev.setRelativesWithPendingChanges(
                    entityTypeInstance.hasRelativesWithPendingChanges());
        }

        if (entityTypeInstance.getHasLocalRelativesIsSet()) {
            ev.setLocalRelatives(entityTypeInstance.hasLocalRelatives());
        }

        // Values built from store data are marked not new, so later writes treat them as existing:
        // a PATCH sends only new or changed properties, and as inline entities they become
        // bindings rather than deep inserts.
        ev.setNew(false);

        // The document's entity set is looked up by the store set's name only when the value's set
        // is still undefined, the set name is not CustomHeaders and the store set is not a
        // containment set.
        if (ev.getEntitySet() == com.sap.cloud.mobile.odata.EntitySet.undefined
                && !"CustomHeaders".equals(ev.getEntitySet().getName())
                && !entitySet.isContainment()) {
            // entitySet is not defined so far, take it from the CSDL
            ev.setEntitySet(document.getEntitySet(entitySet.getName()));
        }

        // For media entities, the local media links are used when the stream is held offline and
        // the server's media links otherwise. The media ETag, content type and offline flag are
        // copied in both cases.
        if (msValueEntityType.isMedia()) {
            StreamLink sl = ev.getMediaStream();
            sl.setEntityTag(entityTypeInstance.getMediaETag());
            sl.setMediaType(entityTypeInstance.getMediaContentType());
            sl.setOffline(entityTypeInstance.isMediaStreamOffline());
            if (sl.isOffline()) {
                sl.setEditLink(removeLeadingForwardSlash(entityTypeInstance.getMediaEditLink()));
                sl.setReadLink(removeLeadingForwardSlash(entityTypeInstance.getMediaReadLink()));
            } else {
                sl.setEditLink(removeLeadingForwardSlash(entityTypeInstance.getServerMediaEditLink()));
                sl.setReadLink(removeLeadingForwardSlash(entityTypeInstance.getServerMediaReadLink()));
            }
        }
        // Order matters: plain, collection, complex and dynamic properties first, then navigation
        // keys, then inline entities, and takeSnapshot last so the snapshot holds every value set
        // in this method.
        populateStructureValuePropertiesFromTypeInstance(ev,
                entityTypeInstance, entityType, document);
        populateNavigationKeyFromTypeInstance(ev, entityTypeInstance, entityType, document);
        populateInlineEntitiesFromEntityTypeInstance(ev, entityTypeInstance, entityType,
                entitySet, document, containedInEntitySet);
        ev.takeSnapshot();
    }

    /**
     * Strips exactly one leading slash: "/Customers(1)" becomes "Customers(1)", and "//x" becomes
     * "/x". Null, empty and slash-free strings come back unchanged.
     */
    private static String removeLeadingForwardSlash(String s) {
        if (s != null && !s.isEmpty() && s.startsWith("/")) {
            return s.substring(1);
        } else {
            return s;
        }
    }

    /**
     * Returns true as soon as one declared property has EdmType STREAM. getEntitySetDataValue uses
     * it to pick the per-instance conversion over the JSON round trip.
     */
    private static boolean hasStreamProperty(StructuralType et) {
        boolean rv = false;
        for (int i = 0, cProperties = et.getNumberOfProperties(); i < cProperties; i++) {
            Property property = et.getProperty(i);
            if (property.getType() == EdmType.STREAM) {
                rv = true;
                break;
            }
        }
        return rv;
    }

    /**
     * For each key property the CSDL declares, looks up the store key of the same name and copies
     * only keys of kind NAVIGATION_KEY. A key without a stored value stays unset. The value is
     * converted with the key's end property, so that property's type and scale apply, and an enum
     * key gets its EnumType from the document.
     */
    private static void populateNavigationKeyFromTypeInstance(EntityValue ev,
            EntityTypeInstance entityTypeInstance, EntityType et, CsdlDocument document)
            throws OfflineODataException {
        // Here loop through from the entity type coming from document to
        // set the data value.
        com.sap.cloud.mobile.odata.EntityType csdlEntityType = null;
        csdlEntityType = document.getEntityType(et.getQualifiedName());
        for (com.sap.cloud.mobile.odata.Property key : csdlEntityType.getKeyProperties()) {
            EntityKey redlandKey = et.getKey(key.getName());
            if (redlandKey != null &&
                    redlandKey.getKeyType() == EntityKeyType.NAVIGATION_KEY) {
                Value v = entityTypeInstance.getKeyValue(redlandKey);
                if (v != null) {
                    EnumType enumType = redlandKey.isEnumKey() ? document
                            .getEnumType(redlandKey.getEnumType().getQualifiedName()) : null;
                    ev.setOptionalValue(key, createDataValueFromValue(v,
                            redlandKey.getEndProperty(), enumType));
                }
            }
        }
    }

    /**
     * Fills a structure, an entity or a complex value, from a store instance in four passes:
     * declared simple properties, collection properties, complex properties, then dynamic
     * properties of open types. Outside the stream case, store properties are matched to CSDL
     * properties by name, and names the CSDL structure lacks are skipped instead of failing.
     * Complex and collection passes recurse through createComplexValueFromComplexTypeInstance and
     * createCollectionValueFromCollection.
     */
    private static void populateStructureValuePropertiesFromTypeInstance(StructureBase sb,
            TypeInstance typeInstance, StructuralType st, CsdlDocument document)
                    throws OfflineODataException {
        for (int i = 0, cProperties = st.getNumberOfProperties(); i < cProperties; i++) {
            EnumType enumType = null;
            Property property = st.getProperty(i);
            // Stream properties carry only link metadata, no value. An existing StreamLink on the
            // structure is updated in place, otherwise a new one is attached. Local links win, and
            // server links fill in only where the local link is null. Without store metadata
            // nothing is written, and the continue keeps the value handling below from running.
            if (property.getType() == EdmType.STREAM) {
                StreamPropertyMetadata spm = typeInstance.getStreamPropertyMetadata(st, property);
                com.sap.cloud.mobile.odata.Property csdlProperty = sb.getStructureType()
                        .getPropertyMap().get(property.getName());
                if (spm != null) {
                    DataValue dv = sb.getOptionalValue(csdlProperty);
                    StreamLink sl;
                    if (dv == null) {
                        sl = new StreamLink();
                        sb.setOptionalValue(csdlProperty, sl);
                    } else {
                        sl = (StreamLink) dv;
                    }
                    sl.setEditLink(spm.getEditLink());
                    sl.setReadLink(spm.getReadLink());
                    sl.setEntityTag(spm.getETag());
                    sl.setMediaType(spm.getContentType());
                    sl.setOffline(spm.getStreamIsOffline());
                    if (sl.getEditLink() == null) {
                        sl.setEditLink(spm.getServerEditLink());
                    }
                    if (sl.getReadLink() == null) {
                        sl.setReadLink(spm.getServerReadLink());
                    }
                }
                continue;
            }
            Value v = typeInstance.getProperty(property);
            if (v == null) {
                // Property value not set. Skip the value
                continue;
            }
            com.sap.cloud.mobile.odata.Property csdlProperty = sb
                    .getStructureType().getPropertyMap().get(property.getName());
            if (csdlProperty != null) {
                // The enum type comes from the CSDL property's declared type, not from the store
                // property, so an integer store value becomes an EnumValue only when the CSDL
                // declares an enum.
                if (csdlProperty.getType() instanceof EnumType) {
                    enumType = (EnumType) csdlProperty.getType();
                }
                sb.setOptionalValue(csdlProperty,
                        createDataValueFromValue(v, property, enumType));
            }
        }

        for (int p = 0, pCount = st.getNumberOfCollectionTypeProperties();
                p < pCount; p++) {
            CollectionTypeProperty collectionTypeProperty = st
                    .getCollectionTypeProperty(p);
            CollectionTypeInstance collectionInstance = typeInstance
                    .getCollectionProperty(collectionTypeProperty);
            if (collectionInstance == null) {
                continue;
            }
            com.sap.cloud.mobile.odata.Property csdlProperty = sb
                    .getStructureType().getPropertyMap()
                    .get(collectionTypeProperty.getName());
            if (csdlProperty == null) {
                continue;
            }
            // A decoded collection is converted item by item. An undecoded one still holds its
            // JSON text, which is parsed as an array and bound to the CSDL property's type through
            // a DataContext that has the document version but no expected entity set.
            if (collectionInstance.isDecoded()) {
                DataValue cv = createCollectionValueFromCollection(collectionInstance,
                        collectionTypeProperty.getItemType(), document);
                sb.setOptionalValue(csdlProperty, cv);
            } else {
                JsonArray array = JsonElement.parseArray(collectionInstance.getJsonValue());
                DataContext dataContext = getDataContext(document, null);
                sb.setOptionalValue(csdlProperty, JsonValue.toDataValue(array,
                        csdlProperty.getType(), dataContext));
            }
        }

        // An absent complex instance is skipped, but one flagged null makes the helper return
        // null, and that null is stored, so the property reads as an explicit null rather than
        // unset.
        int cCount = st.getNumberOfComplexTypeProperties();
        for (int ref = 0; ref < cCount; ref++) {
            ComplexTypeProperty complexTypeProperty = st
                    .getComplexTypeProperty(ref);
            ComplexTypeInstance complexInstance = typeInstance
                    .getComplexProperty(complexTypeProperty);
            if (complexInstance == null) {
                continue;
            }
            com.sap.cloud.mobile.odata.Property csdlProperty = sb
                    .getStructureType().getPropertyMap()
                    .get(complexTypeProperty.getName());
            if (csdlProperty == null) {
                continue;
            }
            DataValue cv = createComplexValueFromComplexTypeInstance(
                    complexInstance, complexTypeProperty.getComplexType(),
                    document);
            sb.setOptionalValue(csdlProperty, cv);
        }
        // Dynamic properties: primitives and enums are converted with scale 1, so a DECIMAL
        // becomes a DecimalValue rather than an IntegerValue. A complex dynamic value that is
        // missing or flagged null becomes an empty ComplexValue of its type, not null. A
        // collection whose item kind is not primitive, enum or complex sets nothing.
        for (DynamicTypeInstance dti : typeInstance.getDynamicTypeInstances()) {
            String name = dti.getName();
            UnifiedType dType = dti.getType();
            Value dv = dti.getValue();
            if (dType.getKind() == UnifiedType.Kind.PRIMITIVE) {
                sb.setDynamic(name, createDataValueFromValue(dv,
                        dType.getEdmType(), null, 1));
            } else if (dType.getKind() == UnifiedType.Kind.ENUM) {
                String typeName = dType.getEnumType().getQualifiedName();
                EnumType enumType = document.getEnumType(typeName);
                sb.setDynamic(name, createDataValueFromValue(dv,
                        dType.getEdmType(), enumType, 1));
            } else if (dType.getKind() == UnifiedType.Kind.COMPLEX) {
                ComplexType oct = dType.getComplexType();
                ComplexTypeInstance info = dti.getComplexTypeInstance();
                if (info == null || info.isNull()) {
                    ComplexValue dvcv = ComplexValue.ofType(
                            document.getComplexType(oct.getQualifiedName()));
                    sb.setDynamic(name, dvcv);
                } else {
                    sb.setDynamic(name,
                            createComplexValueFromComplexTypeInstance(info,
                                    oct, document));
                }
            } else if (dType.getKind() == UnifiedType.Kind.COLLECTION) {
                CollectionTypeInstance info = dti.getCollectionTypeInstance();
                CollectionType collectionType = dType.getCollectionType();
                UnifiedType.Kind itemKind = collectionType.getItemKind();
                // Each dynamic collection kind gets its own list type: primitive and enum items go
                // into a DataValueList, complex items into a ComplexValueList. No item type is set
                // on these lists.
                if (itemKind == UnifiedType.Kind.PRIMITIVE) {
                    DataValueList list = new DataValueList();
                    List<Value> valueList = info.getSimpleValueList();
                    EdmType itemEdmType = collectionType.getItemEdmType();
                    for (Value value : valueList) {
                        list.add(createDataValueFromValue(value, itemEdmType,
                                null, 1));
                    }
                    sb.setDynamic(name, list);
                } else if (itemKind == UnifiedType.Kind.ENUM) {
                    DataValueList list = new DataValueList();
                    String enumName = collectionType.getItemEnumType().getQualifiedName();
                    EnumType itemEnumType = document.getEnumType(enumName);
                    List<com.sap.smp.client.odata.offline.lodata.EnumValue> valueList = info.getEnumValueList();
                    for (com.sap.smp.client.odata.offline.lodata.EnumValue ev : valueList) {
                        list.add(new EnumValue(ev.getUnderlyingValue(), ev.getName(), itemEnumType));
                    }
                    sb.setDynamic(name, list);
                } else if (itemKind == UnifiedType.Kind.COMPLEX) {
                    ComplexValueList list = new ComplexValueList();
                    List<ComplexTypeInstance> valueList = info.getComplexTypeInstanceList();
                    ComplexType itemComplexType = collectionType.getItemComplexType();
                    for (ComplexTypeInstance ct : valueList) {
                        ComplexValue cv = createComplexValueFromComplexTypeInstance(ct, itemComplexType, document);
                        list.add(cv);
                    }
                    sb.setDynamic(name, list);
                }
            }
        }
    }

    /**
     * Converts a store collection into a typed client list. Enum items become EnumValues of the
     * document's enum type. Primitive items are converted with scale 1, and the list's item type
     * comes from convertEdmTypeToDataType with the same scale, so item type and values agree.
     * Every other item kind is treated as complex and yields a ComplexValueList.
     */
    private static ListBase createCollectionValueFromCollection(CollectionTypeInstance collectionInstance,
            CollectionType itemType, CsdlDocument document) throws OfflineODataException {
        EdmType edmType;
        ListBase cv = null;
        ComplexValueList ccv;
        DataValueList list = null;
        EnumType enumType;
        switch (itemType.getItemKind()) {
        case ENUM:
            String typeName = itemType.getItemEnumType().getQualifiedName();
            enumType = document.getEnumType(typeName);
            list = new DataValueList();
            list.withItemType(enumType);
            for (com.sap.smp.client.odata.offline.lodata.EnumValue sv : collectionInstance
                    .getEnumValueList()) {
                EnumValue ev = new EnumValue(sv.getUnderlyingValue(), sv.getName(), enumType);
                list.add(ev);
            }
            cv = list;
            break;

        case PRIMITIVE:
            edmType = itemType.getItemEdmType();
            list = new DataValueList();
            list.withItemType(convertEdmTypeToDataType(edmType, 1));
            for (Value sv : collectionInstance.getSimpleValueList()) {
                DataValue temp = createDataValueFromValue(sv, edmType, null, 1);
                list.add(temp);
            }
            cv = list;
            break;

        default:
            ccv = new ComplexValueList();
            List<ComplexTypeInstance> ctiList = collectionInstance
                    .getComplexTypeInstanceList();
            ComplexType complexType = itemType.getItemComplexType();
            for (ComplexTypeInstance cti : ctiList) {
                ComplexValue complexValue = createComplexValueFromComplexTypeInstance(
                        cti, complexType, document);
                ccv.add(complexValue);
            }
            cv = ccv;
            break;
        }
        return cv;
    }

    /**
     * Converts a single collection item the same way one element is converted in
     * createCollectionValueFromCollection: enum, primitive with scale 1, or complex. Any other
     * item kind returns null.
     */
    private static DataValue createCollectionItemFromCollectionItem(CollectionItemResult collectionItem, CsdlDocument document)
        throws OfflineODataException {
        DataValue result = null;
        CollectionTypeProperty collectionTypeProperty = collectionItem.getCollectionTypeProperty();
        CollectionType collectionType = collectionTypeProperty.getItemType();
        switch (collectionType.getItemKind()) {
        case ENUM:
            String typeName = collectionType.getItemEnumType().getQualifiedName();
            EnumType enumType = document.getEnumType(typeName);
            com.sap.smp.client.odata.offline.lodata.EnumValue sv = collectionItem.getEnumValue();
            result = new EnumValue(sv.getUnderlyingValue(), sv.getName(), enumType);
            break;
        case PRIMITIVE:
            result = createDataValueFromValue(collectionItem.getValue(), collectionType.getItemEdmType(), null, 1);
            break;
        case COMPLEX:
            ComplexType complexType = collectionType.getItemComplexType();
            result = createComplexValueFromComplexTypeInstance(collectionItem.getComplexTypeInstance(), complexType, document);
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Uses the store property's own type and scale, so a DECIMAL property with scale 0 becomes an
     * IntegerValue.
     */
    private static DataValue createDataValueFromValue(Value sv, Property p, EnumType enumType) {
        return createDataValueFromValue(sv, p.getType(), enumType, p.getScale());
    }

    /**
     * Scalar conversion by EDM type; a null Value, or one flagged null, gives null. Integer kinds
     * become enum members when enumType is given and plain numbers otherwise. Dates, times,
     * durations, decimals and spatial values arrive as strings and are parsed. An EDM type with no
     * case ends in Assert.error.
     */
    private static DataValue createDataValueFromValue(Value sv, EdmType type, EnumType enumType, int scale) {
        DataValue dv = null;
        if (sv == null || sv.isNull()) {
            dv = null;
        } else {
            switch (type) {
            case STRING:
                dv = StringValue.of(sv.getString());
                break;

            case BOOLEAN:
                dv = BooleanValue.of(sv.getBoolean());
                break;

            case BYTE:
                if (enumType != null) {
                    dv = enumType.withShort(sv.getByte());
                } else {
                    dv = UnsignedByte.of(sv.getByte());
                }
                break;

            case SBYTE:
                if (enumType != null) {
                    dv = enumType.withByte(sv.getInt8());
                } else {
                    dv = ByteValue.of(sv.getInt8());
                }
                break;

            case DATETIME:
                dv = LocalDateTime.parse(sv.getString());
                break;

            case DATETIME_OFFSET:
                dv = GlobalDateTime.parse(sv.getString());
                break;

            // Scale 0 reads the string as a whole number and any other scale as a decimal: "42"
            // with scale 0 gives IntegerValue 42, and "42.10" with scale 2 gives DecimalValue
            // 42.10. BigInteger needs a whole-number string, so "42.0" under scale 0 throws
            // NumberFormatException.
            case DECIMAL:
                if (scale == 0) { // Integer type
                    dv = IntegerValue.of(new BigInteger(sv.getString()));
                } else {
                    dv = DecimalValue.of(new BigDecimal(sv.getString()));
                }
                break;

            case DOUBLE:
                dv = DoubleValue.of(sv.getDouble());
                break;

            case INT16:
                if (enumType != null) {
                    dv = enumType.withShort(sv.getInt16());
                } else {
                    dv = ShortValue.of(sv.getInt16());
                }
                break;

            case INT32:
                if (enumType != null) {
                    dv = enumType.withInt(sv.getInt32());
                } else {
                    dv = IntValue.of(sv.getInt32());
                }
                break;

            case INT64:
                if (enumType != null) {
                    dv = enumType.withLong(sv.getInt64());
                } else {
                    dv = LongValue.of(sv.getInt64());
                }
                break;

            case SINGLE:
                dv = FloatValue.of(sv.getFloat());
                break;

            case GUID:
                dv = GuidValue.parse(sv.getGuid());
                break;

            case BINARY:
                dv = BinaryValue.of(sv.getBinary());
                break;

            // TIME is read as a day-time duration and rebuilt as a time of day from its hour,
            // minute, second and nano fields. A string DayTimeDuration cannot parse fails the
            // assertion, and the message carries the type name and the raw string.
            case TIME:
                DayTimeDuration timeValue = DayTimeDuration.parse(sv.getString());
                Assert.isTrue(timeValue != null, String.format(
                                ErrorCode.INVALID_RESPONSE_TYPE_TO_X_SCRIPT
                                        .getMessage(), type.name() + " - " + sv.getString()));
                dv = LocalTime.of(timeValue.getHours(), timeValue.getMinutes(),
                        timeValue.getSeconds(), timeValue.getNanos());
                break;

            case TIME_OF_DAY:
                dv = LocalTime.parse(sv.getString());
                break;

            case DATE:
                dv = LocalDate.parse(sv.getString());
                break;

            // The sign moves in front of the P: "90" becomes "PT90S", "-2.5" becomes "-PT2.5S",
            // and an empty string parses as "PT".
            case DURATION:
                // the store delivers the duration as seconds, wrap it into the ISO form
                if (sv.getString().length() == 0) {
                    dv = DayTimeDuration.parse("PT");
                } else if (sv.getString().startsWith("-")) {
                    dv = DayTimeDuration.parse(String.format("-PT%sS", sv.getString().substring(1)));
                } else {
                    dv = DayTimeDuration.parse(String.format("PT%sS", sv.getString()));
                }
                break;

            // Each spatial kind passes its own DataType code to GeoJson.parse. Every code here
            // equals the one convertEdmTypeToDataType returns for the same EdmType, so a change to
            // one table needs the same change in the other.
            case GEOGRAPHY:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(24));
                break;

            case GEOGRAPHY_POINT:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(25));
                break;

            case GEOGRAPHY_LINE_STRING:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(27));
                break;

            case GEOGRAPHY_POLYGON:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(29));
                break;

            case GEOGRAPHY_MULTI_POINT:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(26));
                break;

            case GEOGRAPHY_MULTI_LINE_STRING:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(28));
                break;

            case GEOGRAPHY_MULTI_POLYGON:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(30));
                break;

            case GEOGRAPHY_COLLECTION:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(31));
                break;

            case GEOMETRY:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(32));
                break;

            case GEOMETRY_POINT:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(33));
                break;

            case GEOMETRY_LINE_STRING:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(35));
                break;

            case GEOMETRY_POLYGON:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(37));
                break;

            case GEOMETRY_MULTI_POINT:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(34));
                break;

            case GEOMETRY_MULTI_LINE_STRING:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(36));
                break;

            case GEOMETRY_MULTI_POLYGON:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(38));
                break;

            case GEOMETRY_COLLECTION:
                dv = GeoJson.parse(sv.getString(), DataType.forCode(39));
                break;

            default:
                Assert.error(String.format(
                        ErrorCode.INVALID_EDM_TYPE_TO_X_SCRIPT.getMessage(), type.name()));
                break;
            }
        }
        return dv;
    }

    /**
     * Returns null for a missing or null-flagged instance. Otherwise a new ComplexValue of the
     * document's complex type with the same qualified name is created and filled recursively.
     */
    private static ComplexValue createComplexValueFromComplexTypeInstance(
            ComplexTypeInstance info, ComplexType oct, CsdlDocument document) throws OfflineODataException {
        ComplexValue dvcv = null;
        if (info == null || info.isNull()) {
            dvcv = null;
        } else {
            dvcv = ComplexValue.ofType(
                document.getComplexType(oct.getQualifiedName()));
            populateStructureValuePropertiesFromTypeInstance(dvcv,
                    info, oct, document);
        }
        return dvcv;
    }

    /**
     * Sets navigation properties from the store's inline, expanded, entities. containedInEntitySet
     * chooses how absent values are recorded. When true they are unset. When false, the raw
     * structure data and has-flags are fetched up front so an explicit null can be stored, and
     * their absence raises FATAL_INTERNAL_ERROR. Navigation names missing from the CSDL type are
     * skipped, and a navigation without a next entity set or end type is unset.
     */
    private static void populateInlineEntitiesFromEntityTypeInstance(
            EntityValue ev, EntityTypeInstance entityTypeInstance,
            EntityType et, EntitySet entitySet, CsdlDocument document, boolean containedInEntitySet)
            throws OfflineODataException {
        StructureData mb = null;
        BooleanArray set = null;
        if (!containedInEntitySet) {
            mb = DataInternal.structureData(ev);
            set = DataInternal.structureHas(ev);
            if (mb == null || set == null) {
                throw createOfflineODataException(ErrorCode.FATAL_INTERNAL_ERROR);
            }
        }
        EntityTypeInstance inlineEntity = null;
        InlineEntities inlineEntities = null;
        for (NavigationProperty navigationProperty : et.getNavigationProperties()) {
            inlineEntities = entityTypeInstance.getInlineEntities(navigationProperty);
            com.sap.cloud.mobile.odata.Property csdlProperty = ev
                    .getEntityType().getPropertyMap().get(navigationProperty.getName());
            if (csdlProperty == null) {
                continue;
            }

            EntitySet nextEntitySet =
                    (entitySet == null) ? null : entitySet.getNextEntitySet(navigationProperty);
            EntityType endEntityType = navigationProperty.getType();
            if ((nextEntitySet == null) || (endEntityType == null)) {
                ev.unsetDataValue(csdlProperty);
                continue;
            }

            // Not expanded: with containedInEntitySet the property is unset unless the navigation
            // also serves as a key. Otherwise a collection navigation gets an empty list typed
            // with the end entity type, and a single navigation is left as it was.
            if (inlineEntities == null) {
                // Navigation property has not been expanded
                if (containedInEntitySet) {
                    if (!et.isNavigationUsedAsKey(csdlProperty.getName())) {
                        ev.unsetDataValue(csdlProperty);
                    }
                } else {
                    com.sap.cloud.mobile.odata.EntityType itemEntityType =
                            document.getEntityType(endEntityType.getQualifiedName());
                    if (navigationProperty.getIsCollection()) {
                        csdlProperty.setEntityList(ev, new EntityValueList(0).withItemType(itemEntityType));
                    }
                }
                continue;
            }

            // For an expanded collection, each instance is built recursively with the next entity
            // set. The total count is copied only when the store holds an inline count.
            if (inlineEntities.getIsCollection()) {
                EntityValueList edmList = new EntityValueList();
                if (inlineEntities.getNumberOfEntityTypeInstances() > 0) {
                    for (EntityTypeInstance ei : inlineEntities
                            .getEntityTypeInstances()) {
                        EntityValue nev = createEntityValueFromEntityTypeInstance(
                                ei, endEntityType, nextEntitySet, document,
                                containedInEntitySet);
                        edmList.add(nev);
                    }
                }
                if (inlineEntities.getHasInlinecount()) {
                    edmList.setTotalCount(inlineEntities.getInlinecount());
                }
                csdlProperty.setEntityList(ev, edmList);
            } else {
                inlineEntity = inlineEntities.getEntityTypeInstance();
                if (inlineEntity != null) {
                    csdlProperty.setEntity(ev,
                            createEntityValueFromEntityTypeInstance(inlineEntity, endEntityType, nextEntitySet, document,
                                    containedInEntitySet));
                } else {
                    // Single entity has not been set
                    if (csdlProperty.isNullable()) {
                        // An expanded single navigation with no entity: when nullable,
                        // containedInEntitySet unsets it. Otherwise null is written straight into
                        // the structure data at the property's id and its has-flag is set, so the
                        // navigation reads as loaded and null. A non-nullable navigation is left
                        // untouched.
                        if (containedInEntitySet) {
                            ev.unsetDataValue(csdlProperty);
                        } else {
                            mb.set(csdlProperty.getId(), null);
                            set.set(csdlProperty.getId(), true);
                        }
                    }
                    // No need to create default field for non-nullable
                    // navigation property if the inline entities is null
                }
            }
        }
    }

    /**
     * Creates a new EntityValue of the document type matching endEntityType and fills it; a null
     * instance returns null. The flag lockDisable returns is passed back to lockRestore, so
     * population runs with the lock disabled and the earlier state returns afterwards.
     */
    private static EntityValue
            createEntityValueFromEntityTypeInstance(EntityTypeInstance ei,
                    EntityType endEntityType, EntitySet nextEntitySet,
                    CsdlDocument document, boolean containedInEntitySet)
                    throws OfflineODataException {
        EntityValue entity = null;
        if (ei == null) {
            entity = null;
        } else {
            entity = EntityValue.ofType(
                    document.getEntityType(endEntityType.getQualifiedName()));
            boolean lockDisabled = DataInternal.lockDisable(entity);
            populateEntityValueFromEntityTypeInstance(entity, ei,
                    endEntityType, nextEntitySet, document, containedInEntitySet);
            DataInternal.lockRestore(entity, lockDisabled);
        }
        return entity;
    }

    /**
     * Sets the draft flag from the entity set's local-draft flag, for one EntityValue or for every
     * item of an EntityValueList. Entities without an entity set, and all other value kinds, are
     * left alone.
     */
    public static void markDraftEntity(DataValue value) {
        if (value instanceof EntityValue) {
            EntityValue ev = (EntityValue) value;
            if (ev.getEntitySet() != null) {
                ev.setDraft(ev.getEntitySet().getIsLocalDraft());
            }
        } else if (value instanceof EntityValueList) {
            for (EntityValue ev : (EntityValueList) value) {
                if (ev.getEntitySet() != null) {
                    ev.setDraft(ev.getEntitySet().getIsLocalDraft());
                }
            }
        }
    }

    /**
     * Maps a client DataType to a store EdmType by type code. DECIMAL and INTEGER both map to
     * DECIMAL, both stream kinds map to STREAM, and any code without a case, such as enum or
     * complex values, returns null. Writes use it for dynamic values and for the item type of
     * basic lists.
     */
    public static EdmType convertDataTypeToEdmType(DataType dataType) {
        EdmType edmType = null;

        switch (dataType.getCode()) {
        case DataType.BOOLEAN:
            edmType = EdmType.BOOLEAN;
            break;
        case DataType.UNSIGNED_BYTE:
            edmType = EdmType.BYTE;
            break;
        case DataType.BYTE:
            edmType = EdmType.SBYTE;
            break;
        case DataType.SHORT:
            edmType = EdmType.INT16;
            break;
        case DataType.INT:
            edmType = EdmType.INT32;
            break;
        case DataType.LONG:
            edmType = EdmType.INT64;
            break;
        case DataType.DECIMAL:
        case DataType.INTEGER:
            edmType = EdmType.DECIMAL;
            break;
        case DataType.FLOAT:
            edmType = EdmType.SINGLE;
            break;
        case DataType.DOUBLE:
            edmType = EdmType.DOUBLE;
            break;
        case DataType.GUID_VALUE:
            edmType = EdmType.GUID;
            break;
        case DataType.STRING:
            edmType = EdmType.STRING;
            break;
        case DataType.BINARY:
            edmType = EdmType.BINARY;
            break;
        case DataType.LOCAL_TIME:
            edmType = EdmType.TIME_OF_DAY;
            break;
        case DataType.LOCAL_DATE:
            edmType = EdmType.DATE;
            break;
        case DataType.LOCAL_DATE_TIME:
            edmType = EdmType.DATETIME;
            break;
        case DataType.GLOBAL_DATE_TIME:
            edmType = EdmType.DATETIME_OFFSET;
            break;
        case DataType.DAY_TIME_DURATION:
            edmType = EdmType.DURATION;
            break;
        case DataType.YEAR_MONTH_DURATION:
            edmType = EdmType.TIME;
            break;
        case DataType.GEOGRAPHY_VALUE:
            edmType = EdmType.GEOGRAPHY;
            break;
        case DataType.GEOGRAPHY_POINT:
            edmType = EdmType.GEOGRAPHY_POINT;
            break;
        case DataType.GEOGRAPHY_LINE_STRING:
            edmType = EdmType.GEOGRAPHY_LINE_STRING;
            break;
        case DataType.GEOGRAPHY_POLYGON:
            edmType = EdmType.GEOGRAPHY_POLYGON;
            break;
        case DataType.GEOGRAPHY_MULTI_POINT:
            edmType = EdmType.GEOGRAPHY_MULTI_POINT;
            break;
        case DataType.GEOGRAPHY_MULTI_LINE_STRING:
            edmType = EdmType.GEOGRAPHY_MULTI_LINE_STRING;
            break;
        case DataType.GEOGRAPHY_MULTI_POLYGON:
            edmType = EdmType.GEOGRAPHY_MULTI_POLYGON;
            break;
        case DataType.GEOGRAPHY_COLLECTION:
            edmType = EdmType.GEOGRAPHY_COLLECTION;
            break;
        case DataType.GEOMETRY_VALUE:
            edmType = EdmType.GEOMETRY;
            break;
        case DataType.GEOMETRY_POINT:
            edmType = EdmType.GEOMETRY_POINT;
            break;
        case DataType.GEOMETRY_LINE_STRING:
            edmType = EdmType.GEOMETRY_LINE_STRING;
            break;
        case DataType.GEOMETRY_POLYGON:
            edmType = EdmType.GEOMETRY_POLYGON;
            break;
        case DataType.GEOMETRY_MULTI_POINT:
            edmType = EdmType.GEOMETRY_MULTI_POINT;
            break;
        case DataType.GEOMETRY_MULTI_LINE_STRING:
            edmType = EdmType.GEOMETRY_MULTI_LINE_STRING;
            break;
        case DataType.GEOMETRY_MULTI_POLYGON:
            edmType = EdmType.GEOMETRY_MULTI_POLYGON;
            break;
        case DataType.GEOMETRY_COLLECTION:
            edmType = EdmType.GEOMETRY_COLLECTION;
            break;
        case DataType.BYTE_STREAM:
        case DataType.CHAR_STREAM:
            edmType = EdmType.STREAM;
            break;
        default:
            edmType = null;
            break;
        }

        return edmType;
    }

    /**
     * Maps an EdmType back to a DataType. DECIMAL splits on scale as createDataValueFromValue
     * does: scale 0 picks one code and any other scale another. Since INTEGER and DECIMAL both map
     * to DECIMAL in the other direction, the way back depends on the scale given. EdmTypes without
     * a case return DataType.unknown, not null.
     */
    public static DataType convertEdmTypeToDataType(EdmType edmType, int scale) {
        DataType dataType = null;
        switch (edmType) {
        case BOOLEAN:
            dataType = DataType.forCode(3);
            break;
        case BYTE:
            dataType = DataType.forCode(13);
            break;
        case SBYTE:
            dataType = DataType.forCode(5);
            break;
        case INT16:
            dataType = DataType.forCode(6);
            break;
        case INT32:
            dataType = DataType.forCode(7);
            break;
        case INT64:
            dataType = DataType.forCode(8);
            break;
        case DECIMAL:
            if (scale == 0) {
                dataType = DataType.forCode(9);
            } else {
                dataType = DataType.forCode(10);
            }
            break;
        case SINGLE:
            dataType = DataType.forCode(11);
            break;
        case DOUBLE:
            dataType = DataType.forCode(12);
            break;
        case STRING:
            dataType = DataType.forCode(1);
            break;
        case BINARY:
            dataType = DataType.forCode(2);
            break;
        case TIME_OF_DAY:
            dataType = DataType.forCode(19);
            break;
        case DATETIME:
            dataType = DataType.forCode(20);
            break;
        case DATETIME_OFFSET:
            dataType = DataType.forCode(21);
            break;
        case DATE:
            dataType = DataType.forCode(18);
            break;
        case TIME:
            dataType = DataType.forCode(23);
            break;
        case DURATION:
            dataType = DataType.forCode(22);
            break;
        case GUID:
            dataType = DataType.forCode(17);
            break;
        case GEOGRAPHY:
            dataType = DataType.forCode(24);
            break;
        case GEOGRAPHY_POINT:
            dataType = DataType.forCode(25);
            break;
        case GEOGRAPHY_LINE_STRING:
            dataType = DataType.forCode(27);
            break;
        case GEOGRAPHY_POLYGON:
            dataType = DataType.forCode(29);
            break;
        case GEOGRAPHY_MULTI_POINT:
            dataType = DataType.forCode(26);
            break;
        case GEOGRAPHY_MULTI_LINE_STRING:
            dataType = DataType.forCode(28);
            break;
        case GEOGRAPHY_MULTI_POLYGON:
            dataType = DataType.forCode(30);
            break;
        case GEOGRAPHY_COLLECTION:
            dataType = DataType.forCode(31);
            break;
        case GEOMETRY:
            dataType = DataType.forCode(32);
            break;
        case GEOMETRY_POINT:
            dataType = DataType.forCode(33);
            break;
        case GEOMETRY_LINE_STRING:
            dataType = DataType.forCode(35);
            break;
        case GEOMETRY_POLYGON:
            dataType = DataType.forCode(37);
            break;
        case GEOMETRY_MULTI_POINT:
            dataType = DataType.forCode(34);
            break;
        case GEOMETRY_MULTI_LINE_STRING:
            dataType = DataType.forCode(36);
            break;
        case GEOMETRY_MULTI_POLYGON:
            dataType = DataType.forCode(38);
            break;
        case GEOMETRY_COLLECTION:
            dataType = DataType.forCode(39);
            break;
        case STREAM:
            dataType = DataType.forCode(52);
            break;
        default:
            dataType = DataType.unknown;
            break;
        }
        return dataType;
    }

    /**
     * Entry point for writes: builds a store ModifiedEntityTypeInstance from an entity for a
     * request. The four built-in OfflineOData types named below are rejected with
     * CREATE_READONLY_ENTITY_INSTANCE. The store type is found by the entity's qualified name and
     * the instance is allocated in the request's allocator. Then the edit link and ETag are
     * copied, and properties, navigation keys and inline entities are filled in that order. The
     * ErrorHelper closes when the try block ends, including on a throw.
     */
    public static ModifiedEntityTypeInstance createModifiedETypeInstanceFromEntityValue(
            EntityValue entity, boolean implicitTransaction, RequestSingle request, Store store,
            CsdlDocument document, boolean isInlineEntity) throws OfflineODataException {
        ModifiedEntityTypeInstance rv;
        try (ErrorHelper errorHelper = ErrorHelper.create()) {
            LODataError error = errorHelper.getError();
            // Check if Read-Only then not allow creation so throw exception
            String entityTypeName = entity.getEntityType().getQualifiedName();
            if ( entityTypeName.equals("OfflineOData.Error") || entityTypeName.equals("OfflineOData.Event")
                    || entityTypeName.equals("OfflineOData.CustomHeader") || entityTypeName.equals("OfflineOData.Request")) {
                throw createOfflineODataException(
                        ErrorCode.CREATE_READONLY_ENTITY_INSTANCE,
                        entityTypeName);
            }
            EntityType entityType = store.getEntityTypeByName(
                    entityTypeName, error);
            checkErrorOrThrowException(error);

            rv = new ModifiedEntityTypeInstance(entityType, request.getAllocator());

            rv.setEditLink(entity.getEditLink());
            rv.setETag(entity.getEntityTag());
            populatePropertiesFromStructureValue(entity, implicitTransaction,
                    entityType, rv, store, request, document);
            populateNavigationKeyFromEntityValue(entity, entityType, rv,
                request,document);
            populateInlineEntitiesFromEntityValue(entity,
                implicitTransaction, rv, store, request, document, isInlineEntity);
        }
        return rv;
    }

    /**
     * Mirrors populateNavigationKeyFromTypeInstance for writes. CSDL key properties whose store
     * key is a NAVIGATION_KEY are converted using the key's declared data type, and keys without a
     * value are not set.
     */
    private static void populateNavigationKeyFromEntityValue(EntityValue entity, EntityType entityType,
            ModifiedEntityTypeInstance rv, RequestSingle request, CsdlDocument document)
            throws OfflineODataException {
        for (com.sap.cloud.mobile.odata.Property key : document.getEntityType(entityType.getQualifiedName())
                .getKeyProperties()) {
            EntityKey redlandKey = entityType.getKey(key.getName());
            if (redlandKey != null &&
                    redlandKey.getKeyType() == EntityKeyType.NAVIGATION_KEY) {
                DataValue dv = entity.getOptionalValue(key);
                if (dv != null) {
                    rv.setKeyValue(redlandKey, createValueFromDataValue(document, dv,
                            key.getDataType(), request.getAllocator()));
                }
            }
        }
    }

    /**
     * Navigation properties are sent only under an implicit transaction, for an inline entity, or
     * when the entity reports changed bindings; otherwise nothing happens. Navigations without a
     * value are skipped, a null single entity adds nothing, and each list item is handled on its
     * own. A navigation with any other data type reaches Assert.error.
     */
    private static void populateInlineEntitiesFromEntityValue(
            EntityValue entity, boolean implicitTransaction,
            ModifiedEntityTypeInstance rv, Store store,
            RequestSingle request, CsdlDocument document, boolean isInlineEntity) throws OfflineODataException {
        if (implicitTransaction || isInlineEntity || entity.hasChangedBindings()) {
            for (com.sap.cloud.mobile.odata.Property p : entity.getEntityType().getNavigationProperties()) {
                if (!entity.hasDataValue(p)) {
                    continue;
                }
                switch (p.getDataType().getCode()) {
                case DataType.ENTITY_VALUE: { // single entity
                    EntityValue innerEntity = p.getNullableEntity(entity);
                    if (innerEntity != null) {
                        addInlineEntityFromEntityValue(innerEntity, p, rv,
                                implicitTransaction, request, store, document, isInlineEntity);
                    }
                    break;
                }
                case DataType.ENTITY_VALUE_LIST: { // entity list
                    EntityValueList l = p.getEntityList(entity);
                    // Items of a list navigation are passed with the caller's isInlineEntity, as
                    // for a single navigation.
                    for (EntityValue ev : l) {
                        addInlineEntityFromEntityValue(ev, p, rv, implicitTransaction,
                                request, store, document, isInlineEntity);
                    }
                    break;
                }
                default: {
                    Assert.error(String.format(
                            ErrorCode.INVALID_DATA_TYPE_FROM_X_SCRIPT
                                    .getMessage(), p.getDataType().getName()));
                }
                }
            }
        }
    }

    /**
     * Sends one related entity. Under an implicit transaction or for an inline entity, a new
     * entity becomes a deep insert, built recursively with the same flags, and an existing one
     * becomes a binding. Outside those modes it is always a binding, even when new. A navigation
     * name the store type lacks raises PROPERTY_NOT_FOUND_NS_TYPE.
     */
    private static void addInlineEntityFromEntityValue(EntityValue ev,
            com.sap.cloud.mobile.odata.Property p, ModifiedEntityTypeInstance rv,
            boolean implicitTransaction, RequestSingle request, Store store,
            CsdlDocument document, boolean isInlineEntity) throws OfflineODataException {
        NavigationProperty property = rv.getEntityType().getNavigationProperty(
                p.getName());
        if (property == null) {
            throw createOfflineODataException(ErrorCode.PROPERTY_NOT_FOUND_NS_TYPE,
                    p.getName(), rv.getEntityType().getNamespace().getName(),
                    rv.getEntityType().getName());
        }

        if (implicitTransaction || isInlineEntity) {
            if (ev.isNew()) {
                // For both deep insert and for implicit transaction,
                // The entity is new, treat them as deep entity
                ModifiedEntityTypeInstance entityTypeInstance = createModifiedETypeInstanceFromEntityValue(ev,
                        implicitTransaction, request, store, document, isInlineEntity);
                rv.addDeepEntity(property, entityTypeInstance);
            } else {
                // the existing entity is treated as binding.
                addEntityBinding(ev, rv, property, document, store);
            }
        } else {
            addEntityBinding(ev, rv, property, document, store);
        }
    }

    /**
     * A binding is added only when the entity is a binding or is not a reference; its target URL
     * comes from resolveEditLink.
     */
    private static void addEntityBinding(EntityValue ev, ModifiedEntityTypeInstance rv,
            NavigationProperty property, CsdlDocument document, Store store) {
        if (ev.isBinding() || !(ev.isReference())) {
            rv.addEntityBinding(property, resolveEditLink(ev, document, store));
        }
    }

    /**
     * Returns the entity's edit link, or, when none is set, a canonical URL from QueryFormatter.
     * Before formatting, an undefined entity set is replaced by the set the store associates with
     * the entity type's name, which also changes the entity passed in. A null result fails the
     * assertion with UNABLE_TO_DETERMINE_URL.
     */
    public static String resolveEditLink(EntityValue ev, CsdlDocument document, Store store) {
        String editLink = ev.getEditLink();
        if (editLink == null) {
            if (ev.getEntitySet().equals(com.sap.cloud.mobile.odata.EntitySet.undefined)) {
                // entitySet is not explicitly defined, try to use the entity type to determine the entitySet
                com.sap.cloud.mobile.odata.EntitySet entitySet =
                        document.getEntitySet(getEntitySetFromEntityType(store, ev.getEntityType().getName()));
                ev.setEntitySet(entitySet);
            }
            editLink = QueryFormatter.formatCanonicalURL(ev, getDataContext(document, ev.getEntitySet()));
        }

        Assert.isFalse(editLink == null, ErrorCode.UNABLE_TO_DETERMINE_URL
                .getMessage());

        return editLink;
    }

    /**
     * The document's version is always set; an expected entity set is set only when one is given.
     * getEntitySetDataValue, for example, passes null for containment and built-in sets.
     */
    public static DataContext getDataContext(CsdlDocument document, com.sap.cloud.mobile.odata.EntitySet entitySet) {
        DataContext context = new DataContext(document);
        if (entitySet != null) {
            context = context.withExpected(entitySet).withVersion(
                    document.getVersionCode());
        } else {
            context = context.withVersion(document.getVersionCode());
        }
        return context;
    }

    /**
     * Asks the store for an entity set name by entity type name. A store error is thrown as a
     * DataServiceException without a throws clause, so that type is unchecked; the ErrorHelper
     * closes as the exception leaves the try block.
     */
    public static String getEntitySetFromEntityType(Store store, String entityTypeName) {
        String entitySetName = null;
        try (ErrorHelper errorHelper = ErrorHelper.create()) {
            LODataError error = errorHelper.getError();
            // find a valid entity set from the entity type
            entitySetName = store.getEntitySetNameFromEntityType(entityTypeName, error);
            if (!error.isOK()) {
                throw createDataServiceException(error);
            }
        }
        return entitySetName;
    }

    /**
     * Write-side counterpart of populateStructureValuePropertiesFromTypeInstance: copies a
     * structure's values into a store TypeInstance. Each CSDL structural property that has a value
     * is routed by data type to complex, complex list, basic list or simple handling, and the
     * store property is found by name. Missing simple or complex store properties raise
     * PROPERTY_NOT_FOUND_NS_TYPE, and stream properties are skipped. Dynamic properties follow
     * after the declared ones.
     */
    private static void populatePropertiesFromStructureValue(StructureBase sv,
            boolean implicitTransaction, StructuralType entityType, TypeInstance ti,
            Store store, RequestSingle request, CsdlDocument document) throws OfflineODataException {
        for (com.sap.cloud.mobile.odata.Property p : sv.getStructureType().getStructuralProperties()) {
            if (!sv.hasDataValue(p)) {
                continue;
            }
            // A PATCH on an existing entity sends only properties that are new or changed. A new
            // entity, any other method, or a complex value sends every property that has a value.
            if (request.getMethod() == Method.PATCH && sv instanceof EntityValue) {
                EntityValue ev = (EntityValue) sv;
                if (!ev.isNew() && !ev.isNewOrChanged(p)) {
                    continue;
                }
            }
            if (p.getDataType().isComplex()) {
                ComplexTypeProperty edmProperty = entityType
                        .getComplexTypeProperty(p.getName());
                if (edmProperty == null) {
                    throw createOfflineODataException(ErrorCode.PROPERTY_NOT_FOUND_NS_TYPE,
                            p.getName(), entityType.getNamespace().getName(),
                            entityType.getName());
                }
                // The CSDL data type's name serves as the store type name. A null ComplexValue
                // reaches createComplexTypeInstanceFromComplexValue and becomes a null-flagged
                // instance, so the property is sent as null.
                ti.setComplexProperty(edmProperty,
                        createComplexTypeInstanceFromComplexValue(
                                (ComplexValue) sv.getDataValue(p),
                                p.getDataType().getName(),
                                implicitTransaction, store, request, document));
            } else if (p.getDataType().isComplexList()) {
                CollectionTypeProperty itemNameEdmCollectionTypeProperty = entityType
                        .getCollectionTypeProperty(p.getName());
                ComplexValueList complexValueList = (ComplexValueList) sv
                        .getDataValue(p);
                ti.setCollectionProperty(itemNameEdmCollectionTypeProperty,
                        createCollectionTypeInstanceFromComplexValueList(
                                itemNameEdmCollectionTypeProperty.getItemType(),
                                complexValueList, store, request, document));
            } else if (p.getDataType().isBasicList()) {
                CollectionTypeProperty itemNameEdmCollectionTypeProperty = entityType
                        .getCollectionTypeProperty(p.getName());
                DataValueList basicList = (DataValueList) sv.getDataValue(p);
                ti.setCollectionProperty(itemNameEdmCollectionTypeProperty,
                        createCollectionTypeInstanceFromBasicList(
                                itemNameEdmCollectionTypeProperty.getItemType(),
                                basicList, store, request, document));
            } else {
                Property localProp = entityType.getProperty(p.getName());
                if (localProp == null) {
                    throw createOfflineODataException(ErrorCode.PROPERTY_NOT_FOUND_NS_TYPE,
                            p.getName(), entityType.getNamespace().getName(),
                            entityType.getName());
                }
                if (localProp.getType() == EdmType.STREAM) {
                    // stream properties are skipped
                    continue;
                }
                // The value is converted with the CSDL property's data type, so INTEGER versus
                // DECIMAL follows the CSDL declaration.
                ti.setProperty(localProp
                        , createValueFromDataValue(document,
                                sv.getDataValue(p), p.getDataType(),
                                request.getAllocator()));
            }
        }
        // dynamic properties of open types
        try (ErrorHelper errorHelper = ErrorHelper.create()) {
            LODataError error = errorHelper.getError();
            String name = null;
            DataValue dv = null;
            com.sap.smp.client.odata.offline.lodata.EnumType enumType = null;
            // Dynamic properties: null values are skipped, and the first non-null one on a type
            // that is not open raises OPEN_TYPE_NOT_ENABLED, so a closed type with only null
            // dynamic values passes. Each remaining value becomes a DynamicTypeInstance whose
            // store type is derived from the value itself.
            for (DataValueMap.Entry entry : sv.getDynamicProperties().entries()) {
                name = entry.getKey();
                dv = entry.getValue();
                if (dv == null) {
                    // null property value, so skip
                    continue;
                }
                if (!entityType.isOpenType()) {
                    throw createOfflineODataException(ErrorCode.OPEN_TYPE_NOT_ENABLED);
                }
                switch (dv.getTypeCode()) {
                // The store complex type is looked up by the value's complex type name and the
                // error checked. The value is converted with implicitTransaction true whatever the
                // caller passed.
                case DataType.COMPLEX_VALUE: { // complex value
                    ComplexType type = store.getComplexTypeByName(
                            ((ComplexValue) dv).getComplexType().getName(), error);
                    checkErrorOrThrowException(error);
                    ComplexTypeInstance value = createComplexTypeInstanceFromComplexValue(
                            (ComplexValue) dv, dv.getDataType().getName(),
                            true, store, request, document);
                    DynamicTypeInstance instance = new DynamicTypeInstance(
                            name, type, value, request.getAllocator());
                    ti.setDynamicTypeInstance(instance);

                    break;
                }
                // An empty complex list is skipped, since the collection's item type is taken from
                // the first element's type name; for a three-item list, the first item alone
                // decides the type.
                case DataType.COMPLEX_VALUE_LIST: { // complex value list
                    ComplexValueList complexValueList = ((ComplexValueList) dv);
                    if (complexValueList.length() > 0) {
                        ComplexType type = store.getComplexTypeByName(
                                complexValueList.first().getDataType()
                                        .getName(), error);
                        checkErrorOrThrowException(error);
                        UnifiedType itemType = new UnifiedType(type,
                                request.getAllocator());
                        CollectionType collectionType = new CollectionType(
                                itemType, request.getAllocator());
                        CollectionTypeInstance value = createCollectionTypeInstanceFromComplexValueList(
                                collectionType, complexValueList, store,
                                request, document);
                        DynamicTypeInstance dynamicPropertyInstance = new DynamicTypeInstance(
                                name, collectionType, value,
                                request.getAllocator());
                        ti.setDynamicTypeInstance(dynamicPropertyInstance);
                    }
                    break;
                }
                // An empty basic list is skipped for the same reason. With enum items the store
                // enum type is found by qualified name; otherwise the EdmType comes from
                // convertDataTypeToEdmType.
                case DataType.DATA_VALUE_LIST: { // basic value list
                    DataValueList basicList = ((DataValueList) dv);
                    if (basicList.length() > 0) {
                        DataType dataType = basicList.first().getDataType();
                        UnifiedType itemType;
                        if (dataType.isEnum()) {
                            String enumQualifiedName = ((EnumType) dataType)
                                    .getQualifiedName();
                            enumType = store.getEnumTypeByName(
                                    enumQualifiedName, error);
                            itemType = new UnifiedType(enumType,
                                    request.getAllocator());
                        } else {
                            EdmType edmType = convertDataTypeToEdmType(dataType);
                            itemType = new UnifiedType(edmType,
                                    request.getAllocator());
                        }
                        CollectionType collectionType = new CollectionType(
                                itemType, request.getAllocator());
                        CollectionTypeInstance value = createCollectionTypeInstanceFromBasicList(
                                collectionType, basicList, store, request, document);
                        DynamicTypeInstance dynamicPropertyInstance = new DynamicTypeInstance(
                                name, collectionType, value,
                                request.getAllocator());
                        ti.setDynamicTypeInstance(dynamicPropertyInstance);
                    }

                    break;
                }
                // For an enum value, the store enum type is found by qualified name and the member
                // by name.
                case DataType.ENUM_VALUE: { // enum value
                    EnumValue enumValue = (EnumValue) dv;
                    enumType = store.getEnumTypeByName(enumValue.getEnumType().getQualifiedName(), error);
                    DynamicTypeInstance instance = new DynamicTypeInstance(name, enumType,
                            enumType.getEnumValueByName(enumValue.getName()), request.getAllocator());
                    ti.setDynamicTypeInstance(instance);

                    break;
                }
                // Any other value gets its EdmType from convertDataTypeToEdmType and its Value
                // from createValueFromDataValue, which raises DATA_TYPE_NOT_SUPPORTED_SCP for
                // types it does not handle.
                default: {
                    EdmType edmType = convertDataTypeToEdmType(dv.getDataType());
                    Value vv = createValueFromDataValue(document, dv,
                            dv.getDataType(), request.getAllocator());
                    DynamicTypeInstance instance = new DynamicTypeInstance(
                            name, edmType, vv, request.getAllocator());
                    ti.setDynamicTypeInstance(instance);
                }
                }
            }
        }
    }


    /**
     * Looks up the store complex type by name, checks the error before allocating, and creates the
     * instance in the request's allocator. A null value yields a null-flagged instance; otherwise
     * its properties are filled recursively.
     */
    private static ComplexTypeInstance createComplexTypeInstanceFromComplexValue(
            ComplexValue value, String qualifiedName, boolean implicitTransaction,
            Store store, RequestSingle request, CsdlDocument document) throws OfflineODataException {
        ComplexTypeInstance ct;
        try (ErrorHelper errorHelper = ErrorHelper.create()) {
            LODataError error = errorHelper.getError();
            ComplexType type = store.getComplexTypeByName(qualifiedName, error);
            checkErrorOrThrowException(error);
            ct = new ComplexTypeInstance(type, request.getAllocator());
            if (value == null) {
                ct.setNull(true);
            } else {
                populatePropertiesFromStructureValue(value, implicitTransaction, type,
                        ct, store, request, document);
            }
        }
        return ct;
    }

    /**
     * Converts one client value to a store Value in the given allocator, switching on the dataType
     * argument rather than the value's own type. Null becomes a null Value. Integers, decimals,
     * dates, times, durations and spatial values are sent as strings. Unsupported types raise
     * DATA_TYPE_NOT_SUPPORTED_SCP.
     */
    private static Value createValueFromDataValue(CsdlDocument document, DataValue dv, DataType dataType,
            ArenaAllocator allocator) throws OfflineODataException {
        if (dv == null) {
            return Value.nullValue(allocator);
        }
        switch (dataType.getCode()) {
        case DataType.STRING:
            return Value.stringValue(allocator, StringValue.unwrap(dv));
        case DataType.BINARY:
            return Value.binaryValue(allocator, BinaryValue.unwrap(dv));
        case DataType.BOOLEAN:
            return Value.boolValue(allocator, BooleanValue.unwrap(dv));
        case DataType.BYTE:
            return Value.int8Value(allocator, ByteValue.unwrap(dv));
        case DataType.SHORT:
            return Value.int16Value(allocator, ShortValue.unwrap(dv));
        case DataType.INT:
            return Value.int32Value(allocator, IntValue.unwrap(dv));
        case DataType.LONG:
            return Value.int64Value(allocator, LongValue.unwrap(dv));
        case DataType.INTEGER:
            return Value.stringValue(allocator, IntegerValue.unwrap(dv).toString());
        case DataType.DECIMAL:
            // toPlainString avoids exponent notation: a BigDecimal of 1E+3 is sent as "1000", not
            // "1E+3".
            return Value.stringValue(allocator, DecimalValue.unwrap(dv).toPlainString());
        case DataType.FLOAT:
            return Value.floatValue(allocator, FloatValue.unwrap(dv));
        case DataType.DOUBLE:
            return Value.doubleValue(allocator, DoubleValue.unwrap(dv));
        case DataType.UNSIGNED_BYTE:
            return Value.byteValue(allocator, UnsignedByte.unwrap(dv));
        case DataType.GUID_VALUE:
            return Value.guidValue(allocator, dv.toString());
        case DataType.LOCAL_DATE:
            return Value.stringValue(allocator, ((LocalDate) dv).toString());
        case DataType.LOCAL_TIME:
            // For example, 13:05:30 is sent as a duration of 13 hours, 5 minutes and 30 seconds
            // formatted by DayTimeDuration; other versions use the LocalTime's own string.
            if (document.getVersionCode() == DataVersion.ODATA_V2) {
                // version 2.00 documents take the time as a day-time duration
                LocalTime time = (LocalTime) dv;
                return Value.stringValue(allocator,
                        DayTimeDuration.of(0, 0, time.getHour(), time.getMinute(), time.getSecond(),
                                time.getNano()).toString());
            }
            return Value.stringValue(allocator, ((LocalTime) dv).toString());
        case DataType.LOCAL_DATE_TIME:
            return Value.stringValue(allocator, dv.toString());
        case DataType.GLOBAL_DATE_TIME:
            return Value.stringValue(allocator, dv.toString());
        case DataType.DAY_TIME_DURATION:
            return Value.stringValue(allocator, ((DayTimeDuration) dv).toString());
        case DataType.GEOGRAPHY_VALUE:
        case DataType.GEOGRAPHY_POINT:
        case DataType.GEOGRAPHY_MULTI_POINT:
        case DataType.GEOGRAPHY_LINE_STRING:
        case DataType.GEOGRAPHY_MULTI_LINE_STRING:
        case DataType.GEOGRAPHY_POLYGON:
        case DataType.GEOGRAPHY_MULTI_POLYGON:
        case DataType.GEOGRAPHY_COLLECTION:
        case DataType.GEOMETRY_VALUE:
        case DataType.GEOMETRY_POINT:
        case DataType.GEOMETRY_MULTI_POINT:
        case DataType.GEOMETRY_LINE_STRING:
        case DataType.GEOMETRY_MULTI_LINE_STRING:
        case DataType.GEOMETRY_POLYGON:
        case DataType.GEOMETRY_MULTI_POLYGON:
        case DataType.GEOMETRY_COLLECTION:
            // geography and geometry values
            return Value.stringValue(allocator, GeoJson.format(dv));
        // Enum values are sent as their numeric value, sized by the enum's base type: a member
        // with value 2 on an INT-based enum becomes int32 2. Any other base type raises
        // DATA_TYPE_NOT_SUPPORTED_SCP with that type's name.
        case DataType.ENUM_VALUE: {
            EnumValue enumValue = (EnumValue) dv;
            EnumType enumType = enumValue.getEnumType();
            switch (enumType.getBaseType().getCode()) {
            case DataType.BYTE:
                return Value.int8Value(allocator, enumValue.longValue());
            case DataType.SHORT:
                return Value.int16Value(allocator, enumValue.longValue());
            case DataType.INT:
                return Value.int32Value(allocator, enumValue.longValue());
            case DataType.LONG:
                return Value.int64Value(allocator, enumValue.longValue());
            case DataType.UNSIGNED_BYTE:
                return Value.byteValue(allocator, enumValue.longValue());
            default:
                throw createOfflineODataException(ErrorCode.DATA_TYPE_NOT_SUPPORTED_SCP,
                        enumType.getBaseType().getName());
            }
        }
        default:
            throw createOfflineODataException(ErrorCode.DATA_TYPE_NOT_SUPPORTED_SCP, dataType.getName());
        }
    }

    /**
     * Each item is converted with the collection's item complex type name and implicitTransaction
     * true; null items become null-flagged instances.
     */
    private static CollectionTypeInstance createCollectionTypeInstanceFromComplexValueList(
            CollectionType collectionType, ComplexValueList value,
            Store store, RequestSingle request, CsdlDocument document) throws OfflineODataException {
        CollectionTypeInstance rv = new CollectionTypeInstance(collectionType, request.getAllocator());
        for (ComplexValue cv : value) {
            ComplexTypeInstance cti = createComplexTypeInstanceFromComplexValue(
                    cv, collectionType.getItemComplexType().getQualifiedName(),
                    true, store, request, document);
            rv.addComplexInstance(cti);
        }
        return rv;
    }

    /**
     * Primitive items are converted by each item's own data type, and enum items are resolved by
     * member name in the collection's store enum type. Other item kinds return an empty instance.
     */
    private static CollectionTypeInstance createCollectionTypeInstanceFromBasicList(
            CollectionType collectionType, DataValueList value,
            Store store, RequestSingle request, CsdlDocument document) throws OfflineODataException {
        CollectionTypeInstance rv = new CollectionTypeInstance(collectionType, request.getAllocator());
        if (collectionType.getItemKind() == UnifiedType.Kind.PRIMITIVE) {
            Iterator<DataValue> iterator = value.iterator();
            DataValue dv;
            while (iterator.hasNext()) {
                dv = iterator.next();
                Value v = createValueFromDataValue(document, dv, dv.getDataType(), request.getAllocator());
                rv.addSimpleValue(v);
            }
        } else if (collectionType.getItemKind() == UnifiedType.Kind.ENUM) {
            com.sap.smp.client.odata.offline.lodata.EnumType enumType = collectionType.getItemEnumType();
            Iterator<DataValue> iterator = value.iterator();
            DataValue dv;
            while (iterator.hasNext()) {
                dv = iterator.next();
                rv.addEnumValue(enumType.getEnumValueByName(((EnumValue) dv).getName()));
            }

        }
        return rv;
    }

    /**
     * Builds the store parameter instances for an action call. Each supplied parameter is matched
     * by name against the declared ones; a match is removed from parameterCopy, so afterwards only
     * declared parameters never supplied remain, and any non-nullable one raises
     * NULLIFYING_NON_NULL_PARAMETER. A name with no remaining match, including a name supplied
     * twice, raises UNRECOGNIZED_PARAMETER. The array keeps parameterList.length() slots filled
     * from index 0, so a skipped binding parameter leaves the last slot null.
     */
    public static ParameterInstance[] convertParameterList(Action action, ParameterList parameterList,
            Store store, RequestSingle request, CsdlDocument document) throws OfflineODataException {
        try (ErrorHelper errorHelper = ErrorHelper.create()) {
            LODataError error = errorHelper.getError();
            ParameterInstance[] paramaterInstances = new ParameterInstance[parameterList.length()];
            int i = 0;
            List<Parameter> parameterCopy = action.getParameters();
            for (com.sap.cloud.mobile.odata.Parameter p : parameterList) {
                String parameterName = p.getName();
                // Only a bound action of type DATA_METHOD_TYPE_ACTION skips its binding parameter,
                // found by comparing names.
                if (action.getType() == DataMethodType.DATA_METHOD_TYPE_ACTION.getValue() && action.getIsBound()
                        && action.getBindingParameter().getName().equals(p.getName())) {
                    continue; // skip over the binding parameter
                }
                boolean foundParameter = false;
                for (Parameter param : parameterCopy) {
                    if (param.getName().equals(parameterName)) {
                        // Every branch after this removal ends in break or throw, so the loop
                        // never goes on over the list once it has changed.
                        parameterCopy.remove(param);
                        foundParameter = true;
                        Parameter parameter = action.getParameter(parameterName);

                        // For a null argument, a non-nullable parameter is an error. A simple
                        // parameter gets a null Value, entity and complex parameters get null, and
                        // a collection raises UNRECOGNIZED_DATA_TYPE.
                        if (p.getValue() == null) {
                            if (!parameter.getIsNullable()) {
                                throw createOfflineODataException(ErrorCode.NULLIFYING_NON_NULL_PARAMETER, parameter.getName(), action.getName());
                            }
                            ParameterInstance pi = ParameterInstance.initNew(request.getAllocator(), parameter);
                            if (parameter.getIsSimple()) {
                                Value nullValue = Value.nullValue(request.getAllocator());
                                pi.setSimpleValue(nullValue);
                            } else if (parameter.getIsEntity()) {
                                pi.setEntityValue(null);
                            } else if (parameter.getIsComplex()) {
                                pi.setComplexValue(null);
                            } else if (parameter.getIsCollection()) {
                                throw createOfflineODataException(ErrorCode.UNRECOGNIZED_DATA_TYPE, p.getName(), action.getName());
                            }
                            paramaterInstances[i++] = pi;
                            break;
                        } else if (p.getValue().getDataType().isEntity()) {
                            EntityValue v = (EntityValue) p.getValue();
                            boolean createDeep = true;
                            ParameterInstance pi = ParameterInstance.initNew(request.getAllocator(), parameter);
                            ModifiedEntityTypeInstance ei = createModifiedETypeInstanceFromEntityValue(
                                    v,
                                    createDeep,
                                    request,
                                    store,
                                    document,
                                    false);
                            pi.setEntityValue(ei);
                            paramaterInstances[i++] = pi;
                        } else if (p.getValue().getDataType().isComplex()) {
                            ComplexValue v = (ComplexValue) p.getValue();
                            ComplexTypeInstance cv = createComplexTypeInstanceFromComplexValue(
                                    v,
                                    v.getComplexType().getName(),
                                    true,
                                    store,
                                    request,
                                    document);
                            ParameterInstance pi = ParameterInstance.initNew(request.getAllocator(), parameter);
                            pi.setComplexValue(cv);
                            store.getComplexTypeByName(v.getComplexType().getName(), error);
                            paramaterInstances[i++] = pi;
                        } else if (p.getValue().getDataType().isBasic()) {
                            ParameterInstance pi = ParameterInstance.initNew(request.getAllocator(), parameter);
                            Value v = createValueFromDataValue(document, p.getValue(),
                                    p.getValue().getDataType(), request.getAllocator());
                            pi.setSimpleValue(v);
                            paramaterInstances[i++] = pi;
                        } else {
                            throw createOfflineODataException(ErrorCode.UNRECOGNIZED_DATA_TYPE, p.getName(), action.getName());
                        }
                        break;
                    }
                }
                if (!foundParameter) {
                    throw createOfflineODataException(ErrorCode.UNRECOGNIZED_PARAMETER, p.getName(), action.getName());
                }
            }
            // For example, with A nullable and B required but only A supplied, B is left over and
            // raises NULLIFYING_NON_NULL_PARAMETER naming B and the action.
            for (Parameter param : parameterCopy) {
                if (!param.getIsNullable()) {
                    throw createOfflineODataException(ErrorCode.NULLIFYING_NON_NULL_PARAMETER, param.getName(), action.getName());
                }
            }
            return paramaterInstances;
        }
    }

    /**
     * Serializes the response to compact JSON with both encoder flags combined; a store error is
     * thrown as an OfflineODataException. getEntitySetDataValue parses the result back.
     */
    private static String getResponseInJSON(Response r) throws OfflineODataException {
        String json = null;
        try (ErrorHelper errorHelper = ErrorHelper.create()) {
            LODataError error = errorHelper.getError();
            json = r.generateJSON(
                    JSONEncoderFlag.flags(
                            EnumSet.of(JSONEncoderFlag.NO_WHITE_SPACE, JSONEncoderFlag.USED_BY_XSCRIPT)
                    ),
                    null,
                    null,
                    error);
            if (!error.isOK()) {
                throw createOfflineODataException(error);
            }
        }
        return json;
    }

    /**
     * Chooses between two paths for entity sets. Without media entities or stream properties, the
     * response is serialized to JSON and parsed against a list of the expected entity type. That
     * type is the built-in proxy type for RequestQueue or CustomHeaders, the document type for
     * containment sets, and otherwise the document entity set's type; only in that last case does
     * the DataContext get an expected entity set. Otherwise each instance is converted directly.
     */
    private static DataValue getEntitySetDataValue(Response response, CsdlDocument document, DataQuery dataQuery)
            throws OfflineODataException {
        DataValue rv = null;
        if (!response.getEntitySetResult().getEntityType().isMediaEntity()
                && !hasStreamProperty(response.getEntitySetResult().getEntityType())) {
            String entitySetName = response.getEntitySetResult().getEntitySet().getName();
            com.sap.cloud.mobile.odata.EntitySet customerEntitySet = null;
            com.sap.cloud.mobile.odata.EntityType expectedEntityType;
            if ("RequestQueue".equals(entitySetName)) {
                expectedEntityType = BuiltinProxyServiceMetadata.EntityTypes.request;
            } else if ("CustomHeaders".equals(entitySetName)) {
                expectedEntityType = BuiltinProxyServiceMetadata.EntityTypes.customHeader;
            } else if (response.getEntitySetResult().getEntitySet().isContainment()) {
                String entityTypeName = response.getEntitySetResult().getEntitySet().getEntityType().getQualifiedName();
                expectedEntityType = document.getEntityType(entityTypeName);
            } else {
                customerEntitySet = document.getEntitySet(response
                    .getEntitySetResult().getEntitySet().getName());
                expectedEntityType = customerEntitySet.getEntityType();
            }
            DataContext context = getDataContext(document, customerEntitySet);
            context.setBindOptions(2048);
            rv = JsonValue.parseDocument(
                JsonElement.parseObject(getResponseInJSON(response)), DataType.listOf(expectedEntityType), context
            );
        } else {
            // The direct path keeps the next link and the inline count, and types the list from
            // the query's defined property only when the query, its property path and that
            // property are all non-null.
            EntitySetResult r = response.getEntitySetResult();
            List<EntityTypeInstance> list = r.getEntityTypeInstances();
            EntityValueList b = new EntityValueList(list.size());
            b.setNextLink(r.getNextLink());
            for (EntityTypeInstance ei : list) {
                EntityValue ev = createEntityValueFromEntityTypeInstance(ei,
                    r.getEntityType(), r.getEntitySet(), document, false);
                b.add(ev);
            }
            if (dataQuery != null
                    && dataQuery.getPropertyPath() != null
                    && dataQuery.getPropertyPath().getDefinedProperty() != null) {
                b.withType(dataQuery.getPropertyPath().getDefinedProperty().getType());
            }
            if (r.hasInlinecount()) {
                b.setTotalCount(r.getInlinecount());
            }
            rv = b;
        }
        return rv;
    }

}
