package com.sap.odata.offline.metadata;

/**
 * The storage mapping of a complex property's type.
 */
public class ComplexTypeMapper extends TypeMapper {
}
