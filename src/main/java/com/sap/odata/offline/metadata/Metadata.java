package com.sap.odata.offline.metadata;

/**
 * The store's own description of its tables, held next to the parsed document.
 */
public class Metadata {
}
