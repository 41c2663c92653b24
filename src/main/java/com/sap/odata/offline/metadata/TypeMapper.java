package com.sap.odata.offline.metadata;

import java.util.HashMap;
import java.util.Map;

/**
 * The storage mapping of one structured type: its stream properties and its complex properties,
 * by property name.
 */
public class TypeMapper {
  private final Map<String, StreamPropertyMapper> streamPropertyMappers  = new HashMap<String, StreamPropertyMapper>();
  private final Map<String, ComplexTypeMapper>    complexPropertyMappers = new HashMap<String, ComplexTypeMapper>();

  public StreamPropertyMapper getStreamPropertyMapper(final String propertyName) {
    return streamPropertyMappers.get(propertyName);
  }

  public ComplexTypeMapper getComplexTypePropertyMapper(final String propertyName) {
    return complexPropertyMappers.get(propertyName);
  }
}
