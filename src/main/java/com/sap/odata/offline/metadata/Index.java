package com.sap.odata.offline.metadata;

/**
 * An index of a Table.
 */
public class Index {
}
