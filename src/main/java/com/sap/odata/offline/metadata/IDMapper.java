package com.sap.odata.offline.metadata;

/**
 * The mapping between a store's entity IDs and its rows.
 */
public class IDMapper {
}
