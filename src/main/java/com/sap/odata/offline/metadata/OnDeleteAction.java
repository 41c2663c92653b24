package com.sap.odata.offline.metadata;

/**
 * What happens to the related entities when an entity of one end of a relationship is deleted.
 */
public enum OnDeleteAction {
  NONE,
  CASCADE,
  RESTRICT,
  SET_DEFAULT,
  SET_NULL
}
