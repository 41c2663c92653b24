package com.sap.odata.offline.metadata;

/**
 * How many entities of one end of a relationship may relate to an entity of the other end.
 */
public enum Multiplicity {
  ONE,
  ZERO_TO_ONE,
  MANY
}
