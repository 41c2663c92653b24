package com.sap.cloud.mobile.odata;

/**
 * Orders entities by the sort items of a query.
 */
class EntityComparer extends StructureComparer {
}
