/*
 * Treats a store version as a long bit mask in which each LODataFeature owns one bit. Two masks
 * are built from those bits: the features that can change without reloading the cache store, and
 * the union that makes up MAX_STORE_VERSION. The static helpers take a version value and return a
 * new one without mutating anything, so callers must keep the returned long. No state is shared
 * and calls can come in any order.
 */
package com.sap.odata.offline.util;

public class StoreVersion {

  /** Enum of boolean feature flags of a store version, one bit per feature. */
  public static enum LODataFeature {
    DEEP_INSERTS(0x00000001),
    MEDIA_LINKS(0x00000002),
    MEDIA_STREAMS(0x00000004),
    CUSTOM_HEADERS(0x00000008),
    OLD_ENHANCED_ERRORS(0x00000010),
    NORMALIZE_TIME(0x00000020),
    SORTED_PROPERTIES(0x00000040),
    EXPIRE_CHANGES(0x00000080),
    STREAMS_IN_BATCHES(0x00000100),
    DEFAULT_VALUES(0x00000200),
    ENHANCED_ERRORS(0x00000400),
    EFFICIENT_STREAMS(0x00000800),
    COPY_TYPE_COL_LAST(0x00001000),
    NON_MERGEABLE(0x00002000),
    REPLACE_BINDS_WITH_DEPENDENT_PROPERTIES(0x00004000),
    ALWAYS_MERGE(0x00008000),
    UPLOAD_DB(0x00010000),
    BACKGROUND_SYNC(0x00020000),
    IS_NEW_DEFINING_QUERY(0x00040000),
    FILE_SIZE_IN_COMMAND(0x00080000),
    FUNCTION_IMPORTS(0x00100000),
    CANCEL_OPERATION_ON_SERVER(0x00200000),
    ODATA_V4(0x00400000),
    NO_LEADING_SLASH(0x00800000),
    STREAM_TABLE_PER_ENTITY_TYPE(0x01000000),
    ALLOW_DEFINING_QUERY_REMOVAL(0x02000000),
    METADATA_CHANGE(0x04000000),
    ENUM_TYPE_SUPPORT(0x08000000),
    EARLY_POPULATE_BACKEND_GENERATED_VALUES(0x10000000),
    DATAMETHOD_V4(0x20000000),
    COLLECTION_TYPE_PROPERTY_SUPPORT(0x40000000),  // collection type property.
    /**
     * From here on the literals carry the L suffix. Without it, 0x80000000 would be a negative int
     * and would sign-extend into all upper 32 bits of the long.
     */
    DEEP_INSERT_TO_THE_MANY_END(0x80000000L), // deep insert to the many end
    SUPPORT_NOT_POPULATE_REFCONSTRAINT_DATA(0x100000000L), // don't populate referential constraint data
    GEOSPATIAL(0x200000000L), // support geospatial
    KEY_REFERENCE_SUPPORT(0x400000000L), // support key reference
    SUPPORT_CONTAINMENT_PROPERTY(0x800000000L), // support containment property in relation
    ODATA_SINGLETON(0x1000000000L), // support singleton
    SUPPORT_OPEN_TYPE(0x2000000000L); // support open type
     

    /**
     * Holds exactly one set bit, so ORing any set of features never lets one feature's bit collide
     * with another's.
     */
    private long featureBit;
    LODataFeature(long featureBit) {
      this.featureBit = featureBit;
    }
    public long getFeatureBit() {
      return featureBit;
    }
  }
  
  // mask of store version, which have no metadata impact on cache store.
  // includes all those features, which can be changed without reloading cache store.
  public static final long FEATURES_WITH_NO_METADATA_IMPACT =
      LODataFeature.DEEP_INSERTS.getFeatureBit() |
      LODataFeature.CUSTOM_HEADERS.getFeatureBit() |
      LODataFeature.OLD_ENHANCED_ERRORS.getFeatureBit() |
      LODataFeature.NORMALIZE_TIME.getFeatureBit() |
      LODataFeature.EXPIRE_CHANGES.getFeatureBit() |
      LODataFeature.STREAMS_IN_BATCHES.getFeatureBit() |
      LODataFeature.DEFAULT_VALUES.getFeatureBit() |
      LODataFeature.ENHANCED_ERRORS.getFeatureBit() |
      LODataFeature.EFFICIENT_STREAMS.getFeatureBit() |
      LODataFeature.REPLACE_BINDS_WITH_DEPENDENT_PROPERTIES.getFeatureBit() |
      LODataFeature.ALWAYS_MERGE.getFeatureBit() |
      LODataFeature.UPLOAD_DB.getFeatureBit() |
      LODataFeature.BACKGROUND_SYNC.getFeatureBit() |
      LODataFeature.IS_NEW_DEFINING_QUERY.getFeatureBit() |
      LODataFeature.FILE_SIZE_IN_COMMAND.getFeatureBit() |
      LODataFeature.CANCEL_OPERATION_ON_SERVER.getFeatureBit() | 
      LODataFeature.NO_LEADING_SLASH.getFeatureBit() | 
      LODataFeature.METADATA_CHANGE.getFeatureBit() |
      LODataFeature.EARLY_POPULATE_BACKEND_GENERATED_VALUES.getFeatureBit() |
      LODataFeature.DEEP_INSERT_TO_THE_MANY_END.getFeatureBit() |
      LODataFeature.GEOSPATIAL.getFeatureBit() |
      LODataFeature.KEY_REFERENCE_SUPPORT.getFeatureBit();   
  
