/*
 * A data value standing for "undefined": its data type is unknown, its type code is 0, and it
 * prints as "undefined".
 */
package com.sap.cloud.mobile.odata;

class UndefinedValue extends DataValue {

    @Override
    public DataType getDataType() {
        return DataType.unknown;
    }

    @Override
    public String toString() {
        return "undefined";
    }

    @Override
    public int getTypeCode() { return 0; }
}
