/*
 * Declares the DataType of each abstract kind, each built by DataType.newType from its DataType
 * code constant and a display name.
 */
package com.sap.cloud.mobile.odata;

/**
 * The abstract data types.
 */
public abstract class AbstractDataType {
    /**
     * As static finals, these are created once, when the class is first initialized.
     */
    public static final DataType EDM_PRIMITIVE = DataType.newType(DataType.EDM_PRIMITIVE, "EdmPrimitive");

    public static final DataType EDM_UNTYPED = DataType.newType(DataType.EDM_UNTYPED, "EdmUntyped");

    public static final DataType DATA_VALUE = DataType.newType(DataType.DATA_VALUE, "DataValue");

    public static final DataType COMPLEX_VALUE = DataType.newType(DataType.COMPLEX_VALUE, "ComplexValue");

    public static final DataType ENTITY_VALUE = DataType.newType(DataType.ENTITY_VALUE, "EntityValue");

    public static final DataType ENUM_VALUE = DataType.newType(DataType.ENUM_VALUE, "EnumValue");
}
