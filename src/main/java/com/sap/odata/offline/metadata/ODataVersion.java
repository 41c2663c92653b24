package com.sap.odata.offline.metadata;

/**
 * The OData protocol version of a $metadata document.
 */
public enum ODataVersion {
  V2,
  V4
}