  // maximum store version, that is the mask of all supported features.
  public static final long MAX_STORE_VERSION = (
      LODataFeature.DEEP_INSERTS.getFeatureBit() |
      LODataFeature.MEDIA_LINKS.getFeatureBit() |
      LODataFeature.MEDIA_STREAMS.getFeatureBit() |
      LODataFeature.CUSTOM_HEADERS.getFeatureBit() |
      LODataFeature.NORMALIZE_TIME.getFeatureBit() |
      LODataFeature.SORTED_PROPERTIES.getFeatureBit() |
      LODataFeature.EXPIRE_CHANGES.getFeatureBit() |
      LODataFeature.STREAMS_IN_BATCHES.getFeatureBit() |
      LODataFeature.DEFAULT_VALUES.getFeatureBit() |
      LODataFeature.ENHANCED_ERRORS.getFeatureBit() |
      LODataFeature.EFFICIENT_STREAMS.getFeatureBit() |
      LODataFeature.COPY_TYPE_COL_LAST.getFeatureBit() |
      LODataFeature.NON_MERGEABLE.getFeatureBit() |
      LODataFeature.REPLACE_BINDS_WITH_DEPENDENT_PROPERTIES.getFeatureBit() |
      LODataFeature.ALWAYS_MERGE.getFeatureBit() |
      LODataFeature.UPLOAD_DB.getFeatureBit() |
      LODataFeature.BACKGROUND_SYNC.getFeatureBit() |
      LODataFeature.IS_NEW_DEFINING_QUERY.getFeatureBit() |
      LODataFeature.FILE_SIZE_IN_COMMAND.getFeatureBit() |
      LODataFeature.FUNCTION_IMPORTS.getFeatureBit() |
      LODataFeature.CANCEL_OPERATION_ON_SERVER.getFeatureBit() |
      LODataFeature.ODATA_V4.getFeatureBit() |
      LODataFeature.NO_LEADING_SLASH.getFeatureBit() | 
      LODataFeature.STREAM_TABLE_PER_ENTITY_TYPE.getFeatureBit() |
      LODataFeature.ALLOW_DEFINING_QUERY_REMOVAL.getFeatureBit() |
      LODataFeature.METADATA_CHANGE.getFeatureBit() |
      LODataFeature.ENUM_TYPE_SUPPORT.getFeatureBit() |
      LODataFeature.EARLY_POPULATE_BACKEND_GENERATED_VALUES.getFeatureBit() |
      LODataFeature.DATAMETHOD_V4.getFeatureBit() |
      LODataFeature.COLLECTION_TYPE_PROPERTY_SUPPORT.getFeatureBit() |
      LODataFeature.DEEP_INSERT_TO_THE_MANY_END.getFeatureBit() |
      LODataFeature.SUPPORT_NOT_POPULATE_REFCONSTRAINT_DATA.getFeatureBit() |
      LODataFeature.GEOSPATIAL.getFeatureBit() |
      LODataFeature.KEY_REFERENCE_SUPPORT.getFeatureBit() |
      LODataFeature.SUPPORT_CONTAINMENT_PROPERTY.getFeatureBit() |
      LODataFeature.ODATA_SINGLETON.getFeatureBit() | 
      LODataFeature.SUPPORT_OPEN_TYPE.getFeatureBit());
  
  /** Translator to extract cache store version.
   * Some features don't impact metadata, and can be managed without reloading cache store.
   *  */
  public static long toCacheVersion(long storeVersion) {
    // Two store versions that differ only in no-metadata-impact features map to the same cache
    // version. Such a change therefore needs no cache reload.
    long cacheVersion = storeVersion;
    // remove non-metadata features.
    cacheVersion &= ~FEATURES_WITH_NO_METADATA_IMPACT;
    return cacheVersion;
  }
  
  public static boolean isSupported(LODataFeature feature, long storeVersion) {
    // Tests the bit with a nonzero check, which holds for every bit position. Example: ODATA_V4
    // (0x400000) against version 0x400001 gives 0x400000, which is not zero, so the result is
    // true.
    return (0L != (feature.getFeatureBit() & storeVersion));
  }
  
  public static long setFeature(LODataFeature feature, boolean set, long storeVersion) {
    // Setting a bit that is already set, or clearing one that is already clear, returns the input
    // unchanged.
    if (set) {
      return feature.getFeatureBit() | storeVersion;
    } else {
      // Example: clearing MEDIA_LINKS (0x2) from 0x3 keeps only 0x1.
      return ~feature.getFeatureBit() & storeVersion;
    }
  }
  
  /**
   * Prevents instantiation because all members are static.
   */
  private StoreVersion() {}

  public static final String MODATA_BACKGROUND_SYNC_FEATURE = "modata_background_sync_feature";

}
