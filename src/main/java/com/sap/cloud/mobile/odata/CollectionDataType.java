/*
 * Creates, when the class loads, the shared DataType constants for the List, Map and Set types and
 * for lists of data, complex and entity values.
 */
package com.sap.cloud.mobile.odata;

/**
 * The collection data types.
 */
public abstract class CollectionDataType {
    public static final DataType LIST = DataType.newType(DataType.LIST, "List");

    public static final DataType MAP = DataType.newType(DataType.MAP, "Map");

    public static final DataType SET = DataType.newType(DataType.SET, "Set");

    /**
     * Each typed list joins a list type code with its item type from AbstractDataType.
     */
    public static final DataType DATA_VALUE_LIST = DataType.newList(DataType.DATA_VALUE_LIST, AbstractDataType.DATA_VALUE);

    public static final DataType COMPLEX_VALUE_LIST = DataType.newList(DataType.COMPLEX_VALUE_LIST, AbstractDataType.COMPLEX_VALUE);

    public static final DataType ENTITY_VALUE_LIST = DataType.newList(DataType.ENTITY_VALUE_LIST, AbstractDataType.ENTITY_VALUE);
}
