package com.sap.cloud.mobile.odata;

/**
 * Orders complex values by the sort items of a query.
 */
class ComplexComparer extends StructureComparer {
}
