/*
 * Holds everything derived from one service's metadata document: the raw service and metadata
 * texts, the parsed CSDL document, storage mappers, and the lookup tables precomputed from them.
 * csdlDoc and odataVersion must be set before initialize(), which builds the entity set hashes,
 * the navigation property to relationship map, the dependent relationship bindings and the entity
 * key info, in that order. initializeStreamInfo() separately builds the per-entity-type stream
 * table that hasStream and both getStreamInfo overloads read. The static isVocabularyElement
 * filter is shared with RelationshipBuilder, so both skip annotation vocabulary schemas.
 */
package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.DataSchema;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.PropertyList;
import com.sap.cloud.mobile.odata.StructureType;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.offline.OfflineODataException;
import com.sap.cloud.mobile.odata.offline.internal.ErrorCode;
import com.sap.cloud.mobile.odata.offline.internal.OfflineODataConverter;
import com.sap.odata.offline.util.StoreVersion;
import com.sap.smp.client.odata.offline.lodata.Store;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MetadataInfo {
  public boolean                                 bootstrap;
  public byte[]                                  metadataVersion;
  public byte[]                                  metadataETagHash;
  public byte[]                                  metadataHash;
  public String                                  rawServiceDoc;
  public String                                  rawMetadataDoc;
  public CsdlDocument                            csdlDoc;
  public Mapper                                  mapper;
  public IDMapper                                idMap;
  public Metadata                                metadata;
  public Store                                   store;
  /**
   * Keyed by the qualified entity set or singleton name, with each value a 20-byte SHA-1 digest;
   * filled by initialize().
   */
  public Map<String, byte[]>                     entitySetToHash;
  /**
   * Keyed by navigation property qualified name; both partners of one relationship map to the same
   * Relationship object.
   */
  public Map<String, Relationship>               navigationPropertyToRelationship;
  /**
   * Holds the same relationships keyed by relationship name, with each one listed once.
   */
  public Map<String, Relationship>               relationships;
  /**
   * Built by DependentRelationshipBindingMapBuilder from this object and keyed by entity set; it
   * is flattened into dependentRelationshipBindingMap by binding name.
   */
  public Map<String, List<DependentRelationshipBinding>> eSetToDependentRelationshipBindingMap;
  public Map<String, DependentRelationshipBinding> dependentRelationshipBindingMap;
  public ODataVersion                            odataVersion;
  /**
   * Maps an entity type qualified name to a map from stream path to StreamInfo; it stays null
   * until initializeStreamInfo() runs, so the stream lookups must not be called before that.
   */
  public Map<String, Map<String, StreamInfo>>    streamMap;
  public EntityKeyInfo                           entityKeyInfo;

  public MetadataInfo() {
    bootstrap = false;
    metadataETagHash = null;
    metadataHash = null;
    rawServiceDoc = null;
    rawMetadataDoc = null;
    csdlDoc = null;
    mapper = null;
    idMap = null;
    metadata = null;
    entitySetToHash = null;
    navigationPropertyToRelationship = null;
    relationships = null;
    eSetToDependentRelationshipBindingMap = null;
    dependentRelationshipBindingMap = null;
    odataVersion = null;
    streamMap = null;
    entityKeyInfo = null;
  }

  /**
   * The initialize() method precomputes some important data structures derived from metadata.
   */
  public void initialize() throws OfflineODataException {
    // populateEntityKeyInfo reads navigationPropertyToRelationship, so the relationship map must
    // be built before it; every step dereferences csdlDoc and odataVersion.
    populateEntitySetToHash();
    populateNavigationPropertyToRelationshipMap();
    populateDependentRelationshipBindingMap();
    populateEntityKeyInfo();
  }

  public void initializeStreamInfo() {
    populateStreamMap();
  }

  /**
   * Build the map of entity set name -> entity set name hash value.
   */
  private void populateEntitySetToHash() throws OfflineODataException {
    // The map is replaced on every call, so a repeated initialize() discards the earlier hashes.
    entitySetToHash = new HashMap<String, byte[]>();
    MessageDigest sha;
    try {
      // A missing SHA-1 provider is reported as a client schema generation error rather than
      // passed through.
      sha = MessageDigest.getInstance("SHA-1");
    } catch (Exception e) {
      throw OfflineODataConverter.createOfflineODataException(ErrorCode.ERROR_GENERATING_CLIENT_SCHEMA);
    }
    for (final EntitySet entitySet : csdlDoc.getEntitySets().values()) {
      sha.reset();
      // V2 hashes the local name and later versions hash the qualified name, but the map key is
      // always the qualified name. For example, a V2 set with local name Orders is hashed over the
      // UTF-8 bytes of "Orders" and stored under its qualified name.
      if (odataVersion.equals(ODataVersion.V2)) {
        sha.update(entitySet.getLocalName().getBytes(StandardCharsets.UTF_8));
      } else {
        sha.update(entitySet.getQualifiedName().getBytes(StandardCharsets.UTF_8));
      }
      entitySetToHash.put(entitySet.getQualifiedName(), sha.digest());
    }
    // Singletons are hashed only for versions after V2, always by qualified name.
    if (!odataVersion.equals(ODataVersion.V2)) {
      for (final EntitySet singleton : csdlDoc.getSingletons().values()) {
        sha.reset();
        sha.update(singleton.getQualifiedName().getBytes(StandardCharsets.UTF_8));
        entitySetToHash.put(singleton.getQualifiedName(), sha.digest());
      }
    }
  }

  private void populateNavigationPropertyToRelationshipMap() {
    navigationPropertyToRelationship = RelationshipBuilder
        .buildNavigationPropertyToRelationshipMapping(csdlDoc, odataVersion);
    relationships = new HashMap<String, Relationship>();
    // Partner navigation properties share one Relationship, so only the first occurrence of each
    // relationship name is kept and later ones are skipped.
    for (final Relationship reln : navigationPropertyToRelationship.values()) {
      if (relationships.containsKey(reln.getName())) {
        continue;
      }
      relationships.put(reln.getName(), reln);
    }
  }

  private void populateDependentRelationshipBindingMap() {
    eSetToDependentRelationshipBindingMap = DependentRelationshipBindingMapBuilder.build(this);
    dependentRelationshipBindingMap = new HashMap<String, DependentRelationshipBinding>();
    // Bindings from all entity sets are merged by name; if two share a name, the one iterated last
    // wins.
    final Iterator<List<DependentRelationshipBinding>> it = eSetToDependentRelationshipBindingMap.values().iterator();
    while (it.hasNext()) {
      final List<DependentRelationshipBinding> dependentRelationshipBindingList = it.next();
      for (final DependentRelationshipBinding dependentRelationshipBinding : dependentRelationshipBindingList) {
        dependentRelationshipBindingMap.put(dependentRelationshipBinding.getName(), dependentRelationshipBinding);
      }
    }
  }

  private void populateStreamMap() {
    streamMap = new HashMap<String, Map<String, StreamInfo>>();
    for (final DataSchema dataSchema : csdlDoc.getDataSchemas().values()) {
      final String schemaName = dataSchema.getNamespace();
      // Annotation vocabulary schemas contribute no entity types to stream tracking.
      if (isVocabularyElement(schemaName.toLowerCase(Locale.ENGLISH))) {
        continue;
      }
      final Map<String, EntityType> entityTypeMap = dataSchema.getEntityTypes();
      for (final EntityType entityType : entityTypeMap.values()) {
        final Map<String, StreamInfo> streamInfoMap = new HashMap<String, StreamInfo>();
        // A media entity's own stream is stored under the fixed key "0" with a default StreamInfo,
        // beside any named stream properties.
        if (entityType.isMedia()) {
          streamInfoMap.put("0", new StreamInfo());
        }
        // Named stream properties are collected only for versions after V2. The mapper is
        // optional, and without it each StreamInfo gets a null stream property mapper.
        if (!odataVersion.equals(ODataVersion.V2)) {
          populateStreamPropertyList(entityType, (mapper == null)? null : mapper.getEntityTypeMapper(entityType), null, streamInfoMap);
        }
        // Types with neither a media stream nor stream properties are left out, so hasStream
        // returns false for them.
        if (streamInfoMap.size() > 0) {
          streamMap.put(entityType.getQualifiedName(), streamInfoMap);
        }
      }
    }
  }

  /**
   * Recursively collects the stream properties of a structure type into streamInfoMap, keyed by a
   * slash-separated path relative to the entity type. For example, stream Photo inside complex
   * property Address yields the key "Address/Photo"; storageInfo descends in step through the
   * complex type mappers and may be null.
   */
  private void populateStreamPropertyList(
      final StructureType structureType,
      final TypeMapper storageInfo,
      final String pathPrefix,
      final Map<String, StreamInfo> streamInfoMap) {
    final PropertyList streamPropertyList = structureType.getStreamProperties();
    final PropertyList complexPropertyList = structureType.getComplexProperties();

    if (streamPropertyList != null) {
      for (final Property spl : streamPropertyList) {
        final String path = pathPrefix == null ? spl.getName() : pathPrefix + "/" + spl.getName(); //$NON-NLS-1$
        final StreamPropertyMapper spm = storageInfo == null ? null :
          storageInfo.getStreamPropertyMapper(spl.getName());
        streamInfoMap.put(path, new StreamInfo(path, spl, spm));
      }
    }

    if (complexPropertyList != null) {
      for (final Property property : complexPropertyList) {
        if (property.isCollection()) {
          continue; // Collection-valued complex properties are skipped
        }
        final ComplexTypeMapper ctm = storageInfo == null ? null :
          storageInfo.getComplexTypePropertyMapper(property.getName());
        // Descends into the complex type with the property name appended to the path prefix,
        // passing the matching complex type mapper when one exists.
        populateStreamPropertyList(property.getComplexType(), ctm,
            pathPrefix == null ? property.getName() : pathPrefix + "/" + property.getName(), streamInfoMap); //$NON-NLS-1$
      }
    }
  }

  private void populateEntityKeyInfo() {
    entityKeyInfo = new EntityKeyInfo();
    for (final DataSchema dataSchema : csdlDoc.getDataSchemas().values()) {
      final String schemaName = dataSchema.getNamespace();
      // Only the "org.odata." prefix is skipped here, so schemas under "com.sap.vocabularies" are
      // still passed to EntityKeyInfo.
      if (schemaName.toLowerCase(Locale.ENGLISH).startsWith("org.odata.")) { //$NON-NLS-1$
        continue;
      }
      entityKeyInfo.addEntityTypes(navigationPropertyToRelationship, dataSchema.getEntityTypes());
    }
  }

  /**
   * An entity type absent from the stream map yields false.
   */
  public boolean hasStream(final EntityType entityType) {
    Map<String, StreamInfo> streamInfoMap = streamMap.get(entityType.getQualifiedName());
    return streamInfoMap != null && streamInfoMap.size() > 0;
  }

  /**
   * Returns null, not an empty collection, for entity types without streams; a media stream is
   * included under key "0".
   */
  public Collection<StreamInfo> getStreamInfo(final EntityType entityType) {
    Map<String, StreamInfo> streamInfoMap = streamMap.get(entityType.getQualifiedName());
    return streamInfoMap == null ? null : streamInfoMap.values();
  }

  /**
   * propertyPath takes the slash-joined form built by populateStreamPropertyList, or "0" for the
   * media stream.
   */
  public StreamInfo getStreamInfo(final EntityType entityType, final String propertyPath) {
    Map<String, StreamInfo> streamInfoMap = streamMap.get(entityType.getQualifiedName());
    return streamInfoMap == null ? null : streamInfoMap.get(propertyPath);
  }

  /**
   * Identifies whether the element, in this case the namespace or other schema elements are from Vocabulary annotations namespace or simple annotations namespace.
   * @param nameSpaceOrSchemaName namespace value as String
   * @return boolean true if the element is from OData annotations namespaces and false if not
   */
  public static boolean isVocabularyElement(final String nameSpaceOrSchemaName) {
    // Matching is case-insensitive and null yields false. For example, "Org.OData.Core.V1"
    // lowercases to a string starting with "org.odata." and yields true.
    String nameSpOrScName = "";
    boolean result = false;
    if (nameSpaceOrSchemaName != null) {
      nameSpOrScName = nameSpaceOrSchemaName.toLowerCase(Locale.ENGLISH);
    } else {
      return result;
    }

    if (nameSpOrScName.startsWith("org.odata.")) //$NON-NLS-1$
    {
      result = true;
    } else if (nameSpOrScName.startsWith("com.sap.vocabularies")) //$NON-NLS-1$
    {
      result = true;
    }
    return result;
  }

  public long getStoreVersion() {
    // A bootstrap run or a missing store reports StoreVersion.MAX_STORE_VERSION instead of asking
    // the store.
    if (bootstrap || store == null) {
      return StoreVersion.MAX_STORE_VERSION;
    } else {
      return store.getStoreVersion();
    }
  }

}
