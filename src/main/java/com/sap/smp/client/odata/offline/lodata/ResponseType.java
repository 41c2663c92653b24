package com.sap.smp.client.odata.offline.lodata;

/**
 * The type of response.
 *
 */
public enum ResponseType {
  /** The default. */
  NOT_SET,

  /** OData error. */
  ERR,

  /** A single Entity Type. */
  ENTITY_TYPE,

  /** A collection of Entity Type. */
  ENTITY_SET,

  /** A single Entity Property. */
  ENTITY_TYPE_PROPERTY,

  /** A single Complex Property. */
  COMPLEX_TYPE_PROPERTY,

  /** A single Complex Type. */
  COMPLEX_TYPE,

  /** Collection count. */
  COUNT,

  /** EDM value. */
  VALUE,

  /** The service’s metadata document. */
  METADATA_DOCUMENT,

  /** The service document. */
  SERVICE_DOCUMENT,

  /** The response content is a single link to a referenced entity. */
  LINK,

  /** The response content is a collection of links to referenced entities. */
  LINKS,

  /** The response contains a media stream. */
  MEDIA_STREAM,

  /** A single Collection. */
  COLLECTION_TYPE,

  /** A single Collection Item type. */
  COLLECTION_ITEM,

  /** A primitive dynamic property. */
  PRIMITIVE_DYNAMIC_PROPERTY,

  /** A complex dynamic property. */
  COMPLEX_DYNAMIC_PROPERTY,

  /** A collection dynamic property. */
  COLLECTION_DYNAMIC_PROPERTY

}
