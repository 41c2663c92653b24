package com.sap.odata.offline.metadata;

import com.sap.cloud.mobile.odata.EntityType;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage mapping of a store's entity types, by qualified type name.
 */
public class Mapper {
  private final Map<String, TypeMapper> entityTypeMappers = new HashMap<String, TypeMapper>();

  public TypeMapper getEntityTypeMapper(final EntityType entityType) {
    return entityTypeMappers.get(entityType.getQualifiedName());
  }
}
