package com.sap.cloud.mobile.odata;

/**
 * A data type used as a value in a query expression (e.g. the type argument of cast or isof).
 */
public class QueryType extends DataValue {
    private DataType dataType_;

    public static QueryType of(DataType dataType) {
        QueryType result = new QueryType();
        result.dataType_ = dataType;
        return result;
    }

    public final DataType getDataType() {
        return dataType_;
    }

    @Override
    public String toString() {
        return dataType_.getName();
    }
}
