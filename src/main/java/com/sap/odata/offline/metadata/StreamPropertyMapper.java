package com.sap.odata.offline.metadata;

/**
 * The storage mapping of a stream property.
 */
public class StreamPropertyMapper {
}
